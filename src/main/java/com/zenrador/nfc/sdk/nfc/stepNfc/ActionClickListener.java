package com.zenrador.nfc.sdk.nfc.stepNfc;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;

    public ActionClickListener(int i) {
        this.action = i;
    }

    private final void onButtonClick(View view) {
    }

    @Override
    public final void onClick(View view) {
        // Actions 0 to 2 stood for the result screens' submit taps and the camera screens'
        // instruction tap, all of which do nothing, so no view or activity is held. Any other
        // action does nothing either.
        switch (this.action) {
            case 0:
            case 1:
            case 2:
                onButtonClick(view);
                return;
            default:
                return;
        }
    }
}
