/*
 * Passes request body bytes straight to the stream's buffered sink with no framing. Unlike
 * ChunkedRequestSink, it writes no trailer on close. Closing detaches the timeout and sets the
 * stream state to 3.
 */
package http.sink;

import iostream.Buffer2;
import iostream.BufferedSink;
import iostream.ForwardingTimeout;
import iostream.Sink;
import iostream.Timeout;

import util.Bounds;

public final class DirectRequestSink implements Sink {
    public boolean closed;
    public final Http1Stream stream;
    public final ForwardingTimeout timeout;

    public DirectRequestSink(Http1Stream http1Stream) {
        this.stream = http1Stream;
        timeout = new ForwardingTimeout(((BufferedSink)http1Stream.sink).timeout());
    }

    @Override
    public void write(Buffer2 source, long byteCount) {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        // Validates byteCount against the source's size, from offset 0, before any bytes reach the
        // sink.
        Bounds.checkOffsetAndCount(source.size, 0L, byteCount);
        ((BufferedSink) stream.sink).write(source, byteCount);
    }

    @Override
    public Timeout timeout() {
        return timeout;
    }

    @Override
    public void close() {
        if (closed) return;
        closed = true;
        // As in the chunked sink, the delegate is replaced with NONE and its deadline and timeout
        // are cleared.
        ForwardingTimeout timeout_ = timeout;
        Timeout delegate = timeout_.delegate;
        timeout_.delegate = Timeout.NONE;
        delegate.clearDeadline();
        delegate.clearTimeout();
        stream.state = 3;
    }

    @Override
    public void flush() {
        // A flush after close is ignored instead of reaching the sink.
        if (closed) return;
        ((BufferedSink) stream.sink).flush();
    }
}
