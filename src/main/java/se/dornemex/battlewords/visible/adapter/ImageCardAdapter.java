/*
 * Supplies the cells of an avatar picker: each position shows a drawable from the given resource
 * list inside a card whose background marks it as the selected avatar, an unlocked one or a locked
 * one. A position stands for avatar id position + 481, and that id is compared with the value
 * stored by setSelectedId and with the player's unlocked-avatar list. Row views are recycled
 * through a view holder kept in each view's tag.
 */
package se.dornemex.battlewords.visible.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.game.endpoint.model.Player;

import java.util.ArrayList;
import java.util.List;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.utility.AppUtils;

public class ImageCardAdapter extends ArrayAdapter<Integer> {
	/* Class variables. */
	private Context context;
	private int layoutId;
	private List<Integer> resourceIds = new ArrayList<>();
	/**
	 * Avatar id of the highlighted card; it stays 0 until setSelectedId is called, and a new value
	 * only shows when the list next calls getView.
	 */
	int selectedId = 0;
	int defaultId = AppUtils.getMaxLimit();
	private Player player = null;

	/**
	 * Instantiates a new image card adapter.
	 *
	 * @param context the context
	 * @param layoutId the layout id
	 * @param resourceIds the resource ids
	 */
	public ImageCardAdapter(Context context, int layoutId, List<Integer> resourceIds, Player player) {
		super(context,layoutId,resourceIds);
		this.layoutId = layoutId;
		this.context = context;
		this.resourceIds = resourceIds;
		this.player = player;
	}

	/**
	 * Sets the current selected icon id.
	 * @param avatarId avatar id of the selected drawable
	 */
	public void setSelectedId(int avatarId) {
		selectedId = avatarId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageCardViewHolder holder = null;
		if(convertView == null) {
			// The context given to the constructor must be an Activity, because its layout
			// inflater is used to build new cells.
			convertView = ((Activity) context).getLayoutInflater().inflate(layoutId, parent, false);
			holder = new ImageCardViewHolder();
			holder.rootView = convertView;
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.cardView = (CardView) convertView.findViewById(R.id.cardview);
			convertView.setTag(holder);
		} else {
			holder = (ImageCardViewHolder) convertView.getTag();
		}

		convertView.setEnabled(true);
		// Example: position 3 stands for avatar id 484, so it gets the selected colour only after
		// setSelectedId(484). Any other card needs a non-null player, and a missing unlocked list
		// counts as locked.
		if(selectedId == position + 481) {
			holder.cardView.setCardBackgroundColor(Color.parseColor("#59ba57"));
		} else {
			if(player.getUnlockedAvatars() != null && player.getUnlockedAvatars().getUnlockedAvatarsArray() != null)
				if(!player.getUnlockedAvatars().getUnlockedAvatarsArray().contains(position + 481))
					holder.cardView.setCardBackgroundColor(Color.parseColor("#cf5379"));
				else
					holder.cardView.setCardBackgroundColor(Color.parseColor("#357ea0"));
			else
				holder.cardView.setCardBackgroundColor(Color.parseColor("#cf5379"));
		}

		// The image comes from resourceIds by position while the colour check uses position + 481,
		// so the list must be ordered to match the avatar ids.
		holder.imageView.setBackgroundResource(resourceIds.get(position));
		return convertView;
	}

	static class ImageCardViewHolder {
		View rootView; ImageView imageView; CardView cardView;
	}
}
