/*
 * Implements FlowMessenger in process, backed by one mutable shared flow. emit writes into that
 * flow, and getEvents hands out the same object typed as a read-only SharedFlow.
 */
package vn.renrirex.ekyc.core.flow;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import kotlinx.coroutines.channels.BufferOverflow;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;

import flows.SharedFlowFactory;

public final class InMemoryFlowMessenger implements FlowMessenger {

    private final MutableSharedFlow mutableEvents;
    private final SharedFlow events;

    @Override
    public Object emit(UIEvent event, Continuation<? super Unit> continuation) {
        Object result = mutableEvents.emit(event, continuation);
        // COROUTINE_SUSPENDED is passed through so the caller's coroutine suspends. Any other
        // result means the emit finished, and it is reported as Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public InMemoryFlowMessenger() {
        MutableSharedFlow flow = SharedFlowFactory.create(1, BufferOverflow.SUSPEND);
        this.mutableEvents = flow;
        // Both fields point to one flow instance, so events that are emitted reach whoever
        // collects getEvents.
        this.events = flow;
    }

    @Override
    public SharedFlow getEvents() {
        return this.events;
    }
}
