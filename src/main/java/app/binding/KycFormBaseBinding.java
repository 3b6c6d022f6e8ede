/*
 * Abstract data-binding base for the fragment_kyc_failed_expired layout, holding its submit
 * button, status icon and two labels; inflate inflates that layout through
 * ViewDataBinding.inflateInternal with no binding component and casts the result, and
 * KycFormBinding extends it.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.welsanex.samsung.financingvn.R;

public abstract class KycFormBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView label2;
  public static final int bindingVersion = 0;
  @NonNull
  public final Button submitButton;
  @NonNull
  public final TextView label1;
  @NonNull
  public final ImageView statusIcon;

  public KycFormBaseBinding(View root, Button submitButton,
      ImageView statusIcon, TextView label1, TextView label2) {
    // Zero local fields means ViewDataBinding registers no observable fields for this binding.
    super((Object)null, root, 0);
        this.submitButton = submitButton;
        this.statusIcon = statusIcon;
        this.label1 = label1;
        this.label2 = label2;
    }

  @NonNull
  public static KycFormBaseBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The cast throws ClassCastException if the binding produced for this layout is not a
    // KycFormBaseBinding.
    return (KycFormBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_kyc_failed_expired, root, attachToRoot, null);
  }
}
