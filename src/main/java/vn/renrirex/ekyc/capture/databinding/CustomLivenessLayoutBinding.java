/*
 * Binds the custom_liveness_layout layout, using the same seven child ids and view types as
 * CustomDialogBinding but a separate layout resource. inflate builds the tree unattached,
 * optionally adds it to a parent, and passes it to bind. bind resolves each child in a fixed order
 * and returns an instance whose fields are all non-null. It throws a NullPointerException with the
 * resource name of the first child it cannot find.
 */
package vn.renrirex.ekyc.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import vn.renrirex.ekyc.capture.R;

public final class CustomLivenessLayoutBinding implements ViewBinding {
  /**
   * This FrameLayout is the layout root itself and has no public field of its own.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout containerContent;

  @NonNull
  public final TextView customDialogBody;

  @NonNull
  public final Button customDialogBtnNo;

  @NonNull
  public final Button customDialogBtnYes;

  @NonNull
  public final TextView customDialogTitle;

  @NonNull
  public final ImageView ivDialogIcon;

  @NonNull
  public final TextView tvAlertTitle;

  private CustomLivenessLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout containerContent, @NonNull TextView customDialogBody,
      @NonNull Button customDialogBtnNo, @NonNull Button customDialogBtnYes,
      @NonNull TextView customDialogTitle, @NonNull ImageView ivDialogIcon,
      @NonNull TextView tvAlertTitle) {
    this.rootView = rootView;
    this.containerContent = containerContent;
    this.customDialogBody = customDialogBody;
    this.customDialogBtnNo = customDialogBtnNo;
    this.customDialogBtnYes = customDialogBtnYes;
    this.customDialogTitle = customDialogTitle;
    this.ivDialogIcon = ivDialogIcon;
    this.tvAlertTitle = tvAlertTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLivenessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLivenessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the layout root as the result even when a parent
    // is given. The parent then only shapes the layout params.
    View root = inflater.inflate(R.layout.custom_liveness_layout, parent, false);
    // This path needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLivenessLayoutBinding bind(@NonNull View rootView) {
    // Set before each search, so on failure it identifies the missing view.
    int id;
    // Every null result breaks here, which leads to the single throw after the block.
    missingId: {
      id = R.id.container_content;
      LinearLayout containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.id.custom_dialog_body;
      TextView customDialogBody = ViewBindings.findChildViewById(rootView, id);
      if (customDialogBody == null) {
        break missingId;
      }

      id = R.id.custom_dialog_btn_no;
      Button customDialogBtnNo = ViewBindings.findChildViewById(rootView, id);
      if (customDialogBtnNo == null) {
        break missingId;
      }

      id = R.id.custom_dialog_btn_yes;
      Button customDialogBtnYes = ViewBindings.findChildViewById(rootView, id);
      if (customDialogBtnYes == null) {
        break missingId;
      }

      id = R.id.custom_dialog_title;
      TextView customDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (customDialogTitle == null) {
        break missingId;
      }

      id = R.id.iv_dialog_icon;
      ImageView ivDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogIcon == null) {
        break missingId;
      }

      id = R.id.tv_alert_title;
      TextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException. All other fields
      // come from child lookups that have already succeeded.
      return new CustomLivenessLayoutBinding((FrameLayout) rootView, containerContent,
          customDialogBody, customDialogBtnNo, customDialogBtnYes, customDialogTitle, ivDialogIcon,
          tvAlertTitle);
    }
    // Example: a layout lacking only iv_dialog_icon gets past the first five lookups and fails on
    // that id, which getResourceName turns into its package:id/iv_dialog_icon name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
