/*
 * Wraps a selector and an optional second function into a ContinuationLambda.
 */
package app.analytics

import datastore.update.ContinuationLambda

fun <T, R> createSelectorPair(selector: Function1<T, R>, second: Function1<T, R>?): ContinuationLambda =
    ContinuationLambda(selector, second)
