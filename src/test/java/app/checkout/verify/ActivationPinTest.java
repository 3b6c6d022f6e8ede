/*
 * Robolectric tests that drive the set-PIN screen end to end. Each test builds MainSdkActivity
 * from an SDK config, places a fresh ActivationFragment, types into its bound fields and clicks.
 * It then reads the outcome from the view tree, the fragment manager or the backend's stored
 * application. The backend runs once for the whole class. The main looper is idled after UI steps
 * so that posted work runs, and await polls for results that arrive after network calls.
 */
package app.checkout.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorberex.sfvn.R;
import com.lorberex.sfvn.SFVNSdkConfig;
import com.lorberex.sfvn.SFVNSdkResultContract;
import com.lorberex.sfvn.databinding.FragmentActivationMwgBinding;
import com.welsanex.samsung.financingvn.util.PasswordStatus;
import com.welsanex.sfvnlibrary.MainSdkActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Supplier;

import app.ui.util.RegistrationUtils;

/**
 * Set PIN: ActivationFragment as KycStatusHandler opens it for SET_PIN in MainSdkActivity (APP-PIN,
 * birth date 02021991), on the stand-in backend: PIN rules, mismatch, agreement, check and set.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationPinTest {
    /**
     * Static, so one server serves every test in the class. Its stored state is shared across
     * tests and looked up by application id.
     */
    private static server.BackendServer backend;
    private ActivityController<MainSdkActivity> controller;
    private MainSdkActivity activity;
    private ActivationFragment fragment;
    private FragmentActivationMwgBinding screen;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = host.TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void open() throws Exception {
        // Material's snackbar queue is a process-wide singleton: a snackbar left over from the
        // last test's (destroyed) screen would hold back this test's.
        Object snackbars = org.robolectric.util.ReflectionHelpers.callStaticMethod(
                Class.forName("com.google.android.material.snackbar.SnackbarManager"), "getInstance");
        // Clearing both slots means the manager neither waits on a stale current snackbar nor
        // shows a queued one from an earlier test.
        org.robolectric.util.ReflectionHelpers.setField(snackbars, "currentSnackbar", null);
        org.robolectric.util.ReflectionHelpers.setField(snackbars, "nextSnackbar", null);
        // Grants fine location before the activity is built, so setup runs as if the user had
        // allowed it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // APP-PIN, the config's first value, is the id the backend is queried with later and the
        // one that appears in the agreement link.
        controller = Robolectric.buildActivity(MainSdkActivity.class, new SFVNSdkResultContract().createIntent(
                RuntimeEnvironment.getApplication(), new SFVNSdkConfig("APP-PIN", "", "3", "0901000002", false, 2)));
        // setup runs the activity through create, start, post-create, resume and visible before it
        // is used.
        activity = controller.setup().get();
        fragment = new ActivationFragment();
        activity.navigateToFragment(fragment, false);
        // Idling commits the navigation, so the fragment's binding exists when it is read on the
        // next line.
        shadowOf(Looper.getMainLooper()).idle();
        screen = fragment.getDataBinding();
        // The last click time lives on a companion object, so it is reset to keep an earlier
        // test's click from affecting this one.
        RegistrationUtils.Companion.setLastClickTime(0);
    }

    @After
    public void close() {
        // Moves the activity through pause, stop and destroy, so each test leaves no live screen
        // behind.
        controller.pause().stop().destroy();
    }

    /**
     * Fills both PIN fields, ticks the agreement so the button is enabled, clicks, and idles once.
     * It does not wait for replies from the server.
     */
    private void submit(String pin, String pin2) {
        screen.txtPin.setText(pin);
        screen.txtPin2.setText(pin2);
        screen.cbAgreement.setChecked(true);
        screen.btnSubmit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 400 times, 25 ms apart (about 10 seconds), idling the looper each round so
     * background results are delivered. It returns the first non-null value, or null on timeout,
     * and callers assert on that.
     */
    private static <T> T await(Supplier<T> state) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = state.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(25);
        }
        return null;
    }

    /** The text of the snackbar shown last, or null. */
    private String snackbar() {
        // A one-element array lets the recursive find hand its result back.
        TextView[] last = new TextView[1];
        // Searching from the decor view finds the snackbar text wherever the snackbar is attached.
        find(activity.getWindow().getDecorView(), last);
        return last[0] == null ? null : last[0].getText().toString();
    }

    /**
     * Walks the tree depth-first in child order. A later match overwrites an earlier one, so the
     * last snackbar text in tree order wins.
     */
    private static void find(View view, TextView[] last) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            last[0] = (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), last);
            }
        }
    }

    @Test
    public void strongPinTypedTwiceWithTheAgreementIsSetAndTheFlowMovesOn() throws Exception {
        screen.txtPin.setText("382951");
        screen.txtPin2.setText("382951");
        // With both PINs filled the button is still disabled. Only the agreement tick enables it.
        assertFalse(screen.btnSubmit.isEnabled());
        screen.cbAgreement.setChecked(true);
        assertTrue(screen.btnSubmit.isEnabled());
        screen.btnSubmit.performClick();
        // Waits until the activity's main container shows CheckoutSuccessFragment.
        Fragment next = await(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.linear_main);
            return f instanceof CheckoutSuccessFragment ? f : null;
        });
        assertNotNull(next);
        // The backend stores the PIN and moves the application's flag to INIT_TRANSACTION.
        assertEquals("382951", backend.application("APP-PIN").get("pin").getAsString());
        assertEquals("INIT_TRANSACTION", backend.application("APP-PIN").get("flag").getAsString());
    }

    @Test
    public void weakPinsShowTheirRuleAndClearBothFields() {
        // Each PIN is submitted as both entry and confirmation, so only its strength rule can
        // fail. The two-digit case gets the generic weak-PIN message.
        String[][] cases = {
                {"111111", "PIN must not use the same digit six times"},
                {"123456", "PIN must not be a sequence of digits"},
                {"121212", "PIN must not repeat the same pair of digits"},
                {"112244", "PIN must not be a sequence of doubled digits"},
                {"123123", "PIN must not repeat a group of digits"},
                {"12", "This PIN is too weak, please choose another one"},
        };
        for (String[] c : cases) {
            submit(c[0], c[0]);
            // The PIN is used as the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], snackbar());
            assertEquals("", screen.txtPin.getText().toString());
            assertEquals("", screen.txtPin2.getText().toString());
            // Only the sequence case also checks that the sequence rule's icon switched to the
            // danger drawable.
            if (c[0].equals("123456")) {
                assertEquals(R.drawable.ic_danger_circle, shadowOf(screen.imgPinSequence.getDrawable()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void mismatchedPinsShowTheMismatchAndClearTheConfirmation() {
        // The two PINs differ only in the last digit, so only the match check fails.
        submit("382951", "382950");
        assertEquals("The PINs do not match", snackbar());
        // Only the confirmation is cleared and focused. The first PIN is kept.
        assertEquals("382951", screen.txtPin.getText().toString());
        assertEquals("", screen.txtPin2.getText().toString());
        assertTrue(screen.txtPin2.hasFocus());
    }

    @Test
    public void pinEqualToTheBirthDateIsRefusedByTheServer() throws Exception {
        // 020291 passes the local strength rules and is refused only by the server. It is the
        // six-digit form of the birth date 02021991.
        submit("020291", "020291");
        // The server's message arrives after the request, so await polls until the snackbar shows
        // it.
        assertEquals("The PIN must not be your birth date",
                await(() -> "The PIN must not be your birth date".equals(snackbar()) ? snackbar() : null));
        assertEquals(PasswordStatus.WEAK_DOB, fragment.getPinStrength().getValue());
        // After the refusal the screen stays in place and the PIN field stays editable.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.linear_main) instanceof ActivationFragment);
        assertTrue(screen.txtPin.isEnabled());
    }

    @Test
    public void agreementLinkOpensTheAgreementInTheBrowser() {
        Spanned text = (Spanned) screen.txtAgreement.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The first clickable span covers exactly the words User Agreement.
        assertEquals("User Agreement", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        spans[0].onClick(screen.txtAgreement);
        // Robolectric records the started intent instead of opening a browser, so the test can
        // read it back.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Only the suffix is checked, so the backend's host and port do not matter. The path
        // carries the application id APP-PIN.
        assertTrue(browser.getDataString(), browser.getDataString().endsWith(
                "/transaction/APP-PIN/partners/public/sf/migration/render_agreement?type=2&is_registration=true"));
    }
}
