/*
 * Fills rows for PlayerInfo entries with a title, a score text and a subtitle that is visible only
 * while the entry reports being online. Views are recycled through a holder kept in the row's tag,
 * and backgrounds alternate by position parity as in the other score lists.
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

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.game.PlayerInfo;

public class StickyScoreAdapter extends ArrayAdapter<PlayerInfo> {
	private List<PlayerInfo> items = null;

	public StickyScoreAdapter(Context context, int resource, List<PlayerInfo> items) {
        super(context, resource, items);
        this.items = items;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StickyScoreViewHolder holder = null;
		View rowView = null;

		// A new row is inflated only when there is nothing to recycle; otherwise the holder comes
		// back from the tag.
		if (convertView == null) {
			holder = new StickyScoreViewHolder();
			rowView = LayoutInflater.from(getContext()).inflate(
					R.layout.practice_score_sticky_list_item, parent, false);
			rowView.setTag(holder);
			holder.titleView = (TextView) rowView.findViewById(R.id.txtWord);
			holder.subtitleView = (TextView) rowView.findViewById(R.id.txtWord2);
			holder.scoreView = (TextView) rowView.findViewById(R.id.txtScore);
		} else {
			holder = (StickyScoreViewHolder) convertView.getTag();
			rowView = convertView;
		}

		holder.titleView.setText(items.get(position).getUserId());
		// Concatenating with an empty string turns the value into text, so a null nickname shows
		// as "null".
		holder.scoreView.setText("" + items.get(position).getNickname());

		// INVISIBLE rather than GONE keeps the subtitle's space in the layout whether or not the
		// entry is online.
		if(items.get(position).getOnline()) {
			holder.subtitleView.setVisibility(View.VISIBLE);
			holder.subtitleView.setText(items.get(position).getUserId());
		} else {
			holder.subtitleView.setVisibility(View.INVISIBLE);
		}
		
		// Even positions get the tint and odd ones none; both branches set a background so a
		// recycled row does not keep its old one.
		if(isOddPosition(position)) {
			rowView.setBackgroundResource(0);
		} else
			rowView.setBackgroundColor(Color.parseColor("#05FFFFFF"));
		return rowView;
	}
	
	/**
	 * Tests the lowest bit, so 0 and 2 give false and 1 and 3 give true.
	 */
	private boolean isOddPosition(int position) {
		return (position & 1) != 0;
	}
	
	static class StickyScoreViewHolder {
		TextView titleView, subtitleView, scoreView;
	}

}
