/*
 * Multi-role adapter: one class implements many unrelated callback interfaces, and each instance
 * plays a single role chosen at construction. The int type records the role, and payload holds the
 * object that role works on, such as a mutable config, a ContentInfo, a camera quirk, a result
 * sink, a cascading popup or a layout host. Most interface methods cast payload to the type they
 * need and delegate to it, so calling a method that belongs to another role can throw
 * ClassCastException. deliverValue, onFailure and toString switch on type instead. getInstance
 * keeps one lazily built shared instance.
 */
package app.engine;

import android.content.ClipData;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk;
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.m_2;
import androidx.databinding.y_2;
import androidx.lifecycle.b0_2;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.viewpager2.widget.ViewPager2;

import accessibility.NfcVerifyFragment;

import actionbar.ToolbarBar;

import app.adapter.TypeTaggedAdapter;
import app.camera.CameraQueries;
import app.telnoto.EventLogger;
import app.telnoto.NetworkCallback;
import app.telnoto.NetworkResultHandler;
import app.telnoto.ServiceComponent;
import app.telnoto.ServiceCore;

import binder.BinderHelper;

import callbacks.TaggedObserver;

import cameracore.ConfigSnapshot;
import cameracore.ConfigSource;
import cameracore.MutableConfig;
import cameracore.QuirkSet;
import cameracore.StateHolder;
import cameracore.StateSnapshot;

import cameraprops.CameraProperties;

import capture.ClosableResource;
import capture.FailureCallback;

import client.InstallClient;
import client.InstallService;
import client.ResultCallback;
import client.Unused;

import com.bumptech.glide.load.data.g_2;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;
import com.google.android.gms.internal.measurement.q1_2;
import com.google.android.gms.internal.measurement.x_2;
import com.megvii.action.fmp.liveness.lib.jni.MegFMPLiveDetector;

import common.BaseClient;
import common.ClientConfig;

import concurrent.FutureListener;

import diagnostics.LogChannel;

import exec.ExecutorRef;

import futures.ResultSink;

import layout.ChildBehavior;
import layout.ChildLayoutParams;

import liveness.DetectorHolder;

import loader.LoaderFactory;
import loader.LoaderSet;

import logging.Logger;

import menu.CascadingPopup;
import menu.MenuCallback;
import menu.MenuEntry;
import menu.MenuModel;
import menu.PopupInfo;

import pool.ValueSink;

import prefs.PrefKeys;

import profile.InstallCallback;

import reactive.Emitter;
import reactive.EmitterSource;
import reactive.Subscription;

import recycler.BoundsCallback;
import recycler.ItemLayoutParams;
import recycler.LayoutHost;

import reflect.TypeSource;

import remote.RemoteCall;

import scope.ScopedComponent;

import task.ResultListener;
import task.TaskSource;

import viewcompat.ContentSource;
import viewcompat.InsetsListener;
import viewcompat.InsetsState;
import viewcompat.ViewHelper;

import widget.HoverListener;
import widget.ServiceBundle;

import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Type;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

