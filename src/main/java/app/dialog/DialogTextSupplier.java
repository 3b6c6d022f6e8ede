/*
 * Lazily reads one string from a KycWaitDialog's argument bundle each time invoke runs: textKind 0
 * yields the "title" entry and every other value yields "desc".
 */
package app.dialog;

import android.os.Bundle;

import app.functions.NullaryAction;

public final class DialogTextSupplier implements NullaryAction {
    public final int textKind;
    public final KycWaitDialog fragment;

    /**
     * Only the fragment is stored, so arguments set on it after construction are still seen when
     * invoke reads them.
     */
    public DialogTextSupplier(KycWaitDialog fragment, int textKind) {
        this.textKind = textKind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        String str;
        switch (this.textKind) {
            case 0:
                Bundle arguments = this.fragment.getArguments();
                // Returns null when the fragment has no arguments or the key is absent, so callers
                // must accept a missing text.
                if (arguments != null) {
                    str = arguments.getString("title");
                } else {
                    str = null;
                }
                return str;
            default:
                Bundle arguments2 = this.fragment.getArguments();
                if (arguments2 != null) {
                    str = arguments2.getString("desc");
                } else {
                    str = null;
                }
                return str;
        }
    }
}
