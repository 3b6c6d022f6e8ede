/*
 * Binds the activity_result_nfc layout to a RelativeLayout root and fifteen child views: eleven
 * EditText fields plus a submit TextView, a loading LinearLayout, a logo ImageView and a
 * ScrollView. The inflate overloads build the hierarchy and pass it to bind. bind resolves each
 * child by ID in declaration order and either returns a complete binding or throws, naming the
 * first ID it could not find.
 */
package com.zenrador.nfc.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.welsanex.samsung.financingvn.R;


import androidx.viewbinding.ViewBindings;

/**
 * Fields are final and assigned only in the private constructor, which bind calls after every
 * lookup has returned non-null, so callers can use all fifteen fields without null checks.
 */
public final class ActivityResultNfcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText GioiTinh;

  @NonNull
  public final EditText Hovaten;

  @NonNull
  public final EditText NoiCap;

  @NonNull
  public final EditText Quequan;

  @NonNull
  public final EditText QuocTich;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText cmnd;

  @NonNull
  public final EditText ddNhanDang;

  @NonNull
  public final EditText giaTriDen;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ScrollView mainLayout;

  @NonNull
  public final EditText ngayCap;

  @NonNull
  public final EditText ngaySinh;

  @NonNull
  public final EditText noiThuongtru;

  /**
   * Parameter order must match the call in bind exactly. Eleven parameters share the EditText
   * type, so swapping two of them would still compile but wire the wrong view into a field.
   */
  private ActivityResultNfcBinding(@NonNull RelativeLayout rootView, @NonNull EditText GioiTinh,
      @NonNull EditText Hovaten, @NonNull EditText NoiCap, @NonNull EditText Quequan,
      @NonNull EditText QuocTich, @NonNull TextView btnSubmit, @NonNull EditText cmnd,
      @NonNull EditText ddNhanDang, @NonNull EditText giaTriDen,
      @NonNull LinearLayout loadingLayout, @NonNull ImageView logo, @NonNull ScrollView mainLayout,
      @NonNull EditText ngayCap, @NonNull EditText ngaySinh, @NonNull EditText noiThuongtru) {
    this.rootView = rootView;
    this.GioiTinh = GioiTinh;
    this.Hovaten = Hovaten;
    this.NoiCap = NoiCap;
    this.Quequan = Quequan;
    this.QuocTich = QuocTich;
    this.btnSubmit = btnSubmit;
    this.cmnd = cmnd;
    this.ddNhanDang = ddNhanDang;
    this.giaTriDen = giaTriDen;
    this.loadingLayout = loadingLayout;
    this.logo = logo;
    this.mainLayout = mainLayout;
    this.ngayCap = ngayCap;
    this.ngaySinh = ngaySinh;
    this.noiThuongtru = noiThuongtru;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultNfcBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params come from a container, and the root stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultNfcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is done separately by
    // addView so that bind gets the inflated root; attachToParent true with a null parent fails at
    // addView with NullPointerException.
    View root = inflater.inflate(R.layout.activity_result_nfc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultNfcBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its ID for the error below.
    int id;
    missingId: {
      // GioiTinh is checked first, so a layout lacking several of these IDs reports GioiTinh
      // before any other missing one.
      id = R.id.GioiTinh;
      EditText GioiTinh = ViewBindings.findChildViewById(rootView, id);
      if (GioiTinh == null) {
        break missingId;
      }

      id = R.id.Hovaten;
      EditText Hovaten = ViewBindings.findChildViewById(rootView, id);
      if (Hovaten == null) {
        break missingId;
      }

      id = R.id.NoiCap;
      EditText NoiCap = ViewBindings.findChildViewById(rootView, id);
      if (NoiCap == null) {
        break missingId;
      }

      id = R.id.Quequan;
      EditText Quequan = ViewBindings.findChildViewById(rootView, id);
      if (Quequan == null) {
        break missingId;
      }

      id = R.id.QuocTich;
      EditText QuocTich = ViewBindings.findChildViewById(rootView, id);
      if (QuocTich == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cmnd;
      EditText cmnd = ViewBindings.findChildViewById(rootView, id);
      if (cmnd == null) {
        break missingId;
      }

      id = R.id.ddNhanDang;
      EditText ddNhanDang = ViewBindings.findChildViewById(rootView, id);
      if (ddNhanDang == null) {
        break missingId;
      }

      id = R.id.giaTriDen;
      EditText giaTriDen = ViewBindings.findChildViewById(rootView, id);
      if (giaTriDen == null) {
        break missingId;
      }

      // Only a null result takes the break. A view with this ID that is not a LinearLayout fails
      // the implicit cast on assignment with ClassCastException instead of producing the
      // missing-view error.
      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ScrollView mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.ngayCap;
      EditText ngayCap = ViewBindings.findChildViewById(rootView, id);
      if (ngayCap == null) {
        break missingId;
      }

      id = R.id.ngaySinh;
      EditText ngaySinh = ViewBindings.findChildViewById(rootView, id);
      if (ngaySinh == null) {
        break missingId;
      }

      id = R.id.noiThuongtru;
      EditText noiThuongtru = ViewBindings.findChildViewById(rootView, id);
      if (noiThuongtru == null) {
        break missingId;
      }

      // All fifteen children were found; the root itself must be a RelativeLayout, or this cast
      // throws ClassCastException.
      return new ActivityResultNfcBinding((RelativeLayout) rootView, GioiTinh, Hovaten, NoiCap,
          Quequan, QuocTich, btnSubmit, cmnd, ddNhanDang, giaTriDen, loadingLayout, logo,
          mainLayout, ngayCap, ngaySinh, noiThuongtru);
    }
    // id still holds the last ID assigned before the break, which is the lookup that returned
    // null, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
