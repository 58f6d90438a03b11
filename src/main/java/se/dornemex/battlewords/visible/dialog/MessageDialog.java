/*
 * A loading dialog with no title bar that spins its icon endlessly and can take a title from a
 * string resource.
 */
package se.dornemex.battlewords.visible.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import se.dornemex.battlewords.R;

public class MessageDialog extends Dialog {

    /**
     * Kept false so that touching outside the dialog does not close it. This flag does not affect
     * the back key.
     */
    private boolean canceledOnTouchOutside = false;

    public MessageDialog(Context context) {
        super(context, R.style.HcpDialog);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_loader);
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        this.setCanceledOnTouchOutside(canceledOnTouchOutside);
        ImageView loader = (ImageView) this.findViewById(R.id.ivLoaderIcon);
        // Rotates the icon from 0 to 359 degrees around its own center, with the pivot at half its
        // width and height. Each turn takes 1000 ms at a constant speed, and the animation
        // restarts forever.
        RotateAnimation rotate =
            new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000L);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setRepeatCount(Animation.INFINITE);
        loader.startAnimation(rotate);
    }

    /**
     * Looks up the title view on each call and replaces its text with the string for the given
     * resource id.
     */
    public void setLoaderTitle(int titleId) {
        TextView title = (TextView) this.findViewById(R.id.dialog_title);
        title.setText(this.getContext().getString(titleId));
    }
}
