/*
 * A transparent loading dialog that closes itself once it has stayed on screen for 60 seconds.
 * onStart starts a countdown and onStop cancels it and drops it, so each new showing gets a full
 * timeout.
 */
package com.zenrador.nfc.sdk.nfc.bae;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Window;

import androidx.lifecycle.MutableLiveData;

import com.welsanex.samsung.financingvn.R;

public class BaseLoadingView extends Dialog{
    public static MutableLiveData<Boolean> lvdProcessInstance = new MutableLiveData<>();
    CountDownTimer countTimer;
    public BaseLoadingView(Context context) {
        super(context, R.style.BaseLoadingView);
        try {
            setContentView(R.layout.base_loading_view);
            Window window = getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The timer is built only when none exists. Calling cancel before start makes every
        // onStart begin the 60-second window again from zero.
        if (this.countTimer == null) {
            this.countTimer = new CountDownTimer(60000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    // A null field means onStop has already released the timer, so the dialog is
                    // left untouched.
                    if (countTimer != null) {
                        try {
                            if (isShowing()) {
                                dismiss();
                            }
                        } catch (Exception ex) {
                        }
                    }
                }
            };
        }
        this.countTimer.cancel();
        this.countTimer.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        CountDownTimer countDownTimer = this.countTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Clearing the field makes the next onStart build a new timer instead of reusing this
            // one.
            this.countTimer = null;
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
