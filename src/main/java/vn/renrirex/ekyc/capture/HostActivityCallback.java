/*
 * Sends results back into one SDKHostActivity. Each instance is fixed to a callbackId that chooses
 * which static handler gets a string-and-Bundle result, and the other entry point passes its input
 * to the permission handler. Every handler receives the same activity reference.
 */
package vn.renrirex.ekyc.capture;

import android.os.Bundle;

import androidx.fragment.app.n1_2;

import e.a_2;

import java.util.Map;

public final class HostActivityCallback implements a_2, n1_2 {
    public final int callbackId;
    public final SDKHostActivity activity;

    public HostActivityCallback(SDKHostActivity activity, int callbackId) {
        this.callbackId = callbackId;
        this.activity = activity;
    }

    @Override
    public void a(String mIntent, Bundle bundle) {
        // Ids 1, 2 and 3 pick fixed handlers. Any other id, including 0 or a negative, falls to
        // the NFC not-supported handler.
        switch (callbackId) {
            case 1:
                SDKHostActivity.handleMrzResult(activity, mIntent, bundle);
                return;
            case 2:
                SDKHostActivity.handleGoToMrzResult(activity, mIntent, bundle);
                return;
            case 3:
                SDKHostActivity.handleNfcSuccessResult(activity, mIntent, bundle);
                return;
            default:
                SDKHostActivity.handleNfcNotSupportedResult(activity, mIntent, bundle);
                return;
        }
    }

    @Override
    public void b(Object input) {
        // The input is cast unchecked to a raw Map, so an input of any other type throws
        // ClassCastException.
        SDKHostActivity.handlePermissionResult(activity, (Map) input);
    }
}
