// Stands in for the daimajia AndroidViewAnimations library's Techniques (com.daimajia.androidanimations:library): the animations the app names, as property animators.
package com.daimajia.androidanimations.library;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public enum Techniques {
    BounceIn {
        @Override
        Animator[] animators(View target) {
            return new Animator[]{
                    ObjectAnimator.ofFloat(target, View.ALPHA, 0, 1, 1, 1),
                    ObjectAnimator.ofFloat(target, View.SCALE_X, 0.3f, 1.05f, 0.9f, 1),
                    ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.3f, 1.05f, 0.9f, 1)};
        }
    },
    FadeIn {
        @Override
        Animator[] animators(View target) {
            return new Animator[]{ObjectAnimator.ofFloat(target, View.ALPHA, 0, 1)};
        }
    },
    FadeOut {
        @Override
        Animator[] animators(View target) {
            return new Animator[]{ObjectAnimator.ofFloat(target, View.ALPHA, 1, 0)};
        }
    },
    FadeOutUp {
        @Override
        Animator[] animators(View target) {
            return new Animator[]{
                    ObjectAnimator.ofFloat(target, View.ALPHA, 1, 0),
                    ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, 0, -target.getHeight() / 4f)};
        }
    },
    Shake {
        @Override
        Animator[] animators(View target) {
            return new Animator[]{ObjectAnimator.ofFloat(target, View.TRANSLATION_X, 0, 25, -25, 25, -25, 15, -15, 6, -6, 0)};
        }
    },
    SlideInRight {
        @Override
        Animator[] animators(View target) {
            View parent = (View) target.getParent();
            float distance = (parent != null ? parent.getWidth() : target.getWidth()) - target.getLeft();
            return new Animator[]{
                    ObjectAnimator.ofFloat(target, View.ALPHA, 0, 1),
                    ObjectAnimator.ofFloat(target, View.TRANSLATION_X, distance, 0)};
        }
    },
    ZoomInDown {
        @Override
        Animator[] animators(View target) {
            return new Animator[]{
                    ObjectAnimator.ofFloat(target, View.SCALE_X, 0.1f, 0.475f, 1),
                    ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.1f, 0.475f, 1),
                    ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, -target.getBottom(), 60, 0),
                    ObjectAnimator.ofFloat(target, View.ALPHA, 0, 1, 1)};
        }
    };

    abstract Animator[] animators(View target);
}
