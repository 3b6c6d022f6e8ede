/*
 * Supplies a fixed API key string and reports the configuration as always enabled.
 */
package app.kyc;

import app.ui.util.ApiConfig;

public final class FinancingConfig extends ApiConfig {
    @Override
    public final String apiKey() {
        return "YOUR_API_KEY";
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }
}
