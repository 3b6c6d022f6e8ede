/*
 * View binding for the splash layout. inflate builds the view tree detached, attaches it only on
 * request and passes it to bind, which looks up four views in a fixed order and throws a
 * NullPointerException naming the first one absent. The ids for the input field and the second
 * button come from a different package's generated R class than the other two ids, so those two
 * lookups match only views that carry that class's id values.
 */
package com.lorberex.sfvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorberex.sfvn.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the splash layout: txt_label, the deeplink field and its two launch buttons.
 */
public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView txtLabel;

    /**
     * Found by an id from the other R class, as btnEsign is.
     */
    @NonNull
    public final EditText deeplinkInput;

    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final Button btnEsign;

    private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull TextView txtLabel,
            @NonNull EditText deeplinkInput, @NonNull Button btnSubmit, @NonNull Button btnEsign) {
        this.rootView = rootView;
        this.txtLabel = txtLabel;
        this.deeplinkInput = deeplinkInput;
        this.btnSubmit = btnSubmit;
        this.btnEsign = btnEsign;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflated root as the returned view; parent, when given, only
        // supplies layout params.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // Worked case: if txt_label and deeplink_input are found but btn_submit is not, id holds
        // R.id.btn_submit when the block is left and btn_esign is never searched.
        missingId: {
            id = R.id.txt_label;
            TextView txtLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtLabel == null) {
                break missingId;
            }
            id = com.welsanex.samsung.financingvn.R.id.deeplink_input;
            EditText deeplinkInput = ViewBindings.findChildViewById(rootView, id);
            if (deeplinkInput == null) {
                break missingId;
            }
            id = R.id.btn_submit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }
            id = com.welsanex.samsung.financingvn.R.id.btn_esign;
            Button btnEsign = ViewBindings.findChildViewById(rootView, id);
            if (btnEsign == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout.
            return new ActivitySplashBinding((ConstraintLayout) rootView, txtLabel, deeplinkInput, btnSubmit, btnEsign);
        }
        // getResourceName resolves the stored int, whichever R class it came from, into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
