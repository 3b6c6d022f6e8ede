/*
 * An abstract base that groups horizontal orientations and only passes the angle on to
 * Orientation.
 */
package ui.orientation;

public abstract class HorizontalOrientation extends Orientation {
    public HorizontalOrientation(int angle) {
        super(angle);
    }
}
