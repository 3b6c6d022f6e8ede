/*
 * Drives the NFC chip-read step of a KYC run under Robolectric, against one backend started for
 * the whole class. Each test builds MainSdkActivity from the SDK result contract's intent and
 * waits for the ID-card page. It then navigates to the NFC welcome page built with a fixed MRZ and
 * taps its OK button. The chip's content is a JSON file in a per-test temporary folder, reached
 * through the nfc.card.file system property. The property is set by card before the tap and
 * cleared in close. Assertions read the backend's recorded application fields, the shared
 * key-value store, or what the window shows, so the expected values depend on the backend's
 * per-application data.
 */
package app.nfc;

import static host.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorberex.sfvn.R;
import com.lorberex.sfvn.SFVNSdkConfig;
import com.lorberex.sfvn.SFVNSdkResultContract;
import com.welsanex.sfvnlibrary.MainSdkActivity;
import com.welsanex.sfvnlibrary.bean.WorkflowType;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import app.analytics.KeyValueStore;
import app.idcard.TakeNationalIdFragment;
import app.kyc2.AppType;
import app.liveness.LivenessLandingFragment;

/**
 * The NFC chip read of a KYC with NFC (APP-KYC): the welcome page as the ID-card screen builds it
 * with the MRZ, the reader sheet on the chip stand-in's card file, the validation on the stand-in
 * backend; a card of another number, a refused validation, and NFC turned off.
 */
