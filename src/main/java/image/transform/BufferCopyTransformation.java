/*
 * Converts an image resource according to mode. Mode 0, used by PASSTHROUGH, returns the input
 * unchanged. Any other mode pulls the source bytes from the animated drawable's frame decoder and
 * wraps them in a BytesResource. The backing array is reused only when it exactly matches the
 * buffer's contents; otherwise the bytes are copied.
 */
package image.transform;

import options.Options;

import resource.Resource;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import bytes.BytesResource;

import bufferutil.ByteBufferUtil;
import bufferutil.SafeArray;

import gif.AnimatedDrawable;
import gif.FrameDecoder;

public final class BufferCopyTransformation implements ImageTransformation {
    public final int mode;
    public static final BufferCopyTransformation PASSTHROUGH = new BufferCopyTransformation(0);

    public BufferCopyTransformation(int mode) {
        this.mode = mode;
    }

    @Override
    public final Resource transform(Resource image, Options config) {
        switch (mode) {
            case 0:
                return image;
            default:
                // Assumes the resource holds an AnimatedDrawable whose decoder is a FrameDecoder;
                // any other type fails the casts.
                ByteBuffer buffer = ((FrameDecoder) ((AnimatedDrawable) image.get()).state.decoder).source.data
                        .asReadOnlyBuffer();
                // touches the helper's shared buffer reference
                AtomicReference bufferRef = ByteBufferUtil.BUFFER_REF;
                SafeArray array;
                // A backing array is taken only from a writable, array-backed buffer.
                if (!buffer.isReadOnly() && buffer.hasArray()) {
                    array = new SafeArray(buffer.array(), buffer.arrayOffset(), buffer.limit());
                } else {
                    array = null;
                }
                byte[] result;
                // The array is shared only if it starts at offset 0 and the limit covers its full
                // length. A limit of 100 over a 128-byte array takes the copy branch.
                if (array == null || array.offset != 0 || array.limit != ((byte[]) array.data).length) {
                    // Copies from a fresh view, so rewinding to position 0 and reading up to the
                    // limit leaves the source buffer's position untouched.
                    ByteBuffer copy = buffer.asReadOnlyBuffer();
                    result = new byte[copy.limit()];
                    ((Buffer) copy).position(0);
                    copy.get(result);
                } else {
                    // The returned resource shares the buffer's array rather than holding a copy.
                    result = buffer.array();
                }
                return new BytesResource(result);
        }
    }
}
