/*
 * Drives the KYC capture path of MainSdkActivity under Robolectric, against a local backend
 * started once per class. The path covers the ID screen, the front and back camera screens, the
 * rejected-photo dialog and the selfie liveness screen. Pictures are drawn with AWT into a
 * temporary folder and handed over through system properties; close clears these after every test,
 * together with the activity. Each step waits, with the shared looper helper, for a screen in
 * linear_main that is new and already has a view, then clicks through its bindings. The last test
 * checks the document-check response's code table directly, with no activity.
 */
package app.idcard;

import static host.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.lorberex.sfvn.R;
import com.lorberex.sfvn.SFVNSdkConfig;
import com.lorberex.sfvn.SFVNSdkResultContract;
import com.lorberex.sfvn.databinding.DialogGenericErrorBinding;
import com.lorberex.sfvn.databinding.FragmentLivenessLandingBinding;
import com.welsanex.sfvnlibrary.MainSdkActivity;
import com.welsanex.sfvnlibrary.bean.SquidRefCheckResponse;
import com.welsanex.sfvnlibrary.fragment.idcard.CameraType;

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

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import javax.imageio.ImageIO;

import app.dialog.DialogTags;
import app.feature.FeatureFactory;
import app.liveness.LivenessLandingFragment;

/**
 * The KYC call's photos: the ID card's front and back on the camera stand-in (resized, uploaded to
 * the presigned URL, checked by the backend), the rejected-photo dialog, then the selfie liveness
 * that submits the KYC through MainSdkActivity.onResult. On the stand-in backend (stubs/server).
 */
@RunWith(RobolectricTestRunner.class)
public class IdCardCaptureTest {
    private static server.BackendServer backend;
    private ActivityController<MainSdkActivity> controller;
    /**
     * Every test gets a fresh folder, deleted afterwards, that holds its generated pictures.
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
        // Both paths are cleared, so a picture or selfie set by one test never reaches the next.
        System.clearProperty("fotoapparat.picture");
        System.clearProperty("megvii.selfie");
        // The code-table test never opens an activity, so controller stays null for it; JUnit
        // creates a new instance per test, so no earlier controller lingers.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** A camera-sized picture; a card shows as a dark block on a light ground, a flat one shows nothing. */
    private File picture(String name, boolean card) throws Exception {
        // 1280x960 on a light ground. A card adds an 880x560 dark block at (200,150) that ends at
        // (1080,710), leaving 200 px on each side, 150 px above and 250 px below.
        BufferedImage image = new BufferedImage(1280, 960, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(200, 220, 240));
        g.fillRect(0, 0, 1280, 960);
        if (card) {
            g.setColor(new Color(40, 40, 60));
            g.fillRect(200, 150, 880, 560);
        }
        File file = folder.newFile(name);
        // The file extension picks the format: png for .png, otherwise jpg.
        ImageIO.write(image, name.endsWith(".png") ? "png" : "jpg", file);
        return file;
    }

