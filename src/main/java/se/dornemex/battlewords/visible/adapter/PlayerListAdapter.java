/*
 * Shows players as rows with avatar, display name and rank, where tapping another player's row
 * opens that player's remote profile. The activity is held through a weak reference; if it is
 * gone, getView returns the row without binding it. The local player's own row, found by comparing
 * user ids with the cached account ignoring case, gets no click action.
 */
package se.dornemex.battlewords.visible.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.endpoint.model.Player;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.navigation.ActivityLauncher;
import se.dornemex.battlewords.server.AccountManager;
import se.dornemex.battlewords.utility.AppUtils;
import se.dornemex.battlewords.visible.avatar.AvatarLoader;

public class PlayerListAdapter extends ArrayAdapter<Player> {
	private List<Player> items = null;
	private WeakReference<ApplicationLifecycleActivity> activityRef;
	private int layoutId;
	private Context context;

	/**
	 * The activity must still exist at construction: its context goes to the superclass and is
	 * kept for the rank lookup.
	 */
	public PlayerListAdapter(WeakReference<ApplicationLifecycleActivity> activity, int resource, List<Player> items) {
        super(activity.get(), resource, items);
        this.activityRef = activity;
        this.layoutId = resource;
        this.items = items;
        this.context = activity.get();
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// There is no holder here, so the child views are looked up again on every bind.
		if(convertView == null) 
			convertView = LayoutInflater.from(getContext()).inflate(
					layoutId, parent, false);
		if(activityRef == null || activityRef.get() == null)
			return convertView;

		final Player player = items.get(position);
		
		// The cached account must be loaded, since its id is read for each row. Clearing the
		// listener on the own row stops a recycled row from keeping another player's click.
		if(player.getUserId().equalsIgnoreCase(AccountManager.getCachedAccount().getUserId())) {
			convertView.setOnClickListener(null);
		}else {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivityLauncher.startProfileRemote(new WeakReference<ApplicationLifecycleActivity>(activityRef.get()),
                            player);
				}	});
		}
		((ImageView) convertView.findViewById(R.id.ivAvatar)).setImageDrawable(
				AvatarLoader.getAvatarDrawable(getContext(), player.getIconId().intValue()));
		((TextView) convertView.findViewById(R.id.tvName)).setText(player.getDisplayName());
		((TextView) convertView.findViewById(R.id.tvRating)).setText(String.format(Locale.ENGLISH,
				"%s: %d", activityRef.get().getString(R.string.title_rank), AppUtils.getPlayerRank(context, player)));
		convertView.setBackgroundResource(R.drawable.match_button_single_content);
		return convertView;
	}
}
