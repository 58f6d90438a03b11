/*
 * Lists the registered themes in sorted order. Tapping a row stores that theme's style resource id
 * in Preferences, sets result code 7777 with an empty intent and closes the screen. The
 * MatchListener callbacks are all empty, so match, queue, account and chat events change nothing
 * here.
 */
package se.dornemex.battlewords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.game.matchapi.model.Match;
import com.game.endpoint.model.Player;
import com.velravik.endpoint.model.MatchQueue;

import java.util.ArrayList;
import java.util.Collections;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.activity.adapter.ItemClickSupport;
import se.dornemex.battlewords.activity.adapter.ThemeListAdapter;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.interfacez.MatchListener;
import se.dornemex.battlewords.game.Preferences;
import se.dornemex.battlewords.utility.ThemeInfo;
import se.dornemex.battlewords.utility.ThemeRegistry;

public class ThemeActivity extends ApplicationLifecycleActivity implements MatchListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_theme);

        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The list is sorted in place by ThemeInfo's own ordering before the adapter is built. So
        // adapter positions and themes.get(position) in the click handler refer to the same sorted
        // order.
        final ArrayList<ThemeInfo> themes = ThemeRegistry.getThemes();
        Collections.sort(themes);

        ThemeListAdapter themeAdapter = new ThemeListAdapter(themes);

        RecyclerView themesRecyclerView = findViewById(R.id.rvThemes);
        themesRecyclerView.setNestedScrollingEnabled(false);
        themesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        themesRecyclerView.setAdapter(themeAdapter);

        ItemClickSupport.of(themesRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                final ThemeInfo theme = themes.get(position);

                // The theme is saved before setResult and finish, so a caller handling the 7777
                // result can already read the new style id from Preferences.
                Preferences.saveAppTheme(ThemeActivity.this, theme.getStyleResId());

                Intent returnIntent = new Intent();
                ThemeActivity.this.setResult(7777, returnIntent);
                ThemeActivity.this.finish();
            }
        });
    }

    @Override
    public void onMatchUpdated(Match match) {

    }

    @Override
    public void onAccountUpdated(Player player) {

    }

    @Override
    public void onMatchQueueRemoved(Long queueId) {

    }

    @Override
    public void onMatchQueueUpdated(MatchQueue queue) {

    }

    @Override
    public void onMatchListUpdate(Long matchId) {

    }

    @Override
    public void onChatMessage() {
    }

    @Override
    public void onCouldNotLogin() {

    }

    @Override
    public void onMatchListUpdated() {

    }

    @Override
    public void onMatchQueueListUpdated() {

    }
}
