/*
 * Feeds push traffic into MyFirebaseMessagingService and checks its effects. A new token is stored
 * on the player's server account, and a player-update push fetches the changed account for the
 * open screen. Chat and match pushes for the signed-in user update the home screen while it is
 * open, and a match push becomes a system notification once it is gone. push() builds each
 * RemoteMessage with KEY_TO_USER_ID first, then the given key and value pairs.
 */
package se.dornemex.battlewords.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static se.dornemex.battlewords.game.language.LanguageResources.AMERICAN_ENGLISH;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.velranix.endpoint.VelraNixEndpoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import se.dornemex.battlewords.AppTestSupport;
import se.dornemex.battlewords.MainActivity;
import se.dornemex.battlewords.R;
import se.dornemex.battlewords.activity.StartMatchActivity;
import se.dornemex.battlewords.backend.BackendStandIn;
import se.dornemex.battlewords.game.Preferences;
import se.dornemex.battlewords.interfacez.ActivityTracker;
import se.dornemex.battlewords.server.AccountManager;
import se.dornemex.battlewords.server.gcm.MyFirebaseMessagingService;

/** Push token registration and push messages. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTestSupport {

    private static final String ALICE = "uid-alice", BOB = "uid-bob";
    private MyFirebaseMessagingService service;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        // ActivityTracker's list is emptied so activities from earlier tests do not count as open
        // screens.
        ActivityTracker.openActivities.clear();
        AppTestSupport.signIn(AppTestSupport.newPlayer(ALICE, "Alice"));
        AppTestSupport.newPlayer(BOB, "Bob");
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    private void push(String toUserId, String... keyValues) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender").addData("KEY_TO_USER_ID", toUserId);
        // keyValues must come in key and value pairs, read two at a time.
        for (int i = 0; i < keyValues.length; i += 2) message.addData(keyValues[i], keyValues[i + 1]);
        service.onMessageReceived(message.build());
    }

    private static Long invitationFromBob() throws Exception {
        return matches().createMatch(AMERICAN_ENGLISH, 0, BOB, ALICE).execute().getMatch().getId();
    }

    @Test
    public void newTokenIsSentToTheServer() throws Exception {
        service.onNewToken("push-token-1");
        VelraNixEndpoint players = players();
        AppTestSupport.waitUntil(() -> {
            try {
                // The account lookup throws checked exceptions, which this lambda cannot pass on,
                // so they are rethrown unchecked.
                return "push-token-1".equals(players.getPlayerAccount(ALICE).execute().getPlayer().get("gcmId"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void playerUpdateFetchesTheChangedAccountForTheOpenScreen() throws Exception {
        StartMatchActivity hub = Robolectric.buildActivity(StartMatchActivity.class).setup().get();
        // The balance is written straight into the backend's record of Alice, so only a fetch of
        // the account can bring 1200 into the cached account.
        BackendStandIn.players.get(ALICE).addProperty("inGameCurrency", 1200);
        players().addFriend(ALICE, BOB).execute();
        push(ALICE, "KEY_PLAYER_UPDATE", "1");
        AppTestSupport.waitUntil(() -> AppTestSupport.texts(hub.findViewById(R.id.llFriends)).contains("Bob"));
        assertEquals(1200, AccountManager.getCachedAccount().getInGameCurrency().intValue());
    }

    @Test
    public void messagesReachTheOpenHomeScreen() throws Exception {
        invitationFromBob();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        AppTestSupport.waitUntil(() -> screen(main).contains("Invitations to me (1)"));

        push(BOB, "KEY_CHAT_UPDATED", "1", "KEY_CHAT_FROM_PLAYER_NAME", "Bob");      // for another user: dropped
        assertFalse(Preferences.hasChatUnread(main));

        // Each call to invitationFromBob creates a further invitation, which raises the count from
        // 1 to 2.
        push(ALICE, "KEY_MATCH_UPDATED", "1", "KEY_MATCH_ID", String.valueOf(invitationFromBob()));
        AppTestSupport.waitUntil(() -> screen(main).contains("Invitations to me (2)"));

        Thread.sleep(1800);                                                        // the badge takes updates 1.7 s apart
        push(ALICE, "KEY_CHAT_UPDATED", "1", "KEY_CHAT_FROM_PLAYER_NAME", "Bob");
        AppTestSupport.waitUntil(() -> main.findViewById(R.id.notification_menu_chat).getVisibility() == View.VISIBLE);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // While home is open, the chat push shows as the in-app badge and no system notification
        // is posted.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // Pausing, stopping and destroying the home screen leaves no open screen for the next
        // match push to reach.
        home.pause().stop().destroy();
        push(ALICE, "KEY_MATCH_UPDATED", "1", "KEY_MATCH_ID", String.valueOf(invitationFromBob()));
        Notification posted = shadowOf(notifications).getNotification(200);
        assertEquals(main.getString(R.string.gcm_match_updated), shadowOf(posted).getContentText());
    }
}
