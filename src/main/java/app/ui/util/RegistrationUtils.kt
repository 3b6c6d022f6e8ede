/*
 * Provides a cursor factory for the ConfigurationsDb entity and companion helpers for registration
 * screens: click debouncing, clearing stored KTP entries, rating a six-digit PIN, and attaching
 * clickable spans to text. The debounce state lives in the companion, so every caller in the
 * process shares it.
 */
package app.ui.util

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.widget.TextView
import com.welsanex.sfvnlibrary.bean.DocumentType
import com.welsanex.sfvnlibrary.util.ConfigurationsDb
import com.welsanex.sfvnlibrary.util.ConfigurationsDbCursor
import app.analytics.KeyValueStore
import io.objectbox.BoxStore
import io.objectbox.Cursor
import io.objectbox.Transaction
import io.objectbox.internal.CursorFactory

class RegistrationUtils : CursorFactory<ConfigurationsDb> {
    override fun createCursor(transaction: Transaction, cursor: Long, boxStore: BoxStore?): Cursor<ConfigurationsDb> {
        return ConfigurationsDbCursor(transaction, cursor, boxStore)
    }
    
    companion object {
        var lastClickTime: Long = 0

        fun canClick(): Boolean {
            val currentTime = System.currentTimeMillis()
            // A click is accepted only if more than 1000 ms have passed since the last accepted
            // one, and only accepted clicks reset the timer; because the time starts at 0, the
            // first click is accepted.
            return if (currentTime - lastClickTime > 1000) {
                lastClickTime = System.currentTimeMillis()
                true
            } else {
                false
            }
        }

        fun clearKtpCache() {
            val selfieType = DocumentType.KtpFront
            val ektpKey = "registration_ktp_" + selfieType.value
            // Stores null for four keys: the stored and uploaded entries for both the front and
            // back KTP document.
            KeyValueStore.putString(ektpKey, null)
            val type: DocumentType = DocumentType.KtpBack
            KeyValueStore.putString("registration_ktp_" + type.value, null)
            KeyValueStore.putString("registration_uploaded_object_" + selfieType.value, null)
            KeyValueStore.putString("registration_uploaded_object_" + type.value, null)
        }

        // Classifies a six-digit PIN by the differences between neighbouring digits
        fun checkPinStrength(value: String): PinStrength {
            // Input shorter than six characters, or holding characters outside '0' to '9', throws
            // on indexing and yields WEAK_UNKNOWN.
            try {
                val rep = IntArray(10) { 0 }
                val diff = IntArray(6) { 0 }
                var n0 = -1
                for (i in 0 until 6) {
                    val n1 = value[i].code - '0'.code
                    rep[n1]++
                    diff[i] = n1 - n0
                    n0 = n1
                }
                val diffTemp = diff[1]
                // Any step that differs from the first one sends the PIN to the pattern checks.
                // For example, "121212" has steps 1,-1,1,-1,1 and is WEAK_PAIRS, and "123123" has
                // steps 1,1,-2,1,1 and is WEAK_SEQUENCE3.
                for (i in 2 until 6) if (diff[i] != diffTemp) {
                    return if (diff[1] == diff[3] && diff[3] == diff[5] && diff[2] == diff[4]) {
                        PinStrength.WEAK_PAIRS
                    } else if (diff[1] == 0 && diff[1] == diff[3] && diff[3] == diff[5]) {
                        PinStrength.WEAK_SEQUENCE
                    } else if (diff[1] == diff[4] && diff[2] == diff[5]) {
                        PinStrength.WEAK_SEQUENCE3
                    } else {
                        PinStrength.STRONG
                    }
                }
                // All five steps are equal here: "111111" (step 0) is WEAK_ALLSAME, and "123456"
                // or "987654" is WEAK_ORDERED.
                return if (diffTemp == 0) {
                    PinStrength.WEAK_ALLSAME
                } else {
                    PinStrength.WEAK_ORDERED
                }
            } catch (ignored: Exception) {
                ignored.printStackTrace()
                return PinStrength.WEAK_UNKNOWN
            }
        }

        fun setClickableSpans(s: String, textView: TextView, texts: Array<String>, spans: Array<ClickableSpan>) {
            val spannableString = SpannableString(s)
            val length = texts.size
            for (i in 0 until length) {
                val text = texts[i]
                // Only the first occurrence of each text receives its span; texts and spans are
                // paired by index.
                val index = s.indexOf(text)
                spannableString.setSpan(spans[i], index, text.length + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Removing the highlight colour keeps a tapped link from being tinted, and
            // LinkMovementMethod lets the spans receive clicks.
            textView.highlightColor = 0
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.setText(spannableString, TextView.BufferType.SPANNABLE)
        }
    }
}
