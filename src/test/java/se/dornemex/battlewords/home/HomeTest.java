/*
 * Tests the home screen that MainActivity builds from the backend. Seeded matches in each state
 * and a matchmaking queue entry show as grouped rows with counts, and a second quick refresh is
 * refused with a toast. Invitations, the queue entry and finished matches are answered from the
 * list through dialogs and checked against the server afterwards. Two more tests check that
 * MatchCategoryMap orders finished matches newest first across a month's gap, and that the ad view
 * is gone after Preferences.saveAdsEnabled(main, true). The tall screen from @Config gives the
 * list room to lay out many rows at once as child views.
 */
package se.dornemex.battlewords.home;

import static org.junit.Assert.*;
import static se.dornemex.battlewords.game.language.LanguageResources.AMERICAN_ENGLISH;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.matchapi.model.Match;
import com.zentafen.endpoint.MatchEndpoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import se.dornemex.battlewords.AppTestSupport;
import se.dornemex.battlewords.MainActivity;
import se.dornemex.battlewords.R;
import se.dornemex.battlewords.game.Preferences;
import se.dornemex.battlewords.server.local.cache.MatchCategoryMap;

/** Home: match groups, queue strip and refresh; invitations, queue entry and finished matches; ads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeTest extends AppTestSupport {

    private static final String ALICE = "uid-alice", BOB = "uid-bob";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        AppTestSupport.signIn(AppTestSupport.newPlayer(ALICE, "Alice"));
        AppTestSupport.newPlayer(BOB, "Bob");
    }

    /** Seeds one match of each group and one queue entry for Alice. */
    private static void seedAllGroups() throws Exception {
        MatchEndpoint matches = matches();
        matches.createMatch(AMERICAN_ENGLISH, 0, BOB, ALICE).execute();                                // invitation to me
        matches.createMatch(AMERICAN_ENGLISH, 0, ALICE, BOB).execute();                                // my invitation
        // respondInvitation with true, sent by the invited player, accepts the match, and whose
        // turn follows depends on which player created it, as the trailing labels note.
        matches.respondInvitation(true, matches.createMatch(AMERICAN_ENGLISH, 0, ALICE, BOB).execute().getMatch().getId(), BOB).execute(); // my turn
        matches.respondInvitation(true, matches.createMatch(AMERICAN_ENGLISH, 0, BOB, ALICE).execute().getMatch().getId(), ALICE).execute(); // opponent's turn
        // A match against the computer that Alice then leaves supplies the one finished match.
        matches.leaveMatch(matches.inviteComputer(AMERICAN_ENGLISH, 0, ALICE).execute().getMatch().getId(), ALICE).execute(); // finished
        queues().insertMatchQueueType(AMERICAN_ENGLISH, 0, ALICE).execute();
    }

    /** Opens the home screen and waits until it shows these texts. */
    private static MainActivity openHome(String... shown) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitUntil(() -> screen(main).containsAll(Arrays.asList(shown)));
        return main;
    }

    /** The list row (or queue row) showing this text. */
    private static View row(ViewGroup list, String text) {
        // Only rows the list has laid out as child views are searched, so a row outside the
        // visible area raises the AssertionError.
        for (int i = 0; i < list.getChildCount(); i++)
            if (AppTestSupport.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError("no row " + text);
    }

    @Test
    public void homeShowsMatchGroupsAndQueueAndRefusesAQuickRefresh() throws Exception {
        seedAllGroups();
        MainActivity main = openHome("Invitations to me (1)", "My invitations (1)", "My turn (1)", "Opponent's turn (1)",
                "Finished (1)", "Invitation to you", "Your invitation", "You lost", "Searching for an opponent…");
        // Two clicks in a row: the second comes too soon after the first and must raise the
        // too-soon toast.
        main.findViewById(R.id.btnMatchListRefresh).performClick();
        main.findViewById(R.id.btnMatchListRefresh).performClick();
        assertEquals(main.getString(R.string.toast_matches_updating_too_soon), toastText());
        AppTestSupport.waitUntil(() -> main.findViewById(R.id.ivMatchListRefresh).getAnimation() == null);   // a first refresh, if let through, ends
    }

    @Test
    public void invitationsQueueEntryAndFinishedMatchesAreAnsweredFromTheList() throws Exception {
        MatchEndpoint matches = matches();
        // Two invitations from Bob, so one can be accepted and the other declined; each time row()
        // takes the first invitation row it finds.
        matches.createMatch(AMERICAN_ENGLISH, 0, BOB, ALICE).execute();
        matches.createMatch(AMERICAN_ENGLISH, 0, BOB, ALICE).execute();
        matches.createMatch(AMERICAN_ENGLISH, 0, ALICE, BOB).execute();
        matches.leaveMatch(matches.inviteComputer(AMERICAN_ENGLISH, 0, ALICE).execute().getMatch().getId(), ALICE).execute();
        queues().insertMatchQueueType(AMERICAN_ENGLISH, 0, ALICE).execute();
        // Only the finished group and the queue text are awaited here, and the other rows are
        // reached through row() below.
        MainActivity main = openHome("Finished (1)", "Searching for an opponent…");
        ViewGroup list = main.findViewById(R.id.elvMatchList);

        row(list, "Invitation to you").performClick();      // accept
        answer(R.id.btnYes);
        AppTestSupport.waitUntil(() -> screen(main).contains("Opponent's turn (1)"));
        row(list, "Invitation to you").performClick();      // decline
        answer(R.id.btnNo);
        AppTestSupport.waitUntil(() -> !screen(main).contains("Invitation to you"));
        row(list, "Your invitation").performClick();        // stop waiting
        answer(R.id.btnYes);
        AppTestSupport.waitUntil(() -> !screen(main).contains("Your invitation"));
        ((ViewGroup) main.findViewById(R.id.rvMatch_Automatch)).getChildAt(0).performClick();
        answer(R.id.btnYes);
        // The automatch strip is hidden once its only queue entry is removed.
        AppTestSupport.waitUntil(() -> main.findViewById(R.id.llMatch_Automatch).getVisibility() == View.GONE);
        // The remove button sits inside the Finished group's header row.
        row(list, "Finished (1)").findViewById(R.id.btnRemoveFinishedMatches).performClick();
        AppTestSupport.waitUntil(() -> !screen(main).contains("Finished (1)"));

        // Of the four matches seeded, only one is left on the server, and the queue list is empty.
        assertEquals(1, matches.getMatchList(ALICE).execute().getMatchList().size());
        assertTrue(queues().getMatchQueues(ALICE).execute().getQueueList().isEmpty());
    }

    /** Newest first, also for matches a month apart, whose difference in milliseconds no int holds. */
    @Test
    public void matchesAMonthApartSortNewestFirst() {
        long now = System.currentTimeMillis();
        // The L on 30 makes the product a long; 30 × 24 × 60 × 60 × 1000 is 2,592,000,000, which
        // would overflow an int before the subtraction since Integer.MAX_VALUE is 2,147,483,647.
        Match lastMonth = new Match().setField("id", 1L).setField("status", 1030).setField("timestamp", now - 30L * 24 * 60 * 60 * 1000);
        Match today = new Match().setField("id", 2L).setField("status", 1030).setField("timestamp", now);
        MatchCategoryMap.getInstance().loadAll(Arrays.asList(lastMonth, today), false);
        assertEquals(Arrays.asList(today, lastMonth), MatchCategoryMap.getInstance().get("FINISHED"));
    }

    @Test
    public void adIsShownUnlessAdFree() {
        MainActivity main = openHome();
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        assertEquals("Ad", ((TextView) main.findViewById(R.id.adView)).getText().toString());
        Preferences.saveAdsEnabled(main, true);
        // A new MainActivity is built so the saved ad preference is read during its setup.
        MainActivity adFree = openHome();
        assertEquals(View.GONE, adFree.findViewById(R.id.adView).getVisibility());
    }
}
