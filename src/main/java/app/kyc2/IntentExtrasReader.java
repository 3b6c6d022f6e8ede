/*
 * Reads one launch value of the activity as a Function0, so each value can be fetched lazily.
 * which picks the value, and most values are intent extras with defaults. Only the application id
 * is mandatory.
 */
package app.kyc2;

import app.kyc.ResourceObserver;

import com.welsanex.sfvnlibrary.MainSdkActivity;

public final class IntentExtrasReader implements kotlin.jvm.functions.Function0<Object> {
    // Selects which value invoke() returns.
    public final int which;
    public final MainSdkActivity activity;

    public IntentExtrasReader(MainSdkActivity mainSdkActivity, int i) {
        this.which = i;
        this.activity = mainSdkActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.which) {
            // maxAttemptIdCard falls back to 2 when absent and is returned boxed as an Integer.
            case 0: {
                boolean running = MainSdkActivity.isRunning;
                return this.activity.getIntent().getIntExtra("maxAttemptIdCard", 2);
            }
            case 1: {
                boolean running = MainSdkActivity.isRunning;
                // Not an intent extra: this case builds a new ResourceObserver from 2 and the
                // activity on each call.
                return new ResourceObserver(2, this.activity);
            }
            case 2: {
                boolean running = MainSdkActivity.isRunning;
                String applicationId = this.activity.getIntent().getStringExtra("application_id");
                // application_id has no default, so a missing extra fails fast with
                // IllegalArgumentException instead of returning null.
                if (applicationId == null) {
                    throw new IllegalArgumentException("application_id is required");
                }
                return applicationId;
            }
            case 3: {
                boolean running = MainSdkActivity.isRunning;
                String mobileNumber = this.activity.getIntent().getStringExtra("mobile_number");
                // Cases 3 to 5 turn a missing string extra into "", so callers of these cases
                // never see null.
                return mobileNumber != null ? mobileNumber : "";
            }
            case 4: {
                boolean running = MainSdkActivity.isRunning;
                String transactionId = this.activity.getIntent().getStringExtra("transaction_id");
                return transactionId != null ? transactionId : "";
            }
            case 5: {
                boolean running = MainSdkActivity.isRunning;
                String userType = this.activity.getIntent().getStringExtra("user_type");
                return userType != null ? userType : "";
            }
            // Any which not matched above, such as 6 or -1, reads isNfcRequired with false as the
            // default and returns a boxed Boolean.
            default: {
                boolean running = MainSdkActivity.isRunning;
                return Boolean.valueOf(this.activity.getIntent().getBooleanExtra("isNfcRequired", false));
            }
        }
    }
}
