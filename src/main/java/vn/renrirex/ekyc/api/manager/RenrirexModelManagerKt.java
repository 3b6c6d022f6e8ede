/*
 * Holds one private static launch helper taking a scope and a suspend block.
 */
package vn.renrirex.ekyc.api.manager;

import functions.SuspendFunction2;

import scope.CoroutineScopeRef;

public final class RenrirexModelManagerKt {
    private static final void launch(CoroutineScopeRef scope, SuspendFunction2 block) {
    }
}
