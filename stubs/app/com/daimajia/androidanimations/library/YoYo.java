// Stands in for the daimajia AndroidViewAnimations library's YoYo (com.daimajia.androidanimations:library): plays a technique's animators together on a view.
package com.daimajia.androidanimations.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

public class YoYo {
    public static AnimationComposer with(Techniques techniques) {
        return new AnimationComposer(techniques);
    }

    public interface AnimatorCallback {
        void call(Animator animator);
    }

    public static final class AnimationComposer {
        private final Techniques techniques;
        private long duration = 1000;
        private long delay;
        private int repeat;
        private AnimatorCallback onEnd;

        private AnimationComposer(Techniques techniques) {
            this.techniques = techniques;
        }

        public AnimationComposer duration(long duration) {
            this.duration = duration;
            return this;
        }

        public AnimationComposer delay(long delay) {
            this.delay = delay;
            return this;
        }

        /**
         * The count goes unchecked to each animator's setRepeatCount; the library's repeat throws
         * for values below -1.
         */
        public AnimationComposer repeat(int times) {
            this.repeat = times;
            return this;
        }

        public AnimationComposer onEnd(AnimatorCallback callback) {
            this.onEnd = callback;
            return this;
        }

        public YoYoString playOn(View target) {
            Animator[] animators = techniques.animators(target);
            for (Animator animator : animators) {
                ((ValueAnimator) animator).setRepeatCount(repeat);
            }
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animators);
            set.setDuration(duration);
            set.setStartDelay(delay);
            if (onEnd != null) {
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        onEnd.call(animation);
                    }
                });
            }
            set.start();
            return new YoYoString(set, target);
        }
    }

    public static final class YoYoString {
        private final Animator animator;
        private final View target;

        private YoYoString(Animator animator, View target) {
            this.animator = animator;
            this.target = target;
        }

        public boolean isRunning() {
            return animator.isRunning();
        }

        /** Cancels the animation and puts the view back as it was before it. */
        public void stop() {
            animator.cancel();
            target.setAlpha(1);
            target.setScaleX(1);
            target.setScaleY(1);
            target.setTranslationX(0);
            target.setTranslationY(0);
        }
    }
}