    private MainSdkActivity open(String applicationId) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        // Every application here uses user type "3", mobile 0901000001 and NFC off.
        Intent intent = new SFVNSdkResultContract().createIntent(RuntimeEnvironment.getApplication(),
                new SFVNSdkConfig(applicationId, "", "3", "0901000001", false, 2));
        controller = Robolectric.buildActivity(MainSdkActivity.class, intent);
        return controller.setup().get();
    }


    /** The screen in linear_main once it is of the type and other than before, with its view. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(MainSdkActivity activity, Class<T> type, Fragment before) throws InterruptedException {
        T found = await(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.linear_main);
            // Requiring f != before tells a second screen of the same type from the first, as with
            // the front and back cameras; a null before accepts any instance. A screen with no
            // view yet is not returned.
            return type.isInstance(f) && f != before && f.getView() != null ? (T) f : null;
        });
        // On timeout the message names whatever linear_main holds instead.
        assertNotNull("no " + type.getSimpleName() + " but "
                + activity.getSupportFragmentManager().findFragmentById(R.id.linear_main), found);
        return found;
    }

    private static void shoot(KtpCaptureFragment camera) {
        // Clicks the capture button; the shot is taken from the path in the picture property.
        camera.requireView().findViewById(R.id.cwac_cam2_picture).performClick();
    }

    private static DialogGenericErrorBinding rejection(KtpCaptureFragment camera) throws InterruptedException {
        DialogTags dialog = await(() -> {
            // Found by its tag among the camera screen's children, and returned only once it has a
            // view and is added.
            Fragment f = camera.getChildFragmentManager().findFragmentByTag("requestPhotoRejected");
            return f != null && f.getView() != null && f.isAdded() ? (DialogTags) f : null;
        });
        assertNotNull("no rejected-photo dialog", dialog);
        // Binds the generic error layout to the dialog's view to reach its title and buttons.
        return DialogGenericErrorBinding.bind(dialog.requireView());
    }

    @Test
    public void frontAndBackAreAcceptedThenSubmitOpensTheSelfie() throws Exception {
        // The card picture is set before open, so every shot in this test returns it.
        System.setProperty("fotoapparat.picture", picture("card.jpg", true).getPath());
        MainSdkActivity activity = open("APP-KYC");
        TakeNationalIdFragment ids = page(activity, TakeNationalIdFragment.class, null);
        // The first submit on the ID screen opens the front camera.
        ids.getViewBinding().btnSubmit.performClick();
        KtpCaptureFragment front = page(activity, KtpCaptureFragment.class, null);
        assertEquals(CameraType.KTP, front.getCameraType());
        shoot(front);
        // The accepted front goes back to the ID screen, which opens the back camera at once.
        KtpCaptureFragment back = page(activity, KtpCaptureFragment.class, front);
        assertEquals(CameraType.KTP_BACK, back.getCameraType());
        shoot(back);

        // Back on the ID screen after both shots; null accepts any instance, including the first
        // ID screen.
        ids = page(activity, TakeNationalIdFragment.class, null);
        assertNotNull(ids.getKtpViewModel().getKtpFrontFile().getValue());
        assertNotNull(ids.getKtpViewModel().getKtpBackFile().getValue());
        // With both sides taken, the back retake link is visible and the submit button shows the
        // taken-ID label.
        assertEquals(View.VISIBLE, ids.getViewBinding().tvRetakeBack.getVisibility());
        assertEquals(activity.getString(R.string.taken_idcard_button), ids.getViewBinding().btnSubmit.getText().toString());
        ids.getViewBinding().btnSubmit.performClick();
        page(activity, LivenessLandingFragment.class, null);
    }

    @Test
    public void rejectedPhotoIsRetakenAndAfterTheAttemptsMayBeUsedAsTaken() throws Exception {
        // A flat picture on APP-REJECT; each shot in this test ends in the rejected-photo dialog.
        System.setProperty("fotoapparat.picture", picture("flat.jpg", false).getPath());
        MainSdkActivity activity = open("APP-REJECT");
        page(activity, TakeNationalIdFragment.class, null).getViewBinding().btnSubmit.performClick();
        KtpCaptureFragment front = page(activity, KtpCaptureFragment.class, null);
        for (int attempt = 0; attempt < 2; attempt++) {
            shoot(front);
            DialogGenericErrorBinding dialog = rejection(front);
            assertEquals(activity.getString(R.string.unclear_idcard_title), dialog.tvTitle.getText().toString());
            // Within the attempts (2 here) only a retake is offered.
            assertEquals(View.GONE, dialog.btnNegative.getVisibility());
            dialog.btnPositive.performClick();
            // Waits until the dialog is gone; front is returned only as a non-null marker.
            assertNotNull(await(() -> front.getChildFragmentManager().findFragmentByTag("requestPhotoRejected") == null ? front : null));
        }
        // The camera screen has counted both rejections.
        assertEquals(2, front.getRejectionCount());
        shoot(front);
        DialogGenericErrorBinding dialog = rejection(front);
        // On the third rejection the negative button appears, with the second retake label, and it
        // uses the photo as taken.
        assertEquals(View.VISIBLE, dialog.btnNegative.getVisibility());
        assertEquals(activity.getString(R.string.retake_bs_button_2), dialog.btnNegative.getText().toString());
        dialog.btnNegative.performClick();
        // Used as taken: the photo is checked again with force, accepted, and the back camera opens.
        KtpCaptureFragment back = page(activity, KtpCaptureFragment.class, front);
        assertEquals(CameraType.KTP_BACK, back.getCameraType());
    }

    @Test
    public void selfieLivenessSubmitsTheKycWithItsTokenAndData() throws Exception {
        MainSdkActivity activity = open("APP-NEW");
        page(activity, TakeNationalIdFragment.class, null);
        // Navigates from the ID screen straight to the fragment built for APP-NEW and MWG_SDK,
        // skipping the card photos.
        activity.navigateToFragment(FeatureFactory.Companion.createAppFragment("APP-NEW", "MWG_SDK"), true);
        LivenessLandingFragment selfie = page(activity, LivenessLandingFragment.class, null);
        File face = picture("selfie.png", true);
        // The selfie property is set after the landing screen shows but before submit.
        System.setProperty("megvii.selfie", face.getPath());
        FragmentLivenessLandingBinding.bind(selfie.requireView()).btnSubmit.performClick();

        // Waits until the backend has recorded a kyc_submission object for APP-NEW.
        JsonObject submission = await(() -> backend.application("APP-NEW").getAsJsonObject("kyc_submission"));
        assertNotNull("no KYC submission", submission);
        // The submission's biz_token must equal the liveness token the backend issued for this
        // application.
        assertEquals(backend.application("APP-NEW").get("liveness_token").getAsString(), submission.get("biz_token").getAsString());
        // meg_data must be the standard Base64 of the PNG file's exact bytes.
        assertEquals(Base64.getEncoder().encodeToString(Files.readAllBytes(face.toPath())), submission.get("meg_data").getAsString());
    }

    @Test
    public void failedDetectionShowsTheWarningAndSubmitsNothing() throws Exception {
        // No selfie property is set for this test, so the detection has no image.
        MainSdkActivity activity = open("APP-PIN");
        page(activity, TakeNationalIdFragment.class, null);
        activity.navigateToFragment(FeatureFactory.Companion.createAppFragment("APP-PIN", "MWG_SDK"), true);
        FragmentLivenessLandingBinding binding = FragmentLivenessLandingBinding.bind(
                page(activity, LivenessLandingFragment.class, null).requireView());
        binding.btnSubmit.performClick();
        // Waits for the warning to become visible; binding is returned only as a non-null marker.
        assertNotNull(await(() -> binding.tvWarningMessage.getVisibility() == View.VISIBLE ? binding : null));
        assertEquals(activity.getString(R.string.default_error_message), binding.tvWarningMessage.getText().toString());
        // The backend holds no kyc_submission key at all for APP-PIN.
        assertFalse(backend.application("APP-PIN").has("kyc_submission"));
    }

    /** The document check's codes: their texts, and which rejections may be skipped. */
    @Test
    public void rejectionCodesPickTheTextsAndWhatMayBeSkipped() {
        Context context = RuntimeEnvironment.getApplication();
        // Codes 1, 3 and 7 pick their texts; code 9 has no title.
        assertEquals(context.getString(R.string.old_id_card_title), code(1, 2).getErrorTitle(context));
        assertEquals(context.getString(R.string.screenshot_idcard_text), code(3, 2).getErrorDesc(context));
        assertEquals(context.getString(R.string.wrong_side_id_card_title), code(7, 2).getErrorTitle(context));
        assertNull(code(9, 2).getErrorTitle(context));
        // Whether a rejection may be skipped depends on the code, the flag and the version. Code 8
        // is skippable only with false, code 1 only under version 1, code 2 with false and code 3
        // with true.
        assertTrue(code(2, 2).isErrorSkipable(false));
        assertTrue(code(3, 2).isErrorSkipable(true));
        assertTrue(code(8, 2).isErrorSkipable(false));
        assertFalse(code(8, 2).isErrorSkipable(true));
        assertFalse(code(1, 2).isErrorSkipable(false));
        assertTrue(code(1, 1).isErrorSkipable(false));
        // Code 9 is treated as possible NFC fraud, code 2 is not.
        assertTrue(code(9, 2).isPossibleNfcFraud());
        assertFalse(code(2, 2).isPossibleNfcFraud());
    }

    /**
     * Builds a rejected response for document type ktp carrying one code and the given version,
     * with the other fields fixed or null.
     */
    private static SquidRefCheckResponse code(int code, int version) {
        return new SquidRefCheckResponse("ktp", Arrays.asList(code), "rejected", "SCAN-1", null, null, version);
    }
}
