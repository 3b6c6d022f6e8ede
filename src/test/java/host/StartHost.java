package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The start: hosts the app under Robolectric (the Android host here) from its manifest and its
 * launcher activity, with the stand-in backend (stubs/server) started first, prints the screen, then takes a person's input from standard input, one line
 * each, and prints the screen after each:
 *   tap ID-or-TEXT (or a link's text) | type ID TEXT | back | wait SECONDS | grant | deny | nfc on|off | card | away | open URI | screen | quit
 * It does the host's part: it starts the activities the app asks for and hands their results back,
 * and answers the system's permission prompt as the person says (grant or deny).
 */
@RunWith(RobolectricTestRunner.class)
public class StartHost {
    private static final PrintStream out = System.out;
    private final Deque<Start> stack = new ArrayDeque<>();
    private Toast lastToast;

    private static final class Start {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        /** Started for a result (its caller waits for it), not opened by a link. */
        boolean forResult;

        Start(ActivityController<? extends Activity> controller, Intent intent) {
            this.controller = controller;
            this.intent = intent;
        }
    }

    /** Starts the stand-in backend and points the app's base URLs at it, then hosts the app. */
    public static void main(String[] args) throws Exception {
        // As on a device, where Retrofit hands its results to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
        // As on a device, an uncaught exception reaches the runtime's handler: here it is printed.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("FATAL EXCEPTION in " + thread.getName());
            e.printStackTrace();
        });
        server.BackendServer backend = new server.BackendServer(java.nio.file.Path.of("stubs/server/applications.json"));
        // A server the person names (-Dsfvn.server=...) stays, e.g. one that is down.
        if (System.getProperty("sfvn.server") == null) {
            System.setProperty("sfvn.server", backend.url());
        }
        org.junit.runner.Result result = JUnitCore.runClasses(StartHost.class);
        result.getFailures().forEach(f -> f.getException().printStackTrace());
        boolean ok = result.wasSuccessful();
        backend.stop();
        System.exit(ok ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The device has an NFC reader (the card on it is the stand-in's file, -Dnfc.card.file).
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
        nfc(true);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.welsanex.samsung.financingvn");
        String name = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo.name;
        // -Dstart.activity names another activity to open instead, e.g. an example caller of the SDK.
        open(new Intent().setClassName("com.welsanex.samsung.financingvn", System.getProperty("start.activity", name)));
        settle(1500);
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            out.println("> " + line);
            String[] words = line.split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "quit":
                        return;
                    case "tap":
                        tap(line.substring(4).trim());
                        break;
                    case "type":
                        type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "back":
                        if (settingsOpen) {
                            // back from the system's NFC settings to the app
                            settingsOpen = false;
                            stack.peek().controller.resume();
                            break;
                        }
                        back();
                        break;
                    case "wait":
                        long ms = (long) (Double.parseDouble(words[1]) * 1000);
                        for (long t = 0; t < ms; t += 100) {
                            Thread.sleep(20);
                            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                        }
                        break;
                    case "grant":
                    case "deny":
                        answerPermissions(words[0].equals("grant"));
                        break;
                    case "nfc":
                        nfc(words.length > 1 && words[1].equals("on"));
                        break;
                    case "card":
                        holdCard();
                        break;
                    case "away":
                        // The person switches to another app and back: the top activity stops and resumes.
                        stack.peek().controller.pause().stop().restart().start().resume();
                        break;
                    case "open":
                        openLink(words[1]);
                        break;
                    case "screen":
                        break;
                    default:
                        out.println("? commands: tap ID-or-TEXT | type ID TEXT | back | wait SECONDS | grant | deny | nfc on|off | card | away | open URI | screen | quit");
                        continue;
                }
            } catch (RuntimeException e) {
                out.println("! " + e);
            }
            settle(1500);
            print();
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.push(new Start(controller, intent));
        controller.setup();
    }

    /**
     * A link tapped outside the app: the system opens the activity whose intent filter in the
     * manifest takes the URI, on top of what is shown; if its start throws, the app stops as on a
     * device (printed) and that activity is gone.
     */
    private void openLink(String uri) throws ClassNotFoundException {
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        android.content.pm.ResolveInfo info = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        if (info == null) {
            out.println("! no activity opens " + uri);
            return;
        }
        try {
            open(view.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        } catch (RuntimeException e) {
            System.err.println("FATAL EXCEPTION in main");
            e.printStackTrace();
            out.println("! the app stopped: " + e);
            stack.pop();
        }
    }

    /** Back goes to the dialog on top, if one shows, else to the activity. */
    private void back() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                shown.get(i).onBackPressed();
                return;
            }
        }
        top().getOnBackPressedDispatcher().onBackPressed();
    }

    private FragmentActivity top() {
        return (FragmentActivity) stack.peek().controller.get();
    }

    /** Lets the main looper and the app's background work run for a while, and follows activity starts and ends. */
    private void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void follow() throws Exception {
        Activity activity = stack.peek().controller.get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        if (started != null && started.intent.getComponent() != null
                && started.intent.getComponent().getPackageName().equals(activity.getPackageName())) {
            pending.add(started);
            open(started.intent);
            stack.peek().forResult = true;
            return;
        }
        if (started != null && android.provider.Settings.ACTION_NFC_SETTINGS.equals(started.intent.getAction())) {
            // The system's NFC settings come over the app until the person goes back.
            settingsOpen = true;
            stack.peek().controller.pause();
            return;
        }
        if (activity.isFinishing() && stack.size() > 1) {
            Start done = stack.pop();
            done.controller.pause().stop().destroy();
            Activity parent = stack.peek().controller.get();
            if (done.forResult) {
                ShadowActivity.IntentForResult request = pending.remove(pending.size() - 1);
                shadowOf(parent).receiveResult(request.intent, shadow.getResultCode(), shadow.getResultIntent());
            }
            stack.peek().controller.resume();
        }
    }

    private final List<ShadowActivity.IntentForResult> pending = new ArrayList<>();

    private boolean settingsOpen;

    /** Turns the device's NFC on or off, as its system settings do. */
    private static void nfc(boolean on) {
        shadowOf(android.nfc.NfcAdapter.getDefaultAdapter(org.robolectric.RuntimeEnvironment.getApplication())).setEnabled(on);
    }

    private ShadowActivity.PermissionsRequest answered;

    /** The system's permission prompt, answered for the permissions the top activity asked for. */
    private void answerPermissions(boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        if (request == null || request == answered) {
            out.println("! no permission was asked for");
            return;
        }
        int[] results = new int[request.requestedPermissions.length];
        if (granted) {
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
            // After a denial the system has the app explain before it prompts again.
            for (String permission : request.requestedPermissions) {
                shadowOf(top().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
            }
        }
        answered = request;
        // As the system does when it hands the answer back: the activity may then ask again.
        org.robolectric.util.ReflectionHelpers.setField(top(), "mHasCurrentPermissionsRequest", false);
        // The system delivers the answer to a paused activity and resumes it afterwards.
        stack.peek().controller.pause();
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        stack.peek().controller.resume();
    }

    /**
     * The ID card (the -Dnfc.card.file) held to the phone: as the system does, its tag (IsoDep) goes
     * to the activity in front if that activity asked for tags (foreground dispatch).
     */
    private void holdCard() {
        android.nfc.NfcAdapter adapter = android.nfc.NfcAdapter.getDefaultAdapter(top());
        if (shadowOf(adapter).getEnabledActivity() != top()) {
            out.println("! this screen reads no card");
            return;
        }
        stack.peek().controller.newIntent(cardTag());
    }

    /** The intent with which the system hands over the tag of an ID card (IsoDep) held to the phone. */
    public static Intent cardTag() {
        android.nfc.Tag tag = org.robolectric.util.ReflectionHelpers.callStaticMethod(android.nfc.Tag.class, "createMockTag",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(byte[].class, new byte[] {1, 2, 3, 4}),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int[].class, new int[] {android.nfc.tech.TagTechnology.ISO_DEP}),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.os.Bundle[].class, new android.os.Bundle[] {new android.os.Bundle()}),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(long.class, 0L));
        return new Intent(android.nfc.NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(android.nfc.NfcAdapter.EXTRA_TAG, tag);
    }

    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        roots.add(top().getWindow().getDecorView());
        for (Fragment f : top().getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                roots.add(((DialogFragment) f).getDialog().getWindow().getDecorView());
            }
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && !roots.contains(d.getWindow().getDecorView())) {
                roots.add(d.getWindow().getDecorView());
            }
        }
        return roots;
    }

    private void tap(String target) {
        View view = find(target);
        if (view == null) {
            if (!tapLink(target) && !tapWebLink(target)) {
                out.println("! nothing to tap: " + target);
            }
            return;
        }
        if (!view.isEnabled()) {
            out.println("! disabled: " + target);
            return;
        }
        view.performClick();
    }

    /** A link inside a text: the clickable span whose text is the target. */
    private boolean tapLink(String target) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<TextView> texts = new ArrayList<>();
            collectTexts(roots.get(i), texts);
            for (TextView text : texts) {
                if (!(text.getText() instanceof android.text.Spanned)) {
                    continue;
                }
                android.text.Spanned spanned = (android.text.Spanned) text.getText();
                for (android.text.style.ClickableSpan span : spanned.getSpans(0, spanned.length(), android.text.style.ClickableSpan.class)) {
                    String words = spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().trim();
                    if (words.equalsIgnoreCase(target)) {
                        span.onClick(text);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A link on the page of the top WebView (a WebView loads nothing here, so the host fetches the
     * page the app loaded and, for the link whose text is the target, navigates as a WebView does:
     * asks the app's WebViewClient, then starts the page).
     */
    private boolean tapWebLink(String target) {
        android.webkit.WebView web = webView(top().getWindow().getDecorView());
        if (web == null) {
            return false;
        }
        String href = webLinks(shadowOf(web).getLastLoadedUrl()).get(target);
        if (href == null) {
            return false;
        }
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        if (!client.shouldOverrideUrlLoading(web, href)) {
            web.loadUrl(href);
            client.onPageStarted(web, href, null);
        }
        return true;
    }

    private final java.util.Map<String, java.util.Map<String, String>> webPages = new java.util.HashMap<>();
    private final java.util.Map<String, String> webTexts = new java.util.HashMap<>();

    /** The links (text to address) of the page at url, fetched once; its text goes to webTexts. */
    private java.util.Map<String, String> webLinks(String url) {
        return webPages.computeIfAbsent(url, u -> {
            java.util.Map<String, String> links = new java.util.LinkedHashMap<>();
            if (u == null || !u.startsWith("http")) {
                return links;
            }
            try (java.io.InputStream page = new java.net.URL(u).openStream()) {
                String html = new String(page.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                webTexts.put(u, html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("<a href=\"([^\"]*)\">([^<]*)</a>").matcher(html);
                while (m.find()) {
                    links.put(m.group(2).trim(), m.group(1));
                }
            } catch (java.io.IOException e) {
                out.println("! page not loaded: " + e);
            }
            return links;
        });
    }

    private android.webkit.WebView webView(View view) {
        if (view instanceof android.webkit.WebView && view.getVisibility() == View.VISIBLE) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void collectTexts(View view, List<TextView> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private void type(String target, String text) {
        View view = find(target);
        // A field made of boxes (a PIN/OTP entry) takes its text in the field it holds.
        if (view instanceof ViewGroup) {
            ViewGroup boxes = (ViewGroup) view;
            for (int i = 0; i < boxes.getChildCount(); i++) {
                if (boxes.getChildAt(i) instanceof EditText) {
                    view = boxes.getChildAt(i);
                }
            }
        }
        if (!(view instanceof EditText)) {
            out.println("! no field: " + target);
            return;
        }
        view.requestFocus();
        ((EditText) view).setText(text);
    }

    /** The view with that id name, else the one with that text, in the top window first. */
    private View find(String target) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), target, true);
            if (found == null) {
                found = find(roots.get(i), target, false);
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View find(View view, String target, boolean byId) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (byId ? target.equals(idName(view))
                : view instanceof TextView && target.equalsIgnoreCase(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), target, byId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void print() {
        if (settingsOpen) {
            out.println("== system settings: NFC " + (android.nfc.NfcAdapter.getDefaultAdapter(top()).isEnabled() ? "on" : "off") + " (nfc on | nfc off | back)");
            out.flush();
            return;
        }
        out.println("== " + top().getClass().getSimpleName() + (stack.size() > 1 ? " (over " + (stack.size() - 1) + ")" : ""));
        List<View> roots = windows();
        for (int i = 0; i < roots.size(); i++) {
            if (i > 0) {
                out.println("-- dialog");
            }
            print(roots.get(i), 0);
        }
        ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
        if (asked != null && asked != answered) {
            out.println("-- permission prompt: " + String.join(", ", asked.requestedPermissions) + " (grant / deny)");
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
            lastToast = toast;
        }
        out.flush();
    }

    private void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        StringBuilder line = new StringBuilder();
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            line.append(" \"").append(text.getText()).append('"');
            if (view instanceof EditText && text.getHint() != null && text.length() == 0) {
                line.append(" hint=\"").append(text.getHint()).append('"');
            }
        }
        if (view instanceof android.webkit.WebView) {
            String url = shadowOf((android.webkit.WebView) view).getLastLoadedUrl();
            line.append(" ").append(url).append(" links: ").append(webLinks(url).keySet());
            line.append(" text: \"").append(webTexts.getOrDefault(url, "")).append('"');
        }
        if (view instanceof Checkable) {
            line.append(((Checkable) view).isChecked() ? " [x]" : " [ ]");
        }
        if (!view.isEnabled()) {
            line.append(" (disabled)");
        }
        boolean shown = id != null || line.length() > 0;
        if (shown) {
            out.println("  ".repeat(depth) + (id != null ? "#" + id + " " : "") + view.getClass().getSimpleName() + line);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), shown ? depth + 1 : depth);
            }
        }
    }
}
