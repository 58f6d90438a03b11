/*
 * Custom RelativeLayout that shows an icon on a colored CardView, with the icon and the color both
 * optionally taken from XML attributes. Each constructor reads the styled attributes into fields
 * first and only then calls initViews. initViews inflates the layout, applies those fields and
 * adds the inflated tree as a child. Only constructors taking an AttributeSet exist, so the view
 * can't be built from a Context alone.
 */
package se.dornemex.visible.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import se.dornemex.battlewords.R;

public class MatchUpdatingIndicatorButton extends RelativeLayout {

    private ImageView icon;
    private CardView iconBackground;
    private Drawable iconDrawable;
    private String backgroundColor;

    private long timestamp = 0;
    private boolean updating = false;

    public MatchUpdatingIndicatorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads only the attributes in this view's styleable group. The array is recycled inside
        // readAttributes, so it must not be used after that call.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MatchUpdatingIndicatorButton);
        readAttributes(attributes);
        initViews();
    }

    public MatchUpdatingIndicatorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MatchUpdatingIndicatorButton);
        readAttributes(attributes);
        initViews();
    }

    public void initViews() {
        // The layout is inflated with a null parent and added afterwards, so the layout params of
        // its root are not applied and addView gives RelativeLayout's default wrap-content params.
        // Each call adds another copy.
        View root = inflate(getContext(), R.layout.match_updating_indicator_button, null);
        icon = (ImageView) root.findViewById(R.id.ivIcon);
        iconBackground = (CardView) root.findViewById(R.id.ivIconBg);
        // The color is read as a string and parsed, so it must be a form Color.parseColor accepts,
        // such as #RRGGBB, or this throws IllegalArgumentException.
        if(backgroundColor != null) {
            iconBackground.setCardBackgroundColor(Color.parseColor(backgroundColor));
        }
        if(iconDrawable != null) {
            icon.setImageDrawable(iconDrawable);
        }
        addView(root);
    }

    private void readAttributes(TypedArray attributes) {
        // Both attributes are optional. A missing one leaves its field null, and initViews then
        // keeps whatever the layout itself defines.
        iconDrawable = attributes.getDrawable(R.styleable.MatchUpdatingIndicatorButton_bwIndicatorIcon);
        backgroundColor = attributes.getString(R.styleable.MatchUpdatingIndicatorButton_bwIndicatorColor);
        attributes.recycle();
    }
}
