/*
 * Lists the user choices on a step; StepHandler.run maps each choice to an outcome.
 */
package vn.renrirex.ekyc.core.gateway.action

sealed class UserAction {
    data object Confirm : UserAction()
    data object Cancel : UserAction()
    data object Retry : UserAction()
}
