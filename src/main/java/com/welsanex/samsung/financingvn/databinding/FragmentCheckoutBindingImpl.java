/*
 * Concrete binding for fragment_checkout. It collects the layout's views into an array through
 * mapBindings and passes them to the parent constructor. A single dirty bit, guarded by
 * synchronizing on this, controls when executeBindings loads the header image. The binding holds
 * no variables or observable fields.
 */
package com.welsanex.samsung.financingvn.databinding;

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

import com.welsanex.samsung.financingvn.R;
import com.welsanex.samsung.financingvn.util.Utils;
import com.welsanex.samsung.financingvn.view.KredivoMobile;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class FragmentCheckoutBindingImpl extends FragmentCheckoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots in the bindings array. Slots 0 and 1, the root and the image, are
   * absent from this map, so mapBindings fills them from the views' tags.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tv_description, 2);
    sViewsWithIds.put(R.id.txt_mobile, 3);
    sViewsWithIds.put(R.id.linear_pin, 4);
    sViewsWithIds.put(R.id.txt_pin, 5);
    sViewsWithIds.put(R.id.btn_submit, 6);
    sViewsWithIds.put(R.id.btn_forgot, 7);
    sViewsWithIds.put(R.id.txt_version, 8);
  }

  public FragmentCheckoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots hold slot 0 and slot 1 plus the seven ids listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentCheckoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (TextView) bindings[7]
      , (Button) bindings[6]
      , (ImageView) bindings[1]
      , (ConstraintLayout) bindings[0]
      , (TextInputLayout) bindings[4]
      , (TextView) bindings[2]
      , (KredivoMobile) bindings[3]
      , (TextInputEditText) bindings[5]
      , (TextView) bindings[8]
      );
    // Clears the tags that mapBindings used to locate these two views.
    this.image.setTag(null);
    this.linearMain.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag the class defines. Setting it causes the next executeBindings
        // to reload the image.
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

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables exist. Any id is reported as set, and nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the flags under the lock, so an invalidateAll that arrives during the work
    // below sets fresh bits for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Runs only when bit 0x1 was set. It loads the fixed asset path into image through
    // Utils.androidImageUrl.
    if ((dirtyFlags & 0x1L) != 0) {
      Utils.androidImageUrl(this.image, "samsung_financing/footer_sf_merchant_side_login.png");
    }
  }

  /**
   * All bits start set. The constructor's invalidateAll replaces this value with 0x1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
