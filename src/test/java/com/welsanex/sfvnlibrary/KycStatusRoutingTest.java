/*
 * Follows the steps after a passed selfie against one backend shared by the class. A run is
 * started through the launcher's deeplink, and MainSdkActivity.onResult is called directly with
 * application, session and token ids. The test then waits while the activity submits the KYC,
 * polls, and routes to a page or dialog chosen by the application's flag. Waiting is done by a
 * local poll that idles the main looper, so work the backend calls post there can run.
 * clickAndShow passes the finished activity's result back to the launcher, so the toast a caller
 * would see can be asserted. Other tests open the activity straight from the result contracts to
 * check the denied-location path and the routing by user type and e-sign.
 */
package com.welsanex.sfvnlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.lorberex.sfvn.R;
import com.lorberex.sfvn.SFVNSdkConfig;
import com.lorberex.sfvn.SFVNSdkResultContract;
import com.lorberex.sfvn.esign.SFVNSdkEsignConfig;
import com.lorberex.sfvn.esign.SFVNSdkEsignResultContract;
import com.welsanex.samsung.financingvn.SplashActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.Supplier;

import app.checkout.verify.ActivationFragment;
import app.checkout.verify.CheckoutSuccessFragment;
import app.checkout.verify.CheckoutVerificationFragment;
import app.checkout.verify.EsignTransactionFragment;
import app.checkout.verify.EsignWebFragment;
import app.checkout.verify.KycFailedExpiredFragment;
import app.dialog.KycMaxAttemptDialog;
import app.dialog.KycStatusErrorDialog;
import app.dialog.LocationPermissionDialog;
import app.samsung.SamsungFailedFragment;

/**
 * After the selfie: MainSdkActivity.onResult submits the KYC, polls its status, reads the
 * application's status and routes by its flag; each page's button sets the result the caller's
 * contract reads. On the stand-in backend (stubs/server).
 */
