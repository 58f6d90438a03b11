/*
 * Exercises the offline settings that change how the app looks: the theme, the match language and
 * the tutorial pager. Tests walk the chain of activities a user would, building each screen from
 * the intent the previous one started. For the theme, each finished screen's result is passed back
 * by hand with receiveResult, because Robolectric does not deliver activity results itself. Flags
 * and indicator backgrounds are compared by the resource id that a drawable was created from, read
 * through shadowOf.
 */
package se.dornemex.battlewords.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import se.dornemex.battlewords.AppTestSupport;
import se.dornemex.battlewords.MainOfflineActivity;
import se.dornemex.battlewords.R;
import se.dornemex.battlewords.activity.LanguageSelectActivity;
import se.dornemex.battlewords.activity.OfflineSettingsActivity;
import se.dornemex.battlewords.activity.TabbedTutorialActivity;
import se.dornemex.battlewords.activity.ThemeActivity;
import se.dornemex.battlewords.game.Preferences;
import se.dornemex.battlewords.game.language.LanguageResources;
import se.dornemex.visible.custom.CardDrawView;
import se.dornemex.visible.custom.TileTypes;

/** Theme, match language and tutorial. */
@RunWith(RobolectricTestRunner.class)
public class AppearanceTest extends AppTestSupport {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
    }

    /**
     * Clicks the first laid-out row whose texts contain the given text, and fails the test if no
     * row does.
     */
    private static void clickRow(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        // Idling first lets the RecyclerView bind its rows; only rows that are currently children
        // are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++)
            if (AppTestSupport.texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        fail("no row " + text);
    }

    private static int resId(android.graphics.drawable.Drawable drawable) {
        // Robolectric records the resource id a drawable was created from, which lets the tests
        // compare images by id.
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void chosenThemeIsAppliedAfterTheRestart() {
        MainOfflineActivity home = Robolectric.buildActivity(MainOfflineActivity.class).setup().get();
        home.findViewById(R.id.menu_settings).performClick();
        Intent toSettings = shadowOf(home).getNextStartedActivity();
        OfflineSettingsActivity settings = Robolectric.buildActivity(OfflineSettingsActivity.class, toSettings).setup().get();
        settings.findViewById(R.id.btnTheme_Default).performClick();
        Intent toTheme = shadowOf(settings).getNextStartedActivity();
        ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class, toTheme).setup().get();
        clickRow(theme, R.id.rvThemes, theme.getString(R.string.theme_eclipse));
        // Picking a row finishes ThemeActivity at once.
        assertTrue(theme.isFinishing());

        // Results go back in the order the screens were opened: the theme's result makes settings
        // finish.
        shadowOf(settings).receiveResult(toTheme, shadowOf(theme).getResultCode(), shadowOf(theme).getResultIntent());
        assertTrue(settings.isFinishing());
        // Settings' result then makes home finish and start a new MainOfflineActivity, whose
        // intent is built below.
        shadowOf(home).receiveResult(toSettings, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertTrue(home.isFinishing());
        Intent restart = shadowOf(home).getNextStartedActivity();
        MainOfflineActivity restarted = Robolectric.buildActivity(MainOfflineActivity.class, restart).setup().get();
        TypedValue primary = new TypedValue();
        // resolveRefs is true, so primary.data holds the final colour value, which is compared
        // with the value expected after choosing theme_eclipse.
        restarted.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(Color.parseColor("#423E5B"), primary.data);
    }

    @Test
    public void pickedLanguageIsTheMatchLanguageAndFlagsFollow() {
        // Controllers are kept instead of activities, so both screens can be paused and resumed
        // after the language changes; settings is built directly, not from home.
        ActivityController<MainOfflineActivity> home = Robolectric.buildActivity(MainOfflineActivity.class).setup();
        ActivityController<OfflineSettingsActivity> settings = Robolectric.buildActivity(OfflineSettingsActivity.class).setup();
        settings.get().findViewById(R.id.btnLanguage).performClick();
        Intent toSelect = shadowOf(settings.get()).getNextStartedActivity();
        LanguageSelectActivity select = Robolectric.buildActivity(LanguageSelectActivity.class, toSelect).setup().get();
        clickRow(select, R.id.listViewChallengeSelect, select.getString(R.string.german));
        assertTrue(select.isFinishing());
        // The choice is saved as the match language preference, read back through the selection
        // screen.
        assertEquals(LanguageResources.GERMAN, Preferences.getMatchLanguage(select).intValue());

        // The flags are checked after a pause and resume of each screen, once the new language has
        // been saved.
        settings.pause().resume();
        home.pause().resume();
        assertEquals(R.drawable.flag_germany_circle, resId(((ImageView) settings.get().findViewById(R.id.ivSelectedLanguage)).getDrawable()));
        assertEquals(R.drawable.flag_germany_circle, resId(((ImageView) home.get().findViewById(R.id.btnSelectLanguage)).getDrawable()));
    }

    @Test
    public void tutorialPagesFollowNextIndicatorsBackAndSkip() {
        TabbedTutorialActivity tutorial = Robolectric.buildActivity(TabbedTutorialActivity.class).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.container);
        // Four Next clicks move from page 0 to page 4, where Next is disabled.
        for (int i = 0; i < 4; i++) tutorial.findViewById(R.id.btnNext).performClick();
        assertEquals(4, pager.getCurrentItem());
        assertFalse(tutorial.findViewById(R.id.btnNext).isEnabled());

        tutorial.findViewById(R.id.vIndicatorC).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping indicator C moves the pager back to page 2, and Next is enabled again there.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tutorial.findViewById(R.id.btnNext).isEnabled());
        // Only indicator C, for the current page, has the active background; E has the inactive
        // one.
        assertEquals(R.drawable.background_position_indicator_active, resId(tutorial.findViewById(R.id.vIndicatorC).getBackground()));
        assertEquals(R.drawable.background_position_indicator_not_active, resId(tutorial.findViewById(R.id.vIndicatorE).getBackground()));
        // On this page, card D shows a Power tile.
        assertEquals(TileTypes.TileType.Power, ((CardDrawView) tutorial.findViewById(R.id.btnCardD)).getTile().getTileType());

        tutorial.onBackPressed();
        // Back returns to page 0 from page 2, not to page 1.
        assertEquals(0, pager.getCurrentItem());
        tutorial.findViewById(R.id.btnSkip).performClick();
        // Skip finishes the tutorial from the first page.
        assertTrue(tutorial.isFinishing());
    }
}
