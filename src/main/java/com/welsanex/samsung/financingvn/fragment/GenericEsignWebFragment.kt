/*
 * Hosts a WebView that loads an e-sign provider's start URL, watches navigation, and closes itself
 * once a page whose URL contains an end_url element starts loading. The arguments packed by
 * newInstance are read lazily, and the provider argument is required. Closing always goes through
 * dismiss, whether it comes from the back image, system back, or end-URL detection. When there is
 * a requestKey, dismiss posts RESULT_OK and the provider, whose finalUrl holds the last URL seen
 * by shouldOverrideUrlLoading, as a fragment result, then pops the back stack.
 */
package com.welsanex.samsung.financingvn.fragment

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import com.welsanex.samsung.financingvn.R
import com.welsanex.samsung.financingvn.bean.EsignProvider
import com.welsanex.samsung.financingvn.databinding.FragmentGenericEsignWebBinding
import com.welsanex.samsung.financingvn.util.getParcelableExt

class GenericEsignWebFragment : DefaultFragment(), View.OnClickListener {
    var mIsLoggedIn: Boolean = false

    /**
     * The non-null assertion throws when the arguments lack "provider", so the fragment must be
     * built with arguments like those from newInstance.
     */
    val esignProvider: EsignProvider by lazy {
        arguments?.getParcelableExt("provider", EsignProvider::class.java)!!
    }

    val requestKey: String? by lazy {
        arguments?.getString("requestKey")
    }

    /**
     * This is null only when there are no arguments. A missing key gives 0.
     */
    val source: Int? by lazy {
        arguments?.getInt("source")
    }

    val transactionId: String? by lazy {
        arguments?.getString("transactionId")
    }

    val entryPoint: String? by lazy {
        arguments?.getString("entryPoint")
    }

    /**
     * Assigned in onCreateView. Reading it before that throws.
     */
    lateinit var dataBinding: FragmentGenericEsignWebBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        dataBinding = FragmentGenericEsignWebBinding.inflate(inflater, container, false)
        return dataBinding.root
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this fragment as the lifecycle owner means system back is intercepted only while
        // the fragment is started.
        handleOnBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dataBinding.imgBack.setOnClickListener(this)
        dataBinding.webview.settings.javaScriptEnabled = true
        dataBinding.webview.settings.domStorageEnabled = true
        dataBinding.webview.settings.javaScriptCanOpenWindowsAutomatically = false;

        dataBinding.webview.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(view: WebView, progress: Int) {
                try {
                    // For example, progress 40 shows the bar at 40, and progress 100 hides it.
                    if (progress < 100) {
                        dataBinding.progressBar.visibility = View.VISIBLE
                    } else {
                        dataBinding.progressBar.visibility = View.GONE
                    }
                    dataBinding.progressBar.progress = progress
                } catch (resp: Exception) {
                }
            }

            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message
            ): Boolean {

                super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
                return true
            }

            override fun onCloseWindow(window: WebView) {

                super.onCloseWindow(window)
            }

        }

        dataBinding.webview.setWebViewClient(object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // A null URL is checked as an empty string. The flag makes sure only the first
                // matching page triggers dismissal, even when several matching pages start.
                if (isAlreadyTheEnd(url ?: "")) {
                    if (!mIsLoggedIn) {
                        mIsLoggedIn = true
                        actionLoadUrlTrx()
                    }
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Returning false lets the WebView load the URL itself. Storing the URL on the
                // provider sends it back in the result bundle.
                esignProvider.finalUrl = url
                System.out.println("BBBBB page changed: " + url);
                return false
            }
        })
        dataBinding.webview.loadUrl(esignProvider.start_url)
    }

    /**
     * This is a substring test. It returns true as soon as any element of end_url occurs anywhere
     * in url, including the query. It returns false when end_url is null or empty.
     */
    fun isAlreadyTheEnd(url: String): Boolean {
        esignProvider.end_url?.let {
            if (it.isNullOrEmpty()) return@let

            it.forEach { host ->
                if (url.contains(host)) return true
            }
        }
        return false
    }


    companion object {
        /**
         * All inputs go into the arguments bundle, which the lazy properties above read, so the
         * inputs survive fragment recreation.
         */
        fun newInstance(
            entryPoint: String,
            requestKey: String,
            provider: EsignProvider,
            transactionId: String,
            source: Int
        ): GenericEsignWebFragment {
            val fragment = GenericEsignWebFragment()
            val args = Bundle()
            args.putParcelable("provider", provider)
            args.putString("requestKey", requestKey)
            args.putString("transactionId", transactionId)
            args.putInt("source", source)
            args.putString("entryPoint", entryPoint)
            fragment.arguments = args
            return fragment
        }
    }

    fun dismiss() {
        // Returns early when the view is null (before onCreateView or after onDestroyView), so
        // triggers that arrive after teardown do nothing.
        if (view == null) return
        requestKey?.let { key ->
            val bundle = Bundle()
            bundle.putInt("ACTIVITY_RESULT", Activity.RESULT_OK)
            bundle.putParcelable("provider", esignProvider)
            // The result is set before the pop, so the listener registered under this key receives
            // it.
            this.parentFragmentManager.setFragmentResult(key, bundle)
            this.parentFragmentManager.popBackStack()
        } ?: run {
            this.parentFragmentManager.popBackStack()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_back -> {
                Log.d("BBBBB","btn back triggered")
                dismiss()
            }
        }
    }

    /**
     * Reached only once per fragment, through the mIsLoggedIn guard in onPageStarted.
     */
    private fun actionLoadUrlTrx() {
        this.dismiss()
    }

    private fun handleOnBackPressed() {
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(
            true
        ) {
            override fun handleOnBackPressed() {
                dismiss()
            }
        })
    }


    override fun showActionBar(txtTitle: TextView): Boolean {
        return false
    }

    /**
     * Page JavaScript calls receiveMessage on a background thread. The method posts the handler to
     * the WebView's thread and always returns true at once, before the handler runs.
     */
    class JSBridge(private val webView: WebView, val handleMessage: (message: String) -> Unit) {
        @JavascriptInterface
        fun receiveMessage(data: String): Boolean {
            webView.post {
                handleMessage.invoke(data)
            }
            return true
        }
    }
}
