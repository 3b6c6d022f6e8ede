/*
 * Data-binding implementation for the portrait camera layout. The public constructor lets
 * ViewDataBinding.mapBindings walk the root into a six-slot array, and the private constructor
 * passes slots 1 to 5 to the superclass as typed views and keeps slot 0 as the root FrameLayout.
 * The layout declares no variables or observed fields, so the binding cycle comes down to one
 * dirty flag: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero, each under the instance lock.
 */
package com.lorberex.sfvn.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorberex.sfvn.R;

public class ActivityCameraPortraitBindingImpl extends ActivityCameraPortraitBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to its slot in the array that mapBindings fills; the numbering starts
        // at 1 because slot 0 holds the root, which is why the constructor asks for 6 slots for
        // these 5 ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.camera_view, 1);
        sViewsWithIds.put(R.id.cwac_cam2_picture, 2);
        sViewsWithIds.put(R.id.btn_back, 3);
        sViewsWithIds.put(R.id.linear_bottom_sheet, 4);
        sViewsWithIds.put(R.id.view1, 5);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public ActivityCameraPortraitBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityCameraPortraitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow sViewsWithIds: slot 3 is btn_back's ImageView, slot 1 the CameraView,
        // slot 2 the FloatingActionButton, slot 4 the LinearLayout and slot 5 the plain View; a
        // view of another type in the layout fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (io.fotoapparat.view.CameraView) bindings[1]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marking the binding dirty at construction makes the first executeBindings pass run.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
