/*
 * Forwards a view click to a static handler on one of two activities, picked by the action code
 * stored with the host.
 */
package com.zenrador.nfc.sdk.nfc.stepNfc;

import android.view.View;

import app.HostActivity;

public final class StepClickListener implements View.OnClickListener {
    public final int action;
    public final HostActivity target;

    public StepClickListener(HostActivity host, int i) {
        this.action = i;
        this.target = host;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 needs the host to be an NFCStepActivity, and any other code needs a
        // ResultNfcActivity. A mismatched host only throws ClassCastException when the click
        // happens, not at construction.
        switch (this.action) {
            case 0:
                NFCStepActivity.onBottomSheetCancel((NFCStepActivity) this.target, view);
                return;
            default:
                ResultNfcActivity.onBackClicked((ResultNfcActivity) this.target, view);
                return;
        }
    }
}
