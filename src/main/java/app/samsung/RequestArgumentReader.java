/*
 * Provides argument values and the view model for EsignOtpFragment, chosen by caseId: the required
 * request_key and application_id strings, an optional errorMessage that defaults to empty, or an
 * EsignViewModel. The required keys throw IllegalArgumentException whether the whole bundle or
 * only the key is missing.
 */
package app.samsung;

import android.os.BaseBundle;

import androidx.lifecycle.ViewModelProvider;

import app.feature.FeatureFactory;

import ktp.photo.EsignViewModel;

import functions.NullaryAction;

public final class RequestArgumentReader implements NullaryAction {
    /**
     * 0 returns request_key, 1 the view model, 2 errorMessage, and any other value application_id.
     */
    public final int caseId;
    public final EsignOtpFragment fragment;

    public RequestArgumentReader(EsignOtpFragment esignOtpFragment, int i) {
        this.caseId = i;
        this.fragment = esignOtpFragment;
    }

    @Override // functions.NullaryAction
    public final Object invoke() {
        // Only the errorMessage branch uses this, and it stays null when there is no bundle.
        String str = null;
        switch (this.caseId) {
            case 0:
                EsignOtpFragment esignOtpFragment = this.fragment;
                FeatureFactory featureFactory = EsignOtpFragment.retryLimiter;
                BaseBundle arguments = esignOtpFragment.getArguments();
                if (arguments != null) {
                    String string = arguments.getString("request_key");
                    if (string != null) {
                        return string;
                    }
                    // The key is absent from an existing bundle, so this is the same failure as
                    // having no bundle at all.
                    throw new IllegalArgumentException("request_key is required");
                }
                throw new IllegalArgumentException("request_key is required");
            case 1:
                EsignOtpFragment esignOtpFragment2 = this.fragment;
                FeatureFactory featureFactory2 = EsignOtpFragment.retryLimiter;
                esignOtpFragment2.getClass();
                // A new ViewModelProvider with the fragment as owner still returns the instance
                // stored for that fragment, so repeated calls give the same EsignViewModel while
                // the fragment's store lives.
                return (EsignViewModel) new ViewModelProvider(esignOtpFragment2).get(EsignViewModel.class);
            case 2:
                EsignOtpFragment esignOtpFragment3 = this.fragment;
                FeatureFactory featureFactory3 = EsignOtpFragment.retryLimiter;
                BaseBundle arguments2 = esignOtpFragment3.getArguments();
                if (arguments2 != null) {
                    str = arguments2.getString("errorMessage");
                }
                // For example, no bundle or no errorMessage key gives "", never null, so callers
                // need no null check.
                return str == null ? "" : str;
            default:
                EsignOtpFragment esignOtpFragment4 = this.fragment;
                FeatureFactory featureFactory4 = EsignOtpFragment.retryLimiter;
                BaseBundle arguments3 = esignOtpFragment4.getArguments();
                if (arguments3 != null) {
                    String string2 = arguments3.getString("application_id");
                    if (string2 != null) {
                        return string2;
                    }
                    throw new IllegalArgumentException("application_id is required");
                }
                // application_id is mandatory, and both missing cases fail with the same message.
                throw new IllegalArgumentException("application_id is required");
        }
    }
}
