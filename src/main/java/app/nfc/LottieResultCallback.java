/*
 * Handles the result of a Lottie animation load for the NFC welcome screen, with kind choosing how
 * the result is read. Kind 0 treats it as a loaded composition, puts it on the fragment's
 * animation view and starts playback. Any other kind treats it as a Throwable and logs a warning
 * that names the fragment's guideline URL.
 */
package app.nfc;

import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

import app.media.FactoryHelper;

public final class LottieResultCallback implements LottieListener<Object> {

    public final int kind;
    public final NfcWelcomeFragment fragment;


    public LottieResultCallback(NfcWelcomeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }


    @Override
    public final void onResult(Object result) {
        int kind = this.kind;
        NfcWelcomeFragment fragment = this.fragment;

        // Each branch casts result to the type it expects, so kind must match the listener role. A
        // success listener built with a non-zero kind would throw ClassCastException.
        switch (kind) {
            case 0: {
                LottieComposition composition = (LottieComposition) result;
                FactoryHelper pool = NfcWelcomeFragment.pool;

                // The composition is set before playAnimation so that playback has frames to run.
                fragment.getViewBinding().lottieAnimationView.setComposition(composition);
                LottieAnimationView lottieAnimationView = fragment.getViewBinding().lottieAnimationView;
                lottieAnimationView.playAnimation();
                break;
            }
            default: {
                Throwable e = (Throwable) result;
                FactoryHelper pool = NfcWelcomeFragment.pool;
                Log.w("NFC_WELCOME", "Unable to load lottie animation for " + fragment.getGuidelineUrl(), e);
                break;
            }
        }
    }
}
