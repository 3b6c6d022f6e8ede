package app.dialog

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.lorberex.sfvn.databinding.DialogUserAgreementViewerBinding

class UserAgreementWebClient(
    private val binding: DialogUserAgreementViewerBinding,
    private val host: ServiceLocator
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        binding.progressBar.isGone = true
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        binding.progressBar.isVisible = true
    }

    /**
     * WebView calls this off the main thread. Returning null lets it load the request normally.
     */
    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        // Only the path is matched, so query strings and hosts do not affect the match.
        val path = request.url.path ?: return null
        ServiceLocator.pageFileRegex
            .find(path) // match the path with USER_AGREEMENT_URI regex pattern
            // get the list of all capture groups
            ?.groupValues
            // send imageId to getSelfie and pass a File? to construct a WebResourceResponse
            // note that if imageId is invalid, do not intercept, let it be
            ?.getOrNull(1)
            ?.toIntOrNull()
            ?.let {
                try {
                    // A null file also falls through to the final return, so nothing is
                    // intercepted.
                    return host.getPageImage(it)
                        ?.let { file ->
                            val type = "image/png"
                            val stream = file.inputStream()
                            WebResourceResponse(type, null, stream)
                        }
                } catch (e: Exception) {
                    // the request is left to the WebView
                }
            }
        // Also reached after a caught exception.
        return null
    }
}
