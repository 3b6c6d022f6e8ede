/*
 * Chooses the surface that camera output is written to: either the caller's surface directly, or
 * an intermediate reader's surface. On the intermediate path, an ImageWriter targets the caller's
 * surface, and a DispatchListener bound to this object is registered on the reader with the
 * analytics executor. The three final fields intermediateReader, imageWriter and outputSurface are
 * all set in each branch.
 */
package camera.capture;

import android.media.ImageWriter;
import android.os.Build;
import android.util.Size;
import android.view.Surface;

import androidx.camera.extensions.internal.compat.quirk.CaptureOutputSurfaceOccupiedQuirk;

import com.google.android.gms.internal.measurement.q4_2;

import imaging.ImageWriters;

import app.analytics.ExecutorProvider;

import app.ui.DispatchListener;

import quirks.DeviceQuirks;

import support.ImageReaders;
import support.Logger;

public final class CaptureOutputSurface {
    public final q4_2 intermediateReader;
    public final ImageWriter imageWriter;
    public final boolean forceIntermediate;
    public final Surface outputSurface;
    public final boolean useIntermediate;
    public final Object lock = new Object();
    public boolean closed = false;
    public long lastTimestampNanos = -1L;

    public CaptureOutputSurface(Surface surface, Size imageSize, boolean forceIntermediate) {
        this.forceIntermediate = forceIntermediate;
        // True when the device quirk registry has an entry for CaptureOutputSurfaceOccupiedQuirk,
        // or when the caller forces it.
        useIntermediate = DeviceQuirks.registry.get(
                CaptureOutputSurfaceOccupiedQuirk.class) != null || forceIntermediate;

        // Both conditions are needed, so below API 29 the direct path is taken even when
        // useIntermediate is true. Code must therefore test intermediateReader for null rather
        // than rely on useIntermediate.
        if (Build.VERSION.SDK_INT >= 29 && useIntermediate) {
            Logger.debug("CaptureOutputSurface", "Enabling intermediate surface");
            // The reader matches the capture image size, so frames routed through it keep their
            // dimensions.
            q4_2 reader = ImageReaders.create(
                    imageSize.getWidth(), imageSize.getHeight(),
                    35, 2);
            intermediateReader = reader;
            outputSurface = reader.getSurface();
            imageWriter = ImageWriters.create(surface);
            // The listener runs on the analytics executor, not on the thread that built this
            // object.
            reader.j(new DispatchListener(18, this), ExecutorProvider.executor());
        } else {
            outputSurface = surface;
            intermediateReader = null;
            imageWriter = null;
        }
    }
}
