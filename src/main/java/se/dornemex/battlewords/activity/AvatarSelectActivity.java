/*
 * Lets the user pick a profile avatar from one of two grids, switched by a pair of toggle buttons
 * that act like radio buttons. Each switch clears avatarContainer and inflates a fresh grid
 * layout, so only one grid exists at a time. The normal grid takes its ids from
 * AvatarLoader.getEarlyAvatarIds and passes taps to selectAvatar. The badge grid takes
 * getLateAvatarIds plus the cached account and passes taps to purchaseAvatar. Both grids size
 * their columns by measuring one inflated avatar_entry, and every MatchListener callback here is
 * empty.
 */
package se.dornemex.battlewords.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.game.matchapi.model.Match;
import com.game.endpoint.model.Player;
import com.velravik.endpoint.model.MatchQueue;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.interfacez.MatchListener;
import se.dornemex.battlewords.server.AccountManager;
import se.dornemex.battlewords.visible.adapter.CardAdapter;
import se.dornemex.battlewords.visible.adapter.ImageCardAdapter;
import se.dornemex.battlewords.visible.avatar.AvatarLoader;
import se.dornemex.visible.custom.HeaderGridView;

/**
 * Shows a grid menu of badge and normal avatars that the user can select amongst.
 */
public class AvatarSelectActivity extends ApplicationLifecycleActivity implements MatchListener {

    /** ------------------ Styling ------------------ */

    private LinearLayout avatarContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar_select);

        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // avatarContainer is the single holder that both show methods swap content into, so it
        // must be assigned before showNormalAvatars runs at the end of onCreate.
        avatarContainer = (LinearLayout) findViewById(R.id.avatarContainerView);

        final ToggleButton normalToggle = (ToggleButton) findViewById(R.id.tbStats);
        final ToggleButton badgeToggle = (ToggleButton) findViewById(R.id.tbAchievements);

        // A ToggleButton flips its own checked state before onClick runs, so isChecked here is the
        // new state. Only a click that leaves this toggle checked unchecks the other one and
        // rebuilds the grid. Tapping the already checked toggle just unchecks it and keeps the
        // current grid.
        normalToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (normalToggle.isChecked()) {
                    badgeToggle.setChecked(false);
                    showNormalAvatars();
                }
            }
        });

        badgeToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (badgeToggle.isChecked()) {
                    normalToggle.setChecked(false);
                    showBadgeAvatars();
                }
            }
        });

        // The normal grid is what the screen shows when it first opens.
        showNormalAvatars();
    }

    private void showNormalAvatars() {
        // Removing the previous grid first keeps exactly one grid in the container, so repeated
        // toggling does not stack layouts.
        avatarContainer.removeAllViews();

        View child = getLayoutInflater().inflate(R.layout.avatar_normal_layout, null);
        HeaderGridView grid = (HeaderGridView) child.findViewById(R.id.gvAvatarGallery);

        final CardAdapter adapter = new CardAdapter(AvatarSelectActivity.this, R.layout.avatar_entry,
                AvatarLoader.getEarlyAvatarIds(child.getContext()));
        // The cached account's icon id marks the current avatar as selected before the adapter is
        // attached.
        adapter.setSelectedPosition(AccountManager.getCachedAccount().getIconId());
        grid.setAdapter(adapter);

        View entry = getLayoutInflater().inflate(R.layout.avatar_entry, null);
        // Column width comes from measuring a separate avatar_entry that is never displayed, so
        // each column matches the natural width of one entry.
        grid.setColumnWidth(measureItemWidth(AvatarSelectActivity.this, entry));

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions start at zero while the value passed on is one higher: tapping
                // position 0 selects 1, and position 9 selects 10.
                selectAvatar(position + 1, adapter);
            }
        });

        avatarContainer.addView(child);
    }

    private void showBadgeAvatars() {
        avatarContainer.removeAllViews();

        View child = getLayoutInflater().inflate(R.layout.avatar_badges_layout, null);
        final HeaderGridView grid = (HeaderGridView) child.findViewById(R.id.gvAvatarGallery);
        final ImageCardAdapter adapter = new ImageCardAdapter(AvatarSelectActivity.this,
                R.layout.avatar_entry, AvatarLoader.getLateAvatarIds(child.getContext()), AccountManager.getCachedAccount());
        // Unlike the normal grid, which calls setSelectedPosition, this adapter receives the icon
        // id through setSelectedId.
        adapter.setSelectedId(AccountManager.getCachedAccount().getIconId());

        View header = getLayoutInflater().inflate(R.layout.avatar_header, null);
        // The header is placed in the grid ahead of the badge entries, which is why the click
        // handler below shifts positions back by one row.
        grid.addHeaderView(header);

        grid.setAdapter(adapter);

        View entry = getLayoutInflater().inflate(R.layout.avatar_entry, null);
        grid.setColumnWidth(measureItemWidth(AvatarSelectActivity.this, entry));

        // Worked example: with 4 columns, the first badge cell after the header row is position 4,
        // giving 481 + 4 - 4 = 481, and the next cell gives 482.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Badge ids start at 481; the header row occupies the first grid positions
                purchaseAvatar((481 + position) - grid.getNumColumns(), adapter);
            }
        });

        avatarContainer.addView(child);
    }

    /** ------------------ MatchListener ------------------ */

    @Override
    public void onMatchQueueListUpdated() {

    }

    /**
     * These callbacks are required by MatchListener, but this screen reacts to no match, queue,
     * chat or account event.
     */
    @Override
    public void onChatMessage() {}

    @Override
    public void onMatchUpdated(Match match) {}

    @Override
    public void onMatchQueueUpdated(MatchQueue queue) {}

    @Override
    public void onCouldNotLogin() {}

    @Override
    public void onMatchListUpdate(Long matchId) {}

    @Override
    public void onMatchListUpdated() {}

    @Override
    public void onAccountUpdated(Player account) {}

    @Override
    public void onMatchQueueRemoved(Long queueId) {}

    /** ------------------ Helpers ------------------ */

    /**
     * Calculates the width of a given view as specified by its layout_params
     * @return the width calculated
     */
    private int measureItemWidth(Context ctx, View view) {
        // The entry is attached to a throwaway FrameLayout only so that it carries AbsListView
        // WRAP_CONTENT layout params while being measured. It is removed again afterwards, so the
        // view is left without a parent.
        FrameLayout frameLayout = new FrameLayout(ctx);
        frameLayout.addView(view,
                new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                        AbsListView.LayoutParams.WRAP_CONTENT));

        // forceLayout clears any cached measurement, so the measure call that follows recomputes
        // the size.
        view.forceLayout();
        view.measure(1000, 1000);
        int entryWidth = view.getMeasuredWidth();

        frameLayout.removeAllViews();

        return entryWidth;
    }
}
