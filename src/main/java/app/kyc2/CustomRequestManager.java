/*
 * Subclasses Glide's RequestManager so that the builders it hands out are CustomRequestBuilders
 * and the options it receives are CustomRequestOptions.
 */
package app.kyc2;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public final class CustomRequestManager extends RequestManager {
    public CustomRequestManager(Glide glide, w5.g_2 lifecycle, w5.n_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final RequestBuilder as(Class cls) {
        // Passes the parent's fields a and b along with this manager, so each new builder is tied
        // to the manager that made it.
        return new CustomRequestBuilder(this.a, this, cls, this.b);
    }

    @Override
    public final RequestBuilder l() {
        return (CustomRequestBuilder) super.l();
    }

    // Options that are not already CustomRequestOptions are wrapped into one first.
    @Override
    public final void p(z5.f_2 options) {
        if (options instanceof CustomRequestOptions) {
            super.p(options);
        } else {
            // applyOptions merges them into a new CustomRequestOptions through the parent's a, and
            // that new object is what reaches super.p.
            super.p(new CustomRequestOptions().applyOptions(options));
        }
    }

    public final CustomRequestBuilder asCustomBuilder() {
        // Makes the same call as l(), but is typed as CustomRequestBuilder so callers need no
        // cast.
        return (CustomRequestBuilder) super.l();
    }
}
