/*
 * View binding that keeps its root as a plain ViewGroup and casts it back to a concrete layout
 * type on each getRoot call, with rootType choosing the type; it also carries a button and a
 * generic child view.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutSwitchBinding implements ViewBinding {
  // 0: the root is a LinearLayout, otherwise a ConstraintLayout
  public final int rootType;

  @NonNull
  public final Button button;

  @NonNull
  public final ViewGroup rootGroup;

  @NonNull
  public final View view;

  public LayoutSwitchBinding(@NonNull ViewGroup rootGroup, @NonNull Button button,
      @NonNull View view, int rootType) {
      super();
      this.rootGroup = rootGroup;
      this.button = button;
      this.view = view;
      this.rootType = rootType;
  }

  @NonNull
  @Override
  public final View getRoot() {
    // A rootType of 0 with a ConstraintLayout root, or any other value with a LinearLayout root,
    // makes the cast throw ClassCastException.
    switch (this.rootType) {
            case 0:
                return (LinearLayout) this.rootGroup;
            default:
                return (ConstraintLayout) this.rootGroup;
        }
  }
}
