/*
 * Runs a five-page tutorial in a ViewPager whose adapter returns one fragment per page, with a
 * Next button, a Skip button and five tappable page indicators. onPageSelected is the one place
 * that records the new page, highlights and bounces the matching indicator, fills the demo cards
 * on page 2 and disables Next on the last page. Next reads the shared currentPage field to step
 * forward. Back returns to the first page from any later page and closes the screen only from page
 * 0.
 */
package se.dornemex.battlewords.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.visible.tutorial.TutorialFragmentA;
import se.dornemex.battlewords.visible.tutorial.TutorialFragmentB;
import se.dornemex.battlewords.visible.tutorial.TutorialFragmentC;
import se.dornemex.battlewords.visible.tutorial.TutorialFragmentD;
import se.dornemex.battlewords.visible.tutorial.TutorialFragmentE;
import se.dornemex.visible.custom.CardDrawView;
import se.dornemex.visible.custom.LetterTile;
import se.dornemex.visible.custom.TileTypes;

/**
 * Listens to its own pager, so indicator state and currentPage change on swipes as well as on
 * button taps.
 */
public class TabbedTutorialActivity extends ApplicationLifecycleActivity implements ViewPager.OnPageChangeListener {

    /**
     * Page last reported by onPageSelected, or read by onBackPressed. It starts at 0, matching the
     * pager's first page, and Next adds 1 to it.
     */
    private int currentPage = 0;

