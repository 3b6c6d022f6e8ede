/*
 * Binds the custom_switch layout, whose root is a RadioGroup holding two RadioButtons. bind looks
 * up the two buttons and reuses the root as rgToggle, so rootView and rgToggle are one object. A
 * missing button raises a NullPointerException naming its id.
 */
package vn.renrirex.ekyc.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import vn.renrirex.ekyc.capture.R;

public final class CustomSwitchBinding implements ViewBinding {
  /**
   * The same object as rgToggle, because bind passes the root view for both.
   */
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton rbFirstLabel;

  @NonNull
  public final RadioButton rbSecondLabel;

  @NonNull
  public final RadioGroup rgToggle;

  private CustomSwitchBinding(@NonNull RadioGroup rootView, @NonNull RadioButton rbFirstLabel,
      @NonNull RadioButton rbSecondLabel, @NonNull RadioGroup rgToggle) {
    this.rootView = rootView;
    this.rbFirstLabel = rbFirstLabel;
    this.rbSecondLabel = rbSecondLabel;
    this.rgToggle = rgToggle;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned rather than the parent, because attachToParent is false here;
    // adding the view to the parent happens below.
    View root = inflater.inflate(R.layout.custom_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSwitchBinding bind(@NonNull View rootView) {
    // Holds the id being searched for, so the error path can report it.
    int id;
    missingId: {
      id = R.id.rb_first_label;
      RadioButton rbFirstLabel = ViewBindings.findChildViewById(rootView, id);
      if (rbFirstLabel == null) {
        break missingId;
      }

      id = R.id.rb_second_label;
      RadioButton rbSecondLabel = ViewBindings.findChildViewById(rootView, id);
      if (rbSecondLabel == null) {
        break missingId;
      }

      // The root is cast instead of searched for, so the root must be a RadioGroup or this throws
      // ClassCastException.
      RadioGroup rgToggle = (RadioGroup) rootView;

      return new CustomSwitchBinding((RadioGroup) rootView, rbFirstLabel, rbSecondLabel, rgToggle);
    }
    // Only rb_first_label and rb_second_label can reach this line, because rgToggle is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
