/*
 * Routes an observed value to one of two static NFCStepActivity handlers, chosen by the action
 * code fixed at construction, so one class can back several observers.
 */
package com.zenrador.nfc.sdk.nfc.stepNfc;

import androidx.lifecycle.Observer;

public final class NFCStepObserver implements Observer {
    public final int action;
    public final NFCStepActivity activity;

    public NFCStepObserver(NFCStepActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Action 0 goes to finishOnMessage, and every other code goes to finishOnError; both casts
        // expect a String, so any other value type throws ClassCastException.
        switch (this.action) {
            case 0:
                NFCStepActivity.finishOnMessage(this.activity, (String) obj);
                return;
            default:
                NFCStepActivity.finishOnError(this.activity, (String) obj);
                return;
        }
    }
}
