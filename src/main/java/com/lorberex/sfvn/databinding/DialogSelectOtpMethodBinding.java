/*
 * Wraps the dialog_select_otp_method layout in twelve typed view references under a LinearLayout
 * root: three image views, three row layouts and six text views. inflate creates the tree and
 * passes it to bind, which looks up all twelve ids in a fixed order and builds the binding only
 * when each one is present. Every field is public and final, assigned once in the private
 * constructor, so callers read views straight from the binding.
 */
package com.lorberex.sfvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorberex.sfvn.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the OTP method picker: one row each for call, SMS and Zalo.
 */
public final class DialogSelectOtpMethodBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageCall;

    @NonNull
    public final ImageView imageSms;

    @NonNull
    public final ImageView imageZalo;

    @NonNull
    public final LinearLayout linearCall;

    @NonNull
    public final LinearLayout linearSms;

    @NonNull
    public final LinearLayout linearZalo;

    @NonNull
    public final TextView txtCall;

    @NonNull
    public final TextView txtNumberSms;

    /**
     * txtNumberWa is required like the rest, even though no image or row view with a matching
     * suffix exists in this binding.
     */
    @NonNull
    public final TextView txtNumberWa;

    @NonNull
    public final TextView txtNumberZalo;

    @NonNull
    public final TextView txtSms;

    @NonNull
    public final TextView txtZalo;

    /**
     * Parameter order follows the lookup order in bind, which is alphabetical by id; swapping two
     * arguments of the same type in the call there would compile but bind the wrong views.
     */
    private DialogSelectOtpMethodBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imageCall,
            @NonNull ImageView imageSms,
            @NonNull ImageView imageZalo,
            @NonNull LinearLayout linearCall,
            @NonNull LinearLayout linearSms,
            @NonNull LinearLayout linearZalo,
            @NonNull TextView txtCall,
            @NonNull TextView txtNumberSms,
            @NonNull TextView txtNumberWa,
            @NonNull TextView txtNumberZalo,
            @NonNull TextView txtSms,
            @NonNull TextView txtZalo) {
        this.rootView = rootView;
        this.imageCall = imageCall;
        this.imageSms = imageSms;
        this.imageZalo = imageZalo;
        this.linearCall = linearCall;
        this.linearSms = linearSms;
        this.linearZalo = linearZalo;
        this.txtCall = txtCall;
        this.txtNumberSms = txtNumberSms;
        this.txtNumberWa = txtNumberWa;
        this.txtNumberZalo = txtNumberZalo;
        this.txtSms = txtSms;
        this.txtZalo = txtZalo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectOtpMethodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectOtpMethodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params to the inflated root; with attachToParent true it
        // must be non-null, since addView is called on it directly.
        View root = inflater.inflate(R.layout.dialog_select_otp_method, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectOtpMethodBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // Each lookup overwrites id before searching, so at the break id names the first absent
        // view. Example: a layout missing both linear_sms and txt_sms reports linear_sms, because
        // the row ids are checked before the text ids.
        missingId: {
            id = R.id.image_call;
            ImageView imageCall = ViewBindings.findChildViewById(rootView, id);
            if (imageCall == null) {
                break missingId;
            }

            id = R.id.image_sms;
            ImageView imageSms = ViewBindings.findChildViewById(rootView, id);
            if (imageSms == null) {
                break missingId;
            }

            id = R.id.image_zalo;
            ImageView imageZalo = ViewBindings.findChildViewById(rootView, id);
            if (imageZalo == null) {
                break missingId;
            }

            id = R.id.linear_call;
            LinearLayout linearCall = ViewBindings.findChildViewById(rootView, id);
            if (linearCall == null) {
                break missingId;
            }

            id = R.id.linear_sms;
            LinearLayout linearSms = ViewBindings.findChildViewById(rootView, id);
            if (linearSms == null) {
                break missingId;
            }

            id = R.id.linear_zalo;
            LinearLayout linearZalo = ViewBindings.findChildViewById(rootView, id);
            if (linearZalo == null) {
                break missingId;
            }

            id = R.id.txt_call;
            TextView txtCall = ViewBindings.findChildViewById(rootView, id);
            if (txtCall == null) {
                break missingId;
            }

            id = R.id.txt_number_sms;
            TextView txtNumberSms = ViewBindings.findChildViewById(rootView, id);
            if (txtNumberSms == null) {
                break missingId;
            }

            // txt_number_wa sits between txt_number_sms and txt_number_zalo in the check order, so
            // it can't be removed from the layout without this binding throwing.
            id = R.id.txt_number_wa;
            TextView txtNumberWa = ViewBindings.findChildViewById(rootView, id);
            if (txtNumberWa == null) {
                break missingId;
            }

            id = R.id.txt_number_zalo;
            TextView txtNumberZalo = ViewBindings.findChildViewById(rootView, id);
            if (txtNumberZalo == null) {
                break missingId;
            }

            id = R.id.txt_sms;
            TextView txtSms = ViewBindings.findChildViewById(rootView, id);
            if (txtSms == null) {
                break missingId;
            }

            id = R.id.txt_zalo;
            TextView txtZalo = ViewBindings.findChildViewById(rootView, id);
            if (txtZalo == null) {
                break missingId;
            }

            // Reached only after all twelve lookups succeed; the root cast still throws
            // ClassCastException if the layout's top element isn't a LinearLayout.
            return new DialogSelectOtpMethodBinding((LinearLayout) rootView, imageCall, imageSms, imageZalo, linearCall, linearSms, linearZalo, txtCall, txtNumberSms, txtNumberWa, txtNumberZalo, txtSms, txtZalo);
        }
        // getResourceName gives the qualified form package:id/entry, so the message shows which
        // layout id was absent rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
