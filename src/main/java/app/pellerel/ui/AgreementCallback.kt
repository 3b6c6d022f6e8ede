package app.pellerel.ui

/**
 * Implemented by the screen that shows [UserAgreementIntroDialog]; the dialog's OK hands the
 * agreement to it.
 */
interface AgreementCallback
