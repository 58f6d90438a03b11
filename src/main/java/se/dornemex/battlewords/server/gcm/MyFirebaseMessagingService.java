/*
 * Handles push tokens and data messages from Firebase Cloud Messaging. A new token is stored in
 * AccountManager and handed to registerGcmToken. A preference flag records whether that step
 * threw, and a local REGISTRATION_COMPLETE broadcast follows either way. An incoming message is
 * dropped unless its KEY_TO_USER_ID matches the saved user id. It is then dispatched by the first
 * of four keys it carries, each branch sending a global broadcast; match and chat messages also go
 * to showNotification, which shows nothing while ActivityTracker lists any open activity.
 */
package se.dornemex.battlewords.server.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.game.endpoint.model.GameError;
import com.game.endpoint.model.Player;
import com.game.endpoint.model.PlayerResponse;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.game.Preferences;
import se.dornemex.battlewords.activity.LoginActivity;
import se.dornemex.battlewords.interfacez.ActivityTracker;
import se.dornemex.battlewords.server.AccountManager;
import se.dornemex.battlewords.server.ServerCommands;
import se.dornemex.battlewords.server.callbacks.ResultCallback;
import se.dornemex.battlewords.utility.log.Logger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public MyFirebaseMessagingService() {
        Logger.logDebug("MyFirebaseMessagingService started");
    }

    @Override
    public void onNewToken(String token) {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(this);
        try {
            Logger.logDebug("GCM Registration Token received");
            sendTokenToServer(token);
            // Set to true whenever sendTokenToServer returns without throwing, including when
            // registerGcmToken returned early because no account or token was available.
            sharedPreferences.edit().putBoolean("SENT_TOKEN_TO_SERVER", true).apply();
        } catch (Exception e) {
            Logger.logDebug("Failed to complete token refresh: " + e.getMessage());
            sharedPreferences.edit().putBoolean("SENT_TOKEN_TO_SERVER", false).apply();
        }
        // Sent after both outcomes so a listener always learns that the refresh finished; the
        // intent carries no success flag, which is kept only in the preference.
        Intent registrationComplete = new Intent("REGISTRATION_COMPLETE");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * Storing comes first, so the token is kept in AccountManager even when no account is cached
     * yet; setGcmToken ignores a null token.
     */
    private void sendTokenToServer(String token) {
        AccountManager.setGcmToken(token);
        registerGcmToken(token);
    }

    /**
     * Checks run in order: a cached account must exist, then the token must be non-null, then
     * non-empty. Each failure only logs and returns.
     */
    public void registerGcmToken(String token) {
        Player player = AccountManager.getCachedAccount();
        if (player == null) {
            Logger.logDebug("Can't set GCM registration, player is null");
            return;
        }
        if(token == null) {
            Logger.logDebug("Can't set GCM registration, GCM is null");
            return;
        }

        if(token.length() == 0) {
            Logger.logDebug("Can't set GCM registration, GCM is empty");
            return;
        }
        // Builds a NameCheckTask for the token and attaches a callback whose two branches only
        // log.
        ServerCommands.NameCheckTask task = new ServerCommands.NameCheckTask(token);
        task.setResultCallback(new ResultCallback<PlayerResponse, GameError>() {
            @Override
            public void onSuccess(PlayerResponse response) {
                Logger.logDebug("GCM REGISTRATION SET");
            }

            @Override
            public void onFailure(GameError error) {
                Logger.logDebug("COULD NOT SET GCM REGISTRATION");
            }
        });
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Logger.logDebug("Firebase Gcm Message Received");
        Map<String, String> data = remoteMessage.getData();
        // Both the message and the preferences must name a user; a message addressed to no one, or
        // one arriving while no user id is saved, is dropped.
        if (!data.containsKey("KEY_TO_USER_ID") || Preferences.getUserId(this).isEmpty()) {
            Logger.logDebug("GCM failure: gcm or preferences do not contain the user's id");
            return;
        }
        // The comparison ignores case, so ids that differ only in letter case count as the same
        // user.
        if (!Preferences.getUserId(this).equalsIgnoreCase(data.get("KEY_TO_USER_ID"))) {
            Logger.logDebug("GCM failure: the user's id is mismatched");
            return;
        }

        // The branches are exclusive and checked in this order, so a message carrying both
        // KEY_MATCH_UPDATED and KEY_CHAT_UPDATED is handled only as a match update.
        if (data.containsKey("KEY_MATCH_UPDATED")) {
            // Without a match id the whole message is dropped before the updated flag is saved.
            if (!data.containsKey("KEY_MATCH_ID"))
                return;
            Preferences.saveMatchOrQueueUpdated(this, true);
            Intent intent = new Intent();
            intent.setAction("MATCH_UPDATE");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("match_id", data.get("KEY_MATCH_ID"));
            sendBroadcast(intent);
            // Fixed notification id 200, so a new match update replaces one that is still showing.
            showNotification(getString(R.string.gcm_match_updated), 200);
        } else if (data.containsKey("KEY_CHAT_UPDATED")) {
            if (!data.containsKey("KEY_CHAT_FROM_PLAYER_NAME"))
                return;
            Intent intent = new Intent();
            intent.setAction("CHATMESSAGE");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            sendBroadcast(intent);
            Preferences.setChatHasUnread(this, true);
            String summary = data.get("KEY_CHAT_FROM_PLAYER_NAME");
            // The id is 500 plus the hash code of the sender name, wrapping on int overflow. Each
            // sender therefore gets one notification slot, and a later message from the same name
            // replaces the earlier one; a null name leaves the id at 500.
            int code = 500;
            if(summary != null)
                code += summary.hashCode();
            showNotification(getString(R.string.gcm_chat_message) + " " + data.get("KEY_CHAT_FROM_PLAYER_NAME"), code);
        } else if (data.containsKey("KEY_PLAYER_UPDATE")) {
            Intent intent = new Intent();
            intent.setAction("PLAYER_ACCOUNT_UPDATED");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            sendBroadcast(intent);
        } else if (data.containsKey("KEY_ACHIEVEMENT_UNLOCKED")) {
            Intent intent = new Intent();
            intent.setAction("ACHIEVEMENT");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            sendBroadcast(intent);
        } else {
            Logger.logDebug("Received unknown GCM message");
        }
    }

    private void showNotification(final String message, final int code) {
        // Any open activity counts as visible, so notifications appear only while
        // ActivityTracker's list is empty.
        if (ActivityTracker.hasOpenActivities()) {
            Logger.logError("app is visible, dismissing the notification");
            return;
        }
        final String CHANNEL_ID = "BWChanne211537";
        final String CHANNEL_NAME = "Default BattleWords Channel";
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null)
            return;
        // Notification channels exist only from Android O. The channel is created once with high
        // importance, a green light and vibration; an existing channel with this id is reused as
        // it is, so later changes to these settings do not reach devices that already have it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(CHANNEL_ID);
            if(notificationChannel == null) {
                notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setLightColor(Color.GREEN);
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Every notification uses request code 0. The intent opens LoginActivity with
        // FLAG_ACTIVITY_CLEAR_TOP, and FLAG_ONE_SHOT lets the pending intent be used only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("BattleWords")
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setOngoing(false)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent);
        // Posting with an id that is already showing replaces that notification rather than adding
        // another.
        notificationManager.notify(code, notificationBuilder.build());
    }
}
