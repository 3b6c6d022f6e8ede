/*
 * An RxJava Consumer that ignores every value it receives.
 */
package com.zenrador.nfc.sdk.nfc.stepNfc;

import io.reactivex.functions.Consumer;

public final class NoOpConsumer implements Consumer {

    @Override
    public void accept(Object ignored) {
        // no-op
    }
}
