/*
 * Shared helpers: language and locale strings, Vietnamese phone number checks, normalizing and
 * masking, keyboard hiding, a six-digit PIN strength check, a tap throttle, clickable text spans,
 * analytics user ids and URL query parsing. The object holds one piece of mutable state,
 * latestClick, which every isValidClick caller shares.
 */
package com.welsanex.samsung.financingvn.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.amplitude.api.Amplitude
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.net.URI
import java.util.Locale

object Util {
    val lang: String
        get() {
            // Only a default locale whose three-letter language code is vie gives "vi"; every
            // other language maps to "en".
            return if(Locale.getDefault().isO3Language.equals("vie", true)) "vi"
            else "en"
        }

    val locale: String
        get() {
            return when(lang) {
                "in" -> "id-ID"
                "vi" -> "vi-VN"
                else -> "en-US"
            }
        }

    fun isValidMobile(mobile: String): Boolean {
        // Only the length is checked after a leading zero is added, so "912345678" and
        // "0912345678" both pass.
        val prefixedMobile = if(!mobile.startsWith("0")) "0$mobile"
        else mobile
        return prefixedMobile.length == 10
    }

    fun normalizePhoneNumber(input: String?): String {
        if(input.isNullOrEmpty()) {
            return ""
        }

        // Examples: "0912 345-678" and "84912345678" both become "+84-912345678". The length floor
        // keeps a short "8412" as local digits, giving "+84-8412".
        val tmpInput = input.trim().replace("-", "").replace(" ", "")
        return when {
            tmpInput.startsWith("0") -> {
                "+84-${tmpInput.substring(1)}"
            }
            tmpInput.startsWith("+84") -> {
                "+84-${tmpInput.substring(3)}"
            }
            tmpInput.length >= 11 && tmpInput.startsWith("84") -> {
                "+84-${tmpInput.substring(2)}"
            }
            else -> {
                "+84-$tmpInput"
            }
        }
    }

    fun maskingMobile(mobile: String): String {
        val normalizedNumber = Util.normalizePhoneNumber(mobile)
        var maskedMobile = ""
        var i = 0
        val maskAfter = 5
        // Characters after index 5 and before the last four are starred: "+84-912345678" becomes
        // "+84-91***5678".
        val maskUntil = normalizedNumber.length - 4

        try {
            for(e in normalizedNumber) {
                if(i > maskAfter && i < maskUntil) {
                    maskedMobile += "*"
                } else {
                    maskedMobile += e
                }
                i++
            }
        } catch (e: Exception) {
            maskedMobile = mobile
        }
        return maskedMobile
    }

    fun getMobileNumberMasked(it: String) = run {
        var maskedMobileNumber = "+84-*** *** ***"
        // Only the last three characters are shown; input of three or fewer characters gives the
        // fully starred form.
        if (it.length > 3) {
            val lastDigits = it.substring(it.length - 3)
            maskedMobileNumber = "+84-*** *** $lastDigits"
        }
        maskedMobileNumber
    }

    fun hideKeyboard(view: View?, context: Context?) {
        if(view == null || context == null) return
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun hideKeyboard(activity: Activity?) {
        // Check if no view has focus:
        if(activity == null) return
        val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        val currentFocusedView = activity?.currentFocus
        // When nothing has focus, a new View stands in so that a token can still be passed to the
        // manager.
        val view = currentFocusedView ?: View(activity)
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun isPasswordWeak(text: String): PasswordStatus {
        try {
            // The first six characters are read as digits; shorter text or a non-digit lands in
            // the catch and yields WEAK_UNKNOWN. diff[0] is measured against -1, so only diff[1]
            // to diff[5] feed the checks.
            val occurrence = arrayOf(0,0,0,0,0,0,0,0,0,0)
            val diff = arrayOf(0,0,0,0,0,0)
            val passLength = 6
            var prevN = -1
            for(i in 0..5) {
                val n = text[i] - '0'
                occurrence[n]++
                diff[i] = n - prevN
                prevN = n
            }
            var isSorted1 = true
            // Five equal steps mean either step 0, as in "111111", or a constant run such as
            // "123456" or "654321".
            for(i in 2 until passLength) {
                if(diff[i] != diff[1]) {
                    isSorted1 = false
                    break
                }
            }
            if(isSorted1) {
                return when(diff[1]) {
                    0 -> PasswordStatus.WEAK_ALLSAME
                    else -> PasswordStatus.WEAK_ORDERED
                }
            } else {
                // Examples: "121212" and "112233" are pairs, "112244" is a doubled sequence, and
                // "123123" repeats a block of three.
                return if(diff[1] == diff[3] && diff[3] == diff[5] && diff[2] == diff[4]) PasswordStatus.WEAK_PAIRS
                else if(diff[1] == 0 && diff[1] == diff[3] && diff[3] == diff[5]) PasswordStatus.WEAK_SEQUENCE
                else if(diff[1] == diff[4] && diff[2] == diff[5]) PasswordStatus.WEAK_SEQUENCE3
                else PasswordStatus.STRONG
            }
        } catch (e: Exception ) {
            e.printStackTrace()
            // if something happen when pw counting is must wrong
            return PasswordStatus.WEAK_UNKNOWN
        }
    }

    var latestClick : Long = 0
    fun isValidClick(delayInMillis: Int? = null): Boolean {
        // A click is accepted only when more than the delay (1000 ms by default) has passed since
        // the last accepted click; refused clicks do not reset the timer.
        val delay = delayInMillis ?: (1 * 1000)
        if (System.currentTimeMillis() - latestClick > delay) {
            latestClick = System.currentTimeMillis()
            return true
        }
        return false
    }

    fun getAgreementUrl(appId: String, type: String): String {
        return "https://api-vn.paylater.example/transaction/$appId/partners/public/sf/migration/" +
                "render_agreement?type=2&is_registration=true"
    }

    fun setClickableString(wholeValue: String, textView: TextView, clickableValue: Array<String>, clickableSpans: Array<ClickableSpan>) {
        val ss = SpannableString(wholeValue)
        for(i in clickableValue.indices) {
            val span = clickableSpans[i]
            val clickedPart = clickableValue[i]
            // Each text is matched to the span at the same index and marked at its first
            // occurrence; text absent from wholeValue gives a start of -1.
            val start = wholeValue.indexOf(clickedPart)
            ss.setSpan(span, start, start+clickedPart.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.highlightColor = Color.TRANSPARENT
        // The movement method lets the spans receive taps, and the transparent highlight hides the
        // colour shown on tap.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setText(ss, TextView.BufferType.SPANNABLE)
    }

    fun updateTrackIdentity(context: Context, appId: String) {
        // The same id is set in all three services so that their records refer to one user.
        Amplitude.getInstance().setUserId(appId)
        FirebaseCrashlytics.getInstance().setUserId(appId)
        FirebaseAnalytics.getInstance(context).setUserProperty("user_id", appId)
    }

    fun getQueryParamValueFromUrl(url: String, queryParamKey: String): String? {
        return try {
            val paramsString = URI(url).query
            val pairs: Map<String, String> = paramsString.split("&").associate { it.split("=").let { Pair(it[0],it[1]) } }
            pairs[queryParamKey]
        } catch (e: Exception) {
            null
        }
    }

    fun getOtpMethodName(method: Int): String {
        return when (method) {
            1 -> "SMS"
            2 -> "Call"
            3 -> "Push"
            4 -> "Zalo"
            else -> ""
        }
    }
}