@RunWith(RobolectricTestRunner.class)
public class KycStatusRoutingTest {
    /**
     * Static and shared across tests; each test uses its own application id on it.
     */
    private static server.BackendServer backend;
    private ActivityController<MainSdkActivity> controller;
    /**
     * Set by submitted; clickAndShow hands results to it, so only runs started through submitted
     * can use clickAndShow.
     */
    private SplashActivity launcher;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = host.TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void close() {
        // close also runs from the user-type test's loop, which reassigns controller after each
        // call.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private MainSdkActivity open(Intent intent, boolean locationGranted) {
        if (locationGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        controller = Robolectric.buildActivity(MainSdkActivity.class, intent);
        return controller.setup().get();
    }

    /** Launched by the launcher's deeplink; then the liveness screen's callback after a passed selfie. */
    private MainSdkActivity submitted(String applicationId) {
        // Building the launcher and tapping submit gives the exact intent the launcher would send.
        launcher = Robolectric.buildActivity(SplashActivity.class).setup().get();
        launcher.binding.deeplinkInput.setText("sfkrdvn://sdk?application_id=" + applicationId + "&mobile_number=0901000001&user_type=3");
        launcher.binding.btnSubmit.performClick();
        MainSdkActivity activity = open(shadowOf(launcher).getNextStartedActivityForResult().intent, true);
        // Called in place of the liveness screen's callback; the application id routes the
        // backend's answers.
        activity.onResult(applicationId, "SESSION-1", "TOKEN-1");
        return activity;
    }

    /**
     * Up to 600 rounds of idling the main looper and sleeping 25 ms, about 15 seconds, returning
     * null when the state never appears.
     */
    private static <T> T await(Supplier<T> state) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = state.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(25);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(MainSdkActivity activity, Class<T> type) throws InterruptedException {
        // Unlike NfcReadTest's page, a fragment counts before its view exists.
        T found = await(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.linear_main);
            return type.isInstance(f) ? (T) f : null;
        });
        // On failure the message names the fragment actually shown, or null.
        assertNotNull("no " + type.getSimpleName() + " but "
                + activity.getSupportFragmentManager().findFragmentById(R.id.linear_main), found);
        return found;
    }

    private static <T extends DialogFragment> T dialog(MainSdkActivity activity, Class<T> type) throws InterruptedException {
        T found = await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Only a dialog actually showing counts, not one merely added to the fragment
                // manager.
                if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                    return type.cast(f);
                }
            }
            return null;
        });
        assertNotNull("no " + type.getSimpleName(), found);
        return found;
    }

    /** Taps the page's button and hands the activity's result back to the launcher, which shows it. */
    private String clickAndShow(MainSdkActivity activity, View button) {
        // The button is expected to set a result and finish; idle lets the finish run before
        // isFinishing is checked.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        // The activity's own intent stands for the request the launcher made, so the launcher
        // reads the result as its contract would.
        shadowOf(launcher).receiveResult(activity.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void kycInProgressPollsTheKycStatusUntilTheApplicationAsksForAPin() throws Exception {
        MainSdkActivity activity = submitted("APP-KYC");
        page(activity, ActivationFragment.class);
        // register, then: check pending, check done (flag still in progress), checked again
        assertEquals(3, backend.application("APP-KYC").get("kyc_polls").getAsInt());
        assertEquals("SET_PIN", backend.application("APP-KYC").get("flag").getAsString());
    }

    @Test
    public void rejectedKycShowsTheFailedPageWhoseButtonReturnsRejected() throws Exception {
        MainSdkActivity activity = submitted("APP-REJECT");
        SamsungFailedFragment failed = page(activity, SamsungFailedFragment.class);
        // the texts of the backend's configuration, in the device's language
        assertEquals("ID verification unsuccessful",
                ((android.widget.TextView) failed.requireView().findViewById(R.id.label1)).getText().toString());
        String shown = clickAndShow(activity, failed.requireView().findViewById(R.id.btn_submit));
        // A rejected KYC finishes with RESULT_CANCELED and a result extra of "rejected".
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("rejected", shadowOf(activity).getResultIntent().getStringExtra("result"));
        // The launcher shows code -1 and "Unknown error" here, unlike SplashActivityTest's case,
        // where code and message extras were supplied.
        assertEquals("Failed: (-1) Unknown error", shown);
    }

    @Test
    public void initTransactionShowsTheSuccessPageWhoseButtonReturnsApproved() throws Exception {
        MainSdkActivity activity = submitted("APP-TRX");
        CheckoutSuccessFragment success = page(activity, CheckoutSuccessFragment.class);
        assertEquals("Success: (approved)", clickAndShow(activity, success.requireView().findViewById(R.id.btn_submit)));
    }

    @Test
    public void expiredIdAtItsLastAttemptShowsTheExpiredPageAndTheMaxAttemptDialog() throws Exception {
        MainSdkActivity activity = submitted("APP-EXPIRED-MAX");
        KycFailedExpiredFragment expired = page(activity, KycFailedExpiredFragment.class);
        KycMaxAttemptDialog max = dialog(activity, KycMaxAttemptDialog.class);
        assertEquals("You have used all your attempts with your old ID card",
                max.dataBinding.txtDesc.getText().toString());
        max.dataBinding.btnSubmit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissed means the dialog is being removed or no longer holds a dialog.
        assertTrue(max.isRemoving() || max.getDialog() == null);
        assertEquals("Failed: (-1) Unknown error", clickAndShow(activity, expired.requireView().findViewById(R.id.btn_submit)));
    }

    @Test
    public void anyOtherFlagShowsTheStatusErrorDialog() throws Exception {
        MainSdkActivity activity = submitted("APP-ERROR");
        KycStatusErrorDialog error = dialog(activity, KycStatusErrorDialog.class);
        error.dataBinding.btnSubmit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(error.isRemoving() || error.getDialog() == null);
    }

    @Test
    public void unknownApplicationShowsTheStatusErrorDialog() throws Exception {
        MainSdkActivity activity = submitted("APP-UNKNOWN");
        dialog(activity, KycStatusErrorDialog.class);
    }

    @Test
    public void deniedLocationShowsThePermissionDialogOnce() throws Exception {
        MainSdkActivity activity = open(new SFVNSdkResultContract().createIntent(RuntimeEnvironment.getApplication(),
                new SFVNSdkConfig("APP-PIN", "", "3", "0901000002", false, 2)), false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // Clears the platform Activity flag that marks a permission request as pending. Calling
        // onRequestPermissionsResult directly does not reset that flag, and clearing it lets the
        // activity request again after resume.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        dialog(activity, LocationPermissionDialog.class);
        // While location is denied, no page is placed in linear_main.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.linear_main));
        // Back from the system prompt the rationale is due: the dialog shown stays the only one.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Counting by type catches a second LocationPermissionDialog added on resume.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(LocationPermissionDialog.class::isInstance).count());
    }

    @Test
    public void userTypesOneAndTwoOpenCheckoutVerificationAndEsignOpensTheEsignTransaction() throws Exception {
        // Each user type gets its own activity; close ends it before the next, and the last one is
        // closed by the After method.
        for (String userType : new String[] {"1", "2"}) {
            MainSdkActivity activity = open(new SFVNSdkResultContract().createIntent(RuntimeEnvironment.getApplication(),
                    new SFVNSdkConfig("APP-TRX", "TRX-1", userType, "0901000003", false, 2)), true);
            page(activity, CheckoutVerificationFragment.class);
            close();
        }
        MainSdkActivity activity = open(new SFVNSdkEsignResultContract().createIntent(RuntimeEnvironment.getApplication(),
                new SFVNSdkEsignConfig("APP-TRX", "TRX-1", "0901000003", false)), true);
        // Read at once: once the backend answers, the screen moves on to the web e-sign page,
        // which only the e-sign transaction opens.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.linear_main);
        // Either page is accepted because the read happens before or after the backend answers.
        assertTrue(String.valueOf(shown), shown instanceof EsignTransactionFragment || shown instanceof EsignWebFragment);
    }
}
