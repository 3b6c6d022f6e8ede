/*
 * Lazily supplies values for the NFC welcome screen as a Kotlin Function0, so the work runs only
 * when invoke is called. Kinds 0, 1 and 2 and the default case read string or parcelable entries
 * from the fragment's argument bundle. Each of these throws IllegalArgumentException when the
 * bundle or its entry is absent. Kind 3 returns the default NFC adapter and kind 4 returns a view
 * model scoped to the fragment. Every call reads from the fragment again, so the arguments must
 * already be set when invoke runs.
 */
package app.nfc;

import android.nfc.NfcAdapter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.welsanex.sfvnlibrary.bean.WorkflowType;

import app.media.FactoryHelper;

import kotlin.jvm.functions.Function0;


public final class NfcArgumentProvider implements Function0<Object> {

    public final int kind;
    public final NfcWelcomeFragment fragment;

    public NfcArgumentProvider(NfcWelcomeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }


    @Override
    public final Object invoke() {
        int kind = this.kind;
        Fragment fragment = this.fragment;

        switch (kind) {
            case 0: {
                FactoryHelper pool = NfcWelcomeFragment.pool;
                Bundle arguments = fragment.getArguments();

                // A null bundle and a missing key both fall through to the same exception.
                if (arguments != null) {
                    String applicationId = arguments.getString("argApplicationId");
                    if (applicationId != null) {
                        return applicationId;
                    }
                }
                throw new IllegalArgumentException("applicationId is null");
            }
            case 1: {
                FactoryHelper pool = NfcWelcomeFragment.pool;
                Bundle arguments = fragment.getArguments();

                if (arguments != null) {
                    String mrzData = arguments.getString("argMrz");
                    if (mrzData != null) {
                        return mrzData;
                    }
                }
                throw new IllegalArgumentException("mrzData is null");
            }
            case 2: {
                FactoryHelper pool = NfcWelcomeFragment.pool;
                Bundle arguments = fragment.getArguments();

                if (arguments != null) {
                    String scanRef = arguments.getString("argScanRef");
                    if (scanRef != null) {
                        return scanRef;
                    }
                }
                throw new IllegalArgumentException("scanRef is null");
            }
            case 3: {
                FactoryHelper pool = NfcWelcomeFragment.pool;
                // Unlike the bundle cases, this branch does not throw.
                // NfcAdapter.getDefaultAdapter returns null on a device without NFC, so callers
                // must check for null.
                return NfcAdapter.getDefaultAdapter(fragment.getContext());
            }
            case 4: {
                FactoryHelper pool = NfcWelcomeFragment.pool;

                fragment.getClass();
                // Scoping the provider to the fragment means repeated calls return the same view
                // model instance for as long as the fragment lives.
                return (NfcVerifyViewModel) new ViewModelProvider(fragment).get(NfcVerifyViewModel.class);
            }
            // Any kind other than 0 to 4 lands here, so an unexpected kind is read as a request
            // for the workflow type.
            default: {
                FactoryHelper pool = NfcWelcomeFragment.pool;
                Bundle arguments = fragment.getArguments();

                if (arguments != null) {
                    WorkflowType workflowType = (WorkflowType) arguments.getParcelable("workflowType");
                    if (workflowType != null)
                        return workflowType;
                }
                throw new IllegalArgumentException("workflowType is null");
            }
        }
    }
}
