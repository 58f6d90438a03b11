/*
 * Wraps each backend call of the game in its own AsyncTask subclass, so a screen can run one
 * remote operation off the main thread and hear back through a ResultCallback. A typical task is
 * built with an Activity and its arguments; the constructor asks the current Firebase user for an
 * ID token, hands it to AccountManager, and only then starts the task on
 * AsyncTask.THREAD_POOL_EXECUTOR. On the worker thread, request builds a fresh endpoint client,
 * makes a single blocking call and turns any exception into a null result. Back on the main
 * thread, handleResult drops the outcome if the Activity was collected; otherwise a null result
 * becomes onFailure(null), a response carrying an error becomes onFailure(error), and anything
 * else becomes onSuccess. Construction already starts the work, so callers set the callback right
 * after the constructor, and every task that sends a token reads it from the one value held by
 * AccountManager.
 */
package se.dornemex.battlewords.server;

import android.app.Activity;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.app.chatendpoint.ChatApi;
import com.app.chatendpoint.model.ChatList;
import com.app.chatendpoint.model.ChatResult;
import com.alrario.endpoint.LeaderboardEndpoint;
import com.alrario.endpoint.model.ErrorDetail;
import com.alrario.endpoint.model.FriendsLeaderboardResult;
import com.alrario.endpoint.model.LeaderboardResult;
import com.zentafen.endpoint.MatchEndpoint;
import com.game.matchapi.model.Match;
import com.game.matchapi.model.MatchIdResponse;
import com.game.matchapi.model.MatchIdsResponse;
import com.game.matchapi.model.MatchResponse;
import com.game.matchapi.model.MatchesResponse;
import com.game.matchapi.model.TurnSummary;
import com.velranix.endpoint.VelraNixEndpoint;
import com.game.endpoint.model.GameError;
import com.game.endpoint.model.PlayerResponse;
import com.game.endpoint.model.TokenResponse;
import com.velravik.endpoint.VelraVikEndpoint;
import com.velravik.endpoint.model.GetMatchQueuesResponse;
import com.velravik.endpoint.model.InsertMatchQueueResponse;
import com.velravik.endpoint.model.RemoveMatchQueueResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

import java.lang.ref.WeakReference;
import java.util.List;

import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.server.callbacks.ResultCallback;
import se.dornemex.battlewords.server.callbacks.ServerTask;
import se.dornemex.battlewords.utility.log.Logger;

/**
 * Background tasks that call the backend endpoints. Most of them refresh the
 * Firebase ID token first and start themselves once that has finished.
 */
public class ServerCommands {

    /**
     * Calls MatchEndpoint.getMatchList with only the stored token and delivers the
     * MatchesResponse. Besides SignOutTask, it is the only task here that still calls
     * onFailure(null) when its Activity has been collected.
     */
    public static class GameListFetchTask extends ServerTask
    {

        /**
         * Receives the outcome on the main thread. It stays null until setResultCallback is
         * called, and while it is null handleResult delivers nothing.
         */
        private ResultCallback<MatchesResponse, com.game.matchapi.model.ErrorInfo> resultCallback;

        /**
         * Held weakly so that an in-flight request does not keep a closed screen in memory;
         * handleResult treats a cleared reference as a reason to stop.
         */
        private WeakReference<Activity> activityRef;

        /**
         * Runs on an executor thread. The cast works because both constructor paths pass new
         * Void[0], which AsyncTask hands back here unchanged as params.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        /**
         * Runs on the main thread with whatever doInBackground returned. The cast also accepts the
         * null that request returns after any exception.
         */
        @Override
        protected void onPostExecute(Object result) {
            handleResult((MatchesResponse) result);
        }

