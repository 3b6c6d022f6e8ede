/*
 * Shows a non-cancelable, full-screen loading dialog on a transparent background, logging an
 * analytics event on each start and, when an image URL was passed in the arguments, loading it
 * into the image view.
 */
package app.pellerel.ui

import android.graphics.Color.TRANSPARENT
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.fragment.app.DialogFragment
import app.analytics.FragmentAnalytics
import app.ui.util.ImageLoader
import com.lorberex.sfvn.R
import com.lorberex.sfvn.databinding.DialogSignAgreementLoadingBinding
import org.json.JSONObject

class PellerelLoadingDialog: DialogFragment() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside touches cannot dismiss it.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_sign_agreement_loading, container, false)
    }

    override fun onStart() {
        super.onStart()
        val eventData = JSONObject().apply {
            put("source", "SF")
        }
        FragmentAnalytics.track(this, "pellerel-processing", eventData)
        dialog?.window?.apply {
            // Both dimensions are MATCH_PARENT, unlike the other dialogs here, so the window
            // covers the screen.
            setLayout(MATCH_PARENT, MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val url = imageUrl
        // Without argImageAsset nothing is loaded and the image view is left as inflated.
        url?.let { ImageLoader.loadImage(viewBinding.image, it) }
    }

    private val imageUrl by lazy {
        // Read once; null when the arguments or the key are missing.
        arguments?.getString("argImageAsset")
    }

    private val viewBinding: DialogSignAgreementLoadingBinding by LoadingBindingDelegate(this)
}
