/*
 * Handles the two buttons of CheckoutSuccessFragment: type 0 routes to the fragment's back
 * handling, and any other type logs the continue event and ends the flow with an approved result.
 */
package app.checkout.verify;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.analytics.AnalyticsTracker3;
import app.flags.FlagProvider;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class VerifyClickListener implements View.OnClickListener {

    public final CheckoutSuccessFragment fragment;
    public final int type;

    public VerifyClickListener(CheckoutSuccessFragment checkoutSuccessFragment, int type) {
        this.type = type;
        this.fragment = checkoutSuccessFragment;
    }

    @Override
    public final void onClick(View v) {
        CheckoutSuccessFragment fragment = this.fragment;
        switch (type) {
            case 0:
                FlagProvider backFlags = CheckoutSuccessFragment.viewBindingFactory;
                fragment.onBackPressed();
                break;
            default:
                FlagProvider continueFlags = CheckoutSuccessFragment.viewBindingFactory;
                AnalyticsTracker3.logEvent("verify_success_click_continue", MapsKt.mapOf(new Pair("event_id", "2001.103.004")));
                Activity activity = fragment.requireActivity();
                Intent intent = new Intent();
                intent.putExtra("result", "approved");
                // -1 is RESULT_OK. The result is set before finishing so the caller receives it
                // along with the approved extra.
                activity.setResult(-1, intent);
                // finishAndRemoveTask also drops the task from recents, not just this activity.
                fragment.requireActivity().finishAndRemoveTask();
                break;
        }
    }
}
