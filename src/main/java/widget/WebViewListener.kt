package widget

/**
 * What MyWebView reports its scroll to; the agreement viewer's FloatStateHolder is the one kind.
 */
interface WebViewListener
