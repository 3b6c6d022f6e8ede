/*
 * Wraps a Drawable as a Glide Resource: type 0 is any drawable, and type 1 is a GifDrawable whose
 * frame loader and decoder are reached directly. Glide uses getSize to account memory, initialize
 * to warm the first bitmap, get to hand out drawables and recycle to return buffers to the pools.
 * Only the GIF type releases anything on recycle, and it must wrap a GifDrawable or the casts
 * throw.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifFrameLoader;
import com.bumptech.glide.util.Preconditions;

import app.media.DecoderSupport;

public final class DrawableResource implements Resource, Initializable {

    public final Drawable drawable;
    public final int type;

    public DrawableResource(Drawable drawable, int type) {
        Preconditions.checkNotNull(drawable, "Argument must not be null");
        this.drawable = drawable;
        this.type = type;
    }

    @Override
    public final Class getResourceClass() {
        switch (type) {
            case 0:
                return this.drawable.getClass();
            default:
                return GifDrawable.class;
        }
    }

    @Override
    public final Object get() {
        Drawable drawable = this.drawable;
        Drawable.ConstantState constantState = drawable.getConstantState();
        // A new drawable from the constant state gives each caller its own instance while the
        // underlying image data is shared. A drawable with no constant state is handed out shared.
        return constantState == null ? drawable : constantState.newDrawable();
    }

    @Override
    public final int getSize() {
        switch (type) {
            case 0:
                Drawable drawable = this.drawable;
                // This estimates 4 bytes per pixel, so 100 x 50 gives 20000. A missing intrinsic
                // size reports -1, which can make the product negative, and max keeps the result
                // at least 1.
                return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
            default:
                // encoded data, pixel buffers and the first frame
                GifFrameLoader frameLoader = (GifFrameLoader) ((GifDrawable) this.drawable).state.frameLoader;
                StandardGifDecoder decoder = frameLoader.gifDecoder;
                int size = decoder.rawData.limit() + decoder.mainPixels.length;
                // Sums the encoded bytes, the byte pixel buffer, the int scratch buffer at 4 bytes
                // each and the first frame: 10000 + 40000 + 4 x 40000 + 160000 = 370000. It reads
                // rawData, so it must run before recycle sets that field to null.
                return decoder.mainScratch.length * 4 + size + frameLoader.firstFrameSize;
        }
    }

    @Override
    public final void initialize() {
        switch (type) {
            case 1:
                ((GifFrameLoader) ((GifDrawable) this.drawable).state.frameLoader).firstFrame.prepareToDraw();
                return;
            default:
                Drawable drawable = this.drawable;
                if (drawable instanceof BitmapDrawable) {
                    ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
                    return;
                }
                if (drawable instanceof GifDrawable) {
                    ((GifFrameLoader) ((GifDrawable) drawable).state.frameLoader).firstFrame.prepareToDraw();
                    return;
                }
                return;
        }
    }

    @Override
    public final void recycle() {
        switch (type) {
            case 0:
                // Plain drawables hold no pooled buffers, so there is nothing to release.
                return;
            default:
                GifDrawable gifDrawable = (GifDrawable) this.drawable;
                // Stopping first, then clearing callbacks and marking the loader not running,
                // keeps in-flight frames from scheduling more loads while the targets are torn
                // down.
                gifDrawable.stop();
                gifDrawable.isRecycled = true;
                GifFrameLoader frameLoader = ((GifFrameLoader) gifDrawable.state.frameLoader);
                RequestManager requestManager = frameLoader.requestManager;
                frameLoader.callbacks.clear();
                Bitmap bitmap = frameLoader.firstFrame;
                if (bitmap != null) {
                    // The frame is nulled after pooling so this resource cannot draw a bitmap the
                    // pool may hand to someone else.
                    frameLoader.bitmapPool.put(bitmap);
                    frameLoader.firstFrame = null;
                }
                frameLoader.isRunning = false;
                GifFrameLoader.DelayTarget current = frameLoader.current;
                if (current != null) {
                    // The current, next and pending targets are each cleared through the request
                    // manager to cancel their loads, then dropped.
                    requestManager.clear(current);
                    frameLoader.current = null;
                }
                GifFrameLoader.DelayTarget next = frameLoader.next;
                if (next != null) {
                    requestManager.clear(next);
                    frameLoader.next = null;
                }
                GifFrameLoader.DelayTarget pendingTarget = frameLoader.pendingTarget;
                if (pendingTarget != null) {
                    requestManager.clear(pendingTarget);
                    frameLoader.pendingTarget = null;
                }
                StandardGifDecoder decoder = frameLoader.gifDecoder;
                DecoderSupport bitmapProvider = decoder.bitmapProvider;
                decoder.header = null;
                byte[] mainPixels = decoder.mainPixels;
                // Buffers go back to the array pool only when one exists; otherwise they are left
                // for garbage collection.
                if (mainPixels != null && bitmapProvider.arrayPool != null) {
                    ((ArrayPool) bitmapProvider.arrayPool).put(mainPixels);
                }
                int[] mainScratch = decoder.mainScratch;
                if (mainScratch != null && bitmapProvider.arrayPool != null) {
                    ((ArrayPool) bitmapProvider.arrayPool).put(mainScratch);
                }
                Bitmap previousImage = decoder.previousImage;
                if (previousImage != null) {
                    ((BitmapPool) bitmapProvider.primary).put(previousImage);
                }
                decoder.previousImage = null;
                decoder.rawData = null;
                decoder.isFirstFrameTransparent = null;
                byte[] block = decoder.block;
                if (block != null && bitmapProvider.arrayPool != null) {
                    ((ArrayPool) bitmapProvider.arrayPool).put(block);
                }
                frameLoader.isCleared = true;
                return;
        }
    }
}
