/*
 * Abstract data-binding base that exposes one ImageView and registers no binding component and
 * zero observed local fields with ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  public ImageBinding(View root, ImageView imageView) {
    super((Object)null, root, 0);
        this.imageView = imageView;
    }
}
