/*
 * A compound view that inflates an icon, a title and a subtitle into itself and fills them from
 * XML attributes. Each constructor reads the styled attributes into fields first and only then
 * inflates, because inflating copies those fields into the child views. After that, the two text
 * setters update both the stored field and the matching child. A null or empty subtitle hides its
 * line with GONE, so it takes up no space.
 */
package se.dornemex.battlewords.activity.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.dornemex.battlewords.R;

public class HeaderButton extends LinearLayout {
    private Drawable icon;
    private Drawable background;
    private String title;
    private String subTitle;

    /**
     * readAttributes must run before setupViews, or the icon, title and subtitle would still be
     * null when they are copied into the children.
     */
    public HeaderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context.obtainStyledAttributes(attrs, R.styleable.HeaderButton));
        setupViews(context, this);
    }

    public HeaderButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context.obtainStyledAttributes(attrs, R.styleable.HeaderButton));
        setupViews(context, this);
    }

    /**
     * Inflating with attachToRoot set to true makes the layout's views children of this
     * LinearLayout, which is why findViewById on this view can find them right after.
     */
    public void setupViews(Context context, HeaderButton mainView) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.custom_view_header_button, mainView, true);

        ImageView iv = (ImageView) findViewById(R.id.ivIcon);
        iv.setImageDrawable(icon);

        final TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        final TextView tvSubTitle = (TextView) findViewById(R.id.tvSubTitle);
        if (subTitle==null||subTitle.isEmpty())
            tvSubTitle.setVisibility(GONE);
        else
            tvSubTitle.setText(subTitle);
    }

    public void setTitleText(String text) {
        title = text;

        final TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(title);
    }

    /**
     * VISIBLE is set again here because an earlier null or empty value may have hidden the line.
     * For example, "" hides it, and a later "Level 2" shows it again with that text.
     */
    public void setSubTitleText(String text) {
        subTitle = text;

        final TextView tvSubTitle = (TextView) findViewById(R.id.tvSubTitle);
        if (subTitle==null||subTitle.isEmpty())
            tvSubTitle.setVisibility(GONE);
        else {
            tvSubTitle.setVisibility(VISIBLE);
            tvSubTitle.setText(subTitle);
        }
    }

    /**
     * Attributes left out of the XML come back as null. The array is recycled at the end, so it
     * must not be read after this method.
     */
    private void readAttributes(TypedArray attributeArrays) {
        icon = attributeArrays.getDrawable(R.styleable.HeaderButton_hbIcon);
        title = attributeArrays.getString(R.styleable.HeaderButton_hbTitle);
        subTitle = attributeArrays.getString(R.styleable.HeaderButton_hbSubTitle);
        background = attributeArrays.getDrawable(R.styleable.HeaderButton_hbBackground);
        attributeArrays.recycle();
    }
}
