/*
 * Plays short view animations for the activities, all controlled by one shared animation setting.
 * Callers get the shared instance through getInstance or reset, and both load the level from
 * Preferences into a static field. slideInRight, bounceIn and shake hand the view to the YoYo
 * library, while pulse runs a framework ScaleAnimation. Each animation puts the view on a hardware
 * layer while it plays and removes the layer when it ends. Every method returns early when the
 * level turns animations off.
 */
package se.dornemex.battlewords.activity;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import se.dornemex.battlewords.game.Preferences;

public class ViewAnimator {

    static private ViewAnimator instance = null;
    // Animation setting read from the preferences; 2 turns animations off
    static private int animationMode;

    /**
     * Replaces the instance and rereads the level, so a changed animation preference takes effect;
     * getInstance alone keeps whatever level it loaded first.
     */
    static public ViewAnimator reset(Context context) {
        instance = new ViewAnimator();
        animationMode = Preferences.getAnimationLevel(context);
        return instance;
    }

    static public ViewAnimator getInstance(Context context) {
        if (instance == null) {
            instance = new ViewAnimator();
            animationMode = Preferences.getAnimationLevel(context);
        }
        return instance;
    }

    public void slideInRight(final View view, int duration) {
        if (animationMode == 2) return;

        // The hardware layer lasts only for the animation; the onEnd callback sets the layer type
        // back to none, and bounceIn and shake follow the same pattern.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        YoYo.with(Techniques.SlideInRight)
                .duration(duration)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        view.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                })
                .playOn(view);
    }


    public void bounceIn(final View view, int duration) {
        if (animationMode == 2) return;

        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        YoYo.with(Techniques.BounceIn)
                .duration(duration)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        view.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                })
                .playOn(view);
    }

    public void shake(final View view, int duration) {
        if (animationMode == 2) return;

        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        YoYo.with(Techniques.Shake)
                .duration(duration)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        view.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                })
                .playOn(view);
    }

    public void pulse(final View v) {
        if (animationMode == 2) {
            // With animations off nothing is scaled, but the view is still asked to redraw, so a
            // caller that relies on pulse to refresh the view still sees the update.
            v.postInvalidate();
            return;
        }

        v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Grows the view by 12 percent in both directions around its own centre; setFillAfter
        // keeps it at 1.12 once the 250 ms run ends instead of snapping back to 1.0.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.12f, 1.0f, 1.12f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(250);
        v.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {

            }

            @Override
            public void onAnimationEnd(Animation a) {
                v.setLayerType(View.LAYER_TYPE_NONE, null);
            }

            @Override
            public void onAnimationRepeat(Animation a) {

            }
        });

    }


    public int getAnimationMode() {
        return animationMode;
    }
}
