/*
 * Binds the renrirex_custom_multiple_choice layout, a HorizontalScrollView root that contains a
 * RadioGroup with four RadioButtons. The inflate overloads create the tree and pass the root to
 * bind. bind looks up the four buttons and the group as children, unlike CustomSwitchBinding,
 * whose group is the root. Any missing child ends bind with a NullPointerException naming the
 * first id that failed in lookup order.
 */
package vn.renrirex.ekyc.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import vn.renrirex.ekyc.capture.R;

public final class RenrirexCustomMultipleChoiceBinding implements ViewBinding {
  /**
   * The scroll container at the top of the tree, reachable only through getRoot.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final RadioButton rbFirstLabel;

  @NonNull
  public final RadioButton rbFourthLabel;

  @NonNull
  public final RadioButton rbSecondLabel;

  @NonNull
  public final RadioButton rbThirdLabel;

  /**
   * Found as a descendant of the root, so it is a separate view from rootView.
   */
  @NonNull
  public final RadioGroup rgToggle;

  private RenrirexCustomMultipleChoiceBinding(@NonNull HorizontalScrollView rootView,
      @NonNull RadioButton rbFirstLabel, @NonNull RadioButton rbFourthLabel,
      @NonNull RadioButton rbSecondLabel, @NonNull RadioButton rbThirdLabel,
      @NonNull RadioGroup rgToggle) {
    this.rootView = rootView;
    this.rbFirstLabel = rbFirstLabel;
    this.rbFourthLabel = rbFourthLabel;
    this.rbSecondLabel = rbSecondLabel;
    this.rbThirdLabel = rbThirdLabel;
    this.rgToggle = rgToggle;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RenrirexCustomMultipleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenrirexCustomMultipleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind gets the layout root. If attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.renrirex_custom_multiple_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenrirexCustomMultipleChoiceBinding bind(@NonNull View rootView) {
    // Reassigned before each search so that the throw can report the failing id.
    int id;
    missingId: {
      id = R.id.rb_first_label;
      RadioButton rbFirstLabel = ViewBindings.findChildViewById(rootView, id);
      if (rbFirstLabel == null) {
        break missingId;
      }

      id = R.id.rb_fourth_label;
      RadioButton rbFourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (rbFourthLabel == null) {
        break missingId;
      }

      id = R.id.rb_second_label;
      RadioButton rbSecondLabel = ViewBindings.findChildViewById(rootView, id);
      if (rbSecondLabel == null) {
        break missingId;
      }

      id = R.id.rb_third_label;
      RadioButton rbThirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (rbThirdLabel == null) {
        break missingId;
      }

      // rg_toggle is checked after all four buttons, so a layout missing both the group and a
      // button reports the button first.
      id = R.id.rg_toggle;
      RadioGroup rgToggle = ViewBindings.findChildViewById(rootView, id);
      if (rgToggle == null) {
        break missingId;
      }

      // The root cast requires a HorizontalScrollView at the top of renrirex_custom_multiple_choice.
      return new RenrirexCustomMultipleChoiceBinding((HorizontalScrollView) rootView, rbFirstLabel,
          rbFourthLabel, rbSecondLabel, rbThirdLabel, rgToggle);
    }
    // Example: if rb_first_label resolves but rb_fourth_label does not, id is R.id.rb_fourth_label
    // and the message ends with its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
