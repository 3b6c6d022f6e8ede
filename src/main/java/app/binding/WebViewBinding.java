/*
 * Abstract data-binding base for the fragment_generic_esign_web layout, exposing an ImageView, a
 * ProgressBar and a WebView; inflate builds it through ViewDataBinding.inflateInternal and casts
 * the result, and WebViewScreenBinding is its concrete subclass.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.welsanex.samsung.financingvn.R;

public abstract class WebViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;
  public static final int bindingVersion = 0;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final WebView webView;

  public WebViewBinding(View root, ImageView imageView,
      ProgressBar progressBar, WebView webView) {
    // No binding component and zero observed local fields are passed, so ViewDataBinding tracks no
    // observables here.
    super((Object)null, root, 0);
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.webView = webView;
    }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return (WebViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_generic_esign_web, root, attachToRoot, null);
  }
}
