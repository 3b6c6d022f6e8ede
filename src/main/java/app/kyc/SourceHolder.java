/*
 * Holds an integer kind and a KycBaseActivity in final fields set by its constructor.
 */
package app.kyc;

import app.kyc2.KycBaseActivity;

public final class SourceHolder {
    public final int kind;
    public final KycBaseActivity source;

    public SourceHolder(KycBaseActivity kycBaseActivity, int i) {
        this.kind = i;
        this.source = kycBaseActivity;
    }
}
