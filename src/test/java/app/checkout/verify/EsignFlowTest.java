package app.checkout.verify;

import static org.junit.Assert.assertEquals;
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
import java.nio.file.Path;
import java.time.Duration;

/**
 * E-sign: the SDK e-sign call (APP-TRX / TRX-1) opens the provider's page, the page's end URL
 * comes back through the app's WebViewClient, the signed status leads to the success page, whose
 * button returns RESULT_OK to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class EsignFlowTest {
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
    }

    private MainSdkActivity open(SFVNSdkEsignConfig config) {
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
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.linear_main);
            if (type.isInstance(f)) {
                return (T) f;
            }
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void signedWebPageLeadsToTheSuccessPageWhichReturnsOk() throws Exception {
        MainSdkActivity activity = open(new SFVNSdkEsignConfig("APP-TRX", "TRX-1", "0901000003", false));

        EsignWebFragment web = await(activity, EsignWebFragment.class);
        assertNotNull(web);
        WebView webView = web.dataBinding.webview;
        String page = shadowOf(webView).getLastLoadedUrl();
        assertTrue(page, page.endsWith("/esign/page/APP-TRX"));
        // The WebView loads nothing here: the page is fetched as it would load it, then its link
        // is followed as the WebView navigates.
        String html;
        try (InputStream in = new URL(page).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String end = html.replaceAll("(?s).*href=\"([^\"]*)\".*", "$1");
        WebViewClient client = shadowOf(webView).getWebViewClient();
        if (!client.shouldOverrideUrlLoading(webView, end)) {
            client.onPageStarted(webView, end, null);
        }

        EsignSuccessFragment success = await(activity, EsignSuccessFragment.class);
        assertNotNull(success);
        success.getViewBinding().btnSubmit.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nativeOtpSignsAndLeadsToTheSuccessPage() throws Exception {
        MainSdkActivity activity = open(new SFVNSdkEsignConfig("APP-KV", "TRX-2", "0901000009", false));

        app.samsung.EsignOtpFragment otp = await(activity, app.samsung.EsignOtpFragment.class);
        assertNotNull(otp);
        // The page settles (its keyboard comes up) before the person types.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        android.view.ViewGroup boxes = otp.requireView().findViewById(R.id.pev_otp);
        ((android.widget.EditText) boxes.getChildAt(boxes.getChildCount() - 1)).setText(backend.otp("APP-KV"));

        assertNotNull(await(activity, EsignSuccessFragment.class));
        assertEquals(2, backend.application("APP-KV").get("sign_status").getAsInt());
    }
}
