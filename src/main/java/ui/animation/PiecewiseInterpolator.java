/*
 * Maps an input in 0 to 1 onto equally spaced sample values, blending the two samples that bracket
 * the input. At least two values are required, since step divides by length minus one.
 */
package ui.animation;

import android.view.animation.Interpolator;

import math.Interpolation;

public abstract class PiecewiseInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public PiecewiseInterpolator(float[] values) {
        this.values = values;
        step = 1f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        // Inputs at or beyond either end are clamped, so values at the ends are never indexed
        // outside the range.
        if (input >= 1.0f) return 1.0f;
        if (input <= 0f) return 0f;
        // With 5 values, step is 0.25 and an input of 0.6 gives position 2. That leaves a
        // remainder of 0.1 and a weight of 0.4 between values[2] and values[3]. The min keeps
        // position + 1 in range.
        int position = Math.min((int) (input * (values.length - 1)), values.length - 2);
        float quantizedValue = position * step;
        float diff = input - quantizedValue;
        float weight = diff / step;
        float firstVal = values[position];
        float secondVal = values[position + 1];
        return Interpolation.lerp(secondVal, firstVal, weight, firstVal);
    }
}
