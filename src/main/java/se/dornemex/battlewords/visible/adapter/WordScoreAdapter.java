/*
 * Binds GameState.WordScore entries to rows showing the word and its score, using the same row
 * layout as the practice score list. Rows are recycled through a holder kept in the view's tag,
 * and backgrounds alternate by position parity.
 */
package se.dornemex.battlewords.visible.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.game.GameState.WordScore;

public class WordScoreAdapter extends ArrayAdapter<WordScore> {
	private List<WordScore> items = null;

	public WordScoreAdapter(Context context, int resource, List<WordScore> items) {
        super(context, resource, items);
        this.items = items;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WordScoreViewHolder holder = null;
		View rowView = null;

		// A new row is inflated only when there is nothing to recycle; otherwise the holder comes
		// back from the tag.
		if (convertView == null) {
			holder = new WordScoreViewHolder();
			rowView = LayoutInflater.from(getContext()).inflate(
					R.layout.practice_score_list_item, parent, false);
			rowView.setTag(holder);
			holder.wordView = (TextView) rowView.findViewById(R.id.txtWord);
			holder.scoreView = (TextView) rowView.findViewById(R.id.txtScore);
		} else {
			holder = (WordScoreViewHolder) convertView.getTag();
			rowView = convertView;
		}

		holder.wordView.setText(items.get(position).getWord());
		// The score is printed as a decimal integer with Locale.ENGLISH, so the digits do not
		// change with the device locale.
		holder.scoreView.setText(String.format(Locale.ENGLISH, "%d", items.get(position).getScore()));
		
		// Both branches set a background, so a row recycled from the other parity does not keep
		// its old one.
		if(isOddPosition(position)) {
			rowView.setBackgroundResource(0);
		} else
			rowView.setBackgroundColor(Color.parseColor("#05FFFFFF"));
		return rowView;
	}
	
	/**
	 * Tests the lowest bit: position 4 is 100 in binary, so this returns false.
	 */
	private boolean isOddPosition(int position) {
		return (position & 1) != 0;
	}
	
	static class WordScoreViewHolder {
		TextView wordView, scoreView;
	}

}
