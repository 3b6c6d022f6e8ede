package vn.renrirex.ekyc.core.flow;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlinx.coroutines.flow.SharedFlow;

/**
 * UI event bus: emit suspends to publish an event, and getEvents exposes the shared stream to
 * collect.
 */
public interface FlowMessenger {

    SharedFlow getEvents();

    Object emit(UIEvent event, Continuation<? super Unit> continuation);
}
