/*
 * The compound button inflates custom_small_button into itself and sets its caption and icon once,
 * in the constructor, from the bwCaption and bwIcon XML attributes. readAttributes has to run
 * first because it fills the icon and text fields that the rest of the constructor reads. Neither
 * field is changed later, so the button's look is fixed when it is inflated.
 */
package se.dornemex.visible.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import se.dornemex.battlewords.R;

/**
 *
 * Simple button with an optional image and text
 *
 */

public class BwSmallButton extends RelativeLayout {

    /**
     * This holds a key chosen in the constructor's switch. A null key, or any key the switch does
     * not list, leaves the icon invisible.
     */
    private String icon;
    private String text;

    public BwSmallButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray mainButton = context.obtainStyledAttributes(attrs, R.styleable.BwSmallButton);
        // This also recycles the TypedArray, so mainButton must not be read after this line.
        readAttributes(mainButton);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View outer = inflater.inflate(R.layout.custom_small_button, this, true);

        RelativeLayout rootLayout = (RelativeLayout) outer.findViewById(R.id.bwSmallButtonRootLayout);

        ImageView ivIcon = (ImageView) outer.findViewById(R.id.ivIcon);

        TextView tvText = (TextView) outer.findViewById(R.id.tvHeaderLone);
        // GONE removes the caption from layout entirely, so an icon-only button takes no space for
        // the missing text.
        if (text == null) {
            tvText.setVisibility(View.GONE);
        } else {
            tvText.setText(text);
        }

        // Unlike the caption, a missing icon uses INVISIBLE, so the button still reserves the
        // icon's space in its layout.
        if (icon == null) {
            //hide the icon when none is set
            ivIcon.setVisibility(View.INVISIBLE);

        } else {
            // A switch on a String compares with equals, so the keys are case-sensitive. For
            // example, "Mail" falls through to the default branch. Each listed key makes the icon
            // visible and loads its matching drawable.
            switch (icon) {
                case "gplus":
                    ivIcon.setVisibility(VISIBLE);
                    ivIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.google_button));
                    break;
                case "facebook":
                    ivIcon.setVisibility(VISIBLE);
                    ivIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.facebook_button));
                    break;
                case "twitter":
                    ivIcon.setVisibility(VISIBLE);
                    ivIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.twitter_button));
                    break;
                case "mail":
                    ivIcon.setVisibility(VISIBLE);
                    ivIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mail_button));
                    break;
                case "offline":
                    ivIcon.setVisibility(VISIBLE);
                    ivIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.offline_button));
                    break;
                case "custom":
                    ivIcon.setVisibility(VISIBLE);
                    ivIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.battlewords_login_icon));
                    break;
                default:
                    ivIcon.setVisibility(View.INVISIBLE);
                    break;
            }
        }

    }


    /**
     * The array is recycled here and must not be read afterwards.
     */
    private void readAttributes(TypedArray values) {
        // getString returns null when the attribute is absent from the XML, and that null is what
        // hides the caption or the icon above.
        icon = values.getString(R.styleable.BwSmallButton_bwIcon);
        text = values.getString(R.styleable.BwSmallButton_bwCaption);
        values.recycle();
    }
}
