/*
 * Declares the view fields shared by bindings of the activity_camera_ktp_back layout: two image
 * views, a CameraView, a floating action button and a linear layout. A subclass passes these views
 * in through the constructor. The static inflate and bind methods only forward to ViewDataBinding
 * with this layout's resource id and cast the result; the overloads without a component pass null.
 */
package com.lorberex.sfvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorberex.sfvn.R;

import io.fotoapparat.view.CameraView;

public abstract class ActivityCameraKtpBackBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final FloatingActionButton cwacCam2Picture;

  @NonNull
  public final ImageView frameKtp;

  @NonNull
  public final LinearLayout linearKtp;

  /**
   * _localFieldCount is the number of observable fields the subclass watches;
   * ActivityCameraKtpBackBindingImpl passes 0.
   */
  public ActivityCameraKtpBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, CameraView cameraView, FloatingActionButton cwacCam2Picture,
      ImageView frameKtp, LinearLayout linearKtp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.cameraView = cameraView;
    this.cwacCam2Picture = cwacCam2Picture;
    this.frameKtp = frameKtp;
    this.linearKtp = linearKtp;
  }

  @NonNull
  public static ActivityCameraKtpBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ActivityCameraKtpBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent container, so the new view takes no layout parameters from one.
    return (ActivityCameraKtpBackBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_camera_ktp_back, null, false, component);
  }

  @NonNull
  public static ActivityCameraKtpBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ActivityCameraKtpBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityCameraKtpBackBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_camera_ktp_back, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCameraKtpBackBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static ActivityCameraKtpBackBinding bind(@NonNull View view, @Nullable Object component) {
    // The data binding mapper resolves the concrete class. In DataBinderMapperImpl that requires
    // the view's tag to be "layout/activity_camera_ktp_back_0", and any other tag throws there.
    return (ActivityCameraKtpBackBinding)ViewDataBinding.bind(component, view, R.layout.activity_camera_ktp_back);
  }
}
