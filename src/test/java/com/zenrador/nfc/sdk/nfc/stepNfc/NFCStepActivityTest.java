/*
 * Drives the NFC step screen under Robolectric with a card file written once for the class and the
 * ministry check turned on. The read helper types a number, presses start, hands the activity a
 * card tag intent and pumps the main looper until a toast or a started activity shows. The first
 * test builds the result screen from the started intent and waits for the verdict dialog. The
 * other two tests assert that nothing started and that a toast appeared. The third test points the
 * card property at another file and restores it in a finally block.
 */
package com.zenrador.nfc.sdk.nfc.stepNfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.welsanex.samsung.financingvn.R;
import com.zenrador.ekyc.nfc.build_in.model.ResultCode;
import com.zenrador.nfc.sdk.nfc.util.CustomSdk;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import kotlin.Unit;

/**
 * The older NFC SDK's screens: the card read with its number opens the result screen with the
 * holder's data and the backend's verdict; a wrong number opens nothing and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class NFCStepActivityTest {
    /**
     * Started once for the whole class and stopped in stop, so every test talks to the same
     * backend.
     */
    private static server.BackendServer backend;

    @BeforeClass
    public static void start() throws Exception {
        backend = host.TestBackend.start();
        File dir = Files.createTempDirectory("card").toFile();
        // A blank 30 by 40 JPEG beside card.json, so the card's photo entry names a file that
        // exists.
        ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, "face.jpg"));
        File card = new File(dir, "card.json");
        // The success test types this id_number and the wrong-number test types a different one.
        Files.writeString(card.toPath(), "{\"id_number\": \"001099012345\", \"full_name\": \"NGUYEN VAN AN\", \"photo\": \"face.jpg\"}");
        // The third test swaps this property and restores it.
        System.setProperty("nfc.card.file", card.getPath());
        // Turns on the check whose verdict the first test reads from the dialog.
        CustomSdk.Companion.setCkeckBoCA(true);
    }

    @AfterClass
    public static void stop() {
        backend.stop();
        // Cleared so that later test classes in the same JVM don't find this card path.
        System.clearProperty("nfc.card.file");
    }

    private static NFCStepActivity read(String number) throws InterruptedException {
        ActivityController<NFCStepActivity> controller = Robolectric.buildActivity(NFCStepActivity.class).setup();
        NFCStepActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.input_passport_number)).setText(number);
        activity.findViewById(R.id.btnStartNfc).performClick();
        // Delivered through onNewIntent, in the same way StartHost hands the card to the screen in
        // front.
        controller.newIntent(host.StartHost.cardTag());
        // Waits up to 200 rounds of 25 ms, about 5 s, sleeping so that off-thread work can post
        // back before each idle. On timeout it returns anyway, and the caller's assertions fail.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void theCardReadWithItsNumberShowsTheHolderAndTheVerdict() throws Exception {
        // Consuming the started intent gives the extras that the result screen is built from.
        Intent result = shadowOf(read("001099012345")).getNextStartedActivity();
        ResultNfcActivity screen = Robolectric.buildActivity(ResultNfcActivity.class, result).setup().get();
        assertEquals("NGUYEN VAN AN", ((TextView) screen.findViewById(R.id.Hovaten)).getText().toString());
        // The verdict dialog comes later than the holder's name, within the same 5 s bound.
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Đã được xác thực bởi bộ Công an", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aWrongNumberOpensNothingAndAsksToCheckTheNumber() throws Exception {
        NFCStepActivity activity = read("001099099999");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("kiểm tra số CCCD"));
    }

    @Test
    public void aReadThatThrowsReportsALostConnectionAndOpensNothing() throws Exception {
        String card = System.getProperty("nfc.card.file");
        File moved = File.createTempFile("card", ".json");
        // Has no full_name, and names a photo that has no file, so the read is made to fail.
        Files.writeString(moved.toPath(), "{\"id_number\": \"001099012345\", \"photo\": \"missing.jpg\"}");
        List<ResultCode> codes = new ArrayList<>();
        // Collects every reported code, so the assertion below also proves that exactly one was
        // sent.
        CustomSdk.Companion.setErrorCodeCallback(code -> { codes.add(code); return Unit.INSTANCE; });
        System.setProperty("nfc.card.file", moved.getPath());
        try {
            NFCStepActivity activity = read("001099012345");
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertTrue(ShadowToast.getTextOfLatestToast().contains("kiểm tra số CCCD"));
            assertEquals(List.of(ResultCode.CARD_LOST_CONNECTION), codes);
        } finally {
            // Restored even when an assertion fails, so that other tests read the valid card.
            System.setProperty("nfc.card.file", card);
        }
    }
}
