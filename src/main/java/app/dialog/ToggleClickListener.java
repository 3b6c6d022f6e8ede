/*
 * Routes a click to DialogTags.onOptionSelected with a code picked by action: 0 passes 2, and any
 * other action passes 1; the clicked view is not used.
 */
package app.dialog;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    public final int action;
    public final DialogTags owner;

    public ToggleClickListener(DialogTags owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                DialogTags.onOptionSelected(this.owner, 2);
                return;
            default:
                DialogTags.onOptionSelected(this.owner, 1);
                return;
        }
    }
}
