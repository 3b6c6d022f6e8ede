/*
 * Binds the fragment_sample layout, a ConstraintLayout root with close, next and retry buttons and
 * a step text. Both inflate overloads end in bind, which resolves the four children in order and
 * returns them through the private constructor. A missing child causes a NullPointerException with
 * its resource name.
 */
package vn.renrirex.ekyc.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import vn.renrirex.ekyc.capture.R;

public final class FragmentSampleBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot and not exposed as a field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final TextView tvStep;

  private FragmentSampleBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnNext, @NonNull Button btnRetry, @NonNull TextView tvStep) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnNext = btnNext;
    this.btnRetry = btnRetry;
    this.tvStep = tvStep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the value returned is the layout root that bind casts.
    // attachToParent true requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.fragment_sample, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSampleBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that a break leaves it pointing at the missing
    // view.
    int id;
    // The lookups run btn_close, btn_next, btn_retry, tv_step, and the first null one breaks to
    // the throw.
    missingId: {
      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.tv_step;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      // Reached only once all four lookups are non-null. The root must be a ConstraintLayout for
      // the cast to succeed.
      return new FragmentSampleBinding((ConstraintLayout) rootView, btnClose, btnNext, btnRetry,
          tvStep);
    }
    // Example: with btn_close and btn_next present but btn_retry absent, the message names
    // btn_retry and never checks tv_step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
