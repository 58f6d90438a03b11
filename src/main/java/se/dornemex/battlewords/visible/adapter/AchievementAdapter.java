/*
 * Builds list rows for achievements. Each row shows a title, a description, XP points, coins
 * derived from those points, and either an icon or a progress wheel. Row views are inflated once
 * and their children cached in a ViewHolder kept as the view's tag. Because recycled rows still
 * carry the previous achievement's state, getView resets every visual property it touches on each
 * call. Unachieved entries get grey text and a desaturated icon; achieved ones get light text,
 * green values and a full-colour icon. Title, description and icon come from a fixed switch on the
 * achievement id, and unknown ids hide the row.
 */
package se.dornemex.battlewords.visible.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import com.game.endpoint.model.Achievement;
import se.dornemex.battlewords.R;
import se.dornemex.visible.custom.ProgressWheel;

public class AchievementAdapter extends ArrayAdapter<Achievement> {

    /**
     * Variables
     * ------------------------------------------
     */
    private List<Achievement> achievements = null;

    private boolean showProgress = true;

    /**
     * Constructor
     * ------------------------------------------
     */
    public AchievementAdapter(Context context, int resource, List<Achievement> achievements, boolean showProgress) {
        // Handing the list to ArrayAdapter makes the row count follow its size.
        super(context, resource, achievements);

        this.achievements = achievements;
        this.showProgress = showProgress;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder listViewHolder = null;

        if (convertView == null) {
            // Passing the parent supplies layout params, and false leaves attaching the row to the
            // list.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.achievement_entry, parent, false);

            // Initialize and cache all ui elements
            listViewHolder                  = new ViewHolder();
            listViewHolder.titleView        = (TextView) convertView.findViewById(R.id.txtAchievementTitle);
            listViewHolder.scoreView        = (TextView) convertView.findViewById(R.id.txtAchievementScore);
            listViewHolder.descriptionView  = (TextView) convertView.findViewById(R.id.txtAchievementDescription);
            listViewHolder.coinsView        = (TextView) convertView.findViewById(R.id.txtAchievementCoins);
            listViewHolder.iconView         = (ImageView) convertView.findViewById(R.id.ivAchievementIcon);
            listViewHolder.progressWheel    = (ProgressWheel) convertView.findViewById(R.id.pbAchievement);
            // Storing the holder as the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(listViewHolder);

        } else { // Load previously cached values
            listViewHolder = (ViewHolder) convertView.getTag();
        }

        // Make sure the position of the view is valid
        if (position >= achievements.size() || achievements.isEmpty()) {
            return convertView;
        }

        final Achievement achievement = achievements.get(position);
        Drawable iconDrawable = null;

        // Saturation 0 strips all colour, turning the icon greyscale. This filter is used only for
        // unachieved entries.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);

        Paint greyScale = new Paint();
        greyScale.setColorFilter(cf);

        // The wheel appears only for achievements that track progress and are not yet achieved.
        if (achievement.getHasProgress() && !achievement.getAchieved()) {
            // Progress is mapped to wheel degrees. For example, current 3 and target 12 gives 3 /
            // 12 * 360 = 90.
            Float progress = ((float) achievement.getCurrentProgress() / (float) achievement.getTargetProgress() * 360);
            // Converts degrees back to a percentage: 90 / 360 * 100 = 25, shown as "25%". The int
            // cast truncates, so 1 of 3 shows "33%".
            String progressText = (int) (progress / 360 * 100) + "%";
            listViewHolder.progressWheel.setVisibility(View.VISIBLE);
            listViewHolder.progressWheel.setProgress(progress.intValue());
            listViewHolder.progressWheel.setText(progressText);
            listViewHolder.progressWheel.setPadding(0, 0, 0, 0);
            listViewHolder.iconView.setVisibility(View.GONE);
        } else {
            // Both visibilities are set again here because a recycled row may still show the wheel
            // from an in-progress entry.
            listViewHolder.progressWheel.setVisibility(View.GONE);
            listViewHolder.iconView.setVisibility(View.VISIBLE);
        }

        if (achievement.getAchieved()) {
            listViewHolder.titleView.setTextColor(Color.parseColor("#FFFFFF"));
            listViewHolder.descriptionView.setTextColor(Color.parseColor("#F0F0F0"));
            listViewHolder.scoreView.setTextColor(Color.parseColor("#169716"));
            listViewHolder.coinsView.setTextColor(Color.parseColor("#169716"));
        }else{
            listViewHolder.titleView.setTextColor(Color.parseColor("#555555"));
            listViewHolder.descriptionView.setTextColor(Color.parseColor("#555555"));
            listViewHolder.scoreView.setTextColor(Color.parseColor("#555555"));
            listViewHolder.coinsView.setTextColor(Color.parseColor("#555555"));
        }

        // Odd positions clear the background, since resource 0 removes it. Even positions get
        // white at alpha 0x05, a faint tint. For example, row 0 is tinted and row 1 is plain.
        if(isAlternateRow(position)){
            convertView.setBackgroundResource(0);
        }else{
            convertView.setBackgroundColor(Color.parseColor("#05FFFFFF"));
        }

        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
        listViewHolder.scoreView.setText(String.format(Locale.ENGLISH, "%d XP", achievement.getPoints()));
        // Coins use integer division by 25 and drop the remainder; for example, 110 XP shows 4
        // coins.
        listViewHolder.coinsView.setText(String.format(Locale.ENGLISH, "%d", achievement.getPoints() / 25));


        if(!achievement.getAchieved()){
            // A software layer drawn with the saturation-0 paint renders the icon in grey.
            // Unachieved rows also drop any click listener a recycled view may carry.
            listViewHolder.iconView.setLayerType(View.LAYER_TYPE_SOFTWARE, greyScale);
            convertView.setOnClickListener(null);
        }
        else{
            // A null layer paint removes the grey filter left behind by a recycled unachieved row.
            listViewHolder.iconView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            listViewHolder.iconView.clearColorFilter();
        }

        // Reset to visible first, because the default case below hides rows and a recycled hidden
        // row would otherwise stay hidden.
        convertView.setVisibility(View.VISIBLE);

        // Ids 1000000–1000010 and 1000013–1000024 have entries. Any other id, including 1000011
        // and 1000012, reaches default: the row is hidden and iconDrawable stays null.
        switch (achievement.getId()){
            default:
                convertView.setVisibility(View.GONE);
                break;
            case 1000000:
                iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.achievement_ranked_newbie);
                listViewHolder.titleView.setText(getContext().getString(R.string.achievement_ranked_newbie));
                listViewHolder.descriptionView.setText(getContext().getString(R.string.achievement_description_ranked_newbie));
                break;
            case 1000001:
                iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.achievement_ranked_adept);
                listViewHolder.titleView.setText(getContext().getString(R.string.achievement_ranked_adept));
                listViewHolder.descriptionView.setText(getContext().getString(R.string.achievement_description_ranked_adept));
                break;
            case 1000002:
                iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.achievement_ranked_pro);
                listViewHolder.titleView.setText(getContext().getString(R.string.achievement_ranked_pro));
                listViewHolder.descriptionView.setText(getContext().getString(R.string.achievement_description_ranked_pro));
                break;
            case 1000003:
                iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.achievement_battlewords_addict);
                listViewHolder.titleView.setText(getContext().getString(R.string.achievement_battlewords_addict));
                listViewHolder.descriptionView.setText(getContext().getString(R.string.achievement_description_battlewords_addict));
                break;
            case 1000004:
                iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.achievement_domination);
                listViewHolder.titleView.setText(getContext().getString(R.string.achievement_domination));
                listViewHolder.descriptionView.setText(getContext().getString(R.string.achievement_description_domination));
                break;
            case 1000005:
                iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.achievement_clever);
                listViewHolder.titleView.setText(getContext().getString(R.string.achievement_clever));
                listViewHolder.descriptionView.setText(getContext().getString(R.string.achievement_description_clever));
                break;
            case 1000006:
                iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.achievement_wordsmith);
                listViewHolder.titleView.setText(getContext().getString(R.string.achievement_wordsmith));
                listViewHolder.descriptionView.setText(getContext().getString(R.string.achievement_description_wordsmith));
                break;
            case 1000007:
                iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.achievement_brainiac);
                listViewHolder.titleView.setText(getContext().getString(R.string.achievement_brainiac));
                listViewHolder.descriptionView.setText(getContext().getString(R.string.achievement_description_brainiac));
                break;
            case 1000008:
                iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.achievement_bonus_freak);
                listViewHolder.titleView.setText(getContext().getString(R.string.achievement_bonus_freak));
                listViewHolder.descriptionView.setText(getContext().getString(R.string.achievement_description_bonus_freak));
                break;
            case 1000009:
                iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.achievement_speedy_gonzales);
                listViewHolder.titleView.setText(getContext().getString(R.string.achievement_speedy_gonzales));
                listViewHolder.descriptionView.setText(getContext().getString(R.string.achievement_description_speedy_gonzales));
                break;
            case 1000010:
                iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.achievement_amazing_score);
                listViewHolder.titleView.setText(getContext().getString(R.string.achievement_amazing_score));
                listViewHolder.descriptionView.setText(getContext().getString(R.string.achievement_description_amazing_score));
                break;
            case 1000013:
                iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.achievement_sharpshooter);
                listViewHolder.titleView.setText(getContext().getString(R.string.achievement_sharpshooter));
                listViewHolder.descriptionView.setText(getContext().getString(R.string.achievement_description_sharpshooter));
                break;
            case 1000014:
                iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.achievement_five_words);
                listViewHolder.titleView.setText(getContext().getString(R.string.achievement_five_words));
                listViewHolder.descriptionView.setText(getContext().getString(R.string.achievement_description_five_words));
                break;
            case 1000015:
                iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.achievement_ten_words);
                listViewHolder.titleView.setText(getContext().getString(R.string.achievement_ten_words));
                listViewHolder.descriptionView.setText(getContext().getString(R.string.achievement_description_ten_words));
                break;
            case 1000016:
                iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.achievement_twenty_words);
                listViewHolder.titleView.setText(getContext().getString(R.string.achievement_twenty_words));
                listViewHolder.descriptionView.setText(getContext().getString(R.string.achievement_description_twenty_words));
                break;
            case 1000017:
                iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.achievement_thirty_words);
                listViewHolder.titleView.setText(getContext().getString(R.string.achievement_thirty_words));
                listViewHolder.descriptionView.setText(getContext().getString(R.string.achievement_description_thirty_words));
                break;
            case 1000018:
                iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.achievement_forty_words);
                listViewHolder.titleView.setText(getContext().getString(R.string.achievement_forty_words));
                listViewHolder.descriptionView.setText(getContext().getString(R.string.achievement_description_forty_words));
                break;
            case 1000019:
                iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.achievement_fifty_words);
                listViewHolder.titleView.setText(getContext().getString(R.string.achievement_fifty_words));
                listViewHolder.descriptionView.setText(getContext().getString(R.string.achievement_description_fifty_words));
                break;
            case 1000020:
                iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.achievement_sixty_words);
                listViewHolder.titleView.setText(getContext().getString(R.string.achievement_sixty_words));
                listViewHolder.descriptionView.setText(getContext().getString(R.string.achievement_description_sixty_words));
                break;
            case 1000021:
                iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.achievement_ace);
                listViewHolder.titleView.setText(getContext().getString(R.string.achievement_ace));
                listViewHolder.descriptionView.setText(getContext().getString(R.string.achievement_description_ace));
                break;
            case 1000022:
                iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.achievement_monster);
                listViewHolder.titleView.setText(getContext().getString(R.string.achievement_monster));
                listViewHolder.descriptionView.setText(getContext().getString(R.string.achievement_description_monster));
                break;
            case 1000023:
                iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.achievement_petty);
                listViewHolder.titleView.setText(getContext().getString(R.string.achievement_petty));
                listViewHolder.descriptionView.setText(getContext().getString(R.string.achievement_description_petty));
                break;
            case 1000024:
                iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.achievement_omniscient);
                listViewHolder.titleView.setText(getContext().getString(R.string.achievement_omniscient));
                listViewHolder.descriptionView.setText(getContext().getString(R.string.achievement_description_omniscient));
                break;

        }

        if (isAlternateRow(position)) {
            convertView.setBackgroundResource(0);
        } else {
            convertView.setBackgroundColor(Color.parseColor("#05FFFFFF"));
        }

        // For ids not in the switch, iconDrawable is null, which clears any icon left from a
        // recycled row.
        listViewHolder.iconView.setImageDrawable(iconDrawable);

        return convertView;
    }

    /**
     * Tests the lowest bit: 3 & 1 = 1 gives true, and 4 & 1 = 0 gives false.
     */
    private boolean isAlternateRow(int position) {
        return (position & 1) != 0;
    }

    /**
     * Helper class to hold references to child views
     * ------------------------------------------
     */
    private static class ViewHolder {
        /**
         * Child views cached per row so each bind skips the findViewById lookups.
         */
        TextView titleView;
        TextView scoreView;
        TextView coinsView;
        TextView descriptionView;
        ImageView iconView;
        ProgressWheel progressWheel;
    }
}
