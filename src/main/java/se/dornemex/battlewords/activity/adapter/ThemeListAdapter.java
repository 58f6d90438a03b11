/*
 * Lists themes as rows, each with a colour swatch card and a name string taken from a ThemeInfo.
 * Unlike the other list adapters here, bind sets no position-based background.
 */
package se.dornemex.battlewords.activity.adapter;

import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.utility.ThemeInfo;

public class ThemeListAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference; getItemCount reads its current size.
     */
    private List<ThemeInfo> themes;


    static class ThemeViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView avatarImage;
        View spacerLayout;
        CardView colorCard;

        ThemeViewHolder(View itemView) {
            super(itemView);
            avatarImage = (ImageView) itemView.findViewById(R.id.ivAvatar);
            nameText = (TextView) itemView.findViewById(R.id.tvPlayerName);
            spacerLayout = itemView.findViewById(R.id.spacerLayout);
            colorCard = (CardView) itemView.findViewById(R.id.colorLayout);
        }
    }

    public ThemeListAdapter(List<ThemeInfo> themes) {
        this.themes = themes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ThemeViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_button_layout, parent, false);
        return new ThemeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ThemeViewHolder) holder, position);
    }

    public void bindHolder(ThemeViewHolder holder, int position) {
        ThemeInfo theme = themes.get(position);

        // Color.parseColor accepts strings such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for anything else, so every ThemeInfo needs a valid hex colour
        // or binding that row fails.
        holder.colorCard.setCardBackgroundColor(Color.parseColor(theme.getColorHex()));
        // getNameResId gives a string resource id, so setText(int) looks up the localised text
        // rather than showing the number.
        holder.nameText.setText(theme.getNameResId());
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }
}
