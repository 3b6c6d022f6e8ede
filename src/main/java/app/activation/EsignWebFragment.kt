/*
 * Shows a provider's e-signing page in a WebView and returns the provider to the calling fragment
 * when the flow ends. The provider comes from the "provider" argument, and its start_url is loaded
 * once the view exists. EsignWebViewClient calls handleEsignComplete, which posts a fragment
 * result under the "requestKey" argument and pops this fragment. A callback registered in onCreate
 * swallows system back, so the screen is left through the back image, the page closing its window,
 * or the flow finishing.
 */
package app.activation

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import app.binding.WebViewBinding
import app.samsung.BaseFragment2
import com.welsanex.samsung.financingvn.R
import com.welsanex.sfvnlibrary.bean.EsignProvider

class EsignWebFragment : BaseFragment2(), View.OnClickListener {

    lateinit var dataBinding: WebViewBinding

    /**
     * Throws if the "provider" argument is missing, so the fragment must always be created with
     * it.
     */
    val providerLazy = lazy { requireArguments().getParcelable<EsignProvider>("provider")!! }
    /**
     * Null when no "requestKey" argument was given; then no result is posted on completion.
     */
    private val extraLazy = lazy { arguments?.getString("requestKey") }

    var hasNavigated = false

    /**
     * Kept so the back image can disable it before dispatching back.
     */
    private var backCallback: OnBackPressedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This fragment is the lifecycle owner, so the callback is removed when the fragment is
        // destroyed. It stays enabled until the back image turns it off.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // no-op, the system back is disabled on this screen
            }
        }.also { backCallback = it })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        dataBinding = WebViewBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dataBinding.imageView.setOnClickListener(this)

        dataBinding.webView.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Script on the page may not open new windows automatically.
            settings.javaScriptCanOpenWindowsAutomatically = false
            webChromeClient = object : WebChromeClient() {
                override fun onCloseWindow(window: WebView?) {
                    try {
                        // If dispatching back throws for any reason, the whole activity is
                        // finished instead.
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    } catch (e: Throwable) {
                        requireActivity().finish()
                    }
                }
            }
            webChromeClient = WebChromeClient()
            // Every link loads inside this same WebView; reaching one of the provider's end URLs
            // hands the result back through handleEsignComplete.
            webViewClient = EsignWebViewClient(this@EsignWebFragment, 0)

            loadUrl(providerLazy.value.start_url)
        }
    }

    override fun setupToolbar(txtTitle: TextView): Boolean {
        // Returns false and sets no toolbar title here.
        return false
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_back ->{
                Log.d("Esign", "BBBBB: btn back triggered")
                // Disabling the swallowing callback first lets the dispatched back reach the next
                // handler. Both steps are posted to the view's queue rather than run inside the
                // click.
                this.view?.post {
                    backCallback?.isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }

            }
        }
    }

    // Hands the provider, with the last URL the page went to, back under the request key and
    // closes the page.
    fun handleEsignComplete() {
        extraLazy.value?.let {
            parentFragmentManager.setFragmentResult(it, Bundle().apply {
                putParcelable("provider", providerLazy.value)
            })
        }
        // The page is popped whether or not a result was posted.
        parentFragmentManager.popBackStack()
    }
}
