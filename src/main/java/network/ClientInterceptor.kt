/*
 * Lets network code use app.network.RequestInterceptor under the name ClientInterceptor.
 */
package network

typealias ClientInterceptor = app.network.RequestInterceptor
