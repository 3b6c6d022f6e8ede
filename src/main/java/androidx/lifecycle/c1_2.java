/*
 * Builds the error text for a key that was requested both as a StateFlow and as a LiveData.
 */
package androidx.lifecycle;

import strings.Interpolation;

public abstract class c1_2 {

    static final String createMutuallyExclusiveErrorMessage(
            String str
    ) {
        // For key "id", the text ends "...for key 'id', but not both."
        return Interpolation.concat("StateFlow and LiveData are mutually exclusive for the same key. Please use either 'getMutableStateFlow' or 'getLiveData' for key '",
                str, "', but not both.");
    }
}
