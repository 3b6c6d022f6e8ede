package app.ui.util

/** The helper that the app's lazy providers hand out (LazyInstanceProvider ids 6 and 14); nothing reads members of it. */
class UtilHelper
