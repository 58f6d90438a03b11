/*
 * Drives the feedback, offline profile and offline settings screens through Robolectric by typing
 * into their fields and clicking their buttons. It then checks three things: what the backend
 * recorded in BackendStandIn.complaints, which dialog appeared, and what the local
 * SharedPreferences hold. The feedback tests wait with AppTestSupport.waitUntil because sending
 * runs off the main thread. The stats test seeds preference files directly, reads them back
 * through freshly built profile screens, and answers the reset dialog with No before Yes.
 */
package se.dornemex.battlewords.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import se.dornemex.battlewords.AppTestSupport;
import se.dornemex.battlewords.R;
import se.dornemex.battlewords.activity.ContactActivity;
import se.dornemex.battlewords.activity.ContactActivityLogin;
import se.dornemex.battlewords.activity.OfflineProfileActivity;
import se.dornemex.battlewords.activity.OfflineSettingsActivity;
import se.dornemex.battlewords.backend.BackendStandIn;

/** Feedback with and without an account, the offline profile and resetting stats. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAndStatsTest extends AppTestSupport {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the backend is up before any screen is built and sends.
        AppTestSupport.startBackend();
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id is not an EditText and NullPointerException if no
        // view has that id.
        return ((EditText) root.findViewById(id)).getText().toString();
    }

    @Test
    public void signedInFeedbackIsStoredWithThePlayer() throws Exception {
        AppTestSupport.signIn(AppTestSupport.newPlayer("uid-alice", "Alice"));
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked.
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ((EditText) contact.findViewById(R.id.etMessage)).setText("Great game");
        ((EditText) contact.findViewById(R.id.etContact)).setText("alice@example.com");
        // The message field is checked as empty right after the click, before the send has reached
        // the backend; that is why the next step waits for a stored complaint.
        contact.findViewById(R.id.btnSend).performClick();
        assertEquals("", text(contact.getWindow().getDecorView(), R.id.etMessage));
        AppTestSupport.waitUntil(() -> !BackendStandIn.complaints.isEmpty());
        assertEquals("Great game\r\n\n[CONTACT ME: alice@example.com]\r\n\n", BackendStandIn.complaints.get(0).get("message").getAsString());
        // The complaint carries the signed-in player's user id, here "uid-alice".
        assertEquals("uid-alice", BackendStandIn.complaints.get(0).get("userId").getAsString());
    }

    @Test
    public void feedbackWithoutAccountRefusesAnInvalidEmailAndReadsError400AsSent() {
        ContactActivityLogin contact = Robolectric.buildActivity(ContactActivityLogin.class).setup().get();
        View root = contact.getWindow().getDecorView();
        ((EditText) contact.findViewById(R.id.etMessage)).setText("Hello");
        ((EditText) contact.findViewById(R.id.etContact)).setText("not-an-email");
        // "not-an-email" must be refused on the spot: no dialog appears and the message text is
        // kept.
        contact.findViewById(R.id.btnSend).performClick();
        // Idling the main looper lets anything the click posted run, so a dialog posted there
        // would already be showing.
        shadowOf(Looper.getMainLooper()).idle();
        // This holds only because no earlier step of this test showed a dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Hello", text(root, R.id.etMessage));

        ((EditText) contact.findViewById(R.id.etContact)).setText("me@example.com");
        contact.findViewById(R.id.btnSend).performClick();
        // Clearing the message field marks the send as finished, since the complaint is read only
        // after this wait.
        AppTestSupport.waitUntil(() -> text(root, R.id.etMessage).isEmpty());
        // Without an account, the address goes into its own emailReply field of the complaint.
        assertEquals("me@example.com", BackendStandIn.complaints.get(0).get("emailReply").getAsString());
        Dialog sent = ShadowDialog.getLatestDialog();
        // texts collects the strings of the dialog's views; the feedback_was_sent text must be
        // among them.
        assertTrue(AppTestSupport.texts(sent.getWindow().getDecorView()).contains(contact.getString(R.string.feedback_was_sent)));
    }

    @Test
    public void offlineProfileShowsLocalStatsUntilAResetIsConfirmed() {
        Context context = RuntimeEnvironment.getApplication();
        // Writes the best-match and best-word stats straight into the preference file the profile
        // reads (mode 0 is MODE_PRIVATE); apply updates the in-memory values at once, so the
        // screen built next already sees them.
        context.getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", 0).edit().putInt("STATS_BEST_MATCH", 120)
                .putString("STATS_BEST_WORD", "QUIZ").putInt("STATS_BEST_WORD_SCORE", 22).apply();
        context.getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", 0).edit().putBoolean("ACHIEVEMENTS_CLEVER", true).apply();
        OfflineProfileActivity profile = Robolectric.buildActivity(OfflineProfileActivity.class).setup().get();
        // Best match 120 is shown as "120", and best word QUIZ with score 22 as "QUIZ (22)".
        assertTrue(AppTestSupport.texts(profile.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("120", "QUIZ (22)")));
        // The achievements tab is opened first, and visibility is checked only after that.
        profile.findViewById(R.id.tbAchievements).performClick();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tvCleverAchieved).getVisibility());
        // An achievement that was never stored stays GONE.
        assertEquals(View.GONE, profile.findViewById(R.id.tvBrainiacAchieved).getVisibility());

        OfflineSettingsActivity settings = Robolectric.buildActivity(OfflineSettingsActivity.class).setup().get();
        settings.findViewById(R.id.btnResetStats).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        // After No, the stored best match is still 120.
        assertEquals(120, context.getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", 0).getInt("STATS_BEST_MATCH", 0));
        settings.findViewById(R.id.btnResetStats).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();

        // A new profile screen is built so that the stats are read again after the reset.
        OfflineProfileActivity reset = Robolectric.buildActivity(OfflineProfileActivity.class).setup().get();
        // After the reset, the best match reads "0" and the missing best word reads "N/A (0)".
        assertTrue(AppTestSupport.texts(reset.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("0", "N/A (0)")));
        reset.findViewById(R.id.tbAchievements).performClick();
        // The reset also clears the stored CLEVER achievement, so its label is hidden.
        assertEquals(View.GONE, reset.findViewById(R.id.tvCleverAchieved).getVisibility());
    }
}
