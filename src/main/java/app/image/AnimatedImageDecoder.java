/*
 * Glide decoder for animated WebP, and for animated AVIF on API 31 and above, given either a
 * ByteBuffer (kind 0) or an InputStream (any other kind). handles sniffs the header using the
 * parser list and array pool held in the DecoderSupport loader. decode builds a platform
 * ImageDecoder source and passes it to DecoderSupport.decode. Glide checks handles before calling
 * decode, so decode assumes the input already passed that check.
 */
package app.image;

import android.graphics.ImageDecoder;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import app.analytics.ImageHeaderTypes;
import app.media.DecoderSupport;

public final class AnimatedImageDecoder implements ResourceDecoder {

    public final DecoderSupport loader;
    /**
     * This decides whether the input object is cast to ByteBuffer or to InputStream; a mismatch
     * throws ClassCastException.
     */
    public final int kind;

    public AnimatedImageDecoder(DecoderSupport loader, int type) {
        this.kind = type;
        this.loader = loader;
    }

    @Override
    public final Resource decode(Object object, int width, int height, Options options) throws IOException {
        switch (kind) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) object;
                return DecoderSupport.decode(ImageDecoder.createSource(byteBuffer), width, height, options);
            default:
                InputStream is = (InputStream) object;
                // The whole stream is copied into a ByteBuffer so the same buffer-based source can
                // be used, which means the full input is held in memory.
                return DecoderSupport.decode(ImageDecoder.createSource(ByteBufferUtil.fromStream(is)), width, height, options);
        }
    }

    @Override
    public final boolean handles(Object object, Options options) throws IOException {
        switch (kind) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) object;
                ImageHeaderParser.ImageType bufferType = ImageHeaderTypes.getBufferType((ArrayList) loader.primary, byteBuffer);
                // Animated AVIF is accepted only from API 31, so on older devices such images are
                // left to other decoders.
                return bufferType == ImageHeaderParser.ImageType.ANIMATED_WEBP
                        || (Build.VERSION.SDK_INT >= 31 && bufferType == ImageHeaderParser.ImageType.ANIMATED_AVIF);
            default:
                InputStream is = (InputStream) object;
                ImageHeaderParser.ImageType streamType = ImageHeaderTypes.getStreamType((ArrayList) loader.primary, (InputStream) is, (ArrayPool) loader.arrayPool);
                return streamType == ImageHeaderParser.ImageType.ANIMATED_WEBP
                        || (Build.VERSION.SDK_INT >= 31 && streamType == ImageHeaderParser.ImageType.ANIMATED_AVIF);
        }
    }


}
