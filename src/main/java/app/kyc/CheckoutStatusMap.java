/*
 * Builds a table indexed by Status ordinal that gives LOADING 1, SUCCESS 2 and ERROR 3. If a
 * constant is missing at runtime, the NoSuchFieldError is caught and its slot stays 0, like any
 * slot not listed.
 */
package app.kyc;

import com.welsanex.sfvnlibrary.bean.Status;

// Maps Status constants to switch indices.
public abstract class CheckoutStatusMap {
    public static final int[] $SwitchMap$com$welsanex$sfvnlibrary$bean$Status;

    static {
        int[] iArr = new int[Status.values().length];
        try {
            iArr[Status.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[Status.SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[Status.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$com$welsanex$sfvnlibrary$bean$Status = iArr;
    }
}
