/*
 * Builds and shows the SDK's custom dialog from a DialogConfig. Title and button strings are
 * resolved first and then passed through RenrirexLanguageManager. Buttons are tinted with colors
 * from CaptureSDK.sdkConfig.sdkUI. The negative button appears only when the dialog is cancelable
 * and has negative text.
 */
package vn.renrirex.ekyc.capture.extension

import android.app.Activity
import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import vn.renrirex.ekyc.capture.R
import vn.renrirex.ekyc.core.manager.RenrirexLanguageManager
import vn.renrirex.ekyc.core.model.ui.DialogConfig

/**
 * Shows a custom dialog built from [config], styled with the SDK colors.
 * [onResult] is invoked after the positive button dismisses the dialog.
 */
internal fun showDialog(context: Activity, config: DialogConfig, onResult: () -> Unit) = context.run {
    val dialog = Dialog(this, R.style.RenrirexFullScreenDialog)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(R.layout.custom_dialog)
    dialog.setCancelable(config.isCancelable)
    // The window layout is set after setContentView so the dialog spans the full width and wraps
    // its height; the default window background is replaced with a transparent one.
    dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.window?.setGravity(Gravity.CENTER)
    // These four views must exist in custom_dialog or the !! throws; the icon view is optional,
    // and if it is missing the image is simply skipped.
    val title = dialog.findViewById<TextView>(R.id.custom_dialog_title)!!
    val text = dialog.findViewById<TextView>(R.id.custom_dialog_body)!!
    val yesButton = dialog.findViewById<Button>(R.id.custom_dialog_btn_yes)!!
    val noButton = dialog.findViewById<Button>(R.id.custom_dialog_btn_no)!!
    val iconImg: ImageView? = dialog.findViewById(R.id.iv_dialog_icon)
    // The resolved string, not the resource id, is what RenrirexLanguageManager.get receives. The
    // message below is set as given.
    val titleText = getString(config.title)
    title.text = RenrirexLanguageManager.get(titleText)
    text.text = config.message
    config.iconRes?.let {
        iconImg?.setImageDrawable(getDrawable(it))
    }
    val positiveText = getString(config.positiveText)
    yesButton.text = RenrirexLanguageManager.get(positiveText)
    // Color.parseColor throws IllegalArgumentException if mainColor or btnTextColor is not a valid
    // color string.
    yesButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor(
    vn.renrirex.ekyc.capture.CaptureSDK.sdkConfig.sdkUI.mainColor
    ))
    yesButton.setTextColor(Color.parseColor(vn.renrirex.ekyc.capture.CaptureSDK.sdkConfig.sdkUI.btnTextColor))
    if (config.isCancelable) {
        noButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor(
        vn.renrirex.ekyc.capture.CaptureSDK.sdkConfig.sdkUI.mainColor
        ))
        // The negative button uses mainColor for both its tint and its text color.
        noButton.setTextColor(Color.parseColor(vn.renrirex.ekyc.capture.CaptureSDK.sdkConfig.sdkUI.mainColor))
        config.negativeText?.let {
            val nativeText = getString(it)
            noButton.text = RenrirexLanguageManager.get(nativeText)
        } ?: run { noButton.visibility = View.GONE }
    } else {
        noButton.visibility = View.GONE
    }
    yesButton.setOnClickListener {
        // Dismisses before invoking, so onResult runs while the dialog is already closing; the
        // negative button only dismisses and never calls onResult.
        dialog.dismiss()
        onResult.invoke()
    }
    noButton.setOnClickListener { dialog.dismiss() }
    dialog.show()
}

internal fun AppCompatActivity.showSnackbar() {
}
