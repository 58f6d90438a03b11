/*
 * Drives chat between two players through the activities. setUp creates Bob and Alice, makes Bob
 * Alice's friend and signs Alice in, and openChatWithBob opens a ChatActivity from her friend list
 * and waits for its opening loads. The tests then send messages and switch to Bob to read them
 * through his conversation list and a simulated push message. They also check that a blank send
 * adds nothing and that the chat adapter still builds a row without its chat.
 */
package se.dornemex.battlewords.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.app.chatendpoint.model.ChatMessage;
import com.game.endpoint.model.Player;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

import se.dornemex.battlewords.AppTestSupport;
import se.dornemex.battlewords.R;
import se.dornemex.battlewords.activity.ChatActivity;
import se.dornemex.battlewords.activity.ChatListActivity;
import se.dornemex.battlewords.activity.FindChatActivity;
import se.dornemex.battlewords.game.Preferences;
import se.dornemex.battlewords.server.gcm.MyFirebaseMessagingService;
import se.dornemex.battlewords.visible.adapter.ChatAdapter;

/** Chat between two players, and the empty message. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTestSupport {

    private Player alice;
    private Player bob;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        bob = AppTestSupport.newPlayer("uid-bob", "Bob");
        alice = AppTestSupport.newPlayer("uid-alice", "Alice");
        // alice is replaced by the Player that addFriend returns, and that returned object is the
        // one signIn receives.
        alice = AppTestSupport.addFriend(alice, bob);
        AppTestSupport.signIn(alice);
    }

    /** Alice opens a chat with her friend Bob from FindChatActivity. */
    private ChatActivity openChatWithBob() {
        FindChatActivity find = Robolectric.buildActivity(FindChatActivity.class).setup().get();
        RecyclerView friends = find.findViewById(R.id.rvFriends);
        // The friend list fills in the background, and exactly one row is expected because Bob is
        // Alice's only friend.
        AppTestSupport.waitUntil(() -> friends.getChildCount() == 1);
        assertEquals("[Bob]", AppTestSupport.texts(friends).toString());
        friends.getChildAt(0).performClick();
        Intent next = shadowOf(find).getNextStartedActivity();
        // foreignId carries the other player's user id into ChatActivity, and ChatListActivity
        // passes the same extra below.
        assertEquals("uid-bob", next.getStringExtra("foreignId"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        // The opening loads finish before a send, so no late reload hides the message.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Both the active count and the queue must be empty; checking only active tasks could pass
        // in the gap before a queued load starts.
        AppTestSupport.waitUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        AppTestSupport.waitUntil(() -> true);
        return chat;
    }

    @Test
    public void messageReachesTheOtherPlayersListAndChat() {
        ChatActivity chat = openChatWithBob();
        ((EditText) chat.findViewById(R.id.etMessage)).setText("Hi Bob");
        chat.findViewById(R.id.btnSend).performClick();
        AppTestSupport.waitUntil(() -> AppTestSupport.texts(chat.findViewById(R.id.lvChat)).contains("Hi Bob"));

        // Bob: opening the list clears the unread flag; an incoming chat message sets it and reloads the list.
        AppTestSupport.signIn(bob);
        // The flag is forced true first, so the assertion after opening ChatListActivity shows the
        // list cleared it, whatever its state was before.
        Preferences.setChatHasUnread(chat, true);
        ChatListActivity list = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        assertFalse(Preferences.hasChatUnread(list));
        RecyclerView conversations = list.findViewById(R.id.rvChatList);
        AppTestSupport.waitUntil(() -> conversations.getChildCount() == 1);
        assertTrue(AppTestSupport.texts(conversations).contains("Alice"));
        // The data addresses the message to uid-bob, the user now signed in, and marks a chat
        // update; the flag turning true again shows the service set it while the list was open.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("fcm").addData("KEY_TO_USER_ID", "uid-bob").addData("KEY_CHAT_UPDATED", "1")
                        .addData("KEY_CHAT_FROM_PLAYER_NAME", "Alice").build());
        assertTrue(Preferences.hasChatUnread(list));

        conversations.getChildAt(0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("uid-alice", next.getStringExtra("foreignId"));
        ChatActivity bobsChat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        // Bob's own ChatActivity loads the conversation afresh, so Alice's text appearing there
        // shows the message reached the other player and is not only kept on her screen.
        AppTestSupport.waitUntil(() -> AppTestSupport.texts(bobsChat.findViewById(R.id.lvChat)).contains("Hi Bob"));
    }

    @Test
    public void emptyMessageIsNotSent() {
        ChatActivity chat = openChatWithBob();
        // This first click sends with the field still empty; had it been sent, the list would hold
        // two items after the next send, not one.
        chat.findViewById(R.id.btnSend).performClick();
        ((EditText) chat.findViewById(R.id.etMessage)).setText("Hi");
        chat.findViewById(R.id.btnSend).performClick();
        ListView messages = chat.findViewById(R.id.lvChat);
        AppTestSupport.waitUntil(() -> AppTestSupport.texts(messages).contains("Hi"));
        // With the empty send refused, only "Hi" is left in the adapter.
        assertEquals(1, messages.getAdapter().getCount());
    }

    /** Before its chat is set, the adapter still gives the list a row for a message. */
    @Test
    public void adapterWithoutItsChatStillGivesARow() {
        ChatActivity chat = openChatWithBob();
        // The null last argument leaves the adapter without its chat, which is the case under
        // test, and a bare ChatMessage gives it no field values to show.
        ChatAdapter adapter = new ChatAdapter(chat, R.layout.chat_item, Arrays.asList(new ChatMessage()), null);
        assertNotNull(adapter.getView(0, null, chat.findViewById(R.id.lvChat)));
    }
}
