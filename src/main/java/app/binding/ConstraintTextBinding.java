/*
 * Holds a ConstraintLayout and the title TextView inside it, plus a rootType set at construction;
 * getRoot returns the layout for every rootType value.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintTextBinding implements ViewBinding {
  public final int rootType;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the references as given with no null checks, so the NonNull annotations are the only
   * guard against null views.
   */
  public ConstraintTextBinding(@NonNull ConstraintLayout layout, @NonNull TextView titleText,
      int rootType) {
      super();
      this.layout = layout;
      this.titleText = titleText;
      this.rootType = rootType;
  }

  @NonNull
  @Override
  public final View getRoot() {
    switch (this.rootType) {
            case 0:
                break;
            default:
                break;
        }
    return this.layout;
  }

}
