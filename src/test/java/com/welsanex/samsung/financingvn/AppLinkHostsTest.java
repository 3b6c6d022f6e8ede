/*
 * Opens the app's own link URIs the way the system would. An ACTION_VIEW intent with the BROWSABLE
 * category is resolved through the package manager, the activity class it names is loaded, and
 * Robolectric builds it. One backend serves the whole class, and a blank 64x64 JPEG written once
 * is published through a system property for the selfie step. Each test polls the fragment in
 * linear_main until the expected page appears and works it through its views, then checks the
 * backend's recorded application fields or the activity result. The last test stops the backend
 * and stores a newly constructed server in the static field, so stopBackend acts on whichever
 * instance was stored last.
 */
package com.welsanex.samsung.financingvn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import javax.imageio.ImageIO;

import app.activation.ActivationTpbankFragment;
import app.activation.CheckoutSuccessFragment;
import app.activation.EsignWebFragment;
import app.dialog.GetConfigurationFailedDialog;
import app.kyc2.KycBaseActivity;

/**
 * The app's own hosts, opened by their links as the system does (the manifest picks the
 * activity), on the stand-in backend: KycActivity's Set PIN page and CheckoutActivity's selfie and
 * web signing, each to its success page.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLinkHostsTest {
    /**
     * Static and shared by every test; reassigned by the last test's finally block.
     */
    private static server.BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = host.TestBackend.start();
        // deleteOnExit removes the file only when the JVM exits, not after the class; the property
        // itself is cleared in stopBackend.
        File selfie = Files.createTempFile("selfie", ".jpg").toFile();
        selfie.deleteOnExit();
        // A new TYPE_INT_RGB image has all pixels zero, so the JPEG is a plain black square of 64
        // by 64.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", selfie);
        System.setProperty("megvii.selfie", selfie.getPath());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("megvii.selfie");
    }

    /** Builds the activity the manifest gives the link to, with location and camera granted. */
    @SuppressWarnings("unchecked")
    private static KycBaseActivity open(String link) throws Exception {
        // Granted before the activity is built, so its setup already finds location and camera
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity returns null when no manifest entry matches the link, so an unknown
        // scheme or host fails here with a NullPointerException.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // activityInfo.name is the fully qualified class name, which Class.forName needs.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        // setup runs create, start and resume, so an exception thrown while the activity starts
        // reaches the caller. The missing-application_id test relies on that with assertThrows.
        return (KycBaseActivity) Robolectric.buildActivity(type, intent).setup().get();
    }


    /**
     * Polls until linear_main holds a fragment of the given type. page is read twice per poll, so
     * the value returned is the fragment present at the second read.
     */
    private static <T extends Fragment> T await(FragmentActivity activity, Class<T> type) throws InterruptedException {
        return host.MainLooper.await(() -> type.isInstance(page(activity)) ? type.cast(page(activity)) : null);
    }

    private static Fragment page(FragmentActivity activity) {
        // linear_main comes from the SDK's R class; the other view ids in this class come from
        // this package's R.
        return activity.getSupportFragmentManager().findFragmentById(com.lorberex.sfvn.R.id.linear_main);
    }

    @Test
    public void kycLinkSetsThePinAndEndsOnTheSuccessPage() throws Exception {
        KycBaseActivity activity = open("sfkrdvn://kyc?application_id=APP-PIN");
        assertTrue(activity instanceof KycActivity);
        ActivationTpbankFragment pin = await(activity, ActivationTpbankFragment.class);
        assertNotNull(pin);
        ((EditText) pin.requireView().findViewById(R.id.txt_pin)).setText("739164");
        ((EditText) pin.requireView().findViewById(R.id.txt_pin2)).setText("739164");
        // The order matters as the page expects it: validate the password, tick the agreement,
        // then submit.
        pin.requireView().findViewById(R.id.btn_validate_password).performClick();
        pin.requireView().findViewById(R.id.cb_agreement).performClick();
        pin.requireView().findViewById(R.id.btn_submit).performClick();

        assertNotNull(await(activity, CheckoutSuccessFragment.class));
        // The backend keeps the submitted PIN as a string field on the application.
        assertEquals("739164", backend.application("APP-PIN").get("pin").getAsString());
    }

    @Test
    public void checkoutLinkRunsTheSelfieAndTheSigningToTheSuccessPage() throws Exception {
        // application_id, transaction_id, mobile_number and user_type are passed as query
        // parameters and resolved to CheckoutActivity.
        KycBaseActivity activity = open("sfkrdvn://checkout?application_id=APP-TRX&transaction_id=TRX-1&mobile_number=0901000003&user_type=1");
        assertTrue(activity instanceof CheckoutActivity);
        EsignWebFragment web = await(activity, EsignWebFragment.class);
        assertNotNull(web);
        // The WebView loads nothing here: the page is fetched as it would load it (the person
        // signs there), then its link is followed as the WebView navigates.
        WebView webView = web.dataBinding.webView;
        // openStream sends the GET the page would make and close discards the body; only the
        // request's effect on the backend matters.
        new java.net.URL(shadowOf(webView).getLastLoadedUrl()).openStream().close();
        String signed = "sfkrdvn://esign_complete";
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Mirrors a WebView: when the client does not take the completion link, it reaches
        // onPageStarted instead, so either handler can end the signing.
        if (!client.shouldOverrideUrlLoading(webView, signed)) {
            client.onPageStarted(webView, signed, null);
        }

        CheckoutSuccessFragment success = await(activity, CheckoutSuccessFragment.class);
        assertNotNull(success);
        success.requireView().findViewById(R.id.btn_submit).performClick();
        // The success page's button must finish with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * A checkout whose loan must move to TP Bank: the confirm dialog signs the agreement, then the
     * signing, whose back icon leaves the page.
     */
    @Test
    public void checkoutMigrationConfirmsTheAgreementThenSignsAndTheBackIconLeavesTheSigningPage() throws Exception {
        KycBaseActivity activity = open("sfkrdvn://checkout?application_id=APP-MIG&transaction_id=TRX-4&mobile_number=0901000011");
        // The confirm dialog is a child of the page in linear_main, not of the activity's fragment
        // manager, so it is searched there. The supplier returns null while no page exists yet.
        app.pellerel.ui.PellerelConfirmDialog confirm = host.MainLooper.await(() -> page(activity) == null ? null : page(activity).getChildFragmentManager()
                .getFragments().stream().filter(app.pellerel.ui.PellerelConfirmDialog.class::isInstance)
                .map(app.pellerel.ui.PellerelConfirmDialog.class::cast).findFirst().orElse(null));
        assertNotNull(confirm);
        confirm.getViewBinding().checkboxAgreement.setChecked(true);
        confirm.getViewBinding().btnOk.performClick();
        EsignWebFragment web = await(activity, EsignWebFragment.class);
        assertNotNull(web);
        // Confirming the dialog must have made the backend record the migration as APPROVED by the
        // time the signing page shows.
        assertEquals("APPROVED", backend.application("APP-MIG").get("migration").getAsString());

        web.dataBinding.imageView.performClick();
        // The supplier yields TRUE once linear_main holds anything other than the signing page,
        // including no fragment at all.
        assertNotNull(host.MainLooper.await(() -> page(activity) instanceof EsignWebFragment ? null : Boolean.TRUE));
    }

    /** A KYC link without application_id stops the activity; a failed configuration shows its dialog. */
    @Test
    public void linkWithoutApplicationIdThrowsAndFailedConfigurationShowsItsDialog() throws Exception {
        // A KYC link without application_id must throw IllegalStateException while the activity is
        // set up.
        assertThrows(IllegalStateException.class, () -> open("sfkrdvn://kyc"));

        // With the server stopped the configuration request fails, which should bring up
        // GetConfigurationFailedDialog.
        backend.stop();
        try {
            KycBaseActivity activity = open("sfkrdvn://checkout?application_id=APP-TRX&transaction_id=TRX-1");
            GetConfigurationFailedDialog dialog = null;
            // Up to 200 rounds, each advancing the main looper by 25 ms of its clock and sleeping
            // 25 ms of real time, so the wait ends after about 5 seconds.
            for (int i = 0; i < 200 && dialog == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
                Thread.sleep(25);
                for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    // The ternary keeps a dialog already found when a later fragment in the list
                    // is something else.
                    dialog = f instanceof GetConfigurationFailedDialog ? (GetConfigurationFailedDialog) f : dialog;
                }
            }
            assertNotNull(dialog);
        } finally {
            // Stores a new server built from the stubs file, so stopBackend has an instance to
            // stop even though the old one was stopped above.
            backend = new server.BackendServer(Path.of("stubs/server/applications.json"));
        }
    }
}
