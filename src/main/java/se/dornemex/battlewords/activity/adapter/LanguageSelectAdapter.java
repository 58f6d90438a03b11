/*
 * Shows a list of language ids as selectable rows, each with its name and flag from
 * LanguageResources. An icon marks the language currently stored as the match language. The stored
 * choice is read from Preferences when a holder is created and kept in a field that every bind
 * compares against. Row backgrounds follow the same single, top, middle and bottom scheme as the
 * other list adapters.
 */
package se.dornemex.battlewords.activity.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.game.Preferences;
import se.dornemex.battlewords.game.language.LanguageResources;

public class LanguageSelectAdapter extends RecyclerView.Adapter {
    private ArrayList<Integer> languages;
    /**
     * Holds the stored match language as loaded in createHolder; it is refreshed each time a new
     * holder is inflated, not on every bind.
     */
    private int selectedLanguage;

    static class LanguageViewHolder extends RecyclerView.ViewHolder {
        TextView description;
        ImageView flagImage;
        ImageView selectedIcon;
        ImageView unselectedIcon;
        LinearLayout spacerLayout;

        LanguageViewHolder(View itemView) {
            super(itemView);
            description = (TextView) itemView.findViewById(R.id.txtLanguageSelectDescription);
            flagImage = (ImageView) itemView.findViewById(R.id.imgLanguageSelectDescription);
            unselectedIcon = (ImageView) itemView.findViewById(R.id.ivUnselectedLanguage);
            selectedIcon = (ImageView) itemView.findViewById(R.id.ivSelectedLanguage);
            spacerLayout = (LinearLayout) itemView.findViewById(R.id.spacerLayout);
        }
    }

    public LanguageSelectAdapter(ArrayList<Integer> languages) {
        this.languages = languages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public LanguageViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_select_entry, parent, false);

        // Reading the preference here, before any bind, ensures selectedLanguage is set when
        // bindHolder first runs; later binds of recycled holders reuse this value until another
        // holder is inflated.
        selectedLanguage = Preferences.getMatchLanguage(view.getContext());

        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((LanguageViewHolder) holder, position);
    }

    public void bindHolder(LanguageViewHolder holder, int position) {
        Integer language = languages.get(position);
        boolean isLast = position == languages.size() -1;

        String languageName = LanguageResources.getLanguageName(holder.description.getContext(), language);
        Drawable languageFlag = LanguageResources.getLanguageFlag(holder.description.getContext(), language);

        // Set text
        holder.description.setText(languageName);
        holder.flagImage.setImageDrawable(languageFlag);

        // Mark the selected language
        if (selectedLanguage == language) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.unselectedIcon.setVisibility(View.GONE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
            holder.unselectedIcon.setVisibility(View.VISIBLE);
        }

        // A list of one gets the single background; otherwise position 0 is top, the last position
        // is bottom and anything in between is middle.
        if (languages.size() == 1) {
            holder.spacerLayout.setBackgroundResource(R.drawable.match_button_single_content);
        }  else if (position == 0) {
            holder.spacerLayout.setBackgroundResource(R.drawable.match_button_top_content);
        }  else if (isLast) {
            holder.spacerLayout.setBackgroundResource(R.drawable.match_button_bottom_content);
        }  else {
            holder.spacerLayout.setBackgroundResource(R.drawable.match_button_middle_content);
        }

    }

    @Override
    public int getItemCount() {
        return languages.size();
    }
}
