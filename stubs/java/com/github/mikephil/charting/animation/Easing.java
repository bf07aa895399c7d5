/*
 * Stand-in for MPAndroidChart (not served by Maven Central), written for this project from its
 * callers: only the members the app calls.
 */
package com.github.mikephil.charting.animation;

/** Easing curves for chart animations. */
public class Easing {
    public enum EasingOption {
        EaseInOutQuad;

        /** The eased fraction of an animation at [input] (0..1). */
        public float getInterpolation(float input) {
            float t = input * 2f;
            if (t < 1f) return 0.5f * t * t;
            t -= 1f;
            return -0.5f * (t * (t - 2f) - 1f);
        }
    }
}
