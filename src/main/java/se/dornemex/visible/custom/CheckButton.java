/*
 * A toggle row that inflates check_button, sets its caption from bwCaption and shows a volume
 * icon. The checked state lives in a boxed Boolean field. setChecked only stores the state, while
 * setBtnChecked also swaps the icon between volume-up with a white tint and volume-off with a red
 * tint, then plays a bounce. updateIcon shows the volume-up drawable whenever any icon string is
 * set, whatever its value.
 */
package se.dornemex.visible.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import se.dornemex.battlewords.R;

public class CheckButton extends RelativeLayout {

    private ImageView iconView;
    private LinearLayout checkView;
    private TextView headerView;
    String icon;
    String text;
    /**
     * The field is boxed, so setChecked(null) is accepted, and getChecked then returns null.
     */
    Boolean checked = false;

    public CheckButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray button = context.obtainStyledAttributes(attrs, R.styleable.CheckButton);
        readAttributes(button);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View outer = inflater.inflate(R.layout.check_button, this, true);

        iconView = (ImageView) outer.findViewById(R.id.ivIcon);

        checkView = (LinearLayout) outer.findViewById(R.id.checkView);


        headerView = (TextView) outer.findViewById(R.id.tvHeader);
        // The text can be null when bwCaption is missing from the XML.
        headerView.setText(text);

        updateIcon();
    }

    public Boolean getChecked() {
        return checked;
    }

    /**
     * This stores the state without touching the icon. Use setBtnChecked when the icon should
     * follow the state.
     */
    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    /**
     * GONE frees the icon's space in the layout, rather than just hiding it.
     */
    public void setShowIcon(boolean show) {
        if(show){
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
    }

    public void setIcon(String icon) {
        this.icon = icon;
        updateIcon();
    }

    public void setText(String text) {
        headerView.setText(text);
    }

    /**
     * Every non-null icon value loads the same drawable. A null icon leaves whatever image the
     * layout set. No tint is applied here.
     */
    private void updateIcon() {
        if (icon == null) {
            return;
        }
        iconView.setImageResource(R.drawable.ic_baseline_volume_up_24px);
    }

    public void setBtnChecked(boolean checked) {
        this.checked = checked;
        if (this.checked) {
            iconView.setImageResource(R.drawable.ic_baseline_volume_up_24px);
            // SRC_IN keeps the drawable's shape and alpha but replaces its colour with the tint.
            iconView.setColorFilter(ContextCompat.getColor(iconView.getContext(), R.color.white), PorterDuff.Mode.SRC_IN);
        } else {
            iconView.setImageResource(R.drawable.ic_baseline_volume_off_24px);
            iconView.setColorFilter(ContextCompat.getColor(iconView.getContext(), R.color.color_red), PorterDuff.Mode.SRC_IN);
        }
        // The bounce plays on every call, even when the state is unchanged.
        YoYo.with(Techniques.BounceIn).playOn(iconView);
    }

    /**
     * The array is recycled here and must not be read afterwards.
     */
    private void readAttributes(TypedArray values) {
        // getString returns null for a missing attribute, and updateIcon then returns early.
        icon = values.getString(R.styleable.CheckButton_bwIcon);
        text = values.getString(R.styleable.CheckButton_bwCaption);
        values.recycle();
    }
}
