/*
 * Concrete binding for the failed-liveness screen, where a one-bit dirty flag drives loading a
 * fixed asset image into the icon. invalidateAll sets the flag and requests a rebind, and
 * hasPendingBindings reports it. executeBindings reads and clears the flag under the instance
 * lock, then loads the image outside the lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welsanex.samsung.financingvn.R;

import app.ui.util.ImageLoader;

public final class KycFailedBinding extends KycFailedBaseBinding {
  /**
   * Maps the label1, label2 and btn_submit view ids to the indices 2, 3 and 4.
   */
  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags;

  static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.label1, 2);
        sViewsWithIds.put(R.id.label2, 3);
    sViewsWithIds.put(R.id.btn_submit, 4);
    }
  public KycFailedBinding(@NonNull View root, @NonNull Button button, @NonNull ImageView icon) {
    super(root, button, icon);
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
      // Because the flag is cleared inside the lock, an invalidateAll that runs during the image
      // load sets it again and is not lost, so it triggers its own load.
      this.mDirtyFlags = 0;
    }
    // the image is only loaded after a full invalidation
    if ((flags & 1L) != 0L) {
          ImageLoader.INSTANCE.loadImage(this.icon, "samsung_financing/es_sf_merchant_side_failed_kyc.png");

    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

}
