/*
 * Lets callers reach BundleUtils' helpers under a second name.
 */
package app.util

typealias ParcelableUtils = BundleUtils
