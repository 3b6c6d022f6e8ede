/*
 * Writes an HTTP request body with chunked transfer encoding onto the stream's buffered sink. Each
 * write emits a hex length line, the bytes and a CRLF. Close emits the terminating zero-length
 * chunk, detaches the timeout and sets the stream state to 3.
 */
package http.sink;

import iostream.Buffer2;
import iostream.BufferedSink;
import iostream.ForwardingTimeout;
import iostream.Sink;
import iostream.Timeout;

public final class ChunkedRequestSink implements Sink {
    public final Http1Stream stream;
    public final ForwardingTimeout timeout;
    public boolean closed;

    public ChunkedRequestSink(Http1Stream stream) {
        this.stream = stream;
        // The forwarding wrapper lets close swap out the delegate without touching the sink's own
        // timeout object.
        timeout = new ForwardingTimeout(((BufferedSink)stream.sink).timeout());
    }

    @Override
    public void write(Buffer2 source, long byteCount) {
        BufferedSink sink = (BufferedSink) stream.sink;
        if (closed) {
            throw new IllegalStateException("closed");
        }
        // An empty chunk would be written as "0", which marks the end of the body, so zero-byte
        // writes are dropped.
        if (byteCount == 0) {
            return;
        }
        // For example, 26 bytes are framed as "1a\r\n", then the 26 bytes, then "\r\n".
        sink.writeHexLong(byteCount);
        sink.writeString("\r\n");
        sink.write(source, byteCount);
        sink.writeString("\r\n");
    }

    @Override
    public Timeout timeout() {
        return timeout;
    }

    @Override
    public synchronized void close() {
        if (closed) return;
        // Set before the trailer is written, so a second close returns without writing another
        // terminator.
        closed = true;
        ((BufferedSink) stream.sink).writeString("0\r\n\r\n");
        ForwardingTimeout timeout_ = timeout;
        Timeout delegate = timeout_.delegate;
        // The original timeout's deadline and timeout are cleared after it is swapped for NONE, so
        // they stop applying once the body is done.
        timeout_.delegate = Timeout.NONE;
        delegate.clearDeadline();
        delegate.clearTimeout();
        // DirectRequestSink sets the same state on close.
        stream.state = 3;
    }


    @Override
    public synchronized void flush() {
        // Flushing after close does nothing.
        if (closed) return;
        ((BufferedSink) stream.sink).flush();
    }
}
