/*
 * Holds typed references to the views of the activity_camera_ktp_back_bottom layout. Its root
 * LinearLayout doubles as linearBottomSheet, next to a TabLayout, a plain View named view1 and a
 * ViewPager2. bind requires all three children, and ActivityCameraKtpBackBindingImpl uses it to
 * bind its included bottom section.
 */
package com.lorberex.sfvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lorberex.sfvn.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ActivityCameraKtpBackBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearBottomSheet;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View view1;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityCameraKtpBackBottomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearBottomSheet, @NonNull TabLayout tabLayout,
      @NonNull View view1, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.linearBottomSheet = linearBottomSheet;
    this.tabLayout = tabLayout;
    this.view1 = view1;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraKtpBackBottomBinding bind(@NonNull View rootView) {
    int id;
    // Children are looked up in the order tabLayout, view1, viewPager, and the first one absent
    // leaves its id in id for the error message below.
    missingId: {
      // The root is not searched for but cast and reused, so rootView and linearBottomSheet are
      // the same object. A root that is not a LinearLayout fails with ClassCastException.
      LinearLayout linearBottomSheet = (LinearLayout) rootView;

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityCameraKtpBackBottomBinding(linearBottomSheet, linearBottomSheet, tabLayout,
          view1, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityCameraKtpBackBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraKtpBackBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the view by hand keeps root pointing at
    // the inflated LinearLayout rather than at parent. Passing attachToParent as true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_camera_ktp_back_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
