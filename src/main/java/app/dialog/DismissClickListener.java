/*
 * Click listener that dismisses the ServiceLocator dialog it was built with; both the 0 branch and
 * the default branch call dismiss, so the action value does not change the outcome.
 */
package app.dialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.engine.AppHelper;

public final class DismissClickListener implements View.OnClickListener {
    public final int action;
    public final ServiceLocator dialog;

    public DismissClickListener(ServiceLocator dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        DialogFragment dialogFragment = this.dialog;
        switch (action) {
            case 0: {
                AppHelper helper = ServiceLocator.companion;
                // dismiss acts on the fragment captured at construction, whichever view was
                // clicked.
                dialogFragment.dismiss();
                return;
            }
            default: {
                AppHelper helper = ServiceLocator.companion;
                dialogFragment.dismiss();
                return;
            }
        }
    }
}
