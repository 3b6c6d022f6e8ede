/*
 * An abstract base that groups vertical orientations and only passes the angle on to Orientation.
 */
package ui.orientation;

public abstract class VerticalOrientation extends Orientation {
    public VerticalOrientation(int angle) {
        super(angle);
    }
}
