/*
 * Portrait orientations as two shared instances built in the static block: angle 0 with variant 0
 * and angle 180 with variant 1. toString names each one from its variant.
 */
package ui.orientation;

public final class VerticalPortrait extends VerticalOrientation {
    public static final VerticalPortrait PORTRAIT;
    public static final VerticalPortrait REVERSE_PORTRAIT;
    // 0 for portrait, otherwise reverse portrait
    public final int variant;

    static {
        PORTRAIT = new VerticalPortrait(0, 0);
        REVERSE_PORTRAIT = new VerticalPortrait(180, 1);
    }

    public VerticalPortrait(int n, int variant) {
        super(n);
        this.variant = variant;
    }

    @Override
    public final String toString() {
        // Only variant 0 is labeled portrait; every other value, not just 1, gives the
        // reverse-portrait label.
        switch (variant) {
            case 0:
                return "Orientation.Vertical.Portrait";
            default:
                return "Orientation.Vertical.ReversePortrait";
        }
    }
}
