/*
 * Dispatches an observed value to one of four static ResultNfcActivity handlers, picked by the
 * action code given at construction.
 */
package com.zenrador.nfc.sdk.nfc.stepNfc;

import androidx.lifecycle.Observer;

public final class ResultNfcObserver implements Observer {
    public final int action;
    public final ResultNfcActivity activity;

    public ResultNfcObserver(ResultNfcActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Codes 0 and 1 expect a String and code 2 expects an Integer. Any other code, including a
        // negative one, goes to onErrorMessageChanged with a String, and a value of the wrong type
        // throws ClassCastException.
        switch (this.action) {
            case 0:
                ResultNfcActivity.showMessageDialog(this.activity, (String) obj);
                return;
            case 1:
                ResultNfcActivity.notifyErrorCallback(this.activity, (String) obj);
                return;
            case 2:
                ResultNfcActivity.onSuccessCodeChanged(this.activity, (Integer) obj);
                return;
            default:
                ResultNfcActivity.onErrorMessageChanged(this.activity, (String) obj);
                return;
        }
    }
}
