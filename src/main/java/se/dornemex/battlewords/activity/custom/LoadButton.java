/*
 * A compound button that inflates a loader image and a text label into itself and starts the image
 * spinning forever as soon as it is built. The label's text is read and written by looking it up
 * by id on each call. stopAnimation ends the spin and hides the image, and no method here shows it
 * again. setEnabled passes the enabled state on to the inner RelativeLayout as well as to this
 * view.
 */
package se.dornemex.battlewords.activity.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import se.dornemex.battlewords.R;

public class LoadButton extends LinearLayout {

    public LoadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoader(context, this);
    }

    public LoadButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLoader(context, this);
    }

    public void initLoader(Context context, LoadButton mainView) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.custom_view_load_button, mainView, true);

        ImageView loader = (ImageView) findViewById(R.id.ivLoader);

        // The image pivots on its own centre, at half its width and half its height. The turn ends
        // at 359.9 degrees rather than 360, so on restart the last frame and the first frame, at
        // 0, are not the same angle.
        RotateAnimation rotate = new RotateAnimation(0, 359.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        // This gives one full turn per 1000 ms at a constant speed. It repeats until stopAnimation
        // clears it.
        rotate.setDuration(1000);
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setRepeatCount(Animation.INFINITE);

        loader.startAnimation(rotate);
    }

    public void setText(String text) {
        final TextView tvText = (TextView) findViewById(R.id.tvTitle);
        tvText.setText(text);
    }

    /**
     * getText on a TextView returns a CharSequence, so it is turned into a String here.
     */
    public String getText() {
        final TextView tvText = (TextView) findViewById(R.id.tvTitle);
        return tvText.getText().toString();
    }

    /**
     * GONE takes the loader out of the layout as well as stopping its rotation.
     */
    public void stopAnimation() {
        final ImageView loader = (ImageView) findViewById(R.id.ivLoader);
        loader.clearAnimation();
        loader.setVisibility(GONE);
    }

    /**
     * The inner button gets the same enabled state, so that a disabled LoadButton also disables
     * the child that draws the button.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        final RelativeLayout button = (RelativeLayout) findViewById(R.id.rlLoaderButton);
        button.setEnabled(enabled);
    }
}
