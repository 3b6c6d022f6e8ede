/*
 * Looks up three child views of a root view by id and holds them as final fields. The constructor
 * is private, so bind is the only way to build one, and bind fails at once if any of the three
 * views is missing.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsanex.samsung.financingvn.R;

/**
 * View binding for the fragment_checkout_continue_transaction layout: the content block, its
 * image and the retry button.
 */
public final class SigningBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final View view;
  @NonNull
  public final ImageView image;
  @NonNull
  public final Button button;

  private SigningBinding(@NonNull View rootView, @NonNull View view, @NonNull ImageView image,
      @NonNull Button button) {
    this.rootView = rootView;
    this.view = view;
    this.image = image;
    this.button = button;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The views are looked up in a fixed order: content, image, button. id always holds the id being
   * searched, so after a miss it names the missing view. For example, if image is absent, id is
   * still R.id.image when the checks fall through.
   */
  @NonNull
  public static SigningBinding bind(@NonNull View rootView) {
    int id = R.id.layout_content;
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view != null) {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image != null) {
        id = R.id.button;
        Button button = ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
          return new SigningBinding(rootView, view, image, button);
        }
      }
    }
    // This line is reached only when a lookup returned null. The resource name of the last id
    // tried goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
