/*
 * Camera control for SDK steps: attach a FrameLayout viewfinder, then set up the camera with a
 * lifecycle owner, step, facing and detection listener. After that it starts, stops, takes photos
 * through a PhotoCallback and handles resume.
 */
package vn.renrirex.ekyc.core.services;

import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import camera.PhotoCallback;

import vn.renrirex.ekyc.core.detector.KLPDetectionListener;
import vn.renrirex.ekyc.core.model.kyc.SDKStep;

/**
 * [ICameraService] chịu trách nhiệm thiết lập camera cho sdk
 */
public interface ICameraService {

    void setCameraViewFinder(FrameLayout viewFinder);

    void setupCamera(LifecycleOwner lifecycleOwner, SDKStep step, CameraFacing facing, KLPDetectionListener listener);

    void takePhoto(PhotoCallback photoCallback);

    void startCamera();

    void stopCamera();

    abstract void onResume();
}
