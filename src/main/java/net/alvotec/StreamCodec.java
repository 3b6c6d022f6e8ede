/*
 * Defines the steps of one HTTP exchange: writing request headers and body, flushing and finishing
 * the request, reading response headers and body, and cancelling.
 */
package net.alvotec;

import app.camera.Request;

import connection.Connection;

import http.Response;
import http.ResponseBuilder;

import iostream.Sink;
import iostream.Source;

public interface StreamCodec {
    void finishRequest();

    void writeRequestHeaders(Request request);

    void cancel();

    long reportedContentLength(Response response);

    Source openResponseBodySource(Response response);

    void flushRequest();

    Sink createRequestBody(Request request, long contentLength);

    Connection readResponseHeaders();

    /**
     * The flag tells the reader whether the request awaits a continue response before sending its
     * body.
     */
    ResponseBuilder readResponseBuilder(boolean expectContinue);
}
