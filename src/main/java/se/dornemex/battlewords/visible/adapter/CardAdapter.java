/*
 * Adapter that shows each drawable resource id from its list as a card image, colouring the card
 * by selection and unlock state. List positions start at 0, while selectedPosition and the
 * unlocked level are compared with position + 1, counting from 1. Callers move the selection with
 * setSelectedPosition; the adapter itself does not refresh the list afterwards.
 */
package se.dornemex.battlewords.visible.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.utility.AppUtils;

public class CardAdapter extends ArrayAdapter<Integer> {

    /**
     * Counts from 1. The default 0 highlights no card, because position + 1 is always at least 1.
     */
    int selectedPosition = 0;

    /**
     * Read once when the adapter is created, so a later change to the limit is not seen here.
     */
    int unlockedLevel = AppUtils.getMaxLimit();

    static class ViewHolder {
        View rootView;
        ImageView imageView;

        CardView cardView;
    }

    private int layoutResId;

    private List<Integer> items = new ArrayList<>();
    private Context context;

    public CardAdapter(Context context, int layoutResourceId, List<Integer> objects) {
        super(context, layoutResourceId, objects);

        this.layoutResId = layoutResourceId;
        this.context = context;
        this.items = objects;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }//setSelectedPosition ends

    public int getUnlockedLevel() {
        return unlockedLevel;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        ViewHolder holder = null;

        if (row == null) {
            // The context must be an Activity; any other Context type throws ClassCastException at
            // this cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);
            holder = new ViewHolder();
            holder.rootView = row;
            holder.imageView = (ImageView) row.findViewById(R.id.image);
            holder.cardView = (CardView) row.findViewById(R.id.cardview);
            row.setTag(holder);
        }
        else {
            holder = (ViewHolder) row.getTag();
        }
        // Re-enabled on every bind, since a recycled row may have been disabled elsewhere.
        holder.rootView.setEnabled(true);

        // Selection takes precedence over unlock state. For example, selectedPosition 3 turns the
        // card at position 2 green.
        if (selectedPosition == position + 1) {
            holder.cardView.setCardBackgroundColor(Color.parseColor("#59ba57"));
        }
        else if (position + 1 <= getUnlockedLevel()) {
            holder.cardView.setCardBackgroundColor(Color.parseColor("#357ea0"));
        }
        else {
            holder.cardView.setCardBackgroundColor(Color.parseColor("#cf5379"));
        }

        // Each item is a drawable resource id, applied as the image view's background.
        holder.imageView.setBackgroundResource(items.get(position));

        return row;
    }
}
