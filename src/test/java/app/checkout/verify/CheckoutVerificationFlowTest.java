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
import java.nio.file.Path;
import java.time.Duration;

import javax.imageio.ImageIO;

/**
 * Checkout verification (user type 2, APP-TRX): the selfie liveness is submitted and verified on
 * the backend, the NFC check is off, so the success page follows, whose button returns RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutVerificationFlowTest {
    private static server.BackendServer backend;
    private ActivityController<MainSdkActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("java.vm.name", "Dalvik");
        backend = new server.BackendServer(Path.of("stubs/server/applications.json"));
        System.setProperty("sfvn.server", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("megvii.selfie");
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T await(MainSdkActivity activity, Class<T> type) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            // The app's handler posts the verify poll with a delay: the looper's clock moves on too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.linear_main);
            if (type.isInstance(f)) {
                return (T) f;
            }
            Thread.sleep(25);
        }
        return null;
    }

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

    private MainSdkActivity open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(MainSdkActivity.class, new SFVNSdkResultContract().createIntent(
                RuntimeEnvironment.getApplication(), new SFVNSdkConfig("APP-TRX", "", "2", "0901000003", false, 2)));
        return controller.setup().get();
    }

    @Test
    public void selfieVerifiedLeadsToTheSuccessPageWhichReturnsOk() throws Exception {
        File selfie = Files.createTempFile("selfie", ".jpg").toFile();
        selfie.deleteOnExit();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", selfie);
        System.setProperty("megvii.selfie", selfie.getPath());
        MainSdkActivity activity = open();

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
        System.clearProperty("megvii.selfie");
        MainSdkActivity activity = open();

        CheckoutVerificationFragment verification = await(activity, CheckoutVerificationFragment.class);
        assertNotNull(verification);
        boolean shown = false;
        for (int i = 0; i < 200 && !shown; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            shown = shows(activity.getWindow().getDecorView(), "No selfie image");
            Thread.sleep(10);
        }
        assertTrue(shown);
        assertFalse(verification.getProcessStarted());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.linear_main) instanceof CheckoutVerificationFragment);
    }
}
