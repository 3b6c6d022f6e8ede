/*
 * Dialog that shows an agreement in a WebView from one of three arguments: a local PDF path, a
 * URL, or inline HTML. For a PDF, a background coroutine opens a PdfRenderer and builds an HTML
 * page of boxes, each sized to a page's aspect ratio and referencing a page_N.png image.
 * getPageImage renders a requested page to a cached PNG on demand. renderLock guards the renderer,
 * descriptor, cache directory and viewDestroyed flag, because rendering and teardown run on
 * different threads and PdfRenderer allows one open page at a time.
 */
package app.dialog

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.lorberex.sfvn.R

import java.io.File
import java.io.FileOutputStream
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ServiceLocator : BaseDialogFragment() {

  companion object {
    const val WATERMARK_LAYOUT_SCALE = 3f
    private const val MAX_TEX_SIZE = 2160f
    /**
     * Captures the page number from paths such as /page_12.png, matching the names the HTML
     * references and getPageImage writes.
     */
    val pageFileRegex = Regex("""/page_(\d+)\.png""")
  }

  private val viewBindingDelegate = UserAgreementBindingDelegate(this)
  private val viewBinding by viewBindingDelegate

  private var pdfDescriptor: ParcelFileDescriptor? = null

  private val renderLock = Any()
  private var pdfRenderer: PdfRenderer? = null
  private var pagesDir: File? = null

  // Also guarded by renderLock. Set once onDestroyView has released the renderer.
  private var viewDestroyed = false

  private fun renderPdfToHtml(path: File): String {
    // Uses one cache directory per PDF base name, created before taking the lock. For example,
    // terms.pdf uses pdf_pages_terms.
    val dir = File(requireContext().cacheDir, "pdf_pages_${path.nameWithoutExtension}").apply { mkdirs() }
    val sb = StringBuilder()
    synchronized(renderLock) {
      // Returns an empty page if the view was already torn down, so no renderer is opened after
      // onDestroyView.
      if (viewDestroyed) return ""
      val descriptorLocal = ParcelFileDescriptor.open(path, ParcelFileDescriptor.MODE_READ_ONLY)
      val rendererLocal = PdfRenderer(descriptorLocal)
      pdfDescriptor = descriptorLocal
      pdfRenderer = rendererLocal
      pagesDir = dir
      val count = rendererLocal.pageCount
      repeat(count) { i ->
        val (w, h) = rendererLocal.openPage(i).use { it.width to it.height }
        // Height as a percentage of width, used as padding-bottom to reserve each page's box
        // before its image loads. A 612x792 page gives 129.4118. Locale.US keeps the decimal
        // separator a dot.
        val ratio = String.format(Locale.US, "%.4f", h / w.toFloat() * 100f)
        sb.append(
          """
                    <div class="page" style="padding-bottom:${ratio}%">
                      <img src="page_$i.png" loading="lazy" alt=""/>
                    </div>
                    """.trimIndent(),
        )
      }
    }
    return """
            <html>
            <head>
            <meta name="viewport" content="width=device-width, initial-scale=1, minimum-scale=1, maximum-scale=5, user-scalable=yes"/>
            <style>
              body { margin:0; background:#eeeeee; }
              .page { position:relative; width:100%; height:0; margin-bottom:8px;
                      background:#ffffff; box-shadow:0 1px 3px rgba(0,0,0,0.2); }
              .page img { position:absolute; top:0; left:0; width:100%; height:100%; }
            </style>
            </head>
            <body>$sb</body>
            </html>
        """.trimIndent()
  }

  /**
   * Returns null when no renderer is open or the index is out of range. Otherwise it renders the
   * page once and reuses the non-empty PNG on later calls.
   */
  fun getPageImage(i: Int): File? {
    synchronized(renderLock) {
      val r = pdfRenderer ?: return null
      val dir = pagesDir ?: return null
      if (i !in 0 until r.pageCount) return null
      val out = File(dir, "page_$i.png")
      if (out.exists() && out.length() > 0) return out
      r.openPage(i).use { page ->
        val scale = (MAX_TEX_SIZE / page.width).coerceAtMost(WATERMARK_LAYOUT_SCALE)
        // Filled white first, so transparent areas of the page come out white in the PNG.
        val bmp = Bitmap.createBitmap(
          (page.width * scale).toInt(),
          (page.height * scale).toInt(),
          Bitmap.Config.ARGB_8888,
        ).apply { eraseColor(Color.WHITE) }
        page.render(bmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        // Writes to a .tmp file and renames it, so the exists-and-non-empty check above does not
        // pick up a half-written image.
        val tmp = File(dir, "${out.name}.tmp")
        FileOutputStream(tmp).use { fos -> bmp.compress(Bitmap.CompressFormat.PNG, 90, fos) }
        bmp.recycle()
        tmp.renameTo(out)
      }
      return out
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ) = inflater.inflate(R.layout.dialog_user_agreement_viewer, container, false)

  override fun onDestroyView() {
    // Closes under the lock so no render runs against a closed renderer. The fields are cleared
    // and the flag is set even if closing throws.
    synchronized(renderLock) {
      try {
        pdfRenderer?.close()
        pdfDescriptor?.close()
      } catch (e: java.lang.Exception) {
      }
      pdfRenderer = null
      pdfDescriptor = null
      viewDestroyed = true
      // Deletes the rendered PNGs. pagesDir keeps its value, but getPageImage still returns null
      // because the renderer is gone.
      pagesDir?.let { it.deleteRecursively() }
    }
    super.onDestroyView()
  }

  @SuppressLint("SetJavaScriptEnabled")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Reset so a recreated view can render again.
    synchronized(renderLock) { viewDestroyed = false }

    val title = arguments?.getString("title") ?: getString(R.string.agreement)
    // With agreeAtBottom, the agree button is shown but starts disabled, and FloatStateHolder
    // becomes the webview listener. Otherwise the button is hidden.
    val bottom = arguments?.getBoolean("agreeAtBottom") ?: false

    with(viewBinding) {
      txtTitle.text = title
      btnAgree.isVisible = bottom
      btnAgree.isEnabled = !bottom
      btnAgree.setOnClickListener { dismiss() }
      imgClose.setOnClickListener { dismiss() }
      webview.webChromeClient = WebChromeClient()
      with(webview.settings) {
        setSupportZoom(true)
        builtInZoomControls = true
        setDisplayZoomControls(true)
        useWideViewPort = true
        loadWithOverviewMode = true
      }

      webview.webViewClient = UserAgreementWebClient(viewBinding, this@ServiceLocator)
      if (bottom) {
        webview.listener = FloatStateHolder(viewBinding)
      }
    }

    val entryPoint = arguments?.getString("url")
    if (entryPoint != null) {
      // Any URL containing .pdf, in any letter case, is treated as a local file path. Rendering
      // runs on the IO dispatcher, and the HTML loads back on the view's lifecycle scope, with
      // entryPoint as the base URL for the relative page_N.png sources.
      if (entryPoint.lowercase().contains(".pdf")) {
        with(viewBinding) {
          progressBar.visibility = View.VISIBLE
          viewLifecycleOwner.lifecycleScope.launch {
            val html = withContext(Dispatchers.IO) { renderPdfToHtml(File(entryPoint)) }
            webview.loadDataWithBaseURL(entryPoint, html, "text/html", "utf-8", null)
            progressBar.visibility = View.GONE
          }
        }
      } else {
        // JavaScript is enabled only for pages loaded from a URL, not for PDF or inline HTML
        // content.
        viewBinding.webview.settings.javaScriptEnabled = true
        viewBinding.webview.loadUrl(network.BaseUrls.resolve(entryPoint))
      }
    } else {
      // Inline HTML is used only when no url argument exists. With neither argument, the WebView
      // stays empty.
      val contentSource = arguments?.getString("content")
      if (contentSource != null) {
        viewBinding.webview.loadDataWithBaseURL(
          "https://www.app.example/",
          contentSource,
          "text/html",
          "utf-8",
          null,
        )
      }
    }
  }
}
