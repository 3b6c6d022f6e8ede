package app.kyc2

/**
 * The host the flow runs for: the SF app itself, or a partner app through the SDK. Passed in
 * arguments by name ("argAppType").
 */
enum class AppType {
    SF_APP,
    MWG_SDK
}
