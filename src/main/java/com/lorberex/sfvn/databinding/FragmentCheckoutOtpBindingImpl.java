/*
 * Concrete binding for the OTP layout: mapBindings fills seven slots, the parent receives six
 * views, and the root is kept in a private field. The layout has no variables, observable fields
 * or expressions, so each rebind only clears the dirty flags.
 */
package com.lorberex.sfvn.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorberex.sfvn.R;

public class FragmentCheckoutOtpBindingImpl extends FragmentCheckoutOtpBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each child's view id to its slot; slot 0, the root, is found by its tag instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_otp_desc, 1);
        sViewsWithIds.put(R.id.linear_otp, 2);
        sViewsWithIds.put(R.id.txt_otp, 3);
        sViewsWithIds.put(R.id.lbl_resend, 4);
        sViewsWithIds.put(R.id.btn_resend, 5);
        sViewsWithIds.put(R.id.btn_submit, 6);
    }
    /**
     * Holds slot 0, the root ConstraintLayout, for which the parent type has no field.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentCheckoutOtpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus the six mapped ids, indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentCheckoutOtpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the map; for example, slot 5 is btn_resend, passed as a TextView, and slot
        // 6 is btn_submit.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (Button) bindings[6]
            , (TextView) bindings[4]
            , (TextInputLayout) bindings[2]
            , (TextInputEditText) bindings[3]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules a rebind, although executeBindings has nothing to
        // apply.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // With no expressions, binding consists of resetting the flags, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set at first; invalidateAll in the constructor reduces the value to 0x1, and
     * the first executeBindings reduces it to 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
