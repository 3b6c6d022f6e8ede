/*
 * Supplies one string argument of an ImagePromptDialog on demand, choosing the Bundle key by
 * argumentKind: 0 request_key, 1 image_url, 2 title, 3 desc, and any other value positive_button.
 * Each invoke re-reads the fragment's current arguments, so nothing is cached between calls.
 */
package app.dialog;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.feature.FeatureFactory;
import app.functions.NullaryAction;

public final class FragmentArgumentSupplier implements NullaryAction {
    public final int argumentKind;
    public final ImagePromptDialog fragment;

    /**
     * argumentKind is fixed per instance, so each key needs its own supplier; for example,
     * suppliers built with kind 4 or kind 9 both read positive_button.
     */
    public FragmentArgumentSupplier(ImagePromptDialog fragment, int argumentKind) {
        this.argumentKind = argumentKind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        String str;
        int kind = this.argumentKind;
        Fragment owner = this.fragment;
        switch (kind) {
            case 0:
                FeatureFactory featureFactory = ImagePromptDialog.companion;
                Bundle arguments = owner.getArguments();
                // A null result means either no argument bundle was set or the key was never put;
                // callers cannot tell these two cases apart.
                if (arguments != null) {
                    str = arguments.getString("request_key");
                } else {
                    str = null;
                }
                return str;
            case 1:
                FeatureFactory featureFactory2 = ImagePromptDialog.companion;
                Bundle arguments2 = owner.getArguments();
                if (arguments2 != null) {
                    str = arguments2.getString("image_url");
                } else {
                    str = null;
                }
                return str;
            case 2:
                FeatureFactory featureFactory3 = ImagePromptDialog.companion;
                Bundle arguments3 = owner.getArguments();
                if (arguments3 != null) {
                    str = arguments3.getString("title");
                } else {
                    str = null;
                }
                return str;
            case 3:
                FeatureFactory featureFactory4 = ImagePromptDialog.companion;
                Bundle arguments4 = owner.getArguments();
                if (arguments4 != null) {
                    str = arguments4.getString("desc");
                } else {
                    str = null;
                }
                return str;
            // The default branch catches every kind outside 0 to 3, including negative values.
            default:
                FeatureFactory featureFactory5 = ImagePromptDialog.companion;
                Bundle arguments5 = owner.getArguments();
                if (arguments5 != null) {
                    str = arguments5.getString("positive_button");
                } else {
                    str = null;
                }
                return str;
        }
    }
}
