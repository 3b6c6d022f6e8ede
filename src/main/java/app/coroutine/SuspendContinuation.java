/*
 * Continuation for a suspending Processor.process call, with fields that hold saved state across
 * suspension; on resume it stores the result, sets the sign bit of suspendFlags and calls
 * owner.process with itself again.
 */
package app.coroutine;

import events.Event;

import java.util.Iterator;
import java.util.Map;

public final class SuspendContinuation extends de.c_2 {
    public final Processor owner;
    public int suspendFlags;
    public Object result;
    public Map variables;
    public Map extras;
    public Item callback;
    public Iterator iterator;
    public Object savedState;
    public Event resultHolder;

    public SuspendContinuation(Processor owner, de.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        suspendFlags |= Integer.MIN_VALUE;
        return owner.process(this);
    }
}
