/*
 * Concrete binding for the continue layout. It maps the inflated views into slots, hands them to
 * the abstract parent, and on a rebind loads a fixed success image into image. The layout has no
 * variables or observable fields, so the single dirty bit set by invalidateAll is the only thing
 * that makes executeBindings do work.
 */
package com.lorberex.sfvn.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorberex.sfvn.R;

import app.ui.util.ImageLoader;

public class FragmentCheckoutContinuePellerelMwgBindingImpl extends FragmentCheckoutContinuePellerelMwgBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array. Slots 0 and 1 (root and image) are absent
     * because mapBindings locates those by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.label1, 2);
        sViewsWithIds.put(R.id.label2, 3);
        sViewsWithIds.put(R.id.btn_continue_transaction, 4);
    }

    public FragmentCheckoutContinuePellerelMwgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count, one more than the highest index (4) used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentCheckoutContinuePellerelMwgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the map: 4 is the button, 1 the image, 2 and 3 the labels, and 0 the
        // root.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.image.setTag(null);
        this.linearMain.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind, which performs the image load.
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
        // Accepts any variable id and stores nothing, since no variables exist.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock. A later invalidateAll sets the bit again
        // and causes another pass, so that request is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                // Runs only when bit 0x1 was set, so the image loads once per invalidateAll rather
                // than on every rebind.
                ImageLoader.INSTANCE.loadImage(this.image, "samsung_financing/es_sf_merchant_side_payment_success.png");
        }
    }
    /**
     * Starts with all bits set; the invalidateAll call in the constructor narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
