/*
 * Handles the end of an animation on an FmpColorfulActivity: each end calls one activity helper
 * and steps the activity's aU counter, which picks what follows.
 */
package com.megvii.meglive_sdk.detect.color;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.megvii.meglive_sdk.i.e;

final class AnimationEndListener extends AnimatorListenerAdapter {
    final FmpColorfulActivity activity;

    AnimationEndListener(FmpColorfulActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Runs on every end, before the counter changes, including a third or later end.
        FmpColorfulActivity.access$11200(activity);
        // Counts finished animations; the first and second end trigger different steps
        activity.aU++;
        if (activity.aU == 1) {
            FmpColorfulActivity.access$7400(activity, e.a(2));
        } else {
            // A third or later end matches neither branch, so nothing further happens.
            if (activity.aU == 2) {
                FmpColorfulActivity.access$7400(activity, e.a(1));
                FmpColorfulActivity.access$4200(activity);
            }
        }
    }
}
