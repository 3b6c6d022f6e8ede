package app.auth

/** The auth service of the SDK backend; no call of it is left in the app. */
interface AuthService
