package app.common

/** The app's object store holder. */
typealias ObjectBoxProvider = app.analytics.BoxStoreHolder
