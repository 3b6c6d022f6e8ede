/*
 * Shows a cancelable dialog pinned to the bottom of the screen that explains where to hold the NFC
 * chip, with colours and texts taken from the SDK configuration. showOnce puts the appearance
 * config, an error code and an optional Base64 image into the arguments and adds the fragment
 * under a fixed tag, but only if none is present; dismissIfShown finds it by the same tag. onStart
 * sizes the window, and onViewCreated reads the arguments back, translating layout texts and
 * hiding the description rows when the error code is 0.
 */
package vn.renrirex.ekyc.capture.fragment.sub

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import vn.renrirex.ekyc.capture.CaptureSDK
import vn.renrirex.ekyc.capture.R
import vn.renrirex.ekyc.capture.extension.gone
import vn.renrirex.ekyc.capture.extension.setBackgroundColorTintList
import vn.renrirex.ekyc.common.extension.base64ToBitmap
import vn.renrirex.ekyc.common.utils.JsonUtil
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.core.RenrirexSDKConfig
import vn.renrirex.ekyc.core.manager.RenrirexLanguageManager

class SnackbarFragment : DialogFragment() {
    /**
     * The bottom-dialog style is picked up when the dialog is built, before onStart adjusts its
     * window.
     */
    override fun getTheme(): Int {
        return R.style.RenrirexTheme_BottomDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.bottom_sheet_nfc_position, container, false)
    }

    /**
     * Window sizing happens here because the dialog's window exists by now: width fills the
     * screen, height follows the content, and the transparent background lets the layout's own
     * shape show.
     */
    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.window?.apply {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setGravity(Gravity.BOTTOM)
                setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val tvTitle = view.requireViewById<TextView>(R.id.tv_title)
        val tvGuildNfc1 = view.requireViewById<TextView>(R.id.tv_klp_guide_nfc_position_1)
        val tvGuildNfc2 = view.requireViewById<TextView>(R.id.tv_klp_guide_nfc_position_2)
        val btnUnderstand = view.requireViewById<TextView>(R.id.btn_understand)

        // Color.parseColor throws IllegalArgumentException unless mainColor is a colour string it
        // accepts, for example "#1E88E5"; the same holds for textColor below.
        btnUnderstand.setBackgroundColorTintList(CaptureSDK.sdkConfig.sdkUI.mainColor)
        btnUnderstand.setTextColor(Color.parseColor(CaptureSDK.sdkConfig.sdkUI.mainColor))
        // The text set in the layout serves as the key for RenrirexLanguageManager.get, and the
        // result replaces it.
        btnUnderstand.text = RenrirexLanguageManager.get(btnUnderstand.text.toString())

        tvTitle.setTextColor(Color.parseColor(CaptureSDK.sdkConfig.sdkUI.textColor))
        tvTitle.text = RenrirexLanguageManager.get(tvTitle.text.toString())

        // requireArguments throws IllegalStateException if no arguments were set, so the fragment
        // is expected to be created through showOnce.
        val cfg = requireArguments().getSerializable("CFG") as RenrirexSDKConfig.Appearance
        val errorCode = requireArguments().getInt("errorCode")
        // With errorCode 0 both description rows are hidden and their texts stay untranslated; any
        // other value, such as 3, keeps them visible and translates them.
        if (errorCode == 0) {
            view.requireViewById<View>(R.id.ll_description_1).gone()
            view.requireViewById<View>(R.id.ll_description_2).gone()
        } else {
            tvGuildNfc1.setTextColor(Color.parseColor(CaptureSDK.sdkConfig.sdkUI.textColor))
            tvGuildNfc1.text = RenrirexLanguageManager.get(tvGuildNfc1.text.toString())

            tvGuildNfc2.setTextColor(Color.parseColor(CaptureSDK.sdkConfig.sdkUI.textColor))
            tvGuildNfc2.text = RenrirexLanguageManager.get(tvGuildNfc2.text.toString())
        }
        val image = requireArguments().getString("image")
        // A null or empty image leaves the layout's default picture in place.
        if (!image.isNullOrEmpty()) {
            view.requireViewById<ImageView>(R.id.iv_nfc_position).setImageBitmap(base64ToBitmap(image))
        }
        btnUnderstand.setOnClickListener {
            dismiss()
        }
        Log.d("onViewCreated - ${JsonUtil.default.encodeToString(RenrirexSDKConfig.Appearance.serializer(), cfg)} $errorCode $image")
    }

    companion object {
        /**
         * If a fragment already holds TAG, the call does nothing, so repeated calls never stack a
         * second dialog. commitAllowingStateLoss lets the add go through even after the manager's
         * state was saved, at the risk of the transaction being lost.
         */
        fun showOnce(fm: FragmentManager, cfg: RenrirexSDKConfig.Appearance, errorCode: Int, image: String) {
            val fragment = fm.findFragmentByTag(TAG)

            if (fragment == null) {
                SnackbarFragment::class.java.newInstance()
                SnackbarFragment::class.java.newInstance()
                    .apply {
                        this.arguments =
                            Bundle().apply {
                                this.putSerializable("CFG", cfg)
                                this.putSerializable("errorCode", errorCode)
                                this.putSerializable("image", image)
                            }
                    }
                    .also {
                        fm
                            .beginTransaction()
                            .add(it, TAG)
                            .commitAllowingStateLoss()
                    }
            }
        }

        private const val TAG = "SnackbarFragment"

        /**
         * Evaluates to null, dismissing nothing, when no fragment has the tag or it is not a
         * DialogFragment.
         */
        fun dismissIfShown(fm: FragmentManager) =
            (fm.findFragmentByTag(TAG) as? DialogFragment)?.dismiss()
    }
}
