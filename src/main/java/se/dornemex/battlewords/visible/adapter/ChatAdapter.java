/*
 * Renders chat messages as rows with two mirrored slots. Messages from the local player fill the
 * left slot; every other sender's messages fill the right. Each row shows the sender's name with a
 * lowercased relative time, the sender's avatar and the message text. Name and avatar are resolved
 * from the current Chat by comparing the sender id with player one's id. The local player id is
 * fetched from the cached account on the first getView and then reused, while setChat changes the
 * Chat used for rows bound afterwards.
 */
package se.dornemex.battlewords.visible.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.app.chatendpoint.model.Chat;
import com.app.chatendpoint.model.ChatMessage;
import se.dornemex.battlewords.R;
import se.dornemex.battlewords.server.AccountManager;
import se.dornemex.battlewords.utility.AppUtils;
import se.dornemex.battlewords.visible.avatar.AvatarLoader;

/**
 * Adapter for building rows used for chat objects
 * ------------------------------------------
 */
public class ChatAdapter extends ArrayAdapter<ChatMessage> {

    /**
     * Variables
     * ------------------------------------------
     */
    private List<ChatMessage> entries;
    /**
     * Supplies both players' ids, display names and icon ids used to label each message. It can be
     * replaced through setChat.
     */
    private Chat chat;
    /**
     * Null until the first getView, then kept for the adapter's lifetime.
     */
    private String localPlayerId = null;

    /**
     * Inflated for every new row, so the layout must contain all ten child view ids looked up
     * below.
     */
    private int rowLayoutId;

    /**
     * Constructor
     * ------------------------------------------
     */
    public ChatAdapter(final Context context, int resource, List<ChatMessage> entries, Chat chat) {
        super(context, resource, entries);

        this.rowLayoutId = resource;
        this.entries = entries;
        this.chat = chat;
    }

    /**
     * Public methods
     * ------------------------------------------
     */
    public void setChat(Chat chat) {
        this.chat = chat;
    }

    /**
     * Static helper class to hold references to child views
     * ------------------------------------------
     */
    static class ViewHolder {
        View rowView;

        FrameLayout leftSlot;
        FrameLayout rightSlot;

        ImageView avatarLeft;
        ImageView avatarRight;

        View arrowLeft;
        View arrowRight;

        TextView messageLeft;
        TextView messageRight;

        TextView timeLeft;
        TextView timeRight;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The first bind requires AccountManager.getCachedAccount() to return an account, or this
        // throws NullPointerException.
        if (localPlayerId == null) {
            // Cache the local player id for later comparison
            localPlayerId = AccountManager.getCachedAccount().getUserId();
        }

        ViewHolder listViewHolder;
        // Only make a new entry if there isn't one already
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(rowLayoutId, parent, false);

            listViewHolder = new ViewHolder();
            listViewHolder.rowView = convertView;

            listViewHolder.leftSlot = (FrameLayout) convertView.findViewById(R.id.llPlayerA);
            listViewHolder.rightSlot = (FrameLayout) convertView.findViewById(R.id.llPlayerB);

            listViewHolder.avatarLeft = (ImageView) convertView.findViewById(R.id.ivAvatar);
            listViewHolder.avatarRight = (ImageView) convertView.findViewById(R.id.ivAvatar2);

            listViewHolder.arrowLeft = convertView.findViewById(R.id.xmlArrow);
            listViewHolder.arrowRight = convertView.findViewById(R.id.xmlArrow2);

            listViewHolder.messageLeft = (TextView) convertView.findViewById(R.id.tvMessage);
            listViewHolder.messageRight = (TextView) convertView.findViewById(R.id.tvMessage2);

            listViewHolder.timeLeft = (TextView) convertView.findViewById(R.id.tvTime);
            listViewHolder.timeRight = (TextView) convertView.findViewById(R.id.tvTime2);

            // Storing the holder as the tag lets recycled rows skip the ten findViewById lookups.
            convertView.setTag(listViewHolder);
        } else {
            listViewHolder = (ViewHolder) convertView.getTag();
        }

        // If the chat is null, we can't show anything: the row is returned with both slots hidden.
        if (this.chat == null) {
            // Both slots are hidden and the method returns before any message or player data is
            // read.
            listViewHolder.leftSlot.setVisibility(View.GONE);
            listViewHolder.rightSlot.setVisibility(View.GONE);
            return convertView;
        }

        ChatMessage message = entries.get(position);

       // An exact, case-sensitive match decides the slot, while the name and avatar helpers
       // compare ids ignoring case.
       if (localPlayerId.equals(message.getUserId())) {
            // Local player message
            listViewHolder.leftSlot.setVisibility(View.VISIBLE);
            listViewHolder.rightSlot.setVisibility(View.GONE);

            // The label reads name, comma, relative time, with the time lowercased using the
            // default locale.
            listViewHolder.timeLeft.setText(String.format("%s, %s", resolvePlayerName(message.getUserId()), AppUtils.formatRelativeTime(message.getTimestamp()).toLowerCase()));

            // Set avatar and message
            listViewHolder.avatarLeft.setImageResource(resolveAvatar(message.getUserId()));
            listViewHolder.messageLeft.setText(message.getMessage());
        } else {
            // Each branch sets both slots' visibility because a recycled row may have been showing
            // the other side.
            listViewHolder.leftSlot.setVisibility(View.GONE);
            listViewHolder.rightSlot.setVisibility(View.VISIBLE);

            // Update time to reflect sender
            listViewHolder.timeRight.setText(String.format("%s, %s", resolvePlayerName(message.getUserId()), AppUtils.formatRelativeTime(message.getTimestamp()).toLowerCase()));

            // Set avatar and message
            listViewHolder.avatarRight.setImageResource(resolveAvatar(message.getUserId()));
            listViewHolder.messageRight.setText(message.getMessage());
       }

        return convertView;
    }

    private String resolvePlayerName(String userId) {
        // Any id other than player one's, including one matching neither player, gets player two's
        // name.
        if (userId.equalsIgnoreCase(chat.getP1Id())) {
            return chat.getP1DisplayName();
        } else {
            return chat.getP2DisplayName();
        }
    }

    /**
     * Returns a drawable resource id from AvatarLoader for the matched player's icon id. It is
     * unboxed when passed to setImageResource.
     */
    private Integer resolveAvatar(String userId) {
        if (userId.equalsIgnoreCase(chat.getP1Id())) {
            return AvatarLoader.getAvatarResId(getContext(), chat.getP1IconId());
        } else {
            return AvatarLoader.getAvatarResId(getContext(), chat.getP2IconId());
        }
    }

}
