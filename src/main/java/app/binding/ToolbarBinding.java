/*
 * View binding that wraps a CenteredToolbar as its root; bind checks that the toolbar contains the
 * page-number text view before wrapping it.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welsanex.samsung.financingvn.R;
import com.welsanex.sfvnlibrary.view.CenteredToolbar;

import common.ViewFinder;
import viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  public final CenteredToolbar toolbar;

  public ToolbarBinding(@NonNull CenteredToolbar toolbar) {
      super();
      this.toolbar = toolbar;
  }

  @NonNull
  @Override
  public final View getRoot() {
    return this.toolbar;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View root) {
    // The page-number view is only checked for presence and is not kept; if it is missing, bind
    // throws a NullPointerException that names the resource.
    TextView pageNumber = (TextView)ViewFinder.findChildViewById(root, R.id.txt_page_number);
    if (pageNumber == null) {
      String missingId = root.getResources().getResourceName(R.id.txt_page_number);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    } else {
      // Throws ClassCastException if root is not itself a CenteredToolbar.
      return new ToolbarBinding((CenteredToolbar)root);
    }
  }

}
