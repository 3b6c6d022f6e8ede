/*
 * Holds a single public string constant, "KLP", for shared use.
 */
package vn.renrirex.ekyc.common;

public final class CommonKt {
    public static final String KLP = "KLP";
}
