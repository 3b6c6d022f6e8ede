/*
 * Typed view holder for R.layout.fragment_nfc_need_enable, whose root is a ScrollView. inflate
 * builds the tree, and bind resolves seventeen descendants by id, one after another. Only when all
 * of them are present does bind hand them to a private constructor. If any id is absent, bind
 * throws a NullPointerException naming that id's resource, so a holder never carries a null field.
 */
package com.lorberex.sfvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorberex.sfvn.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class FragmentNfcNeedEnableBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSettings;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvFour;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvLabel3;

  @NonNull
  public final TextView tvLabel4;

  @NonNull
  public final TextView tvMainSubtitle;

  @NonNull
  public final TextView tvMainTitle;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvOr;

  @NonNull
  public final TextView tvQuickSubtitle;

  @NonNull
  public final TextView tvQuickTitle;

  @NonNull
  public final TextView tvThree;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTwo;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private; bind is the only caller, after every lookup has succeeded.
   */
  private FragmentNfcNeedEnableBinding(@NonNull ScrollView rootView, @NonNull Button btnSettings,
      @NonNull ImageView ivImage, @NonNull TextView tvFour, @NonNull TextView tvLabel1,
      @NonNull TextView tvLabel2, @NonNull TextView tvLabel3, @NonNull TextView tvLabel4,
      @NonNull TextView tvMainSubtitle, @NonNull TextView tvMainTitle, @NonNull TextView tvOne,
      @NonNull TextView tvOr, @NonNull TextView tvQuickSubtitle, @NonNull TextView tvQuickTitle,
      @NonNull TextView tvThree, @NonNull TextView tvTitle, @NonNull TextView tvTwo,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnSettings = btnSettings;
    this.ivImage = ivImage;
    this.tvFour = tvFour;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvLabel3 = tvLabel3;
    this.tvLabel4 = tvLabel4;
    this.tvMainSubtitle = tvMainSubtitle;
    this.tvMainTitle = tvMainTitle;
    this.tvOne = tvOne;
    this.tvOr = tvOr;
    this.tvQuickSubtitle = tvQuickSubtitle;
    this.tvQuickTitle = tvQuickTitle;
    this.tvThree = tvThree;
    this.tvTitle = tvTitle;
    this.tvTwo = tvTwo;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNfcNeedEnableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNfcNeedEnableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout's own ScrollView rather than
    // parent, and bind needs that view as its root.
    View root = inflater.inflate(R.layout.fragment_nfc_need_enable, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNfcNeedEnableBinding bind(@NonNull View rootView) {
    // Held outside the labeled block so that, after a break, it names the lookup that failed.
    int id;
    missingId: {
      // Order matters only for the error: the first missing view in this sequence is the one
      // reported, even if later ones are also absent.
      id = R.id.btn_settings;
      Button btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_four;
      TextView tvFour = ViewBindings.findChildViewById(rootView, id);
      if (tvFour == null) {
        break missingId;
      }

      id = R.id.tv_label_1;
      TextView tvLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel1 == null) {
        break missingId;
      }

      id = R.id.tv_label_2;
      TextView tvLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = R.id.tv_label_3;
      TextView tvLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel3 == null) {
        break missingId;
      }

      id = R.id.tv_label_4;
      TextView tvLabel4 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel4 == null) {
        break missingId;
      }

      id = R.id.tv_main_subtitle;
      TextView tvMainSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_main_title;
      TextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = R.id.tv_one;
      TextView tvOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tv_or;
      TextView tvOr = ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tv_quick_subtitle;
      TextView tvQuickSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_quick_title;
      TextView tvQuickTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickTitle == null) {
        break missingId;
      }

      id = R.id.tv_three;
      TextView tvThree = ViewBindings.findChildViewById(rootView, id);
      if (tvThree == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_two;
      TextView tvTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTwo == null) {
        break missingId;
      }

      id = R.id.view_line;
      // Fetched as a plain View, so a view of any type with this id passes.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Casting the root to ScrollView throws ClassCastException if the layout's root type
      // changes.
      return new FragmentNfcNeedEnableBinding((ScrollView) rootView, btnSettings, ivImage, tvFour,
          tvLabel1, tvLabel2, tvLabel3, tvLabel4, tvMainSubtitle, tvMainTitle, tvOne, tvOr,
          tvQuickSubtitle, tvQuickTitle, tvThree, tvTitle, tvTwo, viewLine);
    }
    // For example, with tv_or absent, the checks through tv_one pass, id becomes R.id.tv_or, the
    // break lands here, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
