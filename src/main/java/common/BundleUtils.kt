/*
 * Lets code in the common package use app.util.BundleUtils under this name.
 */
package common

typealias BundleUtils = app.util.BundleUtils
