/*
 * Checks what is in place once Robolectric has created the application: the object store is
 * initialized, the shared key-value store round-trips values, the native encryptor seals and
 * restores a string, clearing keeps the setOtpStartDate_ entries, and MainActivity lays out its
 * root view.
 */
package com.welsanex.samsung.financingvn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welsanex.sfvnlibrary.bean.JNIEncryptor;
import com.welsanex.sfvnlibrary.util.ObjectBoxManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.analytics.KeyValueStore;

/** What MainApplication.onCreate starts: the object store and the native library; and MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
    @Test
    public void startsTheStoreAndTheNativeLibrary() {
        assertTrue(ObjectBoxManager.INSTANCE.isInitialized());
        KeyValueStore.INSTANCE.putString("previous_app_id", "APP-1");
        assertEquals("APP-1", KeyValueStore.INSTANCE.getString("previous_app_id"));

        JNIEncryptor encryptor = new JNIEncryptor("");
        // encrypt reports success as a boolean and leaves its output in getGetCalculation, which
        // the next line reads.
        assertTrue(encryptor.encrypt(encryptor, "raw chip data"));
        String sealed = encryptor.getGetCalculation();
        assertNotEquals("raw chip data", sealed);
        // Decrypting the sealed text must restore the original string into the same getter.
        assertTrue(encryptor.decrypt(encryptor, sealed));
        assertEquals("raw chip data", encryptor.getGetCalculation());
    }

    @Test
    public void clearingKeepsOnlyTheOtpStartDates() {
        KeyValueStore.INSTANCE.putString("setOtpStartDate_APP-1", "1700000000000");
        KeyValueStore.INSTANCE.putString("ktp_front", "file.jpg");
        // After clearing, the setOtpStartDate_ entry must survive and ktp_front must read back as
        // null.
        KeyValueStore.INSTANCE.clearNonOtpEntries();
        assertEquals("1700000000000", KeyValueStore.INSTANCE.getString("setOtpStartDate_APP-1"));
        assertNull(KeyValueStore.INSTANCE.getString("ktp_front"));
    }

    @Test
    public void mainActivityOpens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of the content view is the layout the activity set, expected to be a
        // ConstraintLayout.
        assertTrue(content.getChildAt(0) instanceof androidx.constraintlayout.widget.ConstraintLayout);
    }
}
