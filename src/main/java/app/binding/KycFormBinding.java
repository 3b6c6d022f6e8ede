/*
 * Concrete binding for the KYC form screen, where a single dirty bit makes executeBindings load a
 * fixed asset into statusIcon. invalidateAll sets the bit and hasPendingBindings reads it. The
 * flag is read and cleared under the instance lock, and the image load then runs outside it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welsanex.samsung.financingvn.R;

import app.ui.util.ImageLoader;

public final class KycFormBinding extends KycFormBaseBinding {
  /**
   * Uses the same id-to-index table as KycFailedBinding: label1 maps to 2, label2 to 3 and
   * btn_submit to 4.
   */
  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags;

  static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.label1, 2);
        sViewsWithIds.put(R.id.label2, 3);
    sViewsWithIds.put(R.id.btn_submit, 4);
    }
  public KycFormBinding(@NonNull View root, @NonNull Button submitButton,
     @NonNull ImageView statusIcon, @NonNull TextView label1, @NonNull TextView label2) {
    super(root, submitButton, statusIcon, label1, label2);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (this.mDirtyFlags == 0L) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final void executeBindings(){
    long flags;
    synchronized(this) {
      flags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
    // the image is only loaded after a full invalidation
    if ((flags & 1L) != 0L) {
          ImageLoader.INSTANCE.loadImage(this.statusIcon, "samsung_financing/es_sf_merchant_side_failed_kyc.png");

    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
  }

  /**
   * Reports every variable id as handled and ignores the value, so callers never get a rejection.
   */
  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

}
