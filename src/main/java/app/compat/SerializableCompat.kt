/*
 * Lets code refer to app.util.BundleUtils under this name.
 */
package app.compat

typealias SerializableCompat = app.util.BundleUtils
