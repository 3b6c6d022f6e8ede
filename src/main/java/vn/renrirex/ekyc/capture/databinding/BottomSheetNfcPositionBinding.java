/*
 * Binds the bottom_sheet_nfc_position layout, which has one button, an image, two description rows
 * with their guide texts, and title and description texts. inflate creates the tree without
 * attaching it first, optionally adds it to a parent, and hands it to bind. bind resolves each
 * child id in a fixed order and builds the instance through the private constructor, so all ten
 * public fields are non-null. The first child that cannot be found ends the lookup with a
 * NullPointerException carrying its resource name.
 */
package vn.renrirex.ekyc.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import vn.renrirex.ekyc.capture.R;

public final class BottomSheetNfcPositionBinding implements ViewBinding {
  /**
   * Holds the same view as clRootContainer, because bind casts the root once for each field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUnderstand;

  @NonNull
  public final ConstraintLayout clRootContainer;

  @NonNull
  public final ImageView ivNfcPosition;

  @NonNull
  public final LinearLayout llDescription1;

  @NonNull
  public final LinearLayout llDescription2;

  @NonNull
  public final ConstraintLayout mainBottomLayout;

  @NonNull
  public final TextView textDes;

  @NonNull
  public final TextView tvKlpGuideNfcPosition1;

  @NonNull
  public final TextView tvKlpGuideNfcPosition2;

  @NonNull
  public final TextView tvTitle;

  private BottomSheetNfcPositionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnUnderstand, @NonNull ConstraintLayout clRootContainer,
      @NonNull ImageView ivNfcPosition, @NonNull LinearLayout llDescription1,
      @NonNull LinearLayout llDescription2, @NonNull ConstraintLayout mainBottomLayout,
      @NonNull TextView textDes, @NonNull TextView tvKlpGuideNfcPosition1,
      @NonNull TextView tvKlpGuideNfcPosition2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnUnderstand = btnUnderstand;
    this.clRootContainer = clRootContainer;
    this.ivNfcPosition = ivNfcPosition;
    this.llDescription1 = llDescription1;
    this.llDescription2 = llDescription2;
    this.mainBottomLayout = mainBottomLayout;
    this.textDes = textDes;
    this.tvKlpGuideNfcPosition1 = tvKlpGuideNfcPosition1;
    this.tvKlpGuideNfcPosition2 = tvKlpGuideNfcPosition2;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root ConstraintLayout, the view to attach or display.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetNfcPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetNfcPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated layout root as the return value. A non-null parent only
    // supplies layout params at this point.
    View root = inflater.inflate(R.layout.bottom_sheet_nfc_position, parent, false);
    // Adding the child by hand here gives the same end state as attaching during inflation, while
    // bind still receives the layout root. A null parent with attachToParent true throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetNfcPositionBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the error path can name the one that failed.
    int id;
    // Any null lookup breaks out of this block, and the code after it always throws.
    missingId: {
      id = R.id.btn_understand;
      Button btnUnderstand = ViewBindings.findChildViewById(rootView, id);
      if (btnUnderstand == null) {
        break missingId;
      }

      // clRootContainer is not looked up among the children, because the root view fills that
      // field. The cast requires the layout root to be a ConstraintLayout.
      ConstraintLayout clRootContainer = (ConstraintLayout) rootView;

      id = R.id.iv_nfc_position;
      ImageView ivNfcPosition = ViewBindings.findChildViewById(rootView, id);
      if (ivNfcPosition == null) {
        break missingId;
      }

      id = R.id.ll_description_1;
      LinearLayout llDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (llDescription1 == null) {
        break missingId;
      }

      id = R.id.ll_description_2;
      LinearLayout llDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (llDescription2 == null) {
        break missingId;
      }

      id = R.id.main_bottom_layout;
      ConstraintLayout mainBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomLayout == null) {
        break missingId;
      }

      id = R.id.text_des;
      TextView textDes = ViewBindings.findChildViewById(rootView, id);
      if (textDes == null) {
        break missingId;
      }

      // The two guide texts have separate ids and are checked in order, so if both are missing
      // only tv_klp_guide_nfc_position_1 is reported.
      id = R.id.tv_klp_guide_nfc_position_1;
      TextView tvKlpGuideNfcPosition1 = ViewBindings.findChildViewById(rootView, id);
      if (tvKlpGuideNfcPosition1 == null) {
        break missingId;
      }

      id = R.id.tv_klp_guide_nfc_position_2;
      TextView tvKlpGuideNfcPosition2 = ViewBindings.findChildViewById(rootView, id);
      if (tvKlpGuideNfcPosition2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BottomSheetNfcPositionBinding((ConstraintLayout) rootView, btnUnderstand,
          clRootContainer, ivNfcPosition, llDescription1, llDescription2, mainBottomLayout, textDes,
          tvKlpGuideNfcPosition1, tvKlpGuideNfcPosition2, tvTitle);
    }
    // Example: if every view up to text_des exists but tv_klp_guide_nfc_position_1 does not, id
    // still holds that id. getResourceName turns it into the package:id/entry name appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
