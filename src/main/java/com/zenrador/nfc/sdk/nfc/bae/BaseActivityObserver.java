/*
 * A single LiveData observer type that serves two BaseActivity callbacks: the id fixed at
 * construction decides which handler gets each Boolean value.
 */
package com.zenrador.nfc.sdk.nfc.bae;

import androidx.lifecycle.Observer;

public final class BaseActivityObserver implements Observer {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ BaseActivity activity;

    public /* synthetic */ BaseActivityObserver(BaseActivity baseActivity, int i) {
        this.$r8$classId = i;
        this.activity = baseActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Id 0 goes to the loading handler, and any other id goes to network status.
        switch (this.$r8$classId) {
            case 0:
                this.activity.onLoadingChanged((Boolean) obj);
                return;
            default:
                this.activity.onNetworkStatusChanged((Boolean) obj);
                return;
        }
    }
}
