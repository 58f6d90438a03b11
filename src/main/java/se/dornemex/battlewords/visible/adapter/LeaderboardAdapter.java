/*
 * Builds rows of a leaderboard list from LeaderboardEntry objects, each showing a name, score,
 * rank, match-type marker and avatar. Tapping a row opens ProfileActivity when the entry's user id
 * matches the cached account's, ignoring case. Otherwise it opens ProfileRemoteActivity with the
 * entry's id under the "playerId" extra. The activity is held through a WeakReference and fetched
 * again on each tap.
 */
package se.dornemex.battlewords.visible.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrario.endpoint.model.LeaderboardEntry;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.activity.LeaderboardActivity;
import se.dornemex.battlewords.activity.ProfileActivity;
import se.dornemex.battlewords.activity.ProfileRemoteActivity;
import se.dornemex.battlewords.server.AccountManager;
import se.dornemex.battlewords.visible.avatar.AvatarLoader;

public class LeaderboardAdapter extends ArrayAdapter<LeaderboardEntry> 
{
	private List<LeaderboardEntry> entries = null;
	private WeakReference<LeaderboardActivity> activityRef;
	
	public LeaderboardAdapter(WeakReference<LeaderboardActivity> activityRef, int resourceId, List<LeaderboardEntry> entries) {
		// The activity is read from the reference here to serve as the adapter's context.
		super(activityRef.get(), resourceId, entries);
		this.activityRef = activityRef;
		this.entries = entries;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RowViewHolder holder;
		if (convertView == null) {
			holder = new RowViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.leaderboard_entry, parent, false);
			convertView.setTag(holder);
			holder.nameText = (TextView) convertView.findViewById(R.id.txtPlayer);
			holder.scoreText = (TextView) convertView.findViewById(R.id.txtScore);
			holder.positionText = (TextView) convertView.findViewById(R.id.txtPosition);
			holder.iconView = (ImageView) convertView.findViewById(R.id.ivPlayerIcon);
			holder.matchTypeView = convertView.findViewById(R.id.ivMatchType);
		} else {
			holder = (RowViewHolder) convertView.getTag();
		}
		
		// With an empty list the row is returned without binding.
		if (entries.size() <= 0) return convertView;
		
		final LeaderboardEntry entry = entries.get(position);
		
		// A null entry leaves the row showing whatever it was last bound to.
		if (entry == null) return convertView;
		
		holder.nameText.setText(entry.getDisplayName());
		holder.scoreText.setText(String.format(Locale.ENGLISH, "%d", entry.getScore()));
		// The rank shown is the list position plus four, so the first row reads 4.
		holder.positionText.setText(String.format(Locale.ENGLISH, "%d", position + 4));
		
		// Match types other than 0 or 1 keep whatever background the recycled row already had.
		switch (entry.getMatchType()) {
		case 0:
			holder.matchTypeView.setBackgroundResource(R.drawable.match_type_circle_normal);
			break;
		case 1:
			holder.matchTypeView.setBackgroundResource(R.drawable.match_type_circle_sticky);
			break;
		}
		
		holder.iconView.setImageResource(AvatarLoader.getAvatarResId(getContext(), entry.getIconId()));
		
		// The listener is replaced on each bind so that it captures this row's current entry.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AccountManager.getCachedAccount().getUserId().equalsIgnoreCase(entry.getUserId())) {
					Intent intent = new Intent(activityRef.get(), ProfileActivity.class);
					activityRef.get().startActivity(intent);
				} else {
					Intent intent = new Intent(activityRef.get(), ProfileRemoteActivity.class);
					intent.putExtra("playerId", entry.getUserId());
					activityRef.get().startActivity(intent);
				}
			}
		});
		isOdd(position);
		return convertView;
	}

	static class RowViewHolder {
		TextView nameText;
		TextView scoreText;
		TextView positionText;
		ImageView iconView;
		View matchTypeView;
	}
	
	private boolean isOdd(int value) {
		// Tests the lowest bit: 3 gives true and 4 gives false. Negative values also work, because
		// -1 & 1 is 1.
		return (value & 1) != 0;
	}
}
