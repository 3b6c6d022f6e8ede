/*
 * Subclasses the options type z5.f_2 so that each chained setter returns a CustomRequestOptions.
 * Most overrides forward to the parent method of the same name and cast the result. E, h and o
 * take other routes. applyOptions lets CustomRequestManager.p wrap plain options into this type.
 */
package app.kyc2;

import android.graphics.Bitmap;

public final class CustomRequestOptions extends z5.f_2 {
    @Override
    public final z5.a_2 A(c6.b_2 key) {
        // Each cast throws ClassCastException unless the parent returns an instance of this class.
        return (CustomRequestOptions) super.A(key);
    }

    @Override
    public final z5.a_2 B() {
        return (CustomRequestOptions) super.B();
    }

    @Override
    public final z5.a_2 E(q5.f_2 transformation) {
        // Calls C with true instead of super.E, the same route CustomRequestBuilder.E takes.
        return (CustomRequestOptions) C(transformation, true);
    }

    @Override
    public final z5.a_2 G() {
        return (CustomRequestOptions) super.G();
    }

    @Override
    public final z5.a_2 a(z5.a_2 options) {
        return (CustomRequestOptions) super.a(options);
    }

    @Override
    public final z5.a_2 b() {
        return (CustomRequestOptions) super.b();
    }

    @Override
    public final z5.a_2 c() {
        return (CustomRequestOptions) super.c();
    }

    @Override
    public final Object clone() {
        // clone delegates to super.d_4, so it gives the same result as d_4.
        return (CustomRequestOptions) super.d_4();
    }

    @Override
    public final z5.a_2 d_4() {
        return (CustomRequestOptions) super.d_4();
    }

    @Override
    public final z5.a_2 f(Class cls) {
        return (CustomRequestOptions) super.f(cls);
    }

    @Override
    public final z5.a_2 g(j5.k_2 strategy) {
        return (CustomRequestOptions) super.g(strategy);
    }

    @Override
    public final z5.a_2 h(q5.n_2 strategy) {
        // Stores the strategy as the value of option key q5.n_2.g through z.
        return (CustomRequestOptions) z(q5.n_2.g, strategy);
    }

    @Override
    public final z5.a_2 k() {
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        return (CustomRequestOptions) super.k();
    }

    @Override
    public final z5.a_2 l(int i) {
        return (CustomRequestOptions) super.l(i);
    }

    @Override
    public final z5.a_2 o() {
        // Sets the inherited flag m and returns this without any parent call.
        m = true;
        return this;
    }

    @Override
    public final z5.a_2 p() {
        return (CustomRequestOptions) super.p();
    }

    @Override
    public final z5.a_2 q() {
        return (CustomRequestOptions) super.q();
    }

    @Override
    public final z5.a_2 r() {
        return (CustomRequestOptions) super.r();
    }

    @Override
    public final z5.a_2 t(int i, int j) {
        return (CustomRequestOptions) super.t(i, j);
    }

    @Override
    public final z5.a_2 u(int i) {
        return (CustomRequestOptions) super.u(i);
    }

    @Override
    public final z5.a_2 w() {
        return (CustomRequestOptions) super.w();
    }

    @Override
    public final z5.a_2 z(h5.g_2 option, Object value) {
        return (CustomRequestOptions) super.z(option, value);
    }

    public final CustomRequestOptions applyOptions(z5.f_2 options) {
        // Merges the given options into this instance through the parent's a.
        // CustomRequestManager.p calls this on a fresh instance, so what it passes on is a
        // CustomRequestOptions.
        return (CustomRequestOptions) super.a(options);
    }
}
