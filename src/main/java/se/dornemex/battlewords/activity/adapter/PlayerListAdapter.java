/*
 * Lists player summaries as rows showing each player's display name and avatar, with the avatar
 * loaded into the image view by AvatarLoader from the player's icon id. Backgrounds join the rows
 * into one grouped block based on position.
 */
package se.dornemex.battlewords.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.endpoint.model.PlayerSummary;

import java.util.List;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.visible.avatar.AvatarLoader;

public class PlayerListAdapter extends RecyclerView.Adapter {
    private List<PlayerSummary> players;


    static class PlayerViewHolder extends RecyclerView.ViewHolder {
        TextView playerName;
        ImageView avatarImage;
        View spacerLayout;

        PlayerViewHolder(View itemView) {
            super(itemView);
            avatarImage = (ImageView) itemView.findViewById(R.id.ivAvatar);
            playerName = (TextView) itemView.findViewById(R.id.tvPlayerName);
            spacerLayout = itemView.findViewById(R.id.spacerLayout);
        }
    }

    public PlayerListAdapter(List<PlayerSummary> players) {
        this.players = players;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PlayerViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_button_layout, parent, false);
        return new PlayerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PlayerViewHolder) holder, position);
    }

    /**
     * isLast compares against size minus one, so for a single player, position 0 is both first and
     * last; the size check below runs first so that row gets the single background rather than
     * top.
     */
    public void bindHolder(PlayerViewHolder holder, int position) {
        boolean isLast = position == players.size() -1;
        PlayerSummary player = players.get(position);

        holder.playerName.setText(player.getDisplayName());
        // AvatarLoader is given the image view itself, unlike ChatListAdapter, which sets a
        // resource id, so loading details stay inside AvatarLoader.
        AvatarLoader.loadAvatar(holder.avatarImage, player.getIconId());

        if (players.size() == 1) {
            holder.spacerLayout.setBackgroundResource(R.drawable.match_button_single_content);
        }  else if (position == 0) {
            holder.spacerLayout.setBackgroundResource(R.drawable.match_button_top_content);
        }  else if (isLast) {
            // With four players, positions 0 to 3 get top, middle, middle and bottom.
            holder.spacerLayout.setBackgroundResource(R.drawable.match_button_bottom_content);
        }  else {
            holder.spacerLayout.setBackgroundResource(R.drawable.match_button_middle_content);
        }
    }

    @Override
    public int getItemCount() {
        return players.size();
    }
}
