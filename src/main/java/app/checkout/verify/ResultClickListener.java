/*
 * Handles clicks for a host that is either a LivenessFailedFragment (owner 0) or a Dialog (other
 * owners). Both implement OnCreateContextMenuListener, which is why that type can hold either.
 */
package app.checkout.verify;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;


public final class ResultClickListener implements View.OnClickListener {

    public final View.OnCreateContextMenuListener host;
    public final int owner;

    public ResultClickListener(View.OnCreateContextMenuListener listener, int owner) {
        this.owner = owner;
        this.host = listener;
    }

    @Override
    public final void onClick(View v) {
        switch (owner) {
            case 0:
                // The cast throws if owner 0 is paired with a host that is not this fragment.
                Fragment kyc = (LivenessFailedFragment) host;
                Activity activity = kyc.requireActivity();
                Intent intent = new Intent();
                intent.putExtra("result", "rejected");
                intent.putExtra("code", 9999);
                intent.putExtra("message", "max reach liveness attempt");
                // Result code 0 is RESULT_CANCELED. The extras report the rejection reason to the
                // caller before the task closes.
                activity.setResult(0, intent);
                kyc.requireActivity().finishAndRemoveTask();
                break;
            default:
                ((Dialog) host).dismiss();
                break;
        }
    }
}
