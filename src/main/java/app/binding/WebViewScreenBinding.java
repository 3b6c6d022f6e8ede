/*
 * Concrete web-view screen binding that binds no data; its dirty flag only records that a rebind
 * is pending. invalidateAll sets the flag under the instance lock and requests a rebind, and
 * hasPendingBindings reports true until executeBindings clears it. setVariable and onFieldChange
 * leave the state untouched.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welsanex.samsung.financingvn.R;

public final class WebViewScreenBinding extends WebViewBinding {
  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags;

  static {
        // Maps the six ids actionBar, img_back, txt_title, linear_webviews, webview and
        // progress_bar to the indices 1 to 6 in that order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.actionBar, 1);
        sViewsWithIds.put(R.id.img_back, 2);
        sViewsWithIds.put(R.id.txt_title, 3);
    sViewsWithIds.put(R.id.linear_webviews, 4);
    sViewsWithIds.put(R.id.webview, 5);
    sViewsWithIds.put(R.id.progress_bar, 6);
    }
  public WebViewScreenBinding(@NonNull View root, @NonNull ImageView imageView,
     @NonNull ProgressBar progressBar, @NonNull WebView webView) {
    super(root, imageView, progressBar, webView);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Any nonzero value counts as pending, and 1 is the only value this class writes.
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
    // nothing is bound, only the pending flags are cleared
    synchronized(this) {
      this.mDirtyFlags = 0;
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
