/*
 * Fills a RecyclerView with chat rows built from a list of Chat objects that the adapter holds by
 * reference. Each row shows the other participant's name and avatar, plus a relative time from the
 * chat timestamp. The other participant is found by comparing the first player's id with the
 * cached account's user id. The row background depends on where the row sits in the list, so
 * consecutive rows form one grouped block.
 */
package se.dornemex.battlewords.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.chatendpoint.model.Chat;

import java.util.List;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.server.AccountManager;
import se.dornemex.battlewords.utility.AppUtils;
import se.dornemex.battlewords.visible.avatar.AvatarLoader;

public class ChatListAdapter extends RecyclerView.Adapter {
    private List<Chat> chats;

    static class ChatViewHolder extends RecyclerView.ViewHolder {
        TextView playerName;
        ImageView avatarImage;
        TextView lastActiveText;
        View spacerLayout;

        ChatViewHolder(View itemView) {
            super(itemView);
            avatarImage = (ImageView) itemView.findViewById(R.id.ivAvatar);
            playerName = (TextView) itemView.findViewById(R.id.tvPlayer);
            lastActiveText = (TextView) itemView.findViewById(R.id.tvLastActive);
            spacerLayout = itemView.findViewById(R.id.spacerLayout);
        }
    }

    public ChatListAdapter(List<Chat> chats) {
        this.chats = chats;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ChatListAdapter.ChatViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list_item, parent, false);
        return new ChatListAdapter.ChatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ChatListAdapter.ChatViewHolder) holder, position);
    }

    /**
     * The background is single for a one-item list, top for position 0, bottom for the last
     * position and middle otherwise; with three chats, positions 0, 1 and 2 get top, middle and
     * bottom. The one-item test comes first because in that case position 0 is also the last
     * position.
     */
    public void bindHolder(ChatListAdapter.ChatViewHolder holder, int position) {
        boolean isLast = position == chats.size() -1;
        Chat chat = chats.get(position);

        holder.playerName.setText(getDisplayName(chat));

        Integer avatarResource = getAvatarResource(holder.avatarImage.getContext(), chat);
        holder.avatarImage.setImageResource(avatarResource);

        holder.lastActiveText.setText(AppUtils.formatRelativeTime(chat.getTimestamp()));


        if (chats.size() == 1) {
            holder.spacerLayout.setBackgroundResource(R.drawable.match_button_single_content);
        }  else if (position == 0) {
            holder.spacerLayout.setBackgroundResource(R.drawable.match_button_top_content);
        }  else if (isLast) {
            holder.spacerLayout.setBackgroundResource(R.drawable.match_button_bottom_content);
        }  else {
            holder.spacerLayout.setBackgroundResource(R.drawable.match_button_middle_content);
        }
    }

    // Shows the other participant of the chat
    private String getDisplayName(Chat chat) {
        // The id match ignores case; when the current user is player one the name comes from
        // player two, and in every other case it comes from player one.
        if (chat.getP1Id().equalsIgnoreCase(AccountManager.getCachedAccount().getUserId())) {
            return chat.getP2DisplayName();
        } else {
            return chat.getP1DisplayName();
        }
    }

    /**
     * Uses the same comparison as getDisplayName, so the avatar always belongs to the participant
     * whose name is shown; AvatarLoader turns that participant's icon id into a drawable resource
     * id.
     */
    private Integer getAvatarResource(Context context, Chat chat) {
        Integer avatarResource;
        if (chat.getP1Id().equalsIgnoreCase(AccountManager.getCachedAccount().getUserId())) {
            avatarResource = AvatarLoader.getAvatarResId(context, chat.getP2IconId());
        } else {
            avatarResource = AvatarLoader.getAvatarResId(context, chat.getP1IconId());
        }
        return avatarResource;
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }
}
