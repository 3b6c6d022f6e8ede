/*
 * Tests the launcher's deeplink form. Text is typed into the input and the submit or e-sign button
 * is tapped, which should start MainSdkActivity for a result with the link's query values as
 * extras. Robolectric records the start instead of launching it. receiveResult then hands a result
 * back, so the toast the launcher shows for it can be checked.
 */
package com.welsanex.samsung.financingvn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.welsanex.sfvnlibrary.MainSdkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The app's start: the launcher reads a typed deeplink, launches the SDK and shows its result. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private SplashActivity open() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Returns null when the tap started nothing; the incomplete-link test relies on this.
     */
    private ShadowActivity.IntentForResult launch(SplashActivity activity, String deeplink, boolean esign) {
        activity.binding.deeplinkInput.setText(deeplink);
        (esign ? activity.binding.btnEsign : activity.binding.btnSubmit).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void deeplinkLaunchesTheSdkWithItsValuesAndShowsTheResult() {
        SplashActivity activity = open();
        ShadowActivity.IntentForResult started = launch(activity,
                "sfkrdvn://sdk?application_id=APP-1&mobile_number=0901234567&user_type=3&max_attempt=5&nfc=TRUE", false);
        Intent intent = started.intent;
        assertEquals(MainSdkActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("APP-1", intent.getStringExtra("application_id"));
        assertEquals("0901234567", intent.getStringExtra("mobile_number"));
        assertEquals("3", intent.getStringExtra("user_type"));
        assertEquals(5, intent.getIntExtra("maxAttemptIdCard", 0));
        assertTrue(intent.getBooleanExtra("isNfcRequired", false));

        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("code", 9999).putExtra("message", "rejected"));
        // A cancelled result shows "Failed: (code) message" built from the code and message
        // extras.
        assertEquals("Failed: (9999) rejected", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent());
        // An OK result without extras shows "(approved)", while the e-sign OK below with null data
        // shows "(ok)".
        assertEquals("Success: (approved)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void maxAttemptFallsBackToTwo() {
        // A non-numeric max_attempt such as "abc" falls back to 2.
        Intent intent = launch(open(), "x://y?application_id=A&mobile_number=1&user_type=1&max_attempt=abc", false).intent;
        assertEquals(2, intent.getIntExtra("maxAttemptIdCard", 0));
    }

    @Test
    public void esignDeeplinkLaunchesTheEsignEntry() {
        SplashActivity activity = open();
        Intent intent = launch(activity, "x://y?application_id=A&transaction_id=T-9&mobile_number=1", true).intent;
        assertTrue(intent.getBooleanExtra("is_esign", false));
        assertEquals("T-9", intent.getStringExtra("transaction_id"));
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals("Success: (ok)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void incompleteDeeplinkLaunchesNothing() {
        SplashActivity activity = open();
        // An empty link starts nothing and shows "Invalid deeplink".
        assertNull(launch(activity, "", false));
        assertEquals("Invalid deeplink", ShadowToast.getTextOfLatestToast());
        // An e-sign link without transaction_id also starts nothing.
        assertNull(launch(activity, "x://y?application_id=A&mobile_number=1", true));
    }
}
