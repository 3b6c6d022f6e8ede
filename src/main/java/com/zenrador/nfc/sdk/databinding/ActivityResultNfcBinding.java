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

import binding.ViewBinding;

import com.welsanex.samsung.financingvn.R;

import nfcres.LayoutIds;
import nfcres.ViewIds;

import views.ViewFinder;

/**
 * Holds the views of the activity_result_nfc layout. Fifteen child views are required, and bind
 * never returns a binding with a null field.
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
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultNfcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding to it is a separate step, done only when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_result_nfc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the fifteen views in field order. The first absent one ends the search, so later gaps
   * stay unreported until it is present.
   */
  @NonNull
  public static ActivityResultNfcBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its ID for the error below.
    int id;
    missingId: {
      id = ViewIds.GioiTinh;
      EditText GioiTinh = ViewFinder.findChildViewById(rootView, id);
      if (GioiTinh == null) {
        break missingId;
      }

      id = ViewIds.Hovaten;
      EditText Hovaten = ViewFinder.findChildViewById(rootView, id);
      if (Hovaten == null) {
        break missingId;
      }

      id = ViewIds.NoiCap;
      EditText NoiCap = ViewFinder.findChildViewById(rootView, id);
      if (NoiCap == null) {
        break missingId;
      }

      id = ViewIds.Quequan;
      EditText Quequan = ViewFinder.findChildViewById(rootView, id);
      if (Quequan == null) {
        break missingId;
      }

      id = ViewIds.QuocTich;
      EditText QuocTich = ViewFinder.findChildViewById(rootView, id);
      if (QuocTich == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = ViewFinder.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = ViewIds.cmnd;
      EditText cmnd = ViewFinder.findChildViewById(rootView, id);
      if (cmnd == null) {
        break missingId;
      }

      id = ViewIds.ddNhanDang;
      EditText ddNhanDang = ViewFinder.findChildViewById(rootView, id);
      if (ddNhanDang == null) {
        break missingId;
      }

      id = ViewIds.giaTriDen;
      EditText giaTriDen = ViewFinder.findChildViewById(rootView, id);
      if (giaTriDen == null) {
        break missingId;
      }

      // Here loadingLayout is a LinearLayout, while ActivityNfcBinding holds a RelativeLayout
      // under the same ID name. Each binding matches only its own layout's declared type.
      id = ViewIds.loading_layout;
      LinearLayout loadingLayout = ViewFinder.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = ViewIds.logo;
      ImageView logo = ViewFinder.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = ViewIds.main_layout;
      ScrollView mainLayout = ViewFinder.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = ViewIds.ngayCap;
      EditText ngayCap = ViewFinder.findChildViewById(rootView, id);
      if (ngayCap == null) {
        break missingId;
      }

      id = ViewIds.ngaySinh;
      EditText ngaySinh = ViewFinder.findChildViewById(rootView, id);
      if (ngaySinh == null) {
        break missingId;
      }

      id = ViewIds.noiThuongtru;
      EditText noiThuongtru = ViewFinder.findChildViewById(rootView, id);
      if (noiThuongtru == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityResultNfcBinding((RelativeLayout) rootView, GioiTinh, Hovaten, NoiCap,
          Quequan, QuocTich, btnSubmit, cmnd, ddNhanDang, giaTriDen, loadingLayout, logo,
          mainLayout, ngayCap, ngaySinh, noiThuongtru);
    }
    // id is the lookup that returned null. The thrown message carries its full resource name,
    // which is readable in logs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
