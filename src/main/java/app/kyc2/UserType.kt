package app.kyc2

/**
 * Passed in arguments by name ("argUserType").
 */
enum class UserType {
    NewUser,
    ExistingUser
}
