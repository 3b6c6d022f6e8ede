/*
 * Adapts MaterialButton to a float getter and setter pair: a reads through MaterialButton.b and b
 * writes through MaterialButton.c, after casting the w_2 argument.
 */
package material.button;

import com.google.android.material.button.MaterialButton;

import app.analytics.o9_2;

import app.misc.w_2;

public final class CornerRadiusProperty extends o9_2 {
    @Override
    public final float a(w_2 object) {
        return MaterialButton.b((MaterialButton) object);
    }

    @Override
    public final void b(w_2 object, float value) {
        MaterialButton.c((MaterialButton) object, value);
    }
}
