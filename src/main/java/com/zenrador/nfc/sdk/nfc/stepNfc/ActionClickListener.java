package com.zenrador.nfc.sdk.nfc.stepNfc;

import android.view.View;

import vn.renrirex.ekyc.capture.fragment.BaseCameraFragment;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;

    public ActionClickListener(int i) {
        this.action = i;
    }

    private final void onButtonClick(View view) {
    }

    @Override
    public final void onClick(View view) {
        // Actions 0 to 2 call static handlers, so no view or activity is held. Any other action
        // does nothing.
        switch (this.action) {
            case 0:
                ResultActivity.onSubmitClick(view);
                return;
            case 1:
                ResultNfcActivity.onSubmitClicked(view);
                return;
            case 2:
                BaseCameraFragment.onInstructionClick(view);
                return;
            default:
                return;
        }
    }
}
