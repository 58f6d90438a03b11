// Stands in for the daimajia AndroidViewAnimations library's Techniques (com.daimajia.androidanimations:library): the animations the app names, as property animators with plain values of this project's own.
package com.daimajia.androidanimations.library;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public enum Techniques {
    BounceIn {
        @Override
        Animator[] animators(View target) {
            return new Animator[]{
                    ObjectAnimator.ofFloat(target, View.ALPHA, 0, 1),
                    ObjectAnimator.ofFloat(target, View.SCALE_X, 0.5f, 1.2f, 1),
                    ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.5f, 1.2f, 1)};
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
                    ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, 0, -target.getHeight() / 2f)};
        }
    },
    Shake {
        @Override
        Animator[] animators(View target) {
            return new Animator[]{ObjectAnimator.ofFloat(target, View.TRANSLATION_X, 0, 20, -20, 10, -10, 0)};
        }
    },
    SlideInRight {
        @Override
        Animator[] animators(View target) {
            return new Animator[]{
                    ObjectAnimator.ofFloat(target, View.ALPHA, 0, 1),
                    ObjectAnimator.ofFloat(target, View.TRANSLATION_X, target.getWidth(), 0)};
        }
    },
    ZoomInDown {
        @Override
        Animator[] animators(View target) {
            return new Animator[]{
                    ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1),
                    ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1),
                    ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, -target.getHeight(), 0),
                    ObjectAnimator.ofFloat(target, View.ALPHA, 0, 1)};
        }
    };

    /**
     * Unlike the library's Techniques, which hands out an animator object through getAnimator(),
     * this stub builds a new array of property animators on each call, for YoYo in the same
     * package.
     */
    abstract Animator[] animators(View target);
}
