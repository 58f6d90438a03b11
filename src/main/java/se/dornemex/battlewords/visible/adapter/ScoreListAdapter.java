/*
 * Lists scored words, one row per WordScore showing the word and its value, with rows reused
 * through a holder stored in the view's tag. Backgrounds alternate by position parity so
 * neighbouring rows differ.
 */
package se.dornemex.battlewords.visible.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.game.matchapi.model.WordScore;

import java.util.List;
import java.util.Locale;

import se.dornemex.battlewords.R;

public class ScoreListAdapter extends ArrayAdapter<WordScore> {
    private List<WordScore> items = null;
    private Context context;

	public ScoreListAdapter(Context context, int resource, List<WordScore> items) {
        super(context, resource, items);
        this.context = context;
        this.items = items;
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScoreListViewHolder holder = null;
		// rowView is what is returned in both branches: a freshly inflated row or the recycled
		// convertView.
		View rowView = null;
		
		if (convertView == null) {
			holder = new ScoreListViewHolder();
			rowView = LayoutInflater.from(context).inflate(
					R.layout.practice_score_list_item, parent, false);
			rowView.setTag(holder);
			holder.wordView = (TextView) rowView.findViewById(R.id.txtWord);
			holder.scoreView = (TextView) rowView.findViewById(R.id.txtScore);
		} else {
			holder = (ScoreListViewHolder) convertView.getTag();
			rowView = convertView;
		}
		
		holder.wordView.setText(items.get(position).getWord());
		// Formatted with Locale.ENGLISH so the digits do not follow the device locale.
		holder.scoreView.setText(String.format(Locale.ENGLISH, "%d", items.get(position).getValue()));
		
		// Example: positions 0 and 2 get the tinted colour and position 1 has its background
		// removed; both branches set a background, so a recycled row never keeps the other kind.
		if(isOddPosition(position)) {
			rowView.setBackgroundResource(0);
		} else
			rowView.setBackgroundColor(Color.parseColor("#05FFFFFF"));
		return rowView;
	}
	
	/**
	 * Tests the lowest bit: 5 is 101 in binary, so it is odd and this returns true.
	 */
	private boolean isOddPosition(int position) {
		return (position & 1) != 0;
	}

	private static class ScoreListViewHolder {
		private TextView wordView, scoreView;
	}

}