        /**
         * Starting the task here means a caller must not execute it again, since an AsyncTask
         * instance runs only once. The two branches below each reach executeOnExecutor exactly
         * once.
         */
        public GameListFetchTask(Activity activity){
            this.activityRef=new WeakReference<Activity>(activity);
            // With no signed-in user no token can be fetched, so the else branch logs to
            // Crashlytics and runs the request with whatever token AccountManager already held.
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                // getIdToken(false) reuses the cached ID token while it is still valid and
                // contacts Firebase only once it has expired. A listener added without an executor
                // runs on the main thread, which is where AsyncTask expects to be started.
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        // On failure the stored token is left as it was. The task still runs
                        // below, so the request goes out with the previous token rather than being
                        // dropped.
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setAccessToken(idToken);
                        }
                        // Starting inside onComplete rather than right after registering the
                        // listener makes the token write happen before request reads it. The
                        // request therefore waits for the token call in both the success and the
                        // failure case.
                        GameListFetchTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            }else {
                // Crashlytics.log only adds a line to the log attached to a later crash report;
                // nothing is shown to the user.
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                // This branch starts at once, so the worker thread may already run before
                // setResultCallback is called; the callback is only needed later, in handleResult
                // on the main thread.
                GameListFetchTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * If it is called on the main thread in the same step as the constructor, it lands before
         * onPostExecute, which AsyncTask posts to that thread. A callback set after onPostExecute
         * has run is never called.
         */
        public void setResultCallback(ResultCallback<MatchesResponse, com.game.matchapi.model.ErrorInfo> callback) {
            this.resultCallback=callback;
        }


        /**
         * Builds a new MatchEndpoint client for every call, with an Android HTTP transport and a
         * Gson JSON factory, and sends the stored token as the only argument.
         */
        protected MatchesResponse request(Void... params) {

            MatchesResponse result=null;
            try {
                // The third Builder argument is the HttpRequestInitializer; null means no
                // initializer customises the outgoing requests.
                MatchEndpoint.Builder endpoints =
                        new MatchEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                MatchEndpoint endpoint=endpoints.build();
                // execute blocks this worker thread until the server answers or the transport
                // throws. For example, a dropped connection throws an IOException, which the catch
                // below turns into a null result.
                result=endpoint.getMatchList(AccountManager.getAccessToken()).execute();
            } catch (Exception e) {
                // Prints the stack trace only. The failure reaches the caller through the null
                // return as onFailure(null), with no error detail.
                e.printStackTrace();
            }

            // Either a parsed MatchesResponse, whose error field may be set, or null after an
            // exception.
            return result;
        }


        /**
         * Sorts the outcome into at most one callback, checked in this order: collected Activity
         * or missing callback, null result, server error, success.
         */
        protected void handleResult(MatchesResponse result) {

            // activityRef.get() returns null only once the Activity has been garbage-collected; an
            // Activity that has finished but is still referenced passes this check.
            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                // Here a set callback still hears onFailure(null) when only the Activity is gone,
                // so once a callback is set it receives exactly one call.
                if (resultCallback!=null) {
                    resultCallback.onFailure(null);
                }
                return;
            }

            // A null result means request caught an exception, so there is no error object to pass
            // on.
            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            // The server can answer normally yet fill the error field. That case counts as a
            // failure, and the error object goes to the caller as it is.
            if (result.getError()!=null)
            {
                resultCallback.onFailure(result.getError());
                return;
            }


            // Reached only when a response exists and its error field is empty.
            resultCallback.onSuccess(result);

        }
    }


    /**
     * Calls MatchEndpoint.getMatch for one match id and yields a MatchResponse. When the Activity
     * has been collected or no callback is set, it ends with a debug log and no callback at all.
     */
    public static class GameLoadTask extends ServerTask {

        /**
         * Typed on the match API's ErrorInfo, so a server-side failure arrives with the error
         * object the response carried.
         */
        private ResultCallback<MatchResponse, com.game.matchapi.model.ErrorInfo> resultCallback;

        private WeakReference<Activity> activityRef;

        /**
         * Boxed and stored as given; a null id is not rejected here and goes to getMatch
         * unchanged.
         */
        private Long matchId;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((MatchResponse) result);
        }

        /**
         * Both fields are assigned before executeOnExecutor can run, and handing the task to the
         * executor makes those writes visible to the worker thread, so request sees the match id
         * set here.
         */
        public GameLoadTask(Activity activity,Long matchId){
            this.activityRef=new WeakReference<Activity>(activity);
            this.matchId=matchId;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                // The token call is asynchronous, so the constructor returns before the task
                // starts; the listener then stores the token and starts the task.
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        // Only a successful token call replaces AccountManager's token; a failed
                        // one leaves the earlier token in place.
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setAccessToken(idToken);
                        }
                        // Reached on success and on failure alike, so a load is attempted even
                        // when no fresh token could be obtained.
                        GameLoadTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            }else {
                // A missing Firebase user skips the token step entirely and starts the task at
                // once.
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                GameLoadTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * Must be set before the main thread handles onPostExecute; a callback set after that is
         * never called.
         */
        public void setResultCallback(ResultCallback<MatchResponse, com.game.matchapi.model.ErrorInfo> callback) {
            this.resultCallback=callback;
        }


        /**
         * Sends the match id plus the stored token. For a matchId of 42 the call asks for match
         * 42, and execute blocks until the MatchResponse or an exception arrives.
         */
        protected MatchResponse request(Void... params) {

            MatchResponse result=null;
            try {
                MatchEndpoint.Builder endpoints =
                        new MatchEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                MatchEndpoint endpoint=endpoints.build();
                result=endpoint.getMatch(matchId,AccountManager.getAccessToken()).execute();
            } catch (Exception e) {
                // Network faults, parse errors and HTTP error statuses, which the Google API
                // client raises as exceptions, all end here and leave result null.
                e.printStackTrace();
            }

            return result;
        }


        /**
         * Unlike GameListFetchTask, a collected Activity is not reported to the callback, so the
         * caller gets either one callback or none.
         */
        protected void handleResult(MatchResponse result) {

            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            }

            // A null result carries no error detail, so onFailure receives null rather than an
            // ErrorInfo.
            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            // An error set by the server takes precedence over any match data in the same
            // response.
            if (result.getError()!=null)
            {
                resultCallback.onFailure(result.getError());
                return;
            }


            // The full MatchResponse is passed on; extracting the match from it is left to the
            // callback.
            resultCallback.onSuccess(result);

        }
    }

    /**
     * Sends VelraNixEndpoint.removeFriend for the given friendId and delivers the PlayerResponse,
     * with GameError as the failure type.
     */
    public static class GameJoinTask extends ServerTask {

        /**
         * PlayerResponse with GameError is the result pair of every VelraNix task in this file
         * except PlayerInviteTask, which gets a TokenResponse.
         */
        private ResultCallback<PlayerResponse, GameError> resultCallback;

        private WeakReference<Activity> activityRef;

        /**
         * Identifier of the other player, forwarded untouched as the second argument of
         * removeFriend.
         */
        private String friendId;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((PlayerResponse) result);
        }

        /**
         * Keeps the friend id, then fetches a token if a Firebase user exists and otherwise starts
         * at once.
         */
        public GameJoinTask(Activity activity,String friendId){
            this.activityRef=new WeakReference<Activity>(activity);
            this.friendId=friendId;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        // A successful token call overwrites AccountManager's token for every
                        // later task, not just this one.
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setAccessToken(idToken);
                        }
                        // Started from the main thread inside the listener, after the token write.
                        GameJoinTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            }else {
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                GameJoinTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }


        public void setResultCallback(ResultCallback<PlayerResponse, GameError> callback) {
            this.resultCallback=callback;
        }

        /**
         * Argument order differs from most calls here: removeFriend takes the token first and the
         * friend id second, as addFriend does in FriendAddTask.
         */
        protected PlayerResponse request(Void... params) {

            PlayerResponse result=null;
            try {
                VelraNixEndpoint.Builder endpoints =
                        new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                VelraNixEndpoint endpoint=endpoints.build();
                result=endpoint.removeFriend(AccountManager.getAccessToken(),friendId).execute();
            } catch (Exception e) {
                // Any failure, including a server rejection raised as an exception, leaves result
                // null.
                e.printStackTrace();
            }

            return result;
        }

        /**
         * Follows the same order of checks as the other tasks; a GameError from the server reaches
         * onFailure unchanged.
         */
        protected void handleResult(PlayerResponse result) {

            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            }

            if (result==null){
                // null here always comes from a caught exception in request.
                resultCallback.onFailure(null);
                return;
            }

            if (result.getError()!=null)
            {
                resultCallback.onFailure(result.getError());
                return;
            }


            resultCallback.onSuccess(result);

        }
    }


    /**
     * Calls MatchEndpoint.leaveMatch for one match id and hands back the MatchResponse the server
     * returns for it.
     */
    public static class GameLeaveTask extends ServerTask {

        private ResultCallback<MatchResponse, com.game.matchapi.model.ErrorInfo> resultCallback;

        private WeakReference<Activity> activityRef;

        /**
         * Boxed match id read on the worker thread by request; a null value is forwarded
         * unchanged.
         */
        private Long matchId;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((MatchResponse) result);
        }

        /**
         * Stores the id first, then starts only after the token step, so the request carries the
         * token current at that moment.
         */
        public GameLeaveTask(Activity activity,Long matchId){
            this.activityRef=new WeakReference<Activity>(activity);
            this.matchId=matchId;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        // A failed token call is not reported separately; it only shows up if the
                        // server refuses the stale token.
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setAccessToken(idToken);
                        }
                        GameLeaveTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            }else {
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                GameLeaveTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        public void setResultCallback(ResultCallback<MatchResponse, com.game.matchapi.model.ErrorInfo> callback) {
            this.resultCallback=callback;
        }

        protected MatchResponse request(Void... params) {

            MatchResponse result=null;
            try {
                MatchEndpoint.Builder endpoints =
                        new MatchEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                MatchEndpoint endpoint=endpoints.build();
                // leaveMatch takes the match id first and the token second; with matchId 7 the
                // call is leaveMatch(7, token).
                result=endpoint.leaveMatch(matchId,AccountManager.getAccessToken()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * No callback is made when the Activity has been collected, even if the server has already
         * carried out the call.
         */
        protected void handleResult(MatchResponse result) {

            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            }

            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            if (result.getError()!=null)
            {
                // The server's ErrorInfo is passed on as is, without mapping to a local error
                // type.
                resultCallback.onFailure(result.getError());
                return;
            }


            resultCallback.onSuccess(result);

        }
    }


    /**
     * Calls VelraNixEndpoint.unlockIconId with the icon id and the stored token and reports the
     * PlayerResponse.
     */
    public static class GameDeleteTask extends ServerTask {

        private ResultCallback<PlayerResponse, GameError> resultCallback;

        private WeakReference<Activity> activityRef;

        /**
         * Boxed icon id; GameStatusTask keeps a field of the same name and type but passes it to
         * setIconId instead.
         */
        private Integer iconId;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((PlayerResponse) result);
        }

        /**
         * Saves the icon id before the token step can start the task, so request never reads an
         * unset field.
         */
        public GameDeleteTask(Activity activity,Integer iconId){
            this.activityRef=new WeakReference<Activity>(activity);
            this.iconId=iconId;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setAccessToken(idToken);
                        }
                        GameDeleteTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            }else {
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                GameDeleteTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        public void setResultCallback(ResultCallback<PlayerResponse, GameError> callback) {
            this.resultCallback=callback;
        }

        protected PlayerResponse request(Void... params) {

            PlayerResponse result=null;
            try {
                VelraNixEndpoint.Builder endpoints =
                        new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                VelraNixEndpoint endpoint=endpoints.build();
                // unlockIconId takes the icon id before the token; for iconId 3 the call is
                // unlockIconId(3, token).
                result=endpoint.unlockIconId(iconId,AccountManager.getAccessToken()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * A collected Activity or missing callback ends the task silently apart from a debug log.
         */
        protected void handleResult(PlayerResponse result) {

            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            }

            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            if (result.getError()!=null)
            {
                // A GameError in the response means the server answered but refused the call.
                resultCallback.onFailure(result.getError());
                return;
            }


            resultCallback.onSuccess(result);

        }
    }



    /**
     * Calls VelraVikEndpoint.getMatchQueues with only the stored token and passes the
     * GetMatchQueuesResponse on; it takes no input besides the Activity.
     */
    public static class PlayerFetchTask extends ServerTask {

        /**
         * The failure type is the VelraVik model's own ErrorInfo, which shares its simple name
         * with the match and chat ErrorInfo types, hence the fully qualified names.
         */
        private ResultCallback<GetMatchQueuesResponse, com.velravik.endpoint.model.ErrorInfo> resultCallback;

        private WeakReference<Activity> activityRef;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((GetMatchQueuesResponse) result);
        }

        /**
         * Only the Activity is kept; everything the request needs comes from AccountManager at
         * call time.
         */
        public PlayerFetchTask(Activity activity){
            this.activityRef=new WeakReference<Activity>(activity);
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setAccessToken(idToken);
                        }
                        PlayerFetchTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            }else {
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                PlayerFetchTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        public void setResultCallback(ResultCallback<GetMatchQueuesResponse, com.velravik.endpoint.model.ErrorInfo> callback) {
            this.resultCallback=callback;
        }


        protected GetMatchQueuesResponse request(Void... params) {

            GetMatchQueuesResponse result=null;
            try {
                VelraVikEndpoint.Builder endpoints =
                        new VelraVikEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);


                VelraVikEndpoint endpoint=endpoints.build();
                // The token is the only argument sent with this call.
                result=endpoint.getMatchQueues(AccountManager.getAccessToken()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * Same delivery rules as the other tasks; the callback sees the VelraVik ErrorInfo on a
         * server error.
         */
        protected void handleResult(GetMatchQueuesResponse result) {

            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            }

            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            if (result.getError()!=null)
            {
                resultCallback.onFailure(result.getError());
                return;
            }


            resultCallback.onSuccess(result);

        }
    }

    /**
     * Sends a TurnSummary for one match through MatchEndpoint.updateMatch and returns the
     * MatchResponse the server sends back.
     */
    public static class MatchSubmitTask extends ServerTask {

        private ResultCallback<MatchResponse, com.game.matchapi.model.ErrorInfo> resultCallback;

        private WeakReference<Activity> activityRef;

        private Long matchId;

        /**
         * Passed as the third argument of updateMatch. The field holds the caller's object, so
         * changes made to it before request runs are part of what is sent.
         */
        private TurnSummary turnSummary;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((MatchResponse) result);
        }

        /**
         * The match id arrives as a primitive long and is boxed into the Long field, so unlike
         * GameLoadTask this id cannot be null.
         */
        public MatchSubmitTask(Activity activity,long matchId, TurnSummary turnSummary){
            this.activityRef=new WeakReference<Activity>(activity);
            this.matchId=matchId;
            this.turnSummary=turnSummary;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setAccessToken(idToken);
                        }
                        // The submission waits for the token call, so it goes out later than the
                        // constructor returns by however long Firebase takes.
                        MatchSubmitTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            }else {
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                MatchSubmitTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        public void setResultCallback(ResultCallback<MatchResponse, com.game.matchapi.model.ErrorInfo> callback) {
            this.resultCallback=callback;
        }

        protected MatchResponse request(Void... params) {

            MatchResponse result=null;
            try {
                MatchEndpoint.Builder endpoints =
                        new MatchEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);


                MatchEndpoint  endpoint=endpoints.build();
                // Argument order is match id, token, then the turn summary.
                result=endpoint.updateMatch(matchId,AccountManager.getAccessToken(),turnSummary).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * A MatchResponse with no error counts as an accepted submission and goes to onSuccess.
         */
        protected void handleResult(MatchResponse result) {

            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            }

            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            if (result.getError()!=null)
            {
                resultCallback.onFailure(result.getError());
                return;
            }


            resultCallback.onSuccess(result);

        }
    }

    /**
     * Calls MatchEndpoint.removeInvitation for the id of the given Match and reports a
     * MatchIdResponse.
     */
    public static class BoardStateTask extends ServerTask {

        private ResultCallback<MatchIdResponse, com.game.matchapi.model.ErrorInfo> resultCallback;

        private WeakReference<Activity> activityRef;

        /**
         * The whole Match object is kept, but request reads only its id.
         */
        private Match match;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((MatchIdResponse) result);
        }

        /**
         * The Match is stored by reference, so its id is read when request runs, not when the task
         * is built.
         */
        public BoardStateTask(Activity activity,Match match){
            this.activityRef=new WeakReference<Activity>(activity);
            this.match=match;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setAccessToken(idToken);
                        }
                        BoardStateTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            }else {
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                BoardStateTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        public void setResultCallback(ResultCallback<MatchIdResponse, com.game.matchapi.model.ErrorInfo> callback) {
            this.resultCallback=callback;
        }

        protected MatchIdResponse request(Void... params) {
            MatchIdResponse result=null;
            try {
                MatchEndpoint.Builder endpoints =
                        new MatchEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);


                MatchEndpoint endpoint=endpoints.build();
                // match.getId() is read here on the worker thread; a null match throws a
                // NullPointerException inside the try, which the catch turns into onFailure(null).
                result = endpoint.removeInvitation(match.getId(), AccountManager.getAccessToken()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * MatchIdResponse uses the match API's ErrorInfo, like the other MatchEndpoint tasks.
         */
        protected void handleResult(MatchIdResponse result) {
            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            }

            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            if (result.getError()!=null)
            {
                resultCallback.onFailure(result.getError());
                return;
            }


            resultCallback.onSuccess(result);
        }
    }

    /**
     * Calls MatchEndpoint.hideFinishedMatches with only the stored token and reports the
     * MatchIdsResponse, a response type no other task here uses.
     */
    public static class MatchSubmitTerminateTask extends ServerTask {

        private ResultCallback<MatchIdsResponse, com.game.matchapi.model.ErrorInfo> resultCallback;

        private WeakReference<Activity> activityRef;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((MatchIdsResponse) result);
        }

        /**
         * Needs no input besides the Activity; the call acts on whatever the token identifies.
         */
        public MatchSubmitTerminateTask(Activity activity){
            this.activityRef=new WeakReference<Activity>(activity);
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setAccessToken(idToken);
                        }
                        MatchSubmitTerminateTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            }else {
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                MatchSubmitTerminateTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        public void setResultCallback(ResultCallback<MatchIdsResponse, com.game.matchapi.model.ErrorInfo> callback) {
            this.resultCallback=callback;
        }

        protected MatchIdsResponse request(Void... params) {
            MatchIdsResponse result=null;

            try {
                MatchEndpoint.Builder endpoints =
                        new MatchEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);


                MatchEndpoint  endpoint=endpoints.build();
                // Blocks until the server answers; an exception, for example a timeout, ends as
                // onFailure(null).
                result=endpoint.hideFinishedMatches(AccountManager.getAccessToken()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * Delivers the MatchIdsResponse unchanged on success.
         */
        protected void handleResult(MatchIdsResponse result) {
            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            }

            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            if (result.getError()!=null)
            {
                resultCallback.onFailure(result.getError());
                return;
            }


            resultCallback.onSuccess(result);
        }
    }

    /**
     * Calls VelraVikEndpoint.insertMatchQueueType with a language, a match type and the token, and
     * delivers an InsertMatchQueueResponse.
     */
    public static class MoveSubmitTask extends ServerTask {

        private ResultCallback<InsertMatchQueueResponse, com.velravik.endpoint.model.ErrorInfo> resultCallback;

        private WeakReference<Activity> activityRef;

        /**
         * Integer code sent as given; nothing here checks its range.
         */
        private Integer matchLanguage;

        /**
         * Like matchLanguage, forwarded without validation; a null value reaches the endpoint call
         * unchanged.
         */
        private Integer matchType;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((InsertMatchQueueResponse) result);
        }

        /**
         * Both codes are stored before the token step so they are in place when request runs.
         */
        public MoveSubmitTask(Activity activity,Integer matchLanguage, Integer matchType){
            this.activityRef=new WeakReference<Activity>(activity);
            this.matchLanguage=matchLanguage;
            this.matchType=matchType;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setAccessToken(idToken);
                        }
                        MoveSubmitTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            }else {
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                MoveSubmitTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        public void setResultCallback(ResultCallback<InsertMatchQueueResponse, com.velravik.endpoint.model.ErrorInfo> callback) {
            this.resultCallback=callback;
        }

        protected InsertMatchQueueResponse request(Void... params) {
            InsertMatchQueueResponse result=null;
            try {
                VelraVikEndpoint.Builder endpoints =
                        new VelraVikEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);


                VelraVikEndpoint endpoint=endpoints.build();
                // Language comes first, then type, then the token; matchLanguage 1 and matchType 2
                // become insertMatchQueueType(1, 2, token).
                result = endpoint.insertMatchQueueType(matchLanguage,this.matchType,AccountManager.getAccessToken()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * On a server error the callback receives the VelraVik ErrorInfo from the response.
         */
        protected void handleResult(InsertMatchQueueResponse result) {
            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            }

            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            if (result.getError()!=null)
            {
                resultCallback.onFailure(result.getError());
                return;
            }


            resultCallback.onSuccess(result);
        }
    }

    /**
     * Calls MatchEndpoint.respondInvitation with the accept flag, the id of the given Match and
     * the token, and returns the resulting MatchResponse.
     */
    public static class ChallengeTask extends ServerTask {

        private ResultCallback<MatchResponse, com.game.matchapi.model.ErrorInfo> resultCallback;

        private WeakReference<Activity> activityRef;

        private Match match;

        /**
         * Boxed flag passed first to respondInvitation; a null value is forwarded as it is.
         */
        private Boolean accept;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((MatchResponse) result);
        }

        /**
         * Keeps the Match and the flag, then follows the token-then-start sequence.
         */
        public ChallengeTask(Activity activity,Match match, Boolean accept){
            this.activityRef=new WeakReference<Activity>(activity);
            this.match=match;
            this.accept=accept;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setAccessToken(idToken);
                        }
                        ChallengeTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            }else {
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                ChallengeTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        public void setResultCallback(ResultCallback<MatchResponse, com.game.matchapi.model.ErrorInfo> callback) {
            this.resultCallback=callback;
        }

        protected MatchResponse request(Void... params) {
            MatchResponse result=null;
            try {
                MatchEndpoint.Builder endpoints =
                        new MatchEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);


                MatchEndpoint  endpoint=endpoints.build();
                // As in BoardStateTask, a null match fails inside the try and ends as
                // onFailure(null).
                result = endpoint.respondInvitation(accept,match.getId(),AccountManager.getAccessToken()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * With accept either true or false the same callback type is used; the response tells the
         * two apart, not this code.
         */
        protected void handleResult(MatchResponse result) {
            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            }

            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            if (result.getError()!=null)
            {
                resultCallback.onFailure(result.getError());
                return;
            }


            resultCallback.onSuccess(result);
        }
    }

    /**
     * Calls VelraNixEndpoint.setIconId with the icon id and the token and reports the
     * PlayerResponse.
     */
    public static class GameStatusTask extends ServerTask {

        private ResultCallback<PlayerResponse, GameError> resultCallback;

        private WeakReference<Activity> activityRef;

        private Integer iconId;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((PlayerResponse) result);
        }

        /**
         * Stores the icon id, then starts once the token step completes or at once without a user.
         */
        public GameStatusTask(Activity activity,Integer iconId){
            this.activityRef=new WeakReference<Activity>(activity);
            this.iconId=iconId;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setAccessToken(idToken);
                        }
                        GameStatusTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            }else {
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                GameStatusTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        public void setResultCallback(ResultCallback<PlayerResponse, GameError> callback) {
            this.resultCallback=callback;
        }

        protected PlayerResponse request(Void... params) {

            PlayerResponse result=null;
            try {
                VelraNixEndpoint.Builder endpoints =
                        new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                VelraNixEndpoint endpoint=endpoints.build();
                // setIconId takes the icon id before the token; for iconId 5 the call is
                // setIconId(5, token).
                result=endpoint.setIconId(iconId,AccountManager.getAccessToken()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * Reports a GameError from the response through onFailure, a successful answer through
         * onSuccess.
         */
        protected void handleResult(PlayerResponse result) {

            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            }

            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            if (result.getError()!=null)
            {
                resultCallback.onFailure(result.getError());
                return;
            }


            resultCallback.onSuccess(result);

        }
    }

    /**
     * Calls VelraNixEndpoint.addPurchasedCoins with the given amount and the token, delivering the
     * PlayerResponse.
     */
    public static class GameResignTask extends ServerTask
    {

        private ResultCallback<PlayerResponse, GameError> resultCallback;

        private WeakReference<Activity> activityRef;

        /**
         * Handed to addPurchasedCoins unchanged; no bounds or sign check happens here, so 0 or a
         * negative value is sent as it is.
         */
        private Integer amount;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((PlayerResponse) result);
        }

        /**
         * The amount is fixed at construction; the token is read only when request runs.
         */
        public GameResignTask(Activity activity,Integer amount){
            this.activityRef=new WeakReference<Activity>(activity);
            this.amount=amount;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setAccessToken(idToken);
                        }
                        GameResignTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            }else {
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                GameResignTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        public void setResultCallback(ResultCallback<PlayerResponse, GameError> callback) {
            this.resultCallback=callback;
        }


        protected PlayerResponse request(Void... params) {

            PlayerResponse result=null;
            try {
                VelraNixEndpoint.Builder endpoints =
                        new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                VelraNixEndpoint endpoint=endpoints.build();
                // For an amount of 100 the call is addPurchasedCoins(100, token); a server-side
                // rejection comes back as the GameError in the response.
                result=endpoint.addPurchasedCoins(amount,AccountManager.getAccessToken()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * If the Activity has been collected, the outcome of the call is not reported at all.
         */
        protected void handleResult(PlayerResponse result) {

            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            }

            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            if (result.getError()!=null)
            {
                resultCallback.onFailure(result.getError());
                return;
            }


            resultCallback.onSuccess(result);

        }
    }


    /**
     * Calls MatchEndpoint.createMatch with a language, a match type, the token and an opponent id,
     * and reports the MatchResponse.
     */
    public static class ScoreSubmitWithNameTask extends ServerTask {

        private ResultCallback<MatchResponse, com.game.matchapi.model.ErrorInfo> resultCallback;

        private WeakReference<Activity> activityRef;

        private Integer matchLanguage;

        private Integer matchType;

        /**
         * Opponent identifier, passed last, after the token.
         */
        private String opponentId;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((MatchResponse) result);
        }

        /**
         * All three inputs are stored before the token step can start the task.
         */
        public ScoreSubmitWithNameTask(Activity activity,Integer matchLanguage, Integer matchType, String opponentId){
            this.activityRef=new WeakReference<Activity>(activity);
            this.matchLanguage=matchLanguage;
            this.matchType=matchType;
            this.opponentId=opponentId;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setAccessToken(idToken);
                        }
                        ScoreSubmitWithNameTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            }else {
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                ScoreSubmitWithNameTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        public void setResultCallback(ResultCallback<MatchResponse, com.game.matchapi.model.ErrorInfo> callback) {
            this.resultCallback=callback;
        }


        protected MatchResponse request(Void... params) {

            MatchResponse result=null;
            try {
                MatchEndpoint.Builder endpoints =
                        new MatchEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);


                MatchEndpoint  endpoint=endpoints.build();
                // Argument order is language, type, token, opponent; swapping the two Integers
                // would still compile but send different values.
                result=endpoint.createMatch(matchLanguage,matchType,AccountManager.getAccessToken(),opponentId).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * A MatchResponse without an error goes to onSuccess, and the callback reads the new match
         * from it.
         */
        protected void handleResult(MatchResponse result) {

            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            }

            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            if (result.getError()!=null)
            {
                resultCallback.onFailure(result.getError());
                return;
            }


            resultCallback.onSuccess(result);

        }
    }

    /**
     * Calls VelraVikEndpoint.removeMatchQueue for one queue id and delivers the
     * RemoveMatchQueueResponse.
     */
    public static class GameFetchTask extends ServerTask {

        private ResultCallback<RemoveMatchQueueResponse, com.velravik.endpoint.model.ErrorInfo> resultCallback;

        private WeakReference<Activity> activityRef;

        /**
         * Boxed queue id, sent before the token; a null value is not caught here.
         */
        private Long queueId;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((RemoveMatchQueueResponse) result);
        }

        /**
         * Stores the queue id, then waits for the token step before running.
         */
        public GameFetchTask(Activity activity,Long queueId){
            this.activityRef=new WeakReference<Activity>(activity);
            this.queueId=queueId;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setAccessToken(idToken);
                        }
                        GameFetchTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            }else {
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                GameFetchTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        public void setResultCallback(ResultCallback<RemoveMatchQueueResponse, com.velravik.endpoint.model.ErrorInfo> callback) {
            this.resultCallback=callback;
        }


        protected RemoveMatchQueueResponse request(Void... params) {

            RemoveMatchQueueResponse result=null;
            try {
                VelraVikEndpoint.Builder endpoints =
                        new VelraVikEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);


                VelraVikEndpoint endpoint=endpoints.build();
                // With queueId 12 the call is removeMatchQueue(12, token).
                result=endpoint.removeMatchQueue(queueId,AccountManager.getAccessToken()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * On a server error the callback receives the VelraVik ErrorInfo carried in the response.
         */
        protected void handleResult(RemoveMatchQueueResponse result) {

            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            }

            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            if (result.getError()!=null)
            {
                resultCallback.onFailure(result.getError());
                return;
            }


            resultCallback.onSuccess(result);

        }

    }

    /**
     * Calls MatchEndpoint.inviteComputer with a language and a match type; it takes the same
     * inputs as ScoreSubmitWithNameTask except the opponent id.
     */
    public static class ScoreSubmitTask extends ServerTask {

        private ResultCallback<MatchResponse, com.game.matchapi.model.ErrorInfo> resultCallback;

        private WeakReference<Activity> activityRef;

        private Integer matchLanguage;

        private Integer matchType;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((MatchResponse) result);
        }

        /**
         * Stores both codes and starts through the token step.
         */
        public ScoreSubmitTask(Activity activity,Integer matchLanguage, Integer matchType){
            this.activityRef=new WeakReference<Activity>(activity);
            this.matchLanguage=matchLanguage;
            this.matchType=matchType;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setAccessToken(idToken);
                        }
                        ScoreSubmitTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            }else {
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                ScoreSubmitTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        public void setResultCallback(ResultCallback<MatchResponse, com.game.matchapi.model.ErrorInfo> callback) {
            this.resultCallback=callback;
        }


        protected MatchResponse request(Void... params) {

            MatchResponse result=null;
            try {
                MatchEndpoint.Builder endpoints =
                        new MatchEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);


                MatchEndpoint  endpoint=endpoints.build();
                // Argument order is language, type, token, with no opponent argument.
                result=endpoint.inviteComputer(matchLanguage,matchType,AccountManager.getAccessToken()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * The MatchResponse on success is whatever inviteComputer returned, delivered unchanged.
         */
        protected void handleResult(MatchResponse result) {

            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            }

            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            if (result.getError()!=null)
            {
                resultCallback.onFailure(result.getError());
                return;
            }


            resultCallback.onSuccess(result);

        }
    }

    /**
     * Reads the leaderboard for one language through LeaderboardEndpoint.getLeaderboardResult; the
     * call needs no token, so the task starts without touching Firebase.
     */
    public static class HistoryFetchTask extends ServerTask {

        /**
         * LeaderboardResult and ErrorDetail come from the leaderboard model, not from the match or
         * player APIs.
         */
        private ResultCallback<LeaderboardResult, ErrorDetail> resultCallback;

        private WeakReference<Activity> activityRef;

        private Integer language;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((LeaderboardResult) result);
        }

        /**
         * Starts inside the constructor. A setResultCallback call made right after it on the main
         * thread still precedes onPostExecute, which has to wait for that thread.
         */
        public HistoryFetchTask(Activity activity,Integer language){
            this.activityRef=new WeakReference<Activity>(activity);
            this.language=language;
            HistoryFetchTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }

        public void setResultCallback(ResultCallback<LeaderboardResult, ErrorDetail> callback) {
            this.resultCallback=callback;
        }


        protected LeaderboardResult request(Void... params) {

            LeaderboardResult result=null;
            try {
                LeaderboardEndpoint.Builder endpoints =
                        new LeaderboardEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);


                LeaderboardEndpoint endpoint=endpoints.build();
                // Only the language is sent; no AccountManager token is read.
                result=endpoint.getLeaderboardResult(language).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * ErrorDetail from the response is handed to onFailure when the server reports one.
         */
        protected void handleResult(LeaderboardResult result) {

            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            }

            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            if (result.getError()!=null)
            {
                resultCallback.onFailure(result.getError());
                return;
            }


            resultCallback.onSuccess(result);

        }

    }

    /**
     * Calls LeaderboardEndpoint.getLeaderboardFriends with a language and a list of friend ids and
     * delivers the FriendsLeaderboardResult.
     */
    public static class FriendsSyncTask extends ServerTask {

        private ResultCallback<FriendsLeaderboardResult, ErrorDetail> resultCallback;

        private WeakReference<Activity> activityRef;

        /**
         * The list is held as the caller passed it and read on the worker thread, so changes to it
         * before request runs are part of what is sent.
         */
        private List<String> friendIds;

        private Integer language;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((FriendsLeaderboardResult) result);
        }

        public FriendsSyncTask(Activity activity, List<String> friendIds, Integer language){
            this.activityRef=new WeakReference<Activity>(activity);
            this.friendIds=friendIds;
            this.language=language;
            // When no Firebase user exists, this constructor starts without writing a Crashlytics
            // log line, unlike the other token-fetching tasks here.
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setAccessToken(idToken);
                        }
                        FriendsSyncTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            }else {
                FriendsSyncTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        public void setResultCallback(ResultCallback<FriendsLeaderboardResult, ErrorDetail> callback) {
            this.resultCallback=callback;
        }


        protected FriendsLeaderboardResult request(Void... params) {

            FriendsLeaderboardResult result=null;
            try {
                LeaderboardEndpoint.Builder endpoints =
                        new LeaderboardEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);


                LeaderboardEndpoint endpoint=endpoints.build();
                // Language first, then the friend ids; an empty list is sent as it is, and no
                // token argument is part of this call.
                result=endpoint.getLeaderboardFriends(language,friendIds).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * On success the whole FriendsLeaderboardResult goes to the callback.
         */
        protected void handleResult(FriendsLeaderboardResult result) {

            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            }

            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            if (result.getError()!=null)
            {
                resultCallback.onFailure(result.getError());
                return;
            }


            resultCallback.onSuccess(result);

        }
    }

    /**
     * Calls ChatApi.getChat for one chat id and returns a ChatResult.
     */
    public static class TokenRefreshTask extends ServerTask {

        /**
         * Failure type is the chat API's ErrorInfo.
         */
        private ResultCallback<ChatResult, com.app.chatendpoint.model.ErrorInfo> resultCallback;

        private WeakReference<Activity> activityRef;

        private String chatId;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((ChatResult) result);
        }

        /**
         * Stores the chat id and starts through the token step.
         */
        public TokenRefreshTask(Activity activity,String chatId){
            this.activityRef=new WeakReference<Activity>(activity);
            this.chatId=chatId;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setAccessToken(idToken);
                        }
                        TokenRefreshTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            }else {
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                TokenRefreshTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        public void setResultCallback(ResultCallback<ChatResult, com.app.chatendpoint.model.ErrorInfo> callback) {
            this.resultCallback=callback;
        }


        protected ChatResult request(Void... params) {

            ChatResult result=null;
            try {
                ChatApi.Builder endpoints =
                        new ChatApi.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);


                ChatApi endpoint=endpoints.build();
                // The chat id comes before the token here.
                result=endpoint.getChat(chatId,AccountManager.getAccessToken()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * A ChatResult with an error goes to onFailure; one without goes to onSuccess.
         */
        protected void handleResult(ChatResult result) {

            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            }

            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            if (result.getError()!=null)
            {
                resultCallback.onFailure(result.getError());
                return;
            }


            resultCallback.onSuccess(result);

        }

    }

    /**
     * Calls ChatApi.insertChatMessage with a chat id, the message text and the token, and returns
     * the ChatResult.
     */
    public static class ProfileUpdateTask extends ServerTask {

        private ResultCallback<ChatResult, com.app.chatendpoint.model.ErrorInfo> resultCallback;

        private WeakReference<Activity> activityRef;

        private  String chatId;

        /**
         * Text sent as given; an empty string or null is not filtered here.
         */
        private String message;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((ChatResult) result);
        }

        /**
         * Both strings are stored before the token step can start the task.
         */
        public ProfileUpdateTask(Activity activity,String chatId, String message){
            this.activityRef=new WeakReference<Activity>(activity);
            this.chatId=chatId;
            this.message=message;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setAccessToken(idToken);
                        }
                        ProfileUpdateTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            }else {
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                ProfileUpdateTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        public void setResultCallback(ResultCallback<ChatResult, com.app.chatendpoint.model.ErrorInfo> callback) {
            this.resultCallback=callback;
        }


        protected ChatResult request(Void... params) {

            ChatResult result=null;
            try {
                ChatApi.Builder endpoints =
                        new ChatApi.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);


                ChatApi endpoint=endpoints.build();
                // Argument order is chat id, message, token.
                result=endpoint.insertChatMessage(chatId,message,AccountManager.getAccessToken()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * A collected Activity means the result of the call is not reported, even though the
         * server may already have received the message.
         */
        protected void handleResult(ChatResult result) {

            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            }

            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            if (result.getError()!=null)
            {
                resultCallback.onFailure(result.getError());
                return;
            }


            resultCallback.onSuccess(result);

        }

    }

    /**
     * Calls VelraNixEndpoint.updatePlayerGcm with the given gcmId. It is the only task here built
     * without an Activity, so its result handling has no liveness check.
     */
    public static class NameCheckTask extends ServerTask {

        private ResultCallback<PlayerResponse, GameError> resultCallback;

        /**
         * Forwarded as the second argument of updatePlayerGcm.
         */
        private String gcmId;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((PlayerResponse) result);
        }

        /**
         * With no Activity, nothing ties this task to a screen; it runs and reports even after the
         * screen that started it is gone.
         */
        public NameCheckTask(String gcmId){
            this.gcmId=gcmId;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setAccessToken(idToken);
                        }
                        NameCheckTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            }else {
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                NameCheckTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }


        public void setResultCallback(ResultCallback<PlayerResponse, GameError> callback) {
            this.resultCallback=callback;
        }



        protected PlayerResponse request(Void... params) {

            PlayerResponse result=null;
            try {
                VelraNixEndpoint.Builder endpoints =
                        new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                VelraNixEndpoint endpoint=endpoints.build();
                // The first argument is the literal 10 on every call; only gcmId and the token
                // vary.
                result=endpoint.updatePlayerGcm(10,gcmId,AccountManager.getAccessToken()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * Precondition: setResultCallback must have been called before this runs, since every
         * branch below calls resultCallback directly.
         */
        protected void handleResult(PlayerResponse result) {

            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            if (result.getError()!=null)
            {
                resultCallback.onFailure(result.getError());
                return;
            }


            resultCallback.onSuccess(result);

        }
    }

    /**
     * Calls ChatApi.getChatMessages with only the token and delivers the ChatList.
     */
    public static class LogoutTask extends ServerTask {

        private ResultCallback<ChatList, com.app.chatendpoint.model.ErrorInfo> resultCallback;

        private WeakReference<Activity> activityRef;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((ChatList) result);
        }

        /**
         * Takes no input besides the Activity and starts through the token step.
         */
        public LogoutTask(Activity activity){
            this.activityRef=new WeakReference<Activity>(activity);
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setAccessToken(idToken);
                        }
                        LogoutTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            }else {
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                LogoutTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        public void setResultCallback(ResultCallback<ChatList, com.app.chatendpoint.model.ErrorInfo> callback) {
            this.resultCallback=callback;
        }


        protected ChatList request(Void... params) {

            ChatList result=null;
            try {
                ChatApi.Builder endpoints =
                        new ChatApi.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);


                ChatApi endpoint=endpoints.build();
                // The token is the only argument of this call.
                result=endpoint.getChatMessages(AccountManager.getAccessToken()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * A ChatList with an error goes to onFailure with the chat API's ErrorInfo.
         */
        protected void handleResult(ChatList result) {

            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            }

            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            if (result.getError()!=null)
            {
                resultCallback.onFailure(result.getError());
                return;
            }


            resultCallback.onSuccess(result);

        }

    }

    /**
     * Sends a complaint text and an email through VelraNixEndpoint.sendComplaintNoToken. Unlike
     * GameRematchTask's sendComplaint, the call carries no token, so the task starts without a
     * Firebase step.
     */
    public static class WordSubmitTask extends ServerTask {

        private ResultCallback<PlayerResponse, GameError> resultCallback;

        private WeakReference<Activity> activityRef;

        /**
         * Free text sent first, followed by the email, both unchanged.
         */
        private String complaint;
        private String email;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((PlayerResponse) result);
        }

        public WordSubmitTask(Activity activity,String complaint, String email){
            this.activityRef=new WeakReference<Activity>(activity);
            this.complaint=complaint;
            this.email=email;
            // Starts immediately in the constructor; the callback must be set right after, on the
            // same thread, to be in place for onPostExecute.
            WordSubmitTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }


        public void setResultCallback(ResultCallback<PlayerResponse, GameError> callback) {
            this.resultCallback=callback;
        }



        protected PlayerResponse request(Void... params) {

            PlayerResponse result=null;
            try {
                VelraNixEndpoint.Builder endpoints =
                        new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                VelraNixEndpoint endpoint=endpoints.build();
                // No AccountManager token is read for this call.
                result=endpoint.sendComplaintNoToken(complaint,email).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * The same delivery rules as the token-based tasks apply to the result.
         */
        protected void handleResult(PlayerResponse result) {

            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            }

            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            if (result.getError()!=null)
            {
                resultCallback.onFailure(result.getError());
                return;
            }


            resultCallback.onSuccess(result);

        }
    }

    /**
     * Calls VelraNixEndpoint.sendComplaint with the complaint text and the stored token and
     * reports the PlayerResponse.
     */
    public static class GameRematchTask extends ServerTask {

        private ResultCallback<PlayerResponse, GameError> resultCallback;

        private WeakReference<Activity> activityRef;

        private String complaint;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((PlayerResponse) result);
        }

        /**
         * Stores the text, then waits for the token step before running.
         */
        public GameRematchTask(Activity activity,String complaint){
            this.activityRef=new WeakReference<Activity>(activity);
            this.complaint=complaint;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setAccessToken(idToken);
                        }
                        GameRematchTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            }else {
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                GameRematchTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        public void setResultCallback(ResultCallback<PlayerResponse, GameError> callback) {
            this.resultCallback=callback;
        }


        protected PlayerResponse request(Void... params) {

            PlayerResponse result=null;
            try {
                VelraNixEndpoint.Builder endpoints =
                        new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                VelraNixEndpoint endpoint=endpoints.build();
                // The text goes first, then the token.
                result=endpoint.sendComplaint(complaint,AccountManager.getAccessToken()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * Reports a server-side GameError through onFailure.
         */
        protected void handleResult(PlayerResponse result) {

            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            }

            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            if (result.getError()!=null)
            {
                resultCallback.onFailure(result.getError());
                return;
            }


            resultCallback.onSuccess(result);

        }

    }

    /**
     * Calls VelraNixEndpoint.addPlayerBlock for a player id; UserSearchTask makes the
     * removePlayerBlock call with the same kind of input.
     */
    public static class UserLookupTask extends ServerTask {

        private ResultCallback<PlayerResponse, GameError> resultCallback;

        private WeakReference<Activity> activityRef;

        private String playerId;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((PlayerResponse) result);
        }

        /**
         * Stores the player id and starts through the token step.
         */
        public UserLookupTask(Activity activity,String playerId){
            this.activityRef=new WeakReference<Activity>(activity);
            this.playerId=playerId;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setAccessToken(idToken);
                        }
                        UserLookupTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            }else {
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                UserLookupTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        public void setResultCallback(ResultCallback<PlayerResponse, GameError> callback) {
            this.resultCallback=callback;
        }


        protected PlayerResponse request(Void... params) {

            PlayerResponse result=null;
            try {
                VelraNixEndpoint.Builder endpoints =
                        new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                VelraNixEndpoint endpoint=endpoints.build();
                // The player id comes before the token.
                result=endpoint.addPlayerBlock(playerId,AccountManager.getAccessToken()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * The PlayerResponse goes to onSuccess only when its error field is empty.
         */
        protected void handleResult(PlayerResponse result) {

            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            }

            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            if (result.getError()!=null)
            {
                resultCallback.onFailure(result.getError());
                return;
            }


            resultCallback.onSuccess(result);

        }
    }


    /**
     * Calls VelraNixEndpoint.getCustomToken with a username and password and delivers a
     * TokenResponse. The call takes no stored token, so the constructor starts at once and the
     * task can run with no Firebase user.
     */
    public static class PlayerInviteTask extends ServerTask {

        private ResultCallback<TokenResponse, GameError> resultCallback;

        private WeakReference<Activity> activityRef;

        /**
         * Kept as a plain String field for the life of the task object, until request sends it.
         */
        private String username;

        private String password;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((TokenResponse) result);
        }

        /**
         * Starts in the constructor without a token step; the callback must follow at once on the
         * same thread.
         */
        public PlayerInviteTask(Activity activity,String username, String password){
            this.activityRef=new WeakReference<Activity>(activity);
            this.username=username;
            this.password=password;
            PlayerInviteTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }

        public void setResultCallback(ResultCallback<TokenResponse, GameError> callback) {
            this.resultCallback=callback;
        }


        protected TokenResponse request(Void... params) {

            TokenResponse result=null;
            try {
                VelraNixEndpoint.Builder endpoints =
                        new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                VelraNixEndpoint endpoint=endpoints.build();
                // Username first, then password; no AccountManager token is read.
                result=endpoint.getCustomToken(username,password).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * Success means a TokenResponse without an error; reading the token out of it is left to
         * the callback.
         */
        protected void handleResult(TokenResponse result) {

            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            }

            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            if (result.getError()!=null)
            {
                resultCallback.onFailure(result.getError());
                return;
            }


            resultCallback.onSuccess(result);

        }
    }

    /**
     * Calls VelraNixEndpoint.addFriend for a friend id; as with removeFriend in GameJoinTask, the
     * token is the first argument.
     */
    public static class FriendAddTask extends ServerTask {

        private ResultCallback<PlayerResponse, GameError> resultCallback;

        private WeakReference<Activity> activityRef;

        private String friendId;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((PlayerResponse) result);
        }

        /**
         * Stores the friend id, then starts through the token step.
         */
        public FriendAddTask(Activity activity,String friendId){
            this.activityRef=new WeakReference<Activity>(activity);
            this.friendId=friendId;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setAccessToken(idToken);
                        }
                        FriendAddTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            }else {
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                FriendAddTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        public void setResultCallback(ResultCallback<PlayerResponse, GameError> callback) {
            this.resultCallback=callback;
        }


        protected PlayerResponse request(Void... params) {

            PlayerResponse result=null;
            try {
                VelraNixEndpoint.Builder endpoints =
                        new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                VelraNixEndpoint endpoint=endpoints.build();
                // Token first, friend id second.
                result=endpoint.addFriend(AccountManager.getAccessToken(),friendId).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * A GameError in the response reaches onFailure unchanged.
         */
        protected void handleResult(PlayerResponse result) {

            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            }

            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            if (result.getError()!=null)
            {
                resultCallback.onFailure(result.getError());
                return;
            }


            resultCallback.onSuccess(result);

        }
    }

    /**
     * Calls VelraNixEndpoint.findPlayer with a user id and the token and delivers the
     * PlayerResponse.
     */
    public static class FriendRequestTask extends ServerTask
    {

        private ResultCallback<PlayerResponse, GameError> resultCallback;

        private WeakReference<Activity> activityRef;

        private String userId;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((PlayerResponse) result);
        }

        /**
         * Stores the user id and waits for the token step.
         */
        public FriendRequestTask(Activity activity,String userId){
            this.activityRef=new WeakReference<Activity>(activity);
            this.userId=userId;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setAccessToken(idToken);
                        }
                        FriendRequestTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            }else {
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                FriendRequestTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        public void setResultCallback(ResultCallback<PlayerResponse, GameError> callback) {
            this.resultCallback=callback;
        }


        protected PlayerResponse request(Void... params) {

            PlayerResponse result=null;
            try {
                VelraNixEndpoint.Builder endpoints =
                        new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                VelraNixEndpoint endpoint=endpoints.build();
                // The user id comes before the token.
                result=endpoint.findPlayer(userId,AccountManager.getAccessToken()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * The found data, if any, is read by the callback from the PlayerResponse.
         */
        protected void handleResult(PlayerResponse result) {

            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            }

            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            if (result.getError()!=null)
            {
                resultCallback.onFailure(result.getError());
                return;
            }


            resultCallback.onSuccess(result);

        }

    }

    /**
     * Calls VelraNixEndpoint.searchPlayer with a display name and the token and delivers the
     * PlayerResponse.
     */
    public static class FriendRemoveTask extends ServerTask
    {

        private ResultCallback<PlayerResponse, GameError> resultCallback;

        private WeakReference<Activity> activityRef;

        /**
         * Sent as the caller passed it; no trimming or case change happens here.
         */
        private String displayName;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((PlayerResponse) result);
        }

        /**
         * Stores the name, then starts through the token step.
         */
        public FriendRemoveTask(Activity activity,String displayName){
            this.activityRef=new WeakReference<Activity>(activity);
            this.displayName=displayName;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setAccessToken(idToken);
                        }
                        FriendRemoveTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            }else {
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                FriendRemoveTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        public void setResultCallback(ResultCallback<PlayerResponse, GameError> callback) {
            this.resultCallback=callback;
        }


        protected PlayerResponse request(Void... params) {

            PlayerResponse result=null;
            try {
                VelraNixEndpoint.Builder endpoints =
                        new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                VelraNixEndpoint endpoint=endpoints.build();
                // The display name comes before the token.
                result=endpoint.searchPlayer(displayName,AccountManager.getAccessToken()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * Same checks as the other tasks, ending in onSuccess with the PlayerResponse.
         */
        protected void handleResult(PlayerResponse result) {

            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            }

            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            if (result.getError()!=null)
            {
                resultCallback.onFailure(result.getError());
                return;
            }


            resultCallback.onSuccess(result);

        }

    }

    /**
     * Calls VelraNixEndpoint.createAccountWithCustomToken with a username, password and email;
     * like PlayerInviteTask, it sends no stored token and starts in the constructor.
     */
    public static class GameCreateWithOptionsTask extends ServerTask {

        private ResultCallback<PlayerResponse, GameError> resultCallback;

        private WeakReference<Activity> activityRef;

        private String username;

        private String password;

        private String email;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((PlayerResponse) result);
        }

        /**
         * All three strings are stored before the task is started at the end of the constructor.
         */
        public GameCreateWithOptionsTask(Activity activity, String username, String password, String email){
            this.activityRef=new WeakReference<Activity>(activity);
            this.username=username;
            this.password=password;
            this.email=email;
            GameCreateWithOptionsTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }

        public void setResultCallback(ResultCallback<PlayerResponse, GameError> callback) {
            this.resultCallback=callback;
        }


        protected PlayerResponse request(Void... params) {

            PlayerResponse result=null;
            try {
                VelraNixEndpoint.Builder endpoints =
                        new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                VelraNixEndpoint endpoint=endpoints.build();
                // Argument order is username, password, email.
                result=endpoint.createAccountWithCustomToken(username,password,email).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * A GameError in the response reaches onFailure; otherwise the PlayerResponse goes to
         * onSuccess.
         */
        protected void handleResult(PlayerResponse result) {

            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            }

            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            if (result.getError()!=null)
            {
                resultCallback.onFailure(result.getError());
                return;
            }


            resultCallback.onSuccess(result);

        }
    }

    /**
     * Calls VelraNixEndpoint.insertPlayer with a display name and the token, delivering the
     * PlayerResponse.
     */
    public static class GameCreateTask extends ServerTask {

        private ResultCallback<PlayerResponse, GameError> resultCallback;

        private WeakReference<Activity> activityRef;

        private String displayName;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((PlayerResponse) result);
        }

        /**
         * Stores the name and starts through the token step.
         */
        public GameCreateTask(Activity activity,String displayName){
            this.activityRef=new WeakReference<Activity>(activity);
            this.displayName=displayName;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setAccessToken(idToken);
                        }
                        GameCreateTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            }else {
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                GameCreateTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        public void setResultCallback(ResultCallback<PlayerResponse, GameError> callback) {
            this.resultCallback=callback;
        }


        protected PlayerResponse request(Void... params) {

            PlayerResponse result=null;
            try {
                VelraNixEndpoint.Builder endpoints =
                        new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                VelraNixEndpoint endpoint=endpoints.build();
                // The display name comes before the token.
                result=endpoint.insertPlayer(displayName,AccountManager.getAccessToken()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * Reports the server's GameError through onFailure when present.
         */
        protected void handleResult(PlayerResponse result) {

            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            }

            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            if (result.getError()!=null)
            {
                resultCallback.onFailure(result.getError());
                return;
            }


            resultCallback.onSuccess(result);

        }
    }

    /**
     * Calls VelraNixEndpoint.getPlayerAccount with the stored token. When the Firebase token call
     * fails with FirebaseAuthInvalidUserException, it also signs out through AccountManager.
     */
    public static class SignOutTask extends ServerTask
    {

        private ResultCallback<PlayerResponse, GameError> resultCallback;

        /**
         * Weak reference to an ApplicationLifecycleActivity; this same reference object is handed
         * to AccountManager.signOut.
         */
        private WeakReference<ApplicationLifecycleActivity> activityRef;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((PlayerResponse) result);
        }

        public SignOutTask(ApplicationLifecycleActivity activity){
            this.activityRef=new WeakReference<>(activity);
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                // A failed token call triggers both listeners: onComplete still starts the request
                // with the old token, and onFailure may sign the user out.
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setAccessToken(idToken);
                        }
                        SignOutTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    // Only FirebaseAuthInvalidUserException leads to sign-out; other failures,
                    // such as network errors, leave the session as it is.
                    @Override
                    public void onFailure(Exception exception) {
                        // The stored account no longer exists on the server side
                        if (exception instanceof FirebaseAuthInvalidUserException){
                            // Sign-out is attempted only while the Activity is still referenced.
                            if (activityRef.get()!=null) {
                                AccountManager.signOut(activityRef);
                            }
                        }
                    }
                });
            }else {
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                SignOutTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        public void setResultCallback(ResultCallback<PlayerResponse, GameError> callback) {
            this.resultCallback=callback;
        }


        protected PlayerResponse request(Void... params) {

            PlayerResponse result=null;
            try {
                VelraNixEndpoint.Builder endpoints =
                        new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                VelraNixEndpoint endpoint=endpoints.build();
                // The token is the only argument of this call.
                result=endpoint.getPlayerAccount(AccountManager.getAccessToken()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * Checks in the usual order, with the difference noted below for a collected Activity.
         */
        protected void handleResult(PlayerResponse result) {

            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                // As in GameListFetchTask, a set callback still hears onFailure(null) when the
                // Activity has been collected.
                if (resultCallback!=null) {
                    resultCallback.onFailure(null);
                }
                return;
            }

            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            if (result.getError()!=null)
            {
                resultCallback.onFailure(result.getError());
                return;
            }


            resultCallback.onSuccess(result);

        }
    }

    /**
     * Calls VelraNixEndpoint.removePlayerBlock for a player id and delivers the PlayerResponse;
     * UserLookupTask calls addPlayerBlock with the same kind of input.
     */
    public static class UserSearchTask extends ServerTask {

        private ResultCallback<PlayerResponse, GameError> resultCallback;

        private WeakReference<Activity> activityRef;

        private String playerId;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((PlayerResponse) result);
        }

        /**
         * Stores the player id and starts through the token step.
         */
        public UserSearchTask(Activity activity,String playerId){
            this.activityRef=new WeakReference<Activity>(activity);
            this.playerId=playerId;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setAccessToken(idToken);
                        }
                        UserSearchTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            }else {
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                UserSearchTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        public void setResultCallback(ResultCallback<PlayerResponse, GameError> callback) {
            this.resultCallback=callback;
        }


        protected PlayerResponse request(Void... params) {

            PlayerResponse result=null;
            try {
                VelraNixEndpoint.Builder endpoints =
                        new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                VelraNixEndpoint endpoint=endpoints.build();
                // The player id comes before the token.
                result=endpoint.removePlayerBlock(playerId,AccountManager.getAccessToken()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * A PlayerResponse without an error goes to onSuccess; a null result goes to
         * onFailure(null).
         */
        protected void handleResult(PlayerResponse result) {

            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            }

            if (result==null){
                resultCallback.onFailure(null);
                return;
            }

            if (result.getError()!=null)
            {
                resultCallback.onFailure(result.getError());
                return;
            }


            resultCallback.onSuccess(result);

        }
    }
}
