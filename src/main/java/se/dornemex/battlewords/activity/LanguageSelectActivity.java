/*
 * Lists every language id from LanguageResources, sorted by display name, and stores the tapped
 * one as the match language before closing. The ids are copied into a local list and sorted with
 * LanguageNameComparator. That same list backs both the adapter and the click handler, so a tapped
 * position maps straight to an id. Choosing a language also resets the MatchListCache timestamps
 * before the activity finishes.
 */
package se.dornemex.battlewords.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.game.endpoint.model.Player;
import com.game.matchapi.model.Match;
import com.velravik.endpoint.model.MatchQueue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.activity.adapter.ItemClickSupport;
import se.dornemex.battlewords.activity.adapter.LanguageSelectAdapter;
import se.dornemex.battlewords.game.Preferences;
import se.dornemex.battlewords.game.language.LanguageResources;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.interfacez.MatchListener;
import se.dornemex.battlewords.server.local.MatchListCache;

public class LanguageSelectActivity extends ApplicationLifecycleActivity implements MatchListener {

    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_select);

        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // Boxed copy of the id array, needed because Collections.sort works on lists rather than
        // int arrays; it is final so the click handler can read it.
        final ArrayList<Integer> languages = new ArrayList<>();
        
        for(int language : LanguageResources.languageIds) {
        	languages.add(language);
        }
        
        // Order is by localized name, not by id: ids whose names are "B" and "A" end up with the
        // "A" id first.
        Collections.sort(languages, new LanguageNameComparator());
        
        RecyclerView recyclerViewLanguages = (RecyclerView) findViewById(R.id.listViewChallengeSelect);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.match_divider));
        recyclerViewLanguages.addItemDecoration(dividerItemDecoration);

        recyclerViewLanguages.setNestedScrollingEnabled(false);
        recyclerViewLanguages.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewLanguages.setAdapter(new LanguageSelectAdapter(languages));
        ItemClickSupport.of(recyclerViewLanguages).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {

            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Position indexes the sorted list, so the stored value is the id shown in that
                // row.
                Preferences.setMatchLanguage(LanguageSelectActivity.this, languages.get(position));
                // The timestamps are reset only after the new language is saved, and before
                // finish() closes the screen.
                MatchListCache.getInstance().resetTimestamps();
                finish();
            }
        });
    }
    
    /**
     * Raw Comparator that casts both arguments to Integer and compares their getLanguageName
     * results with String.compareTo, which orders by character code, so uppercase letters sort
     * before lowercase and accented letters after plain ones.
     */
    private class LanguageNameComparator implements Comparator{

		@Override
		public int compare(Object object1, Object object2) {
			return compareLanguageNames((Integer) object1, (Integer) object2);
		}
		
		public int compareLanguageNames(Integer language1, Integer language2){
			return LanguageResources.getLanguageName(LanguageSelectActivity.this, language1).compareTo(LanguageResources.getLanguageName(LanguageSelectActivity.this, language2));
		}

	}

    @Override
    public void onMatchUpdated(Match match) {

    }

    @Override
    public void onAccountUpdated(Player accountModel) {

    }

    @Override
    public void onMatchQueueListUpdated() {

    }

    @Override
    public void onMatchQueueUpdated(MatchQueue newMatchQueue) {

    }

    @Override
    public void onMatchListUpdate(Long matchId) {

    }

    @Override
    public void onMatchQueueRemoved(Long queueId) {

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
}
