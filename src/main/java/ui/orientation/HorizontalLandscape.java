/*
 * Landscape orientations as two shared instances: angle 90 with variant 0 and angle 270 with
 * variant 1. toString chooses the label from the variant.
 */
package ui.orientation;

public final class HorizontalLandscape extends HorizontalOrientation {
    public static final HorizontalLandscape LANDSCAPE = new HorizontalLandscape(90, 0);
    public static final HorizontalLandscape REVERSE_LANDSCAPE = new HorizontalLandscape(270, 1);
    // 0 for landscape, otherwise reverse landscape
    public final int variant;

    public HorizontalLandscape(int angle, int variant) {
        super(angle);
        this.variant = variant;
    }

    @Override
    public final String toString() {
        // Every variant other than 0 prints as reverse landscape, so an instance with variant 2
        // would get that label too.
        switch (variant) {
            case 0:
                return "Orientation.Horizontal.Landscape";
            default:
                return "Orientation.Horizontal.ReverseLandscape";
        }
    }
}
