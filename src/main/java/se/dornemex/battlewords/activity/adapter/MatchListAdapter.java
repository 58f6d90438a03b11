/*
 * Displays pending match-queue entries as rows in a RecyclerView. Each bind gives a row a fixed
 * avatar, a match-type marker, the searching title, a relative time from the entry's timestamp and
 * a circular flag for its language. It then picks a grouped background from the row's position.
 * getMatch lets click handlers turn an adapter position back into its MatchQueue entry and guards
 * against positions outside the list.
 */
package se.dornemex.battlewords.activity.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velravik.endpoint.model.MatchQueue;

import java.util.List;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.game.language.LanguageResources;
import se.dornemex.battlewords.utility.AppUtils;
import se.dornemex.battlewords.visible.avatar.AvatarLoader;

public class MatchListAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied, so the caller's changes show up once the adapter is notified.
     */
    private List<MatchQueue> matches;
    private String emptyText = "";


    static class MatchViewHolder extends RecyclerView.ViewHolder {
        ImageView languageFlag;
        ImageView matchImage;
        TextView titleText;
        TextView lastUpdatedText;
        View matchTypeIcon;
        View buttonLayout;

        MatchViewHolder(View itemView) {
            super(itemView);
            languageFlag = (ImageView) itemView.findViewById(R.id.languageView);
            titleText = (TextView) itemView.findViewById(R.id.buttonTitle);
            lastUpdatedText = (TextView) itemView.findViewById(R.id.buttonLastUpdated);
            matchImage = (ImageView) itemView.findViewById(R.id.matchImage);
            matchTypeIcon = itemView.findViewById(R.id.ivMatchType);
            buttonLayout = itemView.findViewById(R.id.gameButtonLayout);
        }
    }

    public MatchListAdapter(List<MatchQueue> matches) {
        this.matches = matches;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Maps each LanguageResources constant in the switch to its circular flag drawable. A value
     * not in the switch sets nothing, so a recycled row keeps the flag it showed before. Any
     * exception while setting the image is logged, and the row is left as it was.
     */
    private void setFlag(ImageView languageView, int language) {
        try {
            switch (language) {
                case LanguageResources.SWEDISH:
                    languageView.setImageResource(R.drawable.flag_sweden_circle);
                    break;
                case LanguageResources.AMERICAN_ENGLISH:
                    languageView.setImageResource(R.drawable.flag_usa_circle);
                    break;
                case LanguageResources.NORWEGIAN:
                    languageView.setImageResource(R.drawable.flag_norway_circle);
                    break;
                case LanguageResources.GERMAN:
                    languageView.setImageResource(R.drawable.flag_germany_circle);
                    break;
                case LanguageResources.DANISH:
                    languageView.setImageResource(R.drawable.flag_denmark_circle);
                    break;
                case LanguageResources.ITALIAN:
                    languageView.setImageResource(R.drawable.flag_italy_circle);
                    break;
                case LanguageResources.FRENCH:
                    languageView.setImageResource(R.drawable.flag_france_circle);
                    break;
                case LanguageResources.SPANISH:
                    languageView.setImageResource(R.drawable.flag_spain_circle);
                    break;
                case LanguageResources.PORTUGUESE:
                    languageView.setImageResource(R.drawable.flag_portugal_circle);
                    break;
            }
        } catch (Exception e) {
            Log.e("BattleWordsException", "Error setting language in MatchListArrayAdapter");
        }
    }

    public MatchListAdapter.MatchViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.auto_match_button_layout, parent, false);
        return new MatchListAdapter.MatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MatchListAdapter.MatchViewHolder) holder, position);
    }

    public void bindHolder(MatchListAdapter.MatchViewHolder holder, int position) {
        boolean isLast = position == matches.size() -1;
        MatchQueue match = matches.get(position);
        // Every row uses the same avatar, id 330, whatever the entry holds.
        Drawable avatar = AvatarLoader.getAvatarDrawable(holder.matchImage.getContext(), 330);
        holder.matchImage.setImageDrawable(avatar);

        // A match type of 0 gets the normal circle; any other value, not just 1, gets the sticky
        // circle.
        if (match.getMatchType() == 0) {
            holder.matchTypeIcon.setBackgroundResource(R.drawable.match_type_circle_normal);
        } else {
            holder.matchTypeIcon.setBackgroundResource(R.drawable.match_type_circle_sticky);
        }

        // The title is the same searching string for every row; only the time, flag, type marker
        // and background change from one entry to the next.
        holder.titleText.setText(R.string.automatch_searching);
        holder.lastUpdatedText.setText(AppUtils.formatRelativeTime(match.getTimestamp()));
        setFlag(holder.languageFlag, match.getMatchLanguage());

        // One entry gives single; otherwise position 0 is top, the last position is bottom and
        // others are middle. With two entries, 0 is top and 1 is bottom.
        if (matches.size() == 1) {
            holder.buttonLayout.setBackgroundResource(R.drawable.match_button_single_content);
        }  else if (position == 0) {
            holder.buttonLayout.setBackgroundResource(R.drawable.match_button_top_content);
        }  else if (isLast) {
            holder.buttonLayout.setBackgroundResource(R.drawable.match_button_bottom_content);
        }  else {
            holder.buttonLayout.setBackgroundResource(R.drawable.match_button_middle_content);
        }
    }


    /**
     * Returns null instead of throwing for any position below 0 or at or past the size, such as
     * the -1 RecyclerView reports for a row that is no longer bound; callers must check for null.
     */
    public MatchQueue getMatch(int position) {
        if (position >= 0 && position < matches.size()) {
            return matches.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }
}
