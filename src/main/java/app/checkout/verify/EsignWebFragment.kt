/*
 * Shows an e-sign provider's start page in a WebView and hands the provider back to the screen
 * that opened it. The provider comes from the "argProvider" argument and the result key from
 * "argRequestKey", and both WebView clients are given this fragment. handleEsignPageLoad posts the
 * provider on the parent fragment manager and pops the back stack. System back presses are
 * swallowed, so within this class the way out is the back image or handleEsignPageLoad.
 */
package app.checkout.verify

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import com.welsanex.sfvnlibrary.bean.EsignProvider
import com.lorberex.sfvn.R
import com.lorberex.sfvn.databinding.FragmentGenericEsignWebMwgBinding
import app.activation.EsignWebChromeClient
import app.activation.EsignWebViewClient
import app.analytics.AnalyticsTracker2
import app.samsung.BaseFragment2

class EsignWebFragment : BaseFragment2(), View.OnClickListener {

    lateinit var dataBinding: FragmentGenericEsignWebMwgBinding

    /**
     * Throws on first access, in onViewCreated, if the arguments or the "argProvider" entry are
     * missing.
     */
    val esignProvider = lazy { requireArguments().getParcelable<EsignProvider>("argProvider")!! }
    private val requestKey: String by lazy { requireArguments().getString("argRequestKey").orEmpty() }
    private val secondaryLazy: String by lazy { requireArguments().getString("url").orEmpty() }

    override fun setupToolbar(txtTitle: TextView): Boolean = false

    var pageLoaded: Boolean = false

    override fun onClick(view: View) {
        when(view.id){
            R.id.img_back -> {
                Log.d("BBBBB", "btn back triggered")
                // Posting defers the pop until the click has finished dispatching; this.view is
                // the fragment's root, not the clicked view.
                this.view?.post { parentFragmentManager.popBackStack() }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this fragment as owner, the callback is active only while the fragment is started
        // and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) { // back presses are consumed while this fragment is active
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dataBinding = FragmentGenericEsignWebMwgBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker2.track("tbp_esign", mapOf("event_id" to "2005.000.004"))
    }

    @Suppress("DEPRECATION")
    @SuppressLint(value = ["SetJavaScriptEnabled"])
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dataBinding.imgBack.setOnClickListener(this)

        dataBinding.webview.settings.javaScriptEnabled = true
        dataBinding.webview.settings.domStorageEnabled = true
        // Page scripts may run but cannot open new windows on their own.
        dataBinding.webview.settings.javaScriptCanOpenWindowsAutomatically = false

        dataBinding.webview.webChromeClient = EsignWebChromeClient(this, 1)
        dataBinding.webview.webViewClient = EsignWebViewClient(this, 1) // custom WebViewClient for the esign page
        // This is the first read of the lazy provider, so missing arguments throw here.
        dataBinding.webview.loadUrl(esignProvider.value.start_url)
    }

    // Hands the provider, with the last URL the page went to, back to the opener and closes.
    fun handleEsignPageLoad() {
        // The opener's listener for the same key on this manager receives the bundle once it is
        // started again, which happens after the pop.
        parentFragmentManager.setFragmentResult(requestKey, Bundle().apply {
            putParcelable("provider", esignProvider.value)
        })
        parentFragmentManager.popBackStack()
    }
}
