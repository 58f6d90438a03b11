/*
 * Shows a view with a 300 ms accelerating fade from transparent to opaque, or hides it at once.
 */
package se.dornemex.battlewords.utility;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class ViewAnimator {
    public static void fadeIn(View view) {
        view.setVisibility(View.VISIBLE);
        Animation a = new AlphaAnimation(0.00f, 1.00f);
        a.setInterpolator(new AccelerateInterpolator());
        a.setDuration(300);
        view.setAnimation(a);
    }

    public static void fadeOut(View view) {
        // No fade-out runs here: any pending fade-in is cleared, and GONE also frees the view's
        // layout space.
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }
}
