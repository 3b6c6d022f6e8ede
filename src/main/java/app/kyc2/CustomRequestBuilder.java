/*
 * Subclasses Glide's RequestBuilder so that each chained call hands back a CustomRequestBuilder
 * instead of the parent type. Most overrides forward to a parent method and cast the result. A few
 * overrides call a parent method other than the one their name matches, and o() sets the inherited
 * flag m directly. CustomRequestManager.as creates these builders, and applyOptions merges in
 * options such as CustomRequestOptions.
 */
package app.kyc2;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public final class CustomRequestBuilder extends RequestBuilder {
    public CustomRequestBuilder(Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public final z5.a_2 A(c6.b_2 key) {
        // Each cast like this throws ClassCastException unless the parent returns an instance of
        // this class, so chained calls rely on that.
        return (CustomRequestBuilder) super.A(key);
    }

    @Override
    public final z5.a_2 B() {
        return (CustomRequestBuilder) super.B();
    }

    @Override
    public final z5.a_2 E(q5.f_2 transformation) {
        // Calls C with true as the second argument rather than super.E.
        return (CustomRequestBuilder) C(transformation, true);
    }

    @Override
    public final z5.a_2 G() {
        return (CustomRequestBuilder) super.G();
    }

    @Override
    public final RequestBuilder H(z5.e_2 listener) {
        return (CustomRequestBuilder) super.H(listener);
    }

    @Override
    public final RequestBuilder I_2(z5.a_2 options) {
        return (CustomRequestBuilder) super.I_2(options);
    }

    @Override
    public final RequestBuilder K_2() {
        return (CustomRequestBuilder) super.K_2();
    }

    @Override
    public final RequestBuilder N(g5.d_2 source) {
        // Forwards to O instead of super.N.
        return (CustomRequestBuilder) O(source);
    }

    @Override
    public final z5.a_2 a(z5.a_2 options) {
        // a, applyOptions and I_2 all reach super.I_2, so merging options gives the same result
        // whichever entry point is used.
        return (CustomRequestBuilder) super.I_2(options);
    }

    public final CustomRequestBuilder applyOptions(z5.f_2 options) {
        return (CustomRequestBuilder) super.I_2(options);
    }

    @Override
    public final Object clone() {
        // clone and d_4 both delegate to super.K_2, so the two give the same kind of result.
        return (CustomRequestBuilder) super.K_2();
    }

    @Override
    public final z5.a_2 d_4() {
        return (CustomRequestBuilder) super.K_2();
    }

    @Override
    public final z5.a_2 f(Class cls) {
        return (CustomRequestBuilder) super.f(cls);
    }

    @Override
    public final z5.a_2 g(j5.k_2 strategy) {
        return (CustomRequestBuilder) super.g(strategy);
    }

    @Override
    public final z5.a_2 h(q5.n_2 strategy) {
        // Stores the strategy through z under the key q5.n_2.g instead of calling super.h.
        return (CustomRequestBuilder) z(q5.n_2.g, strategy);
    }

    @Override
    public final z5.a_2 o() {
        // Sets the inherited flag m and returns this without calling the parent, so nothing in the
        // parent's o runs and no new object is made.
        m = true;
        return this;
    }

    @Override
    public final z5.a_2 p() {
        return (CustomRequestBuilder) super.p();
    }

    @Override
    public final z5.a_2 q() {
        return (CustomRequestBuilder) super.q();
    }

    @Override
    public final z5.a_2 r() {
        return (CustomRequestBuilder) super.r();
    }

    @Override
    public final z5.a_2 t(int i, int j) {
        return (CustomRequestBuilder) super.t(i, j);
    }

    @Override
    public final CustomRequestBuilder u(int i) {
        return (CustomRequestBuilder) super.u(i);
    }

    @Override
    public final z5.a_2 w() {
        return (CustomRequestBuilder) super.w();
    }

    @Override
    public final z5.a_2 z(h5.g_2 option, Object value) {
        return (CustomRequestBuilder) super.z(option, value);
    }
}
