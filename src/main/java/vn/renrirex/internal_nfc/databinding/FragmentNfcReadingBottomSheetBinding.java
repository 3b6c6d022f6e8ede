/*
 * A view binding for the NFC reading bottom sheet. It inflates the layout, looks up five required
 * child views by id, and holds them, along with the LinearLayout root, as fields. Instances come
 * only from inflate or bind. bind throws a NullPointerException naming the first id it cannot
 * find, so a layout that drops one of these views fails at bind time rather than on first use.
 */
package vn.renrirex.internal_nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsanex.samsung.financingvn.R;

import vn.renrirex.internal_nfc.NfcProgressDotsView;
import vn.renrirex.internal_nfc.NfcReadingIndicatorView;

/**
 * Binding for fragment_nfc_reading_bottom_sheet.
 */
public final class FragmentNfcReadingBottomSheetBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final NfcReadingIndicatorView nfcIndicator;

  @NonNull
  public final NfcProgressDotsView nfcProgressDots;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes through bind, which has already checked that each view is
   * non-null.
   */
  private FragmentNfcReadingBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancel, @NonNull NfcReadingIndicatorView nfcIndicator,
      @NonNull NfcProgressDotsView nfcProgressDots, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.nfcIndicator = nfcIndicator;
    this.nfcProgressDots = nfcProgressDots;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNfcReadingBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNfcReadingBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, then adds the view itself when asked. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_nfc_reading_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNfcReadingBottomSheetBinding bind(@NonNull View rootView) {
    // id holds the id last tried, so after a break it names the view that is missing.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path below, skipping
    // the constructor.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.nfc_indicator;
      NfcReadingIndicatorView nfcIndicator = ViewBindings.findChildViewById(rootView, id);
      if (nfcIndicator == null) {
        break missingId;
      }

      id = R.id.nfc_progress_dots;
      NfcProgressDotsView nfcProgressDots = ViewBindings.findChildViewById(rootView, id);
      if (nfcProgressDots == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a LinearLayout.
      return new FragmentNfcReadingBottomSheetBinding((LinearLayout) rootView, btnCancel,
          nfcIndicator, nfcProgressDots, tvDescription, tvTitle);
    }
    // getResourceName returns the full package:type/name form, which gives the exception a
    // readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
