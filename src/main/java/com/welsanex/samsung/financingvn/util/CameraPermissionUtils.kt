/*
 * Runs a camera-dependent task, asking for camera permission first when it is missing.
 * checkPermission either calls the task directly, launches the system permission request (a grant
 * then calls the task), or opens a dialog leading to the app settings screen. The settings dialog
 * is used once the app has asked before and the system offers no rationale. A shared-preferences
 * flag records that a request was made. The launcher is registered in the constructor, so an
 * instance must be built before the fragment is created.
 */
package com.welsanex.samsung.financingvn.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

import com.welsanex.samsung.financingvn.R

import java.util.concurrent.Callable

class CameraPermissionUtils(val fragment: Fragment,private val task:Callable<Void>){

    /**
     * A denial does nothing, and any exception thrown by the task after a grant is swallowed.
     */
    private val cameraPermissionResult: ActivityResultLauncher<String> = fragment.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        try {
            if (it) {
                task.call();
            }
        } catch (exp: Exception) {}
    }

    /**
     * Only ever set to false in this class.
     */
    val showWaitListener = MutableLiveData(false);

    /**
     * Read on every access, so a later setPermissionCameraAsk is seen by this instance.
     */
    private val cameraAskPref:Boolean get() = run {
        // The key must match the one written in setPermissionCameraAsk. The value is false until
        // that method has run once.
        fragment.requireActivity().getSharedPreferences("samsung_financing", Context.MODE_PRIVATE)?.getBoolean("permisssion_camera_ask",false) ?: false
    }

    private fun showCameraPermissionDialog() {
        val builder = AlertDialog.Builder(fragment.requireContext());
        builder.setTitle("Camera Permission");
        builder.setMessage("Please allow camera permission");

        builder.setPositiveButton("Yes") { dialog, which ->
            try {
                // show app settings screen to enable permission
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", fragment.requireActivity().packageName, null)
                }

                fragment.startActivity(intent);
            } catch (exp: Exception) {}
        };

        val dialog = builder.show()
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.hardcodewhite))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.hardcodewhite))

        showWaitListener.value = false;
    }

    fun checkPermission(){
        // Below API 23 (M) permissions are granted at install, so the task runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(fragment.requireActivity(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            showWaitListener.value = false;
            val status = ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), android.Manifest.permission.CAMERA);
            // First call: the flag is false, so the request is launched. After one denial the
            // rationale is true, so the request is launched again. Once the flag is set and no
            // rationale is offered, the system will not prompt, so the settings dialog is shown
            // instead.
            if(isPermissionCameraAsk() && !status){
                showCameraPermissionDialog();
            }
            else{
                // The flag is set before launching so that the next call knows a request has
                // already happened.
                setPermissionCameraAsk();
                cameraPermissionResult.launch(android.Manifest.permission.CAMERA);
            }
        } else  task.call();
    }

    private fun isPermissionCameraAsk(): Boolean {
        return cameraAskPref;
    }

    private fun setPermissionCameraAsk(){
        val prefs = fragment.requireActivity().getSharedPreferences("samsung_financing", Context.MODE_PRIVATE)
        prefs?.let {
            val editor = it.edit()
            editor.putBoolean("permisssion_camera_ask", true)
            editor.apply()
        }
    }

}
