/*
 * Supplies one EsignWebFragment argument on demand, with owner choosing which: 0 returns the
 * required EsignProvider parcelable, and any other value returns the optional request key string.
 */
package app.checkout.verify;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcelable;

import com.welsanex.sfvnlibrary.bean.EsignProvider;

import app.bundle.BundleParcels;

import kotlin.jvm.functions.Function0;

public final class EsignArgumentProvider implements Function0 {

    public final EsignWebFragment fragment;
    /**
     * Fixed at construction, this decides which argument invoke reads.
     */
    public final int owner;

    public EsignArgumentProvider(EsignWebFragment esignWebFragment, int owner) {
        this.owner = owner;
        this.fragment = esignWebFragment;
    }

    @Override
    public final Object invoke() {
        EsignProvider esignProvider;
        String str;
        switch (owner) {
            case 0:
                Bundle bundle = fragment.getArguments();
                if (bundle != null) {
                    // The read goes through BundleParcels with the class given, so the result is
                    // typed. A missing bundle or key falls through to the exception below.
                    esignProvider = (EsignProvider) (Parcelable) BundleParcels.getParcelable(bundle, "argProvider", EsignProvider.class);
                    if (esignProvider != null) {
                        return esignProvider;
                    }
                }
                throw new IllegalArgumentException("argProvider is required");
            default:
                BaseBundle arguments = fragment.getArguments();
                if (arguments != null) {
                    // This is null when the key is absent, so callers must accept a null request
                    // key.
                    str = arguments.getString("argRequestKey");
                } else {
                    str = null;
                }
                return str;
        }
    }
}
