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

    public static class GameListFetchTask extends ServerTask
    {

        private ResultCallback<MatchesResponse, com.game.matchapi.model.ErrorInfo> resultCallback;

        private WeakReference<Activity> activityRef;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((MatchesResponse) result);
        }

        public GameListFetchTask(Activity activity){
            this.activityRef=new WeakReference<Activity>(activity);
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setPlayerId(idToken);
                        }
                        GameListFetchTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            }else {
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                GameListFetchTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        public void setResultCallback(ResultCallback<MatchesResponse, com.game.matchapi.model.ErrorInfo> callback) {
            this.resultCallback=callback;
        }


        protected MatchesResponse request(Void... tasks) {

            MatchesResponse result=null;
            try {
                MatchEndpoint.Builder endpoints =
                        new MatchEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                MatchEndpoint endpoint=endpoints.build();
                result=endpoint.getMatchList(AccountManager.getPlayerId()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }


        protected void handleResult(MatchesResponse result) {

            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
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


    public static class GameLoadTask extends ServerTask {

        private ResultCallback<MatchResponse, com.game.matchapi.model.ErrorInfo> resultCallback;

        private WeakReference<Activity> activityRef;

        private Long matchId;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((MatchResponse) result);
        }

        public GameLoadTask(Activity activity,Long matchId){
            this.activityRef=new WeakReference<Activity>(activity);
            this.matchId=matchId;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setPlayerId(idToken);
                        }
                        GameLoadTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            }else {
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                GameLoadTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        public void setResultCallback(ResultCallback<MatchResponse, com.game.matchapi.model.ErrorInfo> callback) {
            this.resultCallback=callback;
        }


        protected MatchResponse request(Void... tasks) {

            MatchResponse result=null;
            try {
                MatchEndpoint.Builder endpoints =
                        new MatchEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                MatchEndpoint endpoint=endpoints.build();
                result=endpoint.getMatch(matchId,AccountManager.getPlayerId()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }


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

    public static class GameJoinTask extends ServerTask {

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

        public GameJoinTask(Activity activity,String friendId){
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
                            AccountManager.setPlayerId(idToken);
                        }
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

        protected PlayerResponse request(Void... gameTypes) {

            PlayerResponse result=null;
            try {
                VelraNixEndpoint.Builder endpoints =
                        new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                VelraNixEndpoint endpoint=endpoints.build();
                result=endpoint.removeFriend(AccountManager.getPlayerId(),friendId).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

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


    public static class GameLeaveTask extends ServerTask {

        private ResultCallback<MatchResponse, com.game.matchapi.model.ErrorInfo> resultCallback;

        private WeakReference<Activity> activityRef;

        private Long matchId;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((MatchResponse) result);
        }

        public GameLeaveTask(Activity activity,Long matchId){
            this.activityRef=new WeakReference<Activity>(activity);
            this.matchId=matchId;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setPlayerId(idToken);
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
                result=endpoint.leaveMatch(matchId,AccountManager.getPlayerId()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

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


    public static class GameDeleteTask extends ServerTask {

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
                            AccountManager.setPlayerId(idToken);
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

        protected PlayerResponse request(Void... gameTypes) {

            PlayerResponse result=null;
            try {
                VelraNixEndpoint.Builder endpoints =
                        new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                VelraNixEndpoint endpoint=endpoints.build();
                result=endpoint.unlockIconId(iconId,AccountManager.getPlayerId()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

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



    public static class PlayerFetchTask extends ServerTask {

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
                            AccountManager.setPlayerId(idToken);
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


        protected GetMatchQueuesResponse request(Void... tasks) {

            GetMatchQueuesResponse result=null;
            try {
                VelraVikEndpoint.Builder endpoints =
                        new VelraVikEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);


                VelraVikEndpoint endpoint=endpoints.build();
                result=endpoint.getMatchQueues(AccountManager.getPlayerId()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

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

    public static class MatchSubmitTask extends ServerTask {

        private ResultCallback<MatchResponse, com.game.matchapi.model.ErrorInfo> resultCallback;

        private WeakReference<Activity> activityRef;

        private Long matchId;

        private TurnSummary turnSummary;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((MatchResponse) result);
        }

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
                            AccountManager.setPlayerId(idToken);
                        }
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
                result=endpoint.updateMatch(matchId,AccountManager.getPlayerId(),turnSummary).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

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

    public static class BoardStateTask extends ServerTask {

        private ResultCallback<MatchIdResponse, com.game.matchapi.model.ErrorInfo> resultCallback;

        private WeakReference<Activity> activityRef;

        private Match match;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((MatchIdResponse) result);
        }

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
                            AccountManager.setPlayerId(idToken);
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
                result = endpoint.removeInvitation(match.getId(), AccountManager.getPlayerId()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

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
                            AccountManager.setPlayerId(idToken);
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
                result=endpoint.hideFinishedMatches(AccountManager.getPlayerId()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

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

    public static class MoveSubmitTask extends ServerTask {

        private ResultCallback<InsertMatchQueueResponse, com.velravik.endpoint.model.ErrorInfo> resultCallback;

        private WeakReference<Activity> activityRef;

        private Integer gameId;

        private Integer moveIndex;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((InsertMatchQueueResponse) result);
        }

        public MoveSubmitTask(Activity activity,Integer gameId, Integer moveIndex){
            this.activityRef=new WeakReference<Activity>(activity);
            this.gameId=gameId;
            this.moveIndex=moveIndex;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setPlayerId(idToken);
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
                result = endpoint.insertMatchQueueType(gameId,this.moveIndex,AccountManager.getPlayerId()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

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

    public static class ChallengeTask extends ServerTask {

        private ResultCallback<MatchResponse, com.game.matchapi.model.ErrorInfo> resultCallback;

        private WeakReference<Activity> activityRef;

        private Match player;

        private Boolean rematch;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((MatchResponse) result);
        }

        public ChallengeTask(Activity activity,Match player, Boolean rematch){
            this.activityRef=new WeakReference<Activity>(activity);
            this.player=player;
            this.rematch=rematch;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setPlayerId(idToken);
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
                result = endpoint.respondInvitation(rematch,player.getId(),AccountManager.getPlayerId()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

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
                            AccountManager.setPlayerId(idToken);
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

        protected PlayerResponse request(Void... gameTypes) {

            PlayerResponse result=null;
            try {
                VelraNixEndpoint.Builder endpoints =
                        new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                VelraNixEndpoint endpoint=endpoints.build();
                result=endpoint.setIconId(iconId,AccountManager.getPlayerId()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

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

    public static class GameResignTask extends ServerTask
    {

        private ResultCallback<PlayerResponse, GameError> resultCallback;

        private WeakReference<Activity> activityRef;

        private Integer amount;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((PlayerResponse) result);
        }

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
                            AccountManager.setPlayerId(idToken);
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


        protected PlayerResponse request(Void... gameTypes) {

            PlayerResponse result=null;
            try {
                VelraNixEndpoint.Builder endpoints =
                        new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                VelraNixEndpoint endpoint=endpoints.build();
                result=endpoint.addPurchasedCoins(amount,AccountManager.getPlayerId()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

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


    public static class ScoreSubmitWithNameTask extends ServerTask {

        private ResultCallback<MatchResponse, com.game.matchapi.model.ErrorInfo> resultCallback;

        private WeakReference<Activity> activityRef;

        private Integer p1IconId;

        private Integer p2IconId;

        private String name;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((MatchResponse) result);
        }

        public ScoreSubmitWithNameTask(Activity activity,Integer p1IconId, Integer p2IconId, String name){
            this.activityRef=new WeakReference<Activity>(activity);
            this.p1IconId=p1IconId;
            this.p2IconId=p2IconId;
            this.name=name;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setPlayerId(idToken);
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


        protected MatchResponse request(Void... tasks) {

            MatchResponse result=null;
            try {
                MatchEndpoint.Builder endpoints =
                        new MatchEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);


                MatchEndpoint  endpoint=endpoints.build();
                result=endpoint.createMatch(p1IconId,p2IconId,AccountManager.getPlayerId(),name).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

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

    public static class GameFetchTask extends ServerTask {

        private ResultCallback<RemoveMatchQueueResponse, com.velravik.endpoint.model.ErrorInfo> resultCallback;

        private WeakReference<Activity> activityRef;

        private Long gameId;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((RemoveMatchQueueResponse) result);
        }

        public GameFetchTask(Activity activity,Long gameId){
            this.activityRef=new WeakReference<Activity>(activity);
            this.gameId=gameId;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setPlayerId(idToken);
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


        protected RemoveMatchQueueResponse request(Void... tasks) {

            RemoveMatchQueueResponse result=null;
            try {
                VelraVikEndpoint.Builder endpoints =
                        new VelraVikEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);


                VelraVikEndpoint endpoint=endpoints.build();
                result=endpoint.removeMatchQueue(gameId,AccountManager.getPlayerId()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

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

    public static class ScoreSubmitTask extends ServerTask {

        private ResultCallback<MatchResponse, com.game.matchapi.model.ErrorInfo> resultCallback;

        private WeakReference<Activity> activityRef;

        private Integer computerId;

        private Integer level;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((MatchResponse) result);
        }

        public ScoreSubmitTask(Activity activity,Integer computerId, Integer level){
            this.activityRef=new WeakReference<Activity>(activity);
            this.computerId=computerId;
            this.level=level;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setPlayerId(idToken);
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


        protected MatchResponse request(Void... tasks) {

            MatchResponse result=null;
            try {
                MatchEndpoint.Builder endpoints =
                        new MatchEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);


                MatchEndpoint  endpoint=endpoints.build();
                result=endpoint.inviteComputer(computerId,level,AccountManager.getPlayerId()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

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

    public static class HistoryFetchTask extends ServerTask {

        private ResultCallback<LeaderboardResult, ErrorDetail> resultCallback;

        private WeakReference<Activity> activityRef;

        private Integer leaderboardId;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((LeaderboardResult) result);
        }

        public HistoryFetchTask(Activity activity,Integer leaderboardId){
            this.activityRef=new WeakReference<Activity>(activity);
            this.leaderboardId=leaderboardId;
            HistoryFetchTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }

        public void setResultCallback(ResultCallback<LeaderboardResult, ErrorDetail> callback) {
            this.resultCallback=callback;
        }


        protected LeaderboardResult request(Void... tasks) {

            LeaderboardResult result=null;
            try {
                LeaderboardEndpoint.Builder endpoints =
                        new LeaderboardEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);


                LeaderboardEndpoint endpoint=endpoints.build();
                result=endpoint.getLeaderboardResult(leaderboardId).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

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

    public static class FriendsSyncTask extends ServerTask {

        private ResultCallback<FriendsLeaderboardResult, ErrorDetail> resultCallback;

        private WeakReference<Activity> activityRef;

        private List<String> friendIds;

        private Integer leaderboardId;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((FriendsLeaderboardResult) result);
        }

        public FriendsSyncTask(Activity activity, List<String> friendIds, Integer leaderboardId){
            this.activityRef=new WeakReference<Activity>(activity);
            this.friendIds=friendIds;
            this.leaderboardId=leaderboardId;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setPlayerId(idToken);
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


        protected FriendsLeaderboardResult request(Void... tasks) {

            FriendsLeaderboardResult result=null;
            try {
                LeaderboardEndpoint.Builder endpoints =
                        new LeaderboardEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);


                LeaderboardEndpoint endpoint=endpoints.build();
                result=endpoint.getLeaderboardFriends(leaderboardId,friendIds).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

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

    public static class TokenRefreshTask extends ServerTask {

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
                            AccountManager.setPlayerId(idToken);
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


        protected ChatResult request(Void... tasks) {

            ChatResult result=null;
            try {
                ChatApi.Builder endpoints =
                        new ChatApi.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);


                ChatApi endpoint=endpoints.build();
                result=endpoint.getChat(chatId,AccountManager.getPlayerId()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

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

    public static class ProfileUpdateTask extends ServerTask {

        private ResultCallback<ChatResult, com.app.chatendpoint.model.ErrorInfo> resultCallback;

        private WeakReference<Activity> activityRef;

        private  String chatId;

        private String message;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((ChatResult) result);
        }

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
                            AccountManager.setPlayerId(idToken);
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


        protected ChatResult request(Void... tasks) {

            ChatResult result=null;
            try {
                ChatApi.Builder endpoints =
                        new ChatApi.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);


                ChatApi endpoint=endpoints.build();
                result=endpoint.insertChatMessage(chatId,message,AccountManager.getPlayerId()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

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

    public static class NameCheckTask extends ServerTask {

        private ResultCallback<PlayerResponse, GameError> resultCallback;

        private String name;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((PlayerResponse) result);
        }

        public NameCheckTask(String name){
            this.name=name;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setPlayerId(idToken);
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
                result=endpoint.updatePlayerGcm(10,name,AccountManager.getPlayerId()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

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
                            AccountManager.setPlayerId(idToken);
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


        protected ChatList request(Void... tasks) {

            ChatList result=null;
            try {
                ChatApi.Builder endpoints =
                        new ChatApi.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);


                ChatApi endpoint=endpoints.build();
                result=endpoint.getChatMessages(AccountManager.getPlayerId()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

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

    public static class WordSubmitTask extends ServerTask {

        private ResultCallback<PlayerResponse, GameError> resultCallback;

        private WeakReference<Activity> activityRef;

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
                result=endpoint.sendComplaintNoToken(complaint,email).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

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
                            AccountManager.setPlayerId(idToken);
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


        protected PlayerResponse request(Void... gameTypes) {

            PlayerResponse result=null;
            try {
                VelraNixEndpoint.Builder endpoints =
                        new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                VelraNixEndpoint endpoint=endpoints.build();
                result=endpoint.sendComplaint(complaint,AccountManager.getPlayerId()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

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

    public static class UserLookupTask extends ServerTask {

        private ResultCallback<PlayerResponse, GameError> resultCallback;

        private WeakReference<Activity> activityRef;

        private String name;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((PlayerResponse) result);
        }

        public UserLookupTask(Activity activity,String name){
            this.activityRef=new WeakReference<Activity>(activity);
            this.name=name;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setPlayerId(idToken);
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


        protected PlayerResponse request(Void... gameTypes) {

            PlayerResponse result=null;
            try {
                VelraNixEndpoint.Builder endpoints =
                        new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                VelraNixEndpoint endpoint=endpoints.build();
                result=endpoint.addPlayerBlock(name,AccountManager.getPlayerId()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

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


    public static class PlayerInviteTask extends ServerTask {

        private ResultCallback<TokenResponse, GameError> resultCallback;

        private WeakReference<Activity> activityRef;

        private String uid;

        private String email;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((TokenResponse) result);
        }

        public PlayerInviteTask(Activity activity,String uid, String email){
            this.activityRef=new WeakReference<Activity>(activity);
            this.uid=uid;
            this.email=email;
            PlayerInviteTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }

        public void setResultCallback(ResultCallback<TokenResponse, GameError> callback) {
            this.resultCallback=callback;
        }


        protected TokenResponse request(Void... gameTypes) {

            TokenResponse result=null;
            try {
                VelraNixEndpoint.Builder endpoints =
                        new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                VelraNixEndpoint endpoint=endpoints.build();
                result=endpoint.getCustomToken(uid,email).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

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
                            AccountManager.setPlayerId(idToken);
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


        protected PlayerResponse request(Void... gameTypes) {

            PlayerResponse result=null;
            try {
                VelraNixEndpoint.Builder endpoints =
                        new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                VelraNixEndpoint endpoint=endpoints.build();
                result=endpoint.addFriend(AccountManager.getPlayerId(),friendId).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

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

    public static class FriendRequestTask extends ServerTask
    {

        private ResultCallback<PlayerResponse, GameError> resultCallback;

        private WeakReference<Activity> activityRef;

        private String name;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((PlayerResponse) result);
        }

        public FriendRequestTask(Activity activity,String name){
            this.activityRef=new WeakReference<Activity>(activity);
            this.name=name;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setPlayerId(idToken);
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


        protected PlayerResponse request(Void... gameTypes) {

            PlayerResponse result=null;
            try {
                VelraNixEndpoint.Builder endpoints =
                        new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                VelraNixEndpoint endpoint=endpoints.build();
                result=endpoint.findPlayer(name,AccountManager.getPlayerId()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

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

    public static class FriendRemoveTask extends ServerTask
    {

        private ResultCallback<PlayerResponse, GameError> resultCallback;

        private WeakReference<Activity> activityRef;

        private String query;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((PlayerResponse) result);
        }

        public FriendRemoveTask(Activity activity,String query){
            this.activityRef=new WeakReference<Activity>(activity);
            this.query=query;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setPlayerId(idToken);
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


        protected PlayerResponse request(Void... gameTypes) {

            PlayerResponse result=null;
            try {
                VelraNixEndpoint.Builder endpoints =
                        new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                VelraNixEndpoint endpoint=endpoints.build();
                result=endpoint.searchPlayer(query,AccountManager.getPlayerId()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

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

    public static class GameCreateWithOptionsTask extends ServerTask {

        private ResultCallback<PlayerResponse, GameError> resultCallback;

        private WeakReference<Activity> activityRef;

        private String customToken;

        private String displayName;

        private String email;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((PlayerResponse) result);
        }

        public GameCreateWithOptionsTask(Activity activity, String customToken, String displayName, String email){
            this.activityRef=new WeakReference<Activity>(activity);
            this.customToken=customToken;
            this.displayName=displayName;
            this.email=email;
            GameCreateWithOptionsTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }

        public void setResultCallback(ResultCallback<PlayerResponse, GameError> callback) {
            this.resultCallback=callback;
        }


        protected PlayerResponse request(Void... gameTypes) {

            PlayerResponse result=null;
            try {
                VelraNixEndpoint.Builder endpoints =
                        new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                VelraNixEndpoint endpoint=endpoints.build();
                result=endpoint.createAccountWithCustomToken(customToken,displayName,email).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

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

    public static class GameCreateTask extends ServerTask {

        private ResultCallback<PlayerResponse, GameError> resultCallback;

        private WeakReference<Activity> activityRef;

        private String name;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((PlayerResponse) result);
        }

        public GameCreateTask(Activity activity,String name){
            this.activityRef=new WeakReference<Activity>(activity);
            this.name=name;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setPlayerId(idToken);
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


        protected PlayerResponse request(Void... gameTypes) {

            PlayerResponse result=null;
            try {
                VelraNixEndpoint.Builder endpoints =
                        new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                VelraNixEndpoint endpoint=endpoints.build();
                result=endpoint.insertPlayer(name,AccountManager.getPlayerId()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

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

    public static class SignOutTask extends ServerTask
    {

        private ResultCallback<PlayerResponse, GameError> resultCallback;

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
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setPlayerId(idToken);
                        }
                        SignOutTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        // The stored account no longer exists on the server side
                        if (exception instanceof FirebaseAuthInvalidUserException){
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


        protected PlayerResponse request(Void... gameTypes) {

            PlayerResponse result=null;
            try {
                VelraNixEndpoint.Builder endpoints =
                        new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                VelraNixEndpoint endpoint=endpoints.build();
                result=endpoint.getPlayerAccount(AccountManager.getPlayerId()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        protected void handleResult(PlayerResponse result) {

            if (activityRef==null || activityRef.get()==null|| resultCallback==null){
                Logger.logDebug("Activity is dead, aborting network task");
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

    public static class UserSearchTask extends ServerTask {

        private ResultCallback<PlayerResponse, GameError> resultCallback;

        private WeakReference<Activity> activityRef;

        private String query;

        @Override
        protected Object doInBackground(Object[] params) {
            return request((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((PlayerResponse) result);
        }

        public UserSearchTask(Activity activity,String query){
            this.activityRef=new WeakReference<Activity>(activity);
            this.query=query;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user!=null)
            {
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()){
                            String idToken = task.getResult().getToken();
                            AccountManager.setPlayerId(idToken);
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


        protected PlayerResponse request(Void... gameTypes) {

            PlayerResponse result=null;
            try {
                VelraNixEndpoint.Builder endpoints =
                        new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null);

                VelraNixEndpoint endpoint=endpoints.build();
                result=endpoint.removePlayerBlock(query,AccountManager.getPlayerId()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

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
