/*
 * States of the NFC reading indicator; ActivationFragment sets IDLE, READING, ERROR and SUCCESS.
 */
package nfcreader

enum class ReadingState {
    IDLE,
    READING,
    ERROR,
    SUCCESS,
    FINISH
}
