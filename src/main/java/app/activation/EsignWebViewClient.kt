/*
 * Watches pages start loading in an e-sign WebView and tells the hosting fragment once an end URL
 * is reached. The mode picks which of two fragment types the host is cast to, so mode and host
 * must agree or the cast throws. Every URL the WebView is asked to load is also saved on the
 * provider as finalUrl.
 */
package app.activation

import android.graphics.Bitmap
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient
import app.samsung.BaseFragment2
import com.welsanex.sfvnlibrary.bean.EsignProvider

// mode 0 serves an EsignWebFragment host, any other mode an app.checkout.verify.EsignWebFragment host
class EsignWebViewClient(private val host: BaseFragment2, private val mode: Int) : WebViewClient() {
    override fun onPageStarted(webView: WebView?, str: String?, bitmap: Bitmap?) {
        when (mode) {
            0 -> {
                super.onPageStarted(webView, str, bitmap)
                (host as EsignWebFragment).run {
                    val pageUrl = str ?: ""
                    val url = (providerLazy.value as EsignProvider).end_url
                    // A null or empty end_url list skips matching, so no completion callback is
                    // posted for this page.
                    if (!url.isNullOrEmpty()) {
                        val endUrlList = (providerLazy.value as EsignProvider).end_url!!
                        for (entry in endUrlList) {
                            // This is a case-sensitive prefix match: entry "abc" matches page
                            // "abcdef" but not "ABCdef", and the loop stops at the first match.
                            if (pageUrl.startsWith(entry, false)) {
                                // The flag is set before posting, so later matching pages in the
                                // same fragment post nothing more.
                                if (!hasNavigated) {
                                    hasNavigated = true
                                    view?.post { handleEsignComplete() }
                                }
                                break
                            }
                        }
                    }
                }
            }

            else -> {
                super.onPageStarted(webView, str, bitmap)
                (host as app.checkout.verify.EsignWebFragment).run {
                    val pageUrl = str ?: ""
                    val url = (esignProvider.value as EsignProvider).end_url
                    if (!url.isNullOrEmpty()) {
                        val endUrlList = (esignProvider.value as EsignProvider).end_url!!
                        for (entry in endUrlList) {
                            if (pageUrl.startsWith(entry, false)) {
                                if (!pageLoaded) {
                                    pageLoaded = true
                                    view?.post { handleEsignPageLoad() }
                                }
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each requested URL is stored as the provider's finalUrl, and returning false lets the
     * WebView load it itself.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView,
        url: String
    ): Boolean {
        when (mode) {
            0 -> {
                (host as EsignWebFragment).providerLazy.value.finalUrl = url
                Log.d("Esign", "BBBBB page changed: $url")
            }

            else -> {
                (host as app.checkout.verify.EsignWebFragment).esignProvider.value.finalUrl = url
            }
        }
        return false
    }
}
