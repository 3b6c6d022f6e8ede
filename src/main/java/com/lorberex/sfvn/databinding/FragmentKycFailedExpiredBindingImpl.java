/*
 * Concrete binding for fragment_kyc_failed_expired that has no variables and one fixed effect:
 * loading a bundled image path into the image view through ImageLoader. The constructor maps the
 * layout's views into a five-slot array, hands them to the base class, clears their tags and calls
 * invalidateAll, which sets the only dirty bit. The next executeBindings reads and clears that bit
 * and performs the load.
 */
package com.lorberex.sfvn.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorberex.sfvn.R;

import app.ui.util.ImageLoader;

public class FragmentKycFailedExpiredBindingImpl extends FragmentKycFailedExpiredBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // Maps view ids to their index in the bindings array
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // image has no entry here yet is read from bindings[1]; mapBindings fills that slot from
        // the view's layout tag, which the constructor later clears.
        sViewsWithIds.put(R.id.label1, 2);
        sViewsWithIds.put(R.id.label2, 3);
        sViewsWithIds.put(R.id.btn_submit, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentKycFailedExpiredBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: root at 0, image at 1, and the three mapped ids at 2 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentKycFailedExpiredBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the layout tag that placed image in slot 1.
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the bindings dirty so the image is loaded on the first executeBindings.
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
        synchronized(this) {
            // Flags are copied and cleared under the lock so an invalidateAll from another thread
            // during the load is kept for the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the invalidateAll bit triggers the load, so the image loads once after construction
        // and again only after another invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
            ImageLoader.INSTANCE.loadImage(this.image, "samsung_financing/es_sf_merchant_side_failed_kyc.png");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