@RunWith(RobolectricTestRunner.class)
public class NfcReadTest {
    /**
     * Three MRZ lines joined by newlines. The second test builds a different MRZ by replacing the
     * substring "079090001234<<5", so that text must stay present here or the replace silently
     * does nothing.
     */
    private static final String MRZ = "IDVNM0900012345079090001234<<5\n9001011M3001019VNM<<<<<<<<<<<4\nNGUYEN<<VAN<AN<<<<<<<<<<<<<<<<";
    /**
     * Static so one server serves every test; startBackend starts it and stopBackend stops it.
     */
    private static server.BackendServer backend;
    /**
     * Set only by welcome; close calls pause, stop and destroy on it. Each test here calls welcome
     * first, otherwise close would fail on null.
     */
    private ActivityController<MainSdkActivity> controller;
    private MainSdkActivity activity;
    /**
     * The rule gives each test a fresh folder and deletes it afterwards, so a card file never
     * outlives its test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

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
        // Clears the card path before teardown so the next test never reads a file whose folder
        // the rule has already removed.
        System.clearProperty("nfc.card.file");
        controller.pause().stop().destroy();
    }


    /**
     * Polls through MainLooper.await until the fragment in linear_main has the given type and a
     * created view, then returns it. The supplier returns null to keep await polling, and a final
     * null fails the assertion with "no " plus the class name.
     */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T page(Class<T> type) throws InterruptedException {
        T found = await(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.linear_main);
            // Requiring a non-null view lets callers use getViewBinding or requireView right away;
            // the unchecked cast is guarded by isInstance.
            return type.isInstance(f) && f.getView() != null ? (T) f : null;
        });
        assertNotNull("no " + type.getSimpleName(), found);
        return found;
    }

    /**
     * Writes a JSON object holding only id_number and points nfc.card.file at it. Calling it again
     * replaces the property, which the second test does between its two taps.
     */
    private void card(String idNumber) throws Exception {
        File card = folder.newFile();
        // The number is spliced in without escaping, so it must contain no quote or backslash.
        Files.writeString(card.toPath(), "{\"id_number\": \"" + idNumber + "\"}");
        System.setProperty("nfc.card.file", card.getPath());
    }

    /** The welcome page on a device whose NFC is on or off, opened as the ID-card screen opens it. */
    private NfcWelcomeFragment welcome(boolean nfcOn) throws Exception {
        // Declares NFC hardware so the device has an adapter for the next line to switch on or
        // off.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(nfcOn);
        // Fine location is granted before setup. In KycStatusRoutingTest a denied request leaves
        // linear_main empty, and then the ID-card page would never appear.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The application id APP-KYC must match the id given to createMrzFragment and the one read
        // back through backend.application.
        controller = Robolectric.buildActivity(MainSdkActivity.class, new SFVNSdkResultContract().createIntent(
                RuntimeEnvironment.getApplication(), new SFVNSdkConfig("APP-KYC", "", "3", "0901000001", true, 2)));
        activity = controller.setup().get();
        // Waits for the ID-card page first, so the navigation below replaces a page that is
        // already shown.
        page(TakeNationalIdFragment.class);
        activity.navigateToFragment(NfcWelcomeFragment.pool.createMrzFragment(WorkflowType.Kyc, "APP-KYC", "SCAN-1", MRZ, AppType.MWG_SDK), true);
        return page(NfcWelcomeFragment.class);
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals the string exactly. A
     * hidden match yields false for that child, but the loop goes on to its siblings. The result
     * is therefore true when any matching TextView in the tree is shown.
     */
    private boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void matchingCardIsReadValidatedAndTheSelfieFollows() throws Exception {
        // The card's id_number is the same digit run that appears in MRZ.
        card("079090001234");
        welcome(true).getViewBinding().btnOk.performClick();
        page(LivenessLandingFragment.class);
        // The backend records nfc_status 2 after a validated read; the mismatch test expects 3.
        assertEquals(2, backend.application("APP-KYC").get("nfc_status").getAsInt());
        // The key is "registerNfcComplete_" followed by the application id, with the value stored
        // as the string "true".
        assertEquals("true", KeyValueStore.INSTANCE.getString("registerNfcComplete_APP-KYC"));
    }

    @Test
    public void otherCardAndRefusedValidationStayOnTheWelcomePageWithTheirMessage() throws Exception {
        // The last four digits differ from the run in MRZ. The read must show the wrong-card
        // label, record nfc_status 3, and leave OK enabled for another try.
        card("079090009999");
        NfcWelcomeFragment welcome = welcome(true);
        welcome.getViewBinding().btnOk.performClick();
        String wrongCard = activity.getString(R.string.nfc_invalid_mrz_yellow_label_dt);
        // await yields the text once it is shown and null until then, so the assertion fails if
        // the label never appears within await's polling.
        assertNotNull(await(() -> shows(activity.getWindow().getDecorView(), wrongCard) ? wrongCard : null));
        assertEquals(3, backend.application("APP-KYC").get("nfc_status").getAsInt());
        assertTrue(welcome.getViewBinding().btnOk.isEnabled());

        // The chip matches the MRZ the app holds, but not the application's own: the backend refuses.
        card("079090001234");
        // Changes the backend application's MRZ only inside the replaced segment. The chip still
        // matches the MRZ the app holds but not the backend's copy.
        backend.application("APP-KYC").addProperty("mrz", MRZ.replace("079090001234<<5", "079090001235<<6"));
        welcome.getViewBinding().btnOk.performClick();
        String refused = "The ID card's chip does not belong to this application";
        assertNotNull(await(() -> shows(activity.getWindow().getDecorView(), refused) ? refused : null));
        // Compares identity: the same fragment instance is still in linear_main, so the refusal
        // did not navigate.
        assertTrue(page(NfcWelcomeFragment.class) == welcome);
    }

    @Test
    public void nfcOffOpensTheEnablePageUntilNfcIsOn() throws Exception {
        // With NFC off, OK leads to the enable page instead of reading the chip.
        welcome(false).getViewBinding().btnOk.performClick();
        NfcNeedEnableFragment enable = page(NfcNeedEnableFragment.class);
        enable.requireView().findViewById(R.id.btn_settings).performClick();
        // Robolectric records the started intent instead of launching it, so the settings action
        // can be read back.
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(true);
        // Pausing and resuming stands in for coming back from settings. The welcome page must
        // return once the adapter is on.
        controller.pause().resume();
        page(NfcWelcomeFragment.class);
    }
}
