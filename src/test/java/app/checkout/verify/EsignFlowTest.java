/*
 * Drives the SDK's e-sign entry through MainSdkActivity under Robolectric, against a local backend
 * started once per class. Each test builds the launch intent from an e-sign config holding an
 * application id, a transaction id, a mobile number and a flag. It then steps the main looper
 * while polling for the next screen in linear_main, or for a dialog in a screen's child fragment
 * manager, and acts on what it finds. The actions are: feeding a web page's end link to the
 * WebView's client, typing OTP codes read back from the backend, and clicking dialog buttons.
 * Outcomes are read from the activity's result and from fields the backend stores, such as
 * sign_status and migration. open sets the controller field that close tears down after each test.
 */
package app.checkout.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.lorberex.sfvn.R;
import com.lorberex.sfvn.esign.SFVNSdkEsignConfig;
import com.lorberex.sfvn.esign.SFVNSdkEsignResultContract;
import com.welsanex.sfvnlibrary.MainSdkActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * E-sign: the SDK e-sign call (APP-TRX / TRX-1) opens the provider's page, the page's end URL
 * comes back through the app's WebViewClient, the signed status leads to the success page, whose
 * button returns RESULT_OK to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class EsignFlowTest {
    private static server.BackendServer backend;
    /**
     * Set by open for each test and run down by close.
     */
    private ActivityController<MainSdkActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = host.TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private MainSdkActivity open(SFVNSdkEsignConfig config) {
        // Only location is granted here, unlike the KYC and checkout tests, which also grant the
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller = Robolectric.buildActivity(MainSdkActivity.class,
                new SFVNSdkEsignResultContract().createIntent(RuntimeEnvironment.getApplication(), config));
        return controller.setup().get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T await(MainSdkActivity activity, Class<T> type) throws InterruptedException {
        // Up to 400 rounds of idling the main looper and sleeping 25 ms, about 10 s of real time;
        // returns null if the screen never shows.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.linear_main);
            // Only the fragment in linear_main is checked, so dialogs need awaitIn instead.
            if (type.isInstance(f)) {
                return (T) f;
            }
            Thread.sleep(25);
        }
        return null;
    }

    /** The first fragment of that type that fm holds, once there is one. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T awaitIn(androidx.fragment.app.FragmentManager fm, Class<T> type) throws InterruptedException {
        // Same bounds as await, but searches every fragment fm holds, in list order, which is how
        // dialogs shown as child fragments are reached.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : fm.getFragments()) {
                if (type.isInstance(f)) {
                    return (T) f;
                }
            }
            Thread.sleep(25);
        }
        return null;
    }

    /** Types the OTP into the page's box field once the page has settled (its keyboard comes up). */
    private static void typeOtp(Fragment page, String otp) {
        // 200 ms of looper time is run first, so tasks the page has posted with a delay have run
        // before the field is touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        android.view.ViewGroup boxes = page.requireView().findViewById(R.id.pev_otp);
        ((android.widget.EditText) boxes.getChildAt(boxes.getChildCount() - 1)).setText(otp);
    }

    @Test
    public void signedWebPageLeadsToTheSuccessPageWhichReturnsOk() throws Exception {
        // APP-TRX with transaction TRX-1, mobile 0901000003 and the flag off.
        MainSdkActivity activity = open(new SFVNSdkEsignConfig("APP-TRX", "TRX-1", "0901000003", false));

        EsignWebFragment web = await(activity, EsignWebFragment.class);
        assertNotNull(web);
        WebView webView = web.dataBinding.webview;
        // The shadow records the URL passed to loadUrl, and it must end with the page path for
        // APP-TRX.
        String page = shadowOf(webView).getLastLoadedUrl();
        assertTrue(page, page.endsWith("/esign/page/APP-TRX"));
        // The WebView loads nothing here: the page is fetched as it would load it, then its link
        // is followed as the WebView navigates.
        String html;
        try (InputStream in = new URL(page).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Keeps only the first capture group. Because the leading .* is greedy, this is the last
        // href in the page, and (?s) lets . cross line breaks. For instance, 'a<a href="/x">b'
        // gives /x. With no href at all, the html comes back unchanged.
        String end = html.replaceAll("(?s).*href=\"([^\"]*)\".*", "$1");
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Mirrors a WebView navigation: if the client does not take over the URL, it is reported
        // as a page start instead, so the end URL reaches whichever hook the client handles.
        if (!client.shouldOverrideUrlLoading(webView, end)) {
            client.onPageStarted(webView, end, null);
        }

        EsignSuccessFragment success = await(activity, EsignSuccessFragment.class);
        assertNotNull(success);
        // The success button sets RESULT_OK and finishes the activity; both are read from the
        // shadow.
        success.getViewBinding().btnSubmit.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nativeOtpSignsAndLeadsToTheSuccessPage() throws Exception {
        // APP-KV with TRX-2 goes to the native OTP page rather than the web page.
        MainSdkActivity activity = open(new SFVNSdkEsignConfig("APP-KV", "TRX-2", "0901000009", false));

        app.samsung.EsignOtpFragment otp = await(activity, app.samsung.EsignOtpFragment.class);
        assertNotNull(otp);
        // A half-typed code comes back from the page's state as a restored process reads it.
        typeOtp(otp, "12");
        android.view.ViewGroup boxes = otp.requireView().findViewById(R.id.pev_otp);
        // The box view's state is saved into a SparseArray and sent through a Parcel, so the
        // restore reads a parcelled copy, not the same objects.
        android.util.SparseArray<android.os.Parcelable> state = new android.util.SparseArray<>();
        boxes.saveHierarchyState(state);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeSparseArray((android.util.SparseArray) state);
        // Rewinds the parcel so the read starts at the array just written.
        parcel.setDataPosition(0);
        // Clears the field, so the value seen after the restore can only come from the saved
        // state.
        typeOtp(otp, "");
        // The test class's loader is passed to resolve the Parcelable classes in the array.
        boxes.restoreHierarchyState(parcel.readSparseArray(getClass().getClassLoader()));
        assertEquals("12", ((android.widget.EditText) boxes.getChildAt(boxes.getChildCount() - 1)).getText().toString());
        // The backend exposes the current OTP for the application, so the right code is typed; no
        // button is clicked before the success screen is awaited.
        typeOtp(otp, backend.otp("APP-KV"));

        assertNotNull(await(activity, EsignSuccessFragment.class));
        // The backend's sign_status for APP-KV reads 2 afterwards.
        assertEquals(2, backend.application("APP-KV").get("sign_status").getAsInt());
    }

    /**
     * APP-EMG: on the native OTP page the loan-agreement link opens the viewer on the backend's
     * page and resend (only after the countdown) issues a new OTP; the provider then fails, and the
     * alert, the method choice and the emergency OTP sign instead.
     */
    @Test
    public void emergencyFlowSignsByTheOtpOfTheChosenMethod() throws Exception {
        MainSdkActivity activity = open(new SFVNSdkEsignConfig("APP-EMG", "TRX-3", "0901000010", false));
        app.samsung.EsignOtpFragment kv = await(activity, app.samsung.EsignOtpFragment.class);
        // The agreement text is a Spanned; its first LoanAgreementSpan is clicked directly, as a
        // tap on the link would be.
        android.text.Spanned links = (android.text.Spanned) ((android.widget.TextView) kv.requireView().findViewById(R.id.txt_agreement)).getText();
        links.getSpans(0, links.length(), app.samsung.LoanAgreementSpan.class)[0].onClick(kv.requireView());
        // The viewer is a child of the OTP page, so it is looked up in that page's child manager.
        app.dialog.ServiceLocator viewer = awaitIn(kv.getChildFragmentManager(), app.dialog.ServiceLocator.class);
        // The expected URL is the backend base plus the draft loan agreement path for APP-EMG.
        assertEquals(backend.url() + "/user/partners/public/sf/application/APP-EMG/draft_loan_agreement",
                shadowOf((WebView) viewer.requireView().findViewById(R.id.webview)).getLastLoadedUrl());
        viewer.dismiss();

        // The page counts down the backend's cooldown (5 s for APP-EMG) on the wall clock.
        android.view.View resend = kv.requireView().findViewById(R.id.rl_resend_otp);
        // Resend starts disabled while the countdown runs.
        assertFalse(resend.isEnabled());
        // Each round adds 500 ms of looper time and 100 ms of real time. A 5 s cooldown counted on
        // the wall clock therefore ends within about 50 rounds, inside the 100 allowed.
        for (int i = 0; i < 100 && !resend.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
        assertTrue(resend.isEnabled());
        // The current code is remembered, so the loop below can tell when a new one has been
        // issued.
        String first = backend.otp("APP-EMG");
        resend.performClick();
        // Polls up to 400 times, 25 ms apart, until the backend's OTP for APP-EMG differs from the
        // remembered one.
        for (int i = 0; i < 400 && first.equals(backend.otp("APP-EMG")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotEquals(first, backend.otp("APP-EMG"));
        typeOtp(kv, backend.otp("APP-EMG"));

        // The alert is found among the OTP page's child fragments; its submit leads on to the
        // transaction screen.
        awaitIn(kv.getChildFragmentManager(), app.dialog.EmergencyFlowAlertDialog.class).requireView().findViewById(R.id.btn_submit).performClick();
        EsignTransactionFragment trx = await(activity, EsignTransactionFragment.class);
        // SMS is picked in the method dialog. The emergency OTP is then read under the transaction
        // id TRX-3, not under the application id.
        awaitIn(trx.getChildFragmentManager(), app.dialog.SelectOtpMethodDialog.class).requireView().findViewById(R.id.linear_sms).performClick();
        typeOtp(await(activity, app.samsung.EmergencyOtpFragment.class), backend.otp("TRX-3"));
        assertNotNull(await(activity, EsignSuccessFragment.class));
        assertEquals(2, backend.application("APP-EMG").get("sign_status").getAsInt());
    }

    /**
     * APP-MIG: the migration signs the partner agreement by an OTP (its method chosen first), then
     * the user agreement; the approved migration goes on to e-signing.
     */
    @Test
    public void migrationSignsByOtpAndTheUserAgreementThenGoesOnToSigning() throws Exception {
        MainSdkActivity activity = open(new SFVNSdkEsignConfig("APP-MIG", "TRX-4", "0901000011", false));
        // For APP-MIG the transaction screen comes first and shows the partner sign dialog, whose
        // agreement box is checked before OK.
        EsignTransactionFragment trx = await(activity, EsignTransactionFragment.class);
        app.pellerel.ui.PellerelSignDialog sign = awaitIn(trx.getChildFragmentManager(), app.pellerel.ui.PellerelSignDialog.class);
        sign.getViewBinding().checkboxAgreement.setChecked(true);
        sign.getViewBinding().btnOk.performClick();
        // Choosing SMS opens the checkout OTP screen.
        awaitIn(trx.getChildFragmentManager(), app.dialog.SelectOtpMethodDialog.class).requireView().findViewById(R.id.linear_sms).performClick();
        app.checkout.otp.CheckoutOtpFragment otp = await(activity, app.checkout.otp.CheckoutOtpFragment.class);
        // The migration's OTP is read under TRX-4 and sent with the screen's own button, unlike
        // the box page in the other tests.
        otp.getBinding().txtOtp.setText(backend.otp("TRX-4"));
        otp.getBinding().btnSubmit.performClick();

        // A fresh transaction screen is awaited; the OK on its user agreement intro leads to the
        // web signing page.
        trx = await(activity, EsignTransactionFragment.class);
        awaitIn(trx.getChildFragmentManager(), app.pellerel.ui.UserAgreementIntroDialog.class).requireView().findViewById(R.id.btn_ok).performClick();
        assertNotNull(await(activity, EsignWebFragment.class));
        // The backend's migration field for APP-MIG reads APPROVED afterwards.
        assertEquals("APPROVED", backend.application("APP-MIG").get("migration").getAsString());
    }

    @Test
    public void refusedMigrationShowsTheFailedPageWhichReturnsRejected() throws Exception {
        // For APP-MIG-REJECT the failed page is the first screen awaited.
        MainSdkActivity activity = open(new SFVNSdkEsignConfig("APP-MIG-REJECT", "TRX-5", "0901000012", false));
        app.samsung.SamsungFailedFragment failed = await(activity, app.samsung.SamsungFailedFragment.class);
        failed.requireView().findViewById(R.id.btn_submit).performClick();
        // The failed page's button sets a result intent whose "result" extra is "rejected".
        assertEquals("rejected", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }
}
