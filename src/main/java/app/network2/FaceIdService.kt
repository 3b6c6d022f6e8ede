package app.network2

/** The face-id service at its own base URL; no call of it is left in the app. */
interface FaceIdService
