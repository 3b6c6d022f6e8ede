/*
 * Gathers the operations a JSON converter offers: reading and writing field names, building
 * serializers and transformers, listing supported types, and converting to and from JSON. Some of
 * these run as suspend calls through a lambda or continuation.
 */
package json.converter;

import app.kyc.util.Transformer;

import types.TypeInfo;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

import scope.CoroutineContextRef;

import scope.CoroutineScopeRef;

import coroutines.Continuation;

import continuations.SuspendLambda;

import input.InputData;

import payload.JsonPayload;

public interface JsonConverter {
    void writeField(JsonField field, String s);
    Object createSerializer(SuspendLambda suspendLambda);
    Transformer createTransformer(
            InputData inputData, TypeInfo typeInfo, CoroutineScopeRef coroutineScopeRef,
            CoroutineContextRef coroutineContextRef);
    List getSupportedTypes();
    /**
     * Declares JSONException, so callers must handle payloads that cannot be parsed.
     */
    Object fromJson(JsonPayload payload, SuspendLambda suspendLambda) throws JSONException;
    /**
     * Declares IOException for failures while writing the value.
     */
    Object writeValue(
            Continuation continuation,
            Object obj
    ) throws IOException;

    String readFieldName(JsonField field);
}
