package app.common

/** The max-attempt dialog, shown with a "message" argument. */
typealias InfoDialog = app.dialog.KycMaxAttemptDialog
