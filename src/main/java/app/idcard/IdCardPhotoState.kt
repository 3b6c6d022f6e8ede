/*
 * States for taking the ID card's front and back photos.
 */
package app.idcard

enum class IdCardPhotoState {
    TAKE_FRONT,
    TAKE_BACK,
    BOTH_TAKEN
}