public class MultiTypeAdapter
implements m_2,
        ContentSource,
        RemoteCall,
        ConfigSource,
        TypeSource,
        MenuCallback,
        EmitterSource,
        FutureListener,
        BoundsCallback,
        InstallCallback,
        HoverListener,
        InsetsListener,
        g_2,
        NfcVerifyFragment,
        NetworkCallback,
        FailureCallback,
        ResultListener {
    /**
     * Shared instance, built lazily by getInstance under the class lock; stays null until the
     * first call.
     */
    public static MultiTypeAdapter instance = null;
    /**
     * Role tag, set once by each constructor. Values used here include 1 for the binding
     * reference, 2 for ContentInfo, 3 for the read-only map, 4 for the feature request, 9 for a
     * result sink, 21 and 24 for camera roles, and 26 for ignored deliveries.
     */
    public final int type;
    /**
     * The object the current role acts on; left non-final because getInstance fills it in after
     * construction.
     */
    public Object payload;

    /**
     * Wraps the snapshot that ConfigSnapshot.of takes of the mutable config in a TypedWrapper
     * tagged 24; valid only on type-24 instances, whose payload is a MutableConfig.
     */
    public TypedWrapper createRetainedState() {
        return new TypedWrapper(24, ConfigSnapshot.of((MutableConfig) this.payload));
    }

    @Override
    public StateSnapshot createUnsupportedState() {
        throw null;
    }

    /**
     * Calling getClass() throws NullPointerException on a null info before anything is stored, so
     * a type-2 instance built here never wraps null.
     */
    public MultiTypeAdapter(ContentInfo info) {
        this.type = 2;
        info.getClass();
        this.payload = (ContentInfo) info;
    }

    /**
     * Stores payload as given, with no checks; the caller must pass whatever the chosen type's
     * methods will cast it to.
     */
    public MultiTypeAdapter(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    /**
     * Leaves payload null and does not read flag; getInstance relies on this and assigns the
     * payload itself.
     */
    public MultiTypeAdapter(int type, boolean flag) {
        this.type = type;
    }

    /**
     * Copies the source's HashMap into a new map and wraps it read-only, so later edits to the
     * source map do not show here; source.payload must be a HashMap or the cast throws.
     */
    public MultiTypeAdapter(MultiTypeCallback source) {
        this.type = 3;
        this.payload = Collections.unmodifiableMap(new HashMap<>((HashMap) source.payload));
    }

    /**
     * Type 21 looks up the torch quirk, and every other type looks up the JPEG metadata quirk.
     * Whatever quirks.get returns is stored; shouldUseTorchFor3a treats a null payload as no
     * quirk.
     */
    public MultiTypeAdapter(QuirkSet quirks, int type) {
        this.type = type;
        switch (type) {
            case 21: {
                this.payload = (TorchFlashRequiredFor3aUpdateQuirk) quirks.get(TorchFlashRequiredFor3aUpdateQuirk.class);
                return;
            }

            default: {
                this.payload = (IncorrectJpegMetadataQuirk) quirks.get(IncorrectJpegMetadataQuirk.class);
                return;
            }
        }
    }

    /**
     * Type 1: payload is a y_2 built from the binding, the field id, this adapter and the
     * reference queue.
     */
    public MultiTypeAdapter(androidx.databinding.x_2 binding, int localFieldId, ReferenceQueue queue) {
        this.type = 1;
        this.payload = new y_2(binding, localFieldId, this, queue);
    }

    /**
     * Creates a type-24 adapter, whose payload is a fresh MutableConfig, and registers a
     * TaggedObserver tagged 21 that holds both the adapter and the holder; the adapter is returned
     * so the caller can read its config.
     */
    public static MultiTypeAdapter attachTo(StateHolder holder) {
        MultiTypeAdapter adapter = new MultiTypeAdapter(24);
        holder.addListener(new TaggedObserver(21, adapter, holder));
        return adapter;
    }

    @Override
    public void acceptValue(final Object obj) {
        ((ValueSink) this.payload).accept(obj);
    }

    @Override
    public void cleanup() {
    }

    public MultiTypeAdapter(Unused data, ApiFeatureRequest apiFeatureRequest) {
        this.type = 4;
        this.payload = apiFeatureRequest;
    }

    /**
     * Type 9 hands the value to a ResultSink; if set throws, the same sink receives the error
     * through setError, so the failure is still reported. Type 26 drops the value. Every other
     * type expects a TypeTaggedAdapter wrapping a TaskSource and marks that task done without
     * using the value.
     */
    @Override
    public void deliverValue(final Object value) {
        dispatch : {
            switch (this.type) {
                default: {
                    ((TaskSource) ((TypeTaggedAdapter) this.payload).payload).task.markDone();
                    break dispatch;
                }
                case 26: {
                    break dispatch;
                }
                case 9: {
                    ResultSink task = (ResultSink) this.payload;
                    try {
                        task.set(value);
                        break dispatch;
                    } catch (Throwable e) {
                        task.setError(e);
                        break dispatch;
                    }
                }
            }
        }
    }

    /**
     * Removes callbacks posted with this menu as token, which cancels the delayed step that
     * scheduleNextPanel posts for the same menu.
     */
    @Override
    public void onHoverExit(final MenuModel menu, final MenuItem menuItem) {
        ((CascadingPopup) this.payload).handler.removeCallbacksAndMessages((Object) menu);
    }

    @Override
    public void logDiagnosticCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Unpacks the seven ServiceBundle slots, in order, into a LoaderSet: four executor refs, two
     * loader factories and the client config. A slot of the wrong type throws ClassCastException.
     */
    @Override
    public Object buildProfileResult() {
        final ServiceBundle bundle = (ServiceBundle) this.payload;
        return new LoaderSet((ExecutorRef) bundle.first, (ExecutorRef) bundle.second, (ExecutorRef) bundle.third, (ExecutorRef) bundle.fourth, (LoaderFactory) bundle.fifth, (LoaderFactory) bundle.sixth, (ClientConfig) bundle.seventh);
    }

    /**
     * Type 24 starts with a fresh MutableConfig, as createRetainedState and attachTo expect; any
     * other type gets a plain Object placeholder.
     */
    public MultiTypeAdapter(int type) {
        this.type = type;
        switch (type) {
            case 24: {
                this.payload = MutableConfig.create();
                break;
            }

            default: {
                this.payload = new Object();
                break;
            }
        }
    }

    /**
     * Maps the profile-install result code to its name, logs it, and always passes n on to the
     * ProfileInstallReceiver payload. Codes not listed, such as 9, log an empty message. Example:
     * n = 7 gives "RESULT_IO_EXCEPTION", logged at error level with o as the cause.
     */
    @Override
    public void reportInstallResult(final int n, final Object o) {
        String str = "";
        switch (n) {
            case 11: {
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            }
            case 10: {
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            }
            case 8: {
                str = "RESULT_PARSE_EXCEPTION";
                break;
            }
            case 7: {
                str = "RESULT_IO_EXCEPTION";
                break;
            }
            case 6: {
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            }
            case 5: {
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            }
            case 4: {
                str = "RESULT_NOT_WRITABLE";
                break;
            }
            case 3: {
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            }
            case 2: {
                str = "RESULT_ALREADY_INSTALLED";
                break;
            }
            case 1: {
                str = "RESULT_INSTALL_SUCCESS";
                break;
            }
        }
        // Only the not-found, IO and parse results carry a cause, so only they log at error level;
        // for these codes o must be a Throwable or null, or the cast throws.
        if (n == 6 || n == 7 || n == 8) {
            Log.e("ProfileInstaller", str, (Throwable)o);
        }
        else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver)this.payload).setResultCode(n);
    }

    @Override
    public Type getType() {
        return (Type)this.payload;
    }

    /**
     * Synchronized on the class so two threads cannot both build the instance. The first call
     * creates a type-0 adapter holding a DetectorHolder with a new detector, and later calls
     * return that same object.
     */
    public static synchronized MultiTypeAdapter getInstance() {
        if (MultiTypeAdapter.instance == null) {
            MultiTypeAdapter ta = new MultiTypeAdapter(0, false);
            DetectorHolder holder = new DetectorHolder();
            holder.handle = 0L;
            holder.detector = new MegFMPLiveDetector();
            ta.payload = holder;
            MultiTypeAdapter.instance = ta;
        }
        MultiTypeAdapter ta2 = MultiTypeAdapter.instance;
        return ta2;
    }

    /**
     * Type 9 passes the error to its ResultSink; every other type treats payload as a
     * ClosableResource and closes it, without using the error.
     */
    @Override
    public void onFailure(Throwable err) {
        switch (this.type) {
            case 9: {
                ResultSink task = (ResultSink) this.payload;
                task.setError(err);
                return;
            }
        }
        ClosableResource resource = (ClosableResource) this.payload;
        resource.close();
    }

    /**
     * Only logs the error; nothing is rethrown or forwarded.
     */
    @Override
    public void onError(Throwable err) {
        Logger.error("ObserverToConsumerAdapter", "Unexpected error in Observable", err);
    }

    /**
     * Rewinds the ByteBuffer payload to position 0 so the reader starts at the first byte; the
     * same buffer is returned, and its limit is left as it was.
     */
    @Override
    public Object b() {
        Buffer buf = (ByteBuffer) this.payload;
        buf.position(0);
        return buf;
    }

    /**
     * Returns true only when the quirk is present and either the SDK is below 28 or resolveAeMode
     * does not return 5. Example: on SDK 30 with resolveAeMode giving 5 the result is false, while
     * on SDK 26 it is true whenever the quirk exists. A null payload always gives false.
     */
    public boolean shouldUseTorchFor3a() {
        TorchFlashRequiredFor3aUpdateQuirk quirk = (TorchFlashRequiredFor3aUpdateQuirk) this.payload;
        boolean flagUseTorch = false;

        if (quirk != null) {
            CameraProperties camera2 = quirk.a;
            // AE mode 5 is "on with external flash"; without it the torch is used
            if (Build.VERSION.SDK_INT < 28 || CameraQueries.resolveAeMode(camera2, 5) != 5) {
                flagUseTorch = true;
            }
        }

        Logger.debug("UseFlashModeTorchFor3aUpdate", "shouldUseFlashModeTorch: " + flagUseTorch);

        return flagUseTorch;
    }

    /**
     * Logs through the owner's EventLogger and picks the channel from code: 1 is debug, 2 error, 4
     * verbose, 5 warn, and anything else, 3 included, is info. For error and warn, a set flagged
     * picks the flagged channel first; otherwise a false monitored picks the unmonitored channel,
     * else the monitored one. Example: code 5, flagged false, monitored true gives warnMonitored.
     * Each branch checks that the logger is initialized before it reads a channel.
     */
    public void notifyListeners(int code, String message, final List list, boolean flagged, boolean monitored) {
        LogChannel channel;
        final ScopedComponent component = (ServiceComponent) this.payload;
        // Pick the channel for the level, then log with up to three arguments
        switch (code - 1) {
            case 0: {
                EventLogger logger = ((ServiceCore) component.owner).logger;
                ServiceCore.checkInitialized(logger);
                channel = logger.debug;
                break;
            }
            case 1: {
                if (flagged) {
                    EventLogger logger = ((ServiceCore) component.owner).logger;
                    ServiceCore.checkInitialized(logger);
                    channel = logger.errorFlagged;
                    break;
                }
                if (!monitored) {
                    EventLogger logger = ((ServiceCore) component.owner).logger;
                    ServiceCore.checkInitialized(logger);
                    channel = logger.errorUnmonitored;
                    break;
                }
                EventLogger logger = ((ServiceCore) component.owner).logger;
                ServiceCore.checkInitialized(logger);
                channel = logger.errorMonitored;
                break;
            }
            case 3: {
                EventLogger logger = ((ServiceCore) component.owner).logger;
                ServiceCore.checkInitialized(logger);
                channel = logger.verbose;
                break;
            }
            case 4: {
                if (flagged) {
                    final EventLogger logger = ((ServiceCore) component.owner).logger;
                    ServiceCore.checkInitialized(logger);
                    channel = logger.warnFlagged;
                }
                else if (!monitored) {
                    final EventLogger logger = ((ServiceCore) component.owner).logger;
                    ServiceCore.checkInitialized(logger);
                    channel = logger.warnUnmonitored;
                }
                else {
                    final EventLogger logger = ((ServiceCore) component.owner).logger;
                    ServiceCore.checkInitialized(logger);
                    channel = logger.warnMonitored;
                }
                break;
            }
            default: {
                EventLogger logger = ((ServiceCore) component.owner).logger;
                ServiceCore.checkInitialized(logger);
                channel = logger.info;
                break;
            }
        }
        // The list size picks the arity: three, two or one argument are passed on. An empty list,
        // or one with more than three entries, logs the message alone and drops the arguments;
        // list must be non-null.
        switch (list.size()) {
            case 3: {
                channel.logThree(message, list.get(0), list.get(1), list.get(2));
                break;
            }
            case 2: {
                channel.logTwo(message, list.get(0), list.get(1));
                break;
            }
            case 1: {
                // logOne takes the argument before the message, unlike the other overloads.
                channel.logOne(list.get(0), message);
                break;
            }
            default: {
                channel.log(message);
                break;
            }
        }
    }

    /**
     * Always throws, using the exception that PrefKeys.unexpectedValue builds for the value.
     */
    @Override
    public void rejectValue(Object value) {
        throw PrefKeys.unexpectedValue(value);
    }

    @Override
    public void rejectUnsupported(Object value) {
        throw new ClassCastException();
    }

    @Override
    public View getChildAt(int index) {
        return ((LayoutHost) this.payload).childAt(index);
    }

    /**
     * Host width minus right padding, which is the x coordinate where the usable area ends.
     * Example: width 1080 with right padding 32 gives 1048.
     */
    @Override
    public int getRemainingCount() {
        final LayoutHost host = (LayoutHost) this.payload;
        return host.width - host.getRightPadding();
    }

    /**
     * Right edge of the child, extended by its decoration inset and right margin. Example: right
     * 500, inset 4, margin 8 gives 512.
     */
    @Override
    public int getRightOffset(View view) {
        final ItemLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        return view.getRight() + ((ItemLayoutParams) view.getLayoutParams()).decorInsets.right + layoutParams.rightMargin;
    }

    /**
     * Returns the host's left padding, the x coordinate where the usable area starts; it pairs
     * with getRemainingCount.
     */
    @Override
    public int getItemCount() {
        return ((LayoutHost) this.payload).getLeftPadding();
    }

    @Override
    public ClipData getClip2() {
        return ((ContentInfo) this.payload).getClip();
    }

    /**
     * Writes the arguments into a Parcel in a fixed order, which the receiving service must read
     * back in the same order. The order is the service's interface token, then the callback binder
     * wrapping the task source, then 1 to mark that a parcelable follows, then the feature
     * request, then a null binder. The parcel is then sent with code 2.
     */
    @Override
    public void accept(Object o, Object o2) {
        BaseClient client = (InstallClient) o;
        TaskSource taskCompletionSource = (TaskSource) o2;
        ResultCallback callback = new ResultCallback(taskCompletionSource);
        x_2 service = (InstallService) client.getService();
        ApiFeatureRequest apiFeatureRequest = (ApiFeatureRequest) this.payload;
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(service.d);
        int marker = BinderHelper.marker;
        obtain.writeStrongBinder(callback);
        obtain.writeInt(1);
        apiFeatureRequest.writeToParcel(obtain, 0);
        obtain.writeStrongBinder(null);
        service.d(obtain, 2);
    }

    /**
     * While the overflow menu is showing, only the close is reported. Otherwise, the menu-opened
     * callback fires only if onPreparePanel with id 0 accepts the menu.
     */
    @Override
    public void openPanel(MenuModel menu) {
        final ToolbarBar bar = (ToolbarBar) this.payload;
        final Window.Callback callback = bar.windowCallback;
        // 108: the support action bar panel
        if (bar.decor.toolbar.isOverflowShowing()) {
            callback.onPanelClosed(108, menu);
        }
        else if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu);
        }
    }

    /**
     * Casts the view to ViewPager2. Only when target.q holds is target.b called with the view's
     * current item minus one, so item 3 gives 2. Returns true in every case.
     */
    @Override
    public boolean moveToNextPage(final View view) {
        final ViewPager2 viewPager2 = (ViewPager2)view;
        q1_2 holder = (q1_2)this.payload;
        final ViewPager2 target = (ViewPager2)holder.e;
        if (target.q) {
            target.b(viewPager2.getCurrentItem() - 1);
        }
        return true;
    }

    /**
     * Forwards all five arguments to the handler unchanged.
     */
    @Override
    public void sendRecord(String layer, int type, Throwable throwable, byte[] buffer, Map labelIds) {
        ((NetworkResultHandler) this.payload).onResponse(layer, type, throwable, buffer, labelIds);
    }

    /**
     * Wraps the emitter in a Subscription, registers a type-8 MultiTypeCallback holding that
     * subscription as the emitter's cancellable, and returns the subscription.
     */
    @Override
    public Object subscribeAdapter(Emitter emitter) {
        Subscription upstream = new Subscription(emitter);
        emitter.setCancellable(new MultiTypeCallback(8, upstream));
        return upstream;
    }

    /**
     * Left edge of the child, moved out by its decoration inset and left margin. Example: left
     * 100, inset 4, margin 8 gives 88.
     */
    @Override
    public int getLeftOffset(View view) {
        final ItemLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        return view.getLeft() - ((ItemLayoutParams) view.getLayoutParams()).decorInsets.left - layoutParams.leftMargin;
    }

    /**
     * Returns false for every item.
     */
    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        return false;
    }

    /**
     * Clears all pending posts, then finds by identity the popup whose menu is the given one. If
     * found, it posts a step 200 ms later with the following popup, or with null when that popup
     * is the last. Example: with popups A, B, C, B's menu gives index 1 and next C, C's menu gives
     * next null, and an unknown menu posts nothing.
     */
    @Override
    public void scheduleNextPanel(MenuModel menu, MenuEntry entry) {
        final CascadingPopup popup = (CascadingPopup) this.payload;
        Handler handler = popup.handler;
        PopupInfo next = null;
        // A null token makes removeCallbacksAndMessages drop every pending callback and message,
        // not just those posted for one menu.
        handler.removeCallbacksAndMessages((Object) null);
        ArrayList list = popup.popups;
        int size = list.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            }

            if (menu == ((PopupInfo) list.get(index)).menu) {
                break;
            }

            ++index;
        }

        if (index == -1) {
            return;
        }

        final int nextIndex = index + 1;
        if (nextIndex < list.size()) {
            next = (PopupInfo) list.get(nextIndex);
        }

        // Posting with menu as token lets onHoverExit cancel this step for that menu.
        handler.postAtTime(new com.megvii.meglive_sdk.i.a0_2(this, next, entry, menu,
                1), (Object) menu, SystemClock.uptimeMillis() + 200L);
    }

    @Override
    public int getFlags2() {
        return ((ContentInfo)this.payload).getFlags();
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) this.payload;
    }

    @Override
    public int getSource2() {
        return ((ContentInfo)this.payload).getSource();
    }

    /**
     * Does work only when the insets differ from those last stored. It stores them, records
     * whether the top inset is positive, and turns drawing on if that holds or a background
     * exists. Unless they are already consumed, the insets pass through each child that fits
     * system windows and has a behavior, in child order. The pass stops at the first behavior that
     * consumes them, and the resulting insets are returned.
     */
    @Override
    public InsetsState applyWindowInsets(View view, InsetsState insets) {
        final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.payload;
        if (!Objects.equals(coordinatorLayout.o, insets)) {
            coordinatorLayout.o = insets;
            int topInset = insets.getTopInset();
            final boolean drawStatusBar = topInset > 0;
            coordinatorLayout.p = drawStatusBar;
            boolean willNotDraw = true;
            if (drawStatusBar || coordinatorLayout.getBackground() != null) {
                willNotDraw = false;
            }

            coordinatorLayout.setWillNotDraw(willNotDraw);
            if (!insets.impl.isConsumed()) {
                final int childCount = coordinatorLayout.getChildCount();

                for (int childIndex = 0; childIndex < childCount; childIndex++) {
                    final View childAt = coordinatorLayout.getChildAt(childIndex);
                    WeakHashMap tags = ViewHelper.tags;
                    if (childAt.getFitsSystemWindows()) {
                        ChildBehavior behavior = ((ChildLayoutParams) childAt.getLayoutParams()).behavior;
                        if (behavior != null) {
                            insets = behavior.onApplyWindowInsets(coordinatorLayout, childAt, insets);
                            // Stopping here means later children never see insets that an earlier
                            // behavior consumed.
                            if (insets.impl.isConsumed()) {
                                break;
                            }
                        }
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        return insets;
    }

    /**
     * Type 2 shows the wrapped ContentInfo; every other type uses Object's default form.
     */
    @Override
    public String toString() {
        switch (this.type) {
            default: {
                return super.toString();
            }
            case 2: {
                return "ContentInfoCompat{" + (ContentInfo) this.payload + "}";
            }
        }
    }

    @Override
    public void x(b0_2 owner) {
    }
}
