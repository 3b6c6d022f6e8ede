/*
 * Holds one final reference to a measurement delegate and adds no behaviour of its own.
 */
package measurement.wrap;

import com.google.android.gms.internal.measurement.s1_2;

public final class MeasurementWrapper {
    public final s1_2 delegate;

    public MeasurementWrapper(s1_2 delegate) {
        this.delegate = delegate;
    }
}
