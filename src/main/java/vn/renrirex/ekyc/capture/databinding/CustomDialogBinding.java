/*
 * Binds the custom_dialog layout, whose FrameLayout root holds a content container, title and body
 * texts, an alert title, an icon and yes/no buttons. The inflate overloads inflate the tree and
 * pass its root to bind. bind looks up all seven children by id and returns them together through
 * the private constructor. If any of them is absent, bind throws a NullPointerException naming the
 * first missing id in lookup order.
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

public final class CustomDialogBinding implements ViewBinding {
  /**
   * The root is not one of the public fields, so callers reach it only through getRoot.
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

  private CustomDialogBinding(@NonNull FrameLayout rootView,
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
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root that bind casts to
    // FrameLayout.
    View root = inflater.inflate(R.layout.custom_dialog, parent, false);
    // attachToParent true with a null parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so a break leaves it holding the id that was not found.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw.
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

      // Unlike layouts whose root has an id, every field here is a child lookup. The root only has
      // to be a FrameLayout for this cast to succeed.
      return new CustomDialogBinding((FrameLayout) rootView, containerContent, customDialogBody,
          customDialogBtnNo, customDialogBtnYes, customDialogTitle, ivDialogIcon, tvAlertTitle);
    }
    // Example: if container_content through custom_dialog_btn_yes resolve but custom_dialog_title
    // does not, the message names custom_dialog_title by its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