    @Override
    public void onBackPressed() {

        // Back does not step one page back. Each page from 1 upward jumps straight to page 0, and
        // from page 0, or an unlisted index, the activity finishes. For example, Back on page 3
        // shows page 0, and a second Back closes the tutorial.
        final ViewPager pager = (ViewPager) findViewById(R.id.container);
        currentPage = pager.getCurrentItem();

        switch(pager.getCurrentItem()) {
            case 0:
                finish();
                break;
            case 1:
                goToPage(0);
                break;
            case 2:
                goToPage(0);
                break;
            case 3:
                goToPage(0);
                break;
            case 4:
                goToPage(0);
                break;
            case 5:
                goToPage(0);
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tabbed_tutorial);

        // The adapter gets the support FragmentManager, and the pages are support fragments
        // created through getItem.
        TutorialPagerAdapter mTutorialPagerAdapter = new TutorialPagerAdapter(getSupportFragmentManager());

        final ViewPager pager = (ViewPager) findViewById(R.id.container);
        pager.setAdapter(mTutorialPagerAdapter);

        // With the activity registered, onPageSelected runs for swipes, Next, indicator taps and
        // goToPage alike.
        pager.addOnPageChangeListener(this);

        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On page 4 (the last) onPageSelected disables this button, so the +1 does not normally go past
                // the final page.
                pager.setCurrentItem(currentPage + 1, true);
            }
        });

        // Skip closes the tutorial from any page without visiting the rest.
        findViewById(R.id.btnSkip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each indicator jumps to its fixed page with a smooth scroll: A through E map to pages 0
        // through 4.
        findViewById(R.id.vIndicatorA).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(0, true);
            }
        });

        findViewById(R.id.vIndicatorB).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(1, true);
            }
        });

        findViewById(R.id.vIndicatorC).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(2, true);
            }
        });

        findViewById(R.id.vIndicatorD).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(3, true);
            }
        });

        findViewById(R.id.vIndicatorE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(4, true);
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        currentPage = position;

        ViewPager pager = (ViewPager) findViewById(R.id.container);

        // Next is re-enabled on every page change and disabled again only in case 4, so leaving
        // the last page makes it usable again.
        findViewById(R.id.btnNext).setEnabled(true);

        // Each case marks exactly one indicator active and the other four inactive, then plays a
        // bounce animation on the active one.
        switch(pager.getCurrentItem()) {
            case 0:
                findViewById(R.id.vIndicatorA).setBackgroundResource(R.drawable.background_position_indicator_active);
                findViewById(R.id.vIndicatorB).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorC).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorD).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorE).setBackgroundResource(R.drawable.background_position_indicator_not_active);

                YoYo.with(Techniques.BounceIn).playOn(findViewById(R.id.vIndicatorA));
                break;
            case 1:
                findViewById(R.id.vIndicatorA).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorB).setBackgroundResource(R.drawable.background_position_indicator_active);
                findViewById(R.id.vIndicatorC).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorD).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorE).setBackgroundResource(R.drawable.background_position_indicator_not_active);

                YoYo.with(Techniques.BounceIn).playOn(findViewById(R.id.vIndicatorB));
                break;
            case 2:
                findViewById(R.id.vIndicatorA).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorB).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorC).setBackgroundResource(R.drawable.background_position_indicator_active);
                findViewById(R.id.vIndicatorD).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorE).setBackgroundResource(R.drawable.background_position_indicator_not_active);

                YoYo.with(Techniques.BounceIn).playOn(findViewById(R.id.vIndicatorC));

                // Page 2 shows one card per tile type: each card gets a new tile with letter A and
                // number 6, set to Normal, Time, Value or Power. The cards are looked up through
                // the activity, so they must be in the attached view hierarchy when page 2 is
                // selected, or setTile would be called on null.
                CardDrawView vCardA = (CardDrawView)findViewById(R.id.btnCardA);
                CardDrawView vCardB = (CardDrawView)findViewById(R.id.btnCardB);
                CardDrawView vCardC = (CardDrawView)findViewById(R.id.btnCardC);
                CardDrawView vCardD = (CardDrawView)findViewById(R.id.btnCardD);

                LetterTile tileA = new LetterTile('A', 6);
                tileA.setTileType(TileTypes.TileType.Normal);
                vCardA.setTile(tileA);

                LetterTile tileB = new LetterTile('A', 6);
                tileB.setTileType(TileTypes.TileType.Time);
                vCardB.setTile(tileB);

                LetterTile tileC = new LetterTile('A', 6);
                tileC.setTileType(TileTypes.TileType.Value);
                vCardC.setTile(tileC);

                LetterTile tileD = new LetterTile('A', 6);
                tileD.setTileType(TileTypes.TileType.Power);
                vCardD.setTile(tileD);

                // invalidate makes each card redraw with its new tile, which is rebuilt each time
                // page 2 is selected.
                vCardA.invalidate();
                vCardB.invalidate();
                vCardC.invalidate();
                vCardD.invalidate();
                break;
            case 3:
                findViewById(R.id.vIndicatorA).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorB).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorC).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorD).setBackgroundResource(R.drawable.background_position_indicator_active);
                findViewById(R.id.vIndicatorE).setBackgroundResource(R.drawable.background_position_indicator_not_active);

                YoYo.with(Techniques.BounceIn).playOn(findViewById(R.id.vIndicatorD));
                break;
            case 4:
                findViewById(R.id.vIndicatorA).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorB).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorC).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorD).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorE).setBackgroundResource(R.drawable.background_position_indicator_active);

                YoYo.with(Techniques.BounceIn).playOn(findViewById(R.id.vIndicatorE));
                // Disabling Next here keeps currentPage + 1 from asking for a sixth page.
                findViewById(R.id.btnNext).setEnabled(false);
                break;
        }
    }

    /**
     * Jumps to a page with the pager's default scroll behaviour. If the page actually changes,
     * onPageSelected then updates currentPage and the indicators.
     */
    public void goToPage(int page) {

        ((ViewPager)findViewById(R.id.container)).setCurrentItem(page);
    }

    /**
     * Maps the five page indices to the five tutorial fragments.
     */
    public class TutorialPagerAdapter extends FragmentPagerAdapter {

        TutorialPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int section) {

            // Indices 0 to 4 each get their own fragment. Any other index falls back to the first
            // fragment instead of returning null.
            switch(section) {
                case 0:
                    return TutorialFragmentA.newInstance();
                case 1:
                    return TutorialFragmentB.newInstance();
                case 2:
                    return TutorialFragmentC.newInstance();
                case 3:
                    return TutorialFragmentD.newInstance();
                case 4:
                    return TutorialFragmentE.newInstance();
            }

            return TutorialFragmentA.newInstance();
        }

        @Override
        public int getCount() {

            // Must stay in line with the five fragment cases, the five indicators and the
            // last-page check (4) in onPageSelected.
            return 5;
        }

        /**
         * Every position gets the same fixed title string; the position is not used.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return "Sammanfattning Av Golfregler";
        }
    }
}
