/*
 * Drives the SDK's main activity through checkout verification under Robolectric, against a local
 * backend that the class starts once and stops after its last test. Each test writes or clears the
 * selfie image property, opens the activity with an application id, a mobile number and an NFC
 * flag, and waits on the main looper. It then acts on the screen held in linear_main, or on a
 * dialog among the verification screen's child fragments. Outcomes are checked on the activity's
 * result code and finishing state, and on fields the backend stores for the application. The
 * controller field links open to the per-test teardown, so every test must call open before it
 * ends.
 */
package app.checkout.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.lorberex.sfvn.R;
import com.lorberex.sfvn.SFVNSdkConfig;
import com.lorberex.sfvn.SFVNSdkResultContract;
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

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

/**
 * Checkout verification (user type 2, APP-TRX): the selfie liveness is submitted and verified on
 * the backend, the NFC check is off, so the success page follows, whose button returns RESULT_OK;
 * and the refused-selfie and NFC-status branches on the stand-in backend's applications.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutVerificationFlowTest {
    /**
     * One instance is shared by all tests in the class: startBackend creates it once and
     * stopBackend stops it once.
     */
    private static server.BackendServer backend;
    /**
     * Set by open for the current test; close runs it down after that test.
     */
    private ActivityController<MainSdkActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = host.TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        // The property is JVM-wide, so it is cleared here; otherwise a later class in the same run
        // would still see the path this class set.
        System.clearProperty("megvii.selfie");
    }

    @After
    public void close() {
        // Takes the activity through pause, stop and destroy, in that order; this depends on open
        // having set controller during the test.
        controller.pause().stop().destroy();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T await(MainSdkActivity activity, Class<T> type) throws InterruptedException {
        // The app's handler posts the verify poll with a delay: the looper's clock moves on too.
        return host.MainLooper.await(() -> {
            // Only the fragment in the main container counts here, so dialogs shown as child
            // fragments are ignored.
            Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.linear_main);
            // Null stands for "not this screen yet". The cast is checked by isInstance just before
            // it, which is why the unchecked warning is suppressed.
            return type.isInstance(f) ? (T) f : null;
        });
    }

    /**
     * Depth-first search of the view tree for any TextView whose text contains the substring; it
     * stops at the first hit. For example, a decor view holding a dialog with "No selfie image" in
     * a nested TextView returns true once the recursion reaches that view.
     */
    private static boolean shows(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The default case, used by the first two tests: APP-TRX, mobile 0901000003, NFC off.
     */
    private MainSdkActivity open() {
        return open("APP-TRX", "0901000003", false);
    }

    private MainSdkActivity open(String applicationId, String mobile, boolean nfc) {
        // Location and camera are granted before setup runs the activity's creation.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        // Builds the launch intent the way a caller would, through the result contract; the config
        // carries an empty second field and user type "2".
        controller = Robolectric.buildActivity(MainSdkActivity.class, new SFVNSdkResultContract().createIntent(
                RuntimeEnvironment.getApplication(), new SFVNSdkConfig(applicationId, "", "2", mobile, nfc, 2)));
        // setup takes the activity through create, start and resume, so it is live when returned.
        return controller.setup().get();
    }

    /**
     * Writes a blank 64x64 RGB JPEG to a temp file and publishes its path in the selfie property.
     * Clearing the property instead makes the detection find no selfie.
     */
    private static void selfie() throws Exception {
        File selfie = Files.createTempFile("selfie", ".jpg").toFile();
        // The file is removed when the JVM exits, not when the test ends, so each call leaves a
        // file behind until then.
        selfie.deleteOnExit();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", selfie);
        System.setProperty("megvii.selfie", selfie.getPath());
    }

    /** Waits for the verification screen's dialog of that type, and taps its button with that id. */
    private static void tapDialog(CheckoutVerificationFragment screen, Class<? extends Fragment> type, int button) throws InterruptedException {
        // Looks through the verification screen's child fragments for the first instance of the
        // type; null means not found yet.
        Fragment dialog = host.MainLooper.await(() -> {
            for (Fragment f : screen.getChildFragmentManager().getFragments()) {
                // A view is required because a dialog that is added but not yet created has no
                // button to find.
                if (type.isInstance(f) && f.getView() != null) {
                    return f;
                }
            }
            return null;
        });
        // A failed wait ends the test here with the dialog's type name, rather than with a
        // NullPointerException on the click.
        if (dialog == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        dialog.requireView().findViewById(button).performClick();
    }

    @Test
    public void selfieVerifiedLeadsToTheSuccessPageWhichReturnsOk() throws Exception {
        // Set before open, so the detection on the verification screen finds an image.
        selfie();
        MainSdkActivity activity = open();

        // The verification screen is awaited first, then the success screen that takes its place
        // in linear_main.
        assertNotNull(await(activity, CheckoutVerificationFragment.class));
        CheckoutSuccessFragment success = await(activity, CheckoutSuccessFragment.class);
        assertNotNull(success);
        success.getViewBinding().btnSubmit.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /** A detection that sees no selfie submits nothing: its message is shown and the screen stays. */
    @Test
    public void detectionWithoutSelfieShowsItsMessageAndStays() throws Exception {
        // Clears any path left by an earlier test in this class, so the detection sees no selfie.
        System.clearProperty("megvii.selfie");
        MainSdkActivity activity = open();

        CheckoutVerificationFragment verification = await(activity, CheckoutVerificationFragment.class);
        assertNotNull(verification);
        boolean shown = false;
        // Up to 200 rounds of 25 ms of looper time, about 5 s in all, until the message text
        // appears anywhere in the window.
        for (int i = 0; i < 200 && !shown; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            shown = shows(activity.getWindow().getDecorView(), "No selfie image");
            Thread.sleep(10);
        }
        assertTrue(shown);
        // The failed detection leaves the process flag unset, and linear_main still holds the
        // verification screen.
        assertFalse(verification.getProcessStarted());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.linear_main) instanceof CheckoutVerificationFragment);
        // Back on the screen with a selfie, the detection starts again.
        selfie();
        // Pausing and resuming the activity re-enters the screen; the selfie must already be set
        // when resume runs.
        controller.pause().resume();
        assertNotNull(await(activity, CheckoutSuccessFragment.class));
    }

    /** A refused selfie (APP-FACE, 3 attempts): the fail dialog's retry, the last-try dialog's, then the ID card again. */
    @Test
    public void refusedSelfieRetriesUntilNoAttemptsAreLeft() throws Exception {
        selfie();
        // APP-FACE with mobile 0901000010 and NFC off, whose selfie the backend refuses.
        MainSdkActivity activity = open("APP-FACE", "0901000010", false);
        CheckoutVerificationFragment verification = await(activity, CheckoutVerificationFragment.class);
        // Two taps follow: the fail dialog's retry, then the last-try dialog, which has the same
        // type and the same button id.
        tapDialog(verification, app.dialog.VerificationFailDialog.class, R.id.btn_submit);
        tapDialog(verification, app.dialog.VerificationFailDialog.class, R.id.btn_submit);
        // After the last attempt the flow returns to the ID card screen, which still carries the
        // application id.
        assertEquals("APP-FACE", await(activity, app.idcard.TakeNationalIdFragment.class).getAppId());
        // The backend's attempt counter for APP-FACE reads 0 once the three attempts are used.
        assertEquals(0, backend.application("APP-FACE").get("liveness_attempts").getAsInt());
    }

    /** No NFC record (APP-NFC-NONE): the migration is initialised, its ID-card update submitted, then the success page. */
    @Test
    public void nfcMigrationSubmitsTheUpdateThenSucceeds() throws Exception {
        selfie();
        // NFC is on here, so the NFC branch runs after the selfie.
        MainSdkActivity activity = open("APP-NFC-NONE", "0901000013", true);
        tapDialog(await(activity, CheckoutVerificationFragment.class), app.dialog.InfoDialogFragment.class, R.id.btn_ok);
        app.idcard.TakeNationalIdFragment update = await(activity, app.idcard.TakeNationalIdFragment.class);
        // The update screen works on the application id with the UPD- prefix, not on APP-NFC-NONE
        // itself.
        assertEquals("UPD-APP-NFC-NONE", update.getAppId());
        // Reports an NFC result directly, with the FRAUD action and no card read, then pops the
        // update screen to go back to the flow.
        update.sendNfcResult(true, com.welsanex.sfvnlibrary.bean.NfcAction.FRAUD);
        update.getParentFragmentManager().popBackStack();
        assertNotNull(await(activity, CheckoutSuccessFragment.class));
        // The status is read back from the original application, not from the UPD- one.
        assertEquals(2, backend.application("APP-NFC-NONE").get("nfc_status").getAsInt());
    }

    /** NFC attempts used up (APP-NFC-MAX): the dialog's close button ends the SDK. */
    @Test
    public void nfcAttemptsUsedUpCloseTheSdk() throws Exception {
        selfie();
        MainSdkActivity activity = open("APP-NFC-MAX", "0901000015", true);
        // Here the info dialog's OK ends the SDK instead of opening an update; the only check is
        // that the activity finishes.
        tapDialog(await(activity, CheckoutVerificationFragment.class), app.dialog.InfoDialogFragment.class, R.id.btn_ok);
        assertTrue(activity.isFinishing());
    }
}
