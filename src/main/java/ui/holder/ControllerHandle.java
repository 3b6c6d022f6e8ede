/*
 * Wraps one Controller reference that cannot be reassigned after construction.
 */
package ui.holder;

import control.Controller;

public final class ControllerHandle {
    public final Controller controller;

    public ControllerHandle(Controller controller) {
        this.controller = controller;
    }
}
