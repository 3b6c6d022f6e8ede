/*
 * Abstract data-binding base for the fragment_liveness_failed layout, exposing its button and
 * icon; KycFailedBinding extends it with the binding logic, and inflate builds an instance from
 * that layout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.welsanex.samsung.financingvn.R;

public abstract class KycFailedBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;
  public static final int bindingVersion = 0;
  @NonNull
  public final Button button;

  public KycFailedBaseBinding(View root, Button button,
      ImageView icon) {
    // Passing zero local fields means ViewDataBinding registers no observable fields for this
    // binding.
    super((Object)null, root, 0);
        this.button = button;
        this.icon = icon;
    }

  @NonNull
  public static KycFailedBaseBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return (KycFailedBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_liveness_failed, root, attachToRoot, null);
  }
}
