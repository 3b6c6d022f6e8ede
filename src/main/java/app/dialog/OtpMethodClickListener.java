/*
 * Handles a tap on one OTP option in SelectOtpMethodDialog: methodKind 0 picks call, 1 picks sms,
 * and any other value picks zalo. Every branch keeps the same order: dismiss the dialog, log an
 * "otp-click" analytics event with the entry point, chosen method and source "SF", then post the
 * choice to the parent FragmentManager as a fragment result. The result key, entry point and
 * resend flag come from the dialog's lazy values, and the optional tag is copied from its
 * arguments. Any throwable, including the checked JSONException from JSONObject.put, is rethrown
 * unchecked.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.welsanex.sfvnlibrary.bean.OtpMethod;

import org.json.JSONObject;

import app.analytics.AnalyticsTracker2;

public final class OtpMethodClickListener implements View.OnClickListener {
    public final int methodKind;
    public final SelectOtpMethodDialog fragment;

    public OtpMethodClickListener(SelectOtpMethodDialog fragment, int methodKind) {
        this.methodKind = methodKind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            String string;
            int kind = this.methodKind;
            SelectOtpMethodDialog selectOtpMethodDialog = this.fragment;
            switch (kind) {
                case 0:
                    // Dismissal comes first, so the dialog closes even if building the event or
                    // the result throws later.
                    selectOtpMethodDialog.dismiss();
                    JSONObject jSONObject = new JSONObject();
                    // A null entry point makes JSONObject.put remove the key, so the event then
                    // has no entry_point field.
                    jSONObject.put("entry_point", (String) selectOtpMethodDialog.getEntryPoint().getValue());
                    jSONObject.put("otp_method", "call");
                    jSONObject.put("source", "SF");
                    AnalyticsTracker2.track(selectOtpMethodDialog, "otp-click", jSONObject);
                    FragmentManager parentFragmentManager = selectOtpMethodDialog.getParentFragmentManager();
                    // The bundle reaches only a result listener registered under this same key on
                    // the parent FragmentManager.
                    String resultKey = (String) selectOtpMethodDialog.getResultKey().getValue();
                    Bundle bundle = new Bundle();
                    // method carries the int value of OtpMethod.call rather than the enum, so
                    // receivers compare it against OtpMethod values.
                    bundle.putInt("method", OtpMethod.call.getValue());
                    // The resend flag is unboxed from the lazy value, so that value must be a
                    // non-null Boolean or this line throws.
                    bundle.putBoolean("isResend", ((Boolean) selectOtpMethodDialog.getSourceLazy().getValue()).booleanValue());
                    Bundle arguments = selectOtpMethodDialog.getArguments();
                    if (arguments != null) {
                        // tag is optional: with no arguments or no tag entry it is put as null,
                        // and receivers reading it get null.
                        string = arguments.getString("tag");
                    } else {
                        string = null;
                    }
                    bundle.putString("tag", string);
                    parentFragmentManager.setFragmentResult(resultKey, bundle);
                    return;
                case 1:
                    selectOtpMethodDialog.dismiss();
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("entry_point", (String) selectOtpMethodDialog.getEntryPoint().getValue());
                    jSONObject2.put("otp_method", "sms");
                    jSONObject2.put("source", "SF");
                    AnalyticsTracker2.track(selectOtpMethodDialog, "otp-click", jSONObject2);
                    FragmentManager parentFragmentManager2 = selectOtpMethodDialog.getParentFragmentManager();
                    String resultKey2 = (String) selectOtpMethodDialog.getResultKey().getValue();
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("method", OtpMethod.sms.getValue());
                    bundle2.putBoolean("isResend", ((Boolean) selectOtpMethodDialog.getSourceLazy().getValue()).booleanValue());
                    Bundle arguments2 = selectOtpMethodDialog.getArguments();
                    if (arguments2 != null) {
                        string = arguments2.getString("tag");
                    } else {
                        string = null;
                    }
                    bundle2.putString("tag", string);
                    parentFragmentManager2.setFragmentResult(resultKey2, bundle2);
                    return;
                default:
                    // The default branch serves every methodKind other than 0 and 1 and reports
                    // the zalo method.
                    selectOtpMethodDialog.dismiss();
                    JSONObject jSONObject3 = new JSONObject();
                    jSONObject3.put("entry_point", (String) selectOtpMethodDialog.getEntryPoint().getValue());
                    jSONObject3.put("otp_method", "zalo");
                    jSONObject3.put("source", "SF");
                    AnalyticsTracker2.track(selectOtpMethodDialog, "otp-click", jSONObject3);
                    FragmentManager parentFragmentManager3 = selectOtpMethodDialog.getParentFragmentManager();
                    String resultKey3 = (String) selectOtpMethodDialog.getResultKey().getValue();
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt("method", OtpMethod.zalo.getValue());
                    bundle3.putBoolean("isResend", ((Boolean) selectOtpMethodDialog.getSourceLazy().getValue()).booleanValue());
                    Bundle arguments3 = selectOtpMethodDialog.getArguments();
                    if (arguments3 != null) {
                        string = arguments3.getString("tag");
                    } else {
                        string = null;
                    }
                    bundle3.putString("tag", string);
                    parentFragmentManager3.setFragmentResult(resultKey3, bundle3);
                    return;
            }
        } catch (Throwable throwable) {
            // rethrowUnchecked never returns; the throw keyword only tells the compiler that
            // control ends here, and the original throwable propagates with its own type and
            // stack.
            throw OtpMethodClickListener.<RuntimeException>rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable unchanged without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
