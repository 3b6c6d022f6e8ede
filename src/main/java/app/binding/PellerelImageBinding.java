/*
 * Concrete ImageBinding that loads one fixed asset image into imageView when invalidated.
 * invalidateAll sets the single dirty bit and requests a rebind. executeBindings takes and clears
 * the bits under the instance lock and calls ImageLoader if bit 0 was set. hasPendingBindings
 * stays true while any bit is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welsanex.samsung.financingvn.R;

import app.ui.util.ImageLoader;

public final class PellerelImageBinding extends ImageBinding {
  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags;

  static {
        // Maps the txt_title and progress1 ids to the indices 2 and 3; ImageBinding keeps no
        // fields for these views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_title, 2);
        sViewsWithIds.put(R.id.progress1, 3);
    }

  public PellerelImageBinding(@NonNull View root, @NonNull ImageView imageView) {
    super(root, imageView);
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
          ImageLoader.INSTANCE.loadImage(this.imageView, "samsung_pellerel/sf_pellerel_data_received.png");

    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
  }

  /**
   * Reports every variable id as set and drops the value.
   */
  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

}
