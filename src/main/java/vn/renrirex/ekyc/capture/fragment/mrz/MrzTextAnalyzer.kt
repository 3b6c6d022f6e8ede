/*
 * Runs ML Kit Latin text recognition on camera frames, looking for the MRZ of a Vietnamese ID
 * card. analyze lets only one frame be recognized at a time: an AtomicBoolean marks work in
 * flight, and the completion listener clears it and closes the frame. On success, each text block
 * containing "IDVNM" is searched for a 30-character line holding a 12-digit number followed by
 * "<<" and a check digit. A block whose check digit matches the 7-3-1 weighted checksum is
 * reported through onMrzDetected. Separately, every line that looks MRZ-like is collected and
 * passed to onMrzProgress on each successful frame.
 */
package vn.renrirex.ekyc.capture.fragment.mrz

import android.graphics.Matrix
import android.util.Log
import android.util.Size
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.util.concurrent.atomic.AtomicBoolean

internal class MrzTextAnalyzer(
    private val onMrzDetected: (String) -> Unit, // Callback when full MRZ found
    private val onMrzProgress: (List<String>) -> Unit, // Callback with the lines detected in a frame
) : ImageAnalysis.Analyzer {
    val textRecognizer: TextRecognizer =
        TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

    private val isProcessing = AtomicBoolean(false)

    override fun getDefaultTargetResolution(): Size? = null

    override fun analyze(imageProxy: ImageProxy) {
        // Frames that arrive while recognition is running are closed at once, because CameraX
        // delivers no further frames until each ImageProxy is closed.
        if (isProcessing.get()) {
            imageProxy.close()
            return
        }

        isProcessing.set(true)

        // The image can be null. The !! below then throws, and the catch block resets the flag and
        // closes the frame.
        val mediaImage = imageProxy.image

        try {
            val image =
                InputImage.fromMediaImage(
                    mediaImage!!,
                    imageProxy.imageInfo.rotationDegrees,
                )

            // Recognition is asynchronous, so the frame stays open until the complete listener
            // runs, which happens after either success or failure.
            textRecognizer
                .process(image)
                .addOnSuccessListener { visionText ->
                    handleSuccess(visionText)
                }.addOnFailureListener { e ->
                    handleFailure(e)
                }.addOnCompleteListener {
                    handleCompletion(imageProxy)
                }
        } catch (e: Exception) {
            Log.e(TAG, "Analysis failed", e)
            isProcessing.set(false)
            imageProxy.close()
        }
    }

    private fun handleSuccess(visionText: Text) {
        val allDetectedLines = mutableListOf<String>()

        val textBlocks = visionText.textBlocks.filter { it.text.contains("IDVNM", true) }

        // map is used only for its side effects. onMrzDetected can fire once for each matching
        // block in a frame, and the fragment ignores every call after the first.
        textBlocks.map {
            val textBlockText = it.text

            allDetectedLines.add(textBlockText)

            val idCard = getIdCardNumberFromMRZ(textBlockText)

            // "-1" and null both mean no valid card number was found.
            if (idCard != "-1" && idCard != null) {
                onMrzDetected(textBlockText)
            }
        }

        // This second pass covers all blocks, so lines from an IDVNM block can be reported both as
        // part of the whole block and one by one.
        for (textBlock in visionText.textBlocks) {
            for (line in textBlock.lines) {
                val cleanText = line.text.trim()

                if (isPotentialMrzLine(cleanText)) {
                    allDetectedLines.add(cleanText)
                }
            }
        }

        onMrzProgress(allDetectedLines)
    }

    private fun getIdCardNumberFromMRZ(text: String?): String? {
        if (text == null) {
            return null
        }
        // only check new id card format which have 12 numbers
        if (text.length == 12 && text.toLongOrNull() != null) {
            return text
        }

        // then check if the text has IDVNM
        if (!text.contains("IDVNM", ignoreCase = true)) {
            return "-1"
        }

        // Lines may be separated by a literal "\n" or by a real line break
        val textList =
            text.split("\\\\n|\\n".toRegex())
                .firstOrNull {
                    // The first 30-character piece that contains both "IDVNM" and "<<" is used; if
                    // there is none, the result is "-1".
                    it.length == 30 &&
                        it.contains("IDVNM", ignoreCase = true) &&
                        it.contains("<<")
                }
                ?: return "-1"

        // Because \d+ must leave room for twelve more digits, backtracking makes group 1 the last
        // 12 digits before "<<" and group 2 the single digit after it.
        val cardNumberRegex =
            Regex(
                "IDVNM\\d+(\\d{12})<<(\\d)",
                RegexOption.IGNORE_CASE,
            )

        // Every O or o in the line becomes 0 before matching, since OCR can read a zero as that
        // letter.
        val curText =
            textList
                .replace(Regex("[Oo]"), "0")

        val res =
            curText.let {
                val cardNumberMatch = cardNumberRegex.find(it)
                val cardNumber = cardNumberMatch?.groupValues?.get(1)

                if (cardNumberMatch != null && cardNumberMatch.groupValues.size > 2) {
                    // The weighted checksum of the 12 captured digits must equal the digit after
                    // "<<"; any mismatch returns "-1".
                    if (calculateChecksum(
                            cardNumberMatch.groupValues[1],
                        ) == cardNumberMatch.groupValues[2].toInt()
                    ) {
                        return@let cardNumber
                    }
                }

                return@let "-1"
            }

        return res
    }

    @Throws(IllegalArgumentException::class)
    private fun calculateChecksum(input: String): Int {
        val weights = intArrayOf(7, 3, 1)

        var sum = 0

        for (i in input.indices) {
            val c = input[i]
            val value =
                when {
                    c.isDigit() -> c.toString().toInt()
                    c.isLetter() -> c.code - 55
                    c == '<' -> 0
                    else -> throw IllegalArgumentException("Invalid MRZ character")
                }
            sum += value * weights[i % 3]
        }

        return sum % 10
    }

    private fun handleFailure(e: Exception) {
        Log.w(TAG, "OCR failed", e)
    }

    private fun handleCompletion(imageProxy: ImageProxy) {
        // Clearing the flag and closing the frame here lets the next frame be analyzed.
        isProcessing.set(false)
        imageProxy.close()
    }

    private fun isPotentialMrzLine(text: String): Boolean {
        // A candidate needs at least 20 characters and a run of 15 or more uppercase letters,
        // digits or '<'. For example, "ABC<<DEF<<<<<<<<<<<<<<" is 22 such characters and contains
        // "<<", so it passes.
        if (text.length < 20) return false

        val standardMrzPattern = ".*[A-Z0-9<]{15,}.*".toRegex()
        if (!text.matches(standardMrzPattern)) return false

        // MUST contain Country Code (VNM) or ID indicator OR look like a date (YYMMDD)
        val hasCountryCode = text.contains("VNM", ignoreCase = true)
        // Any text containing "IDVNM" also contains "VNM", so this flag never changes the result
        // on its own.
        val hasIdIndicator = text.contains("IDVNM", ignoreCase = true)
        val hasDateDigits = text.matches(".*\\d{6}.*".toRegex()) // Look for YYMMDD
        val hasMrzFillers = text.contains("<<") // Names usually have << separator

        return hasCountryCode || hasIdIndicator || hasDateDigits || hasMrzFillers
    }

    override fun getTargetCoordinateSystem(): Int = 0

    override fun updateTransform(matrix: Matrix?) { /* No-op */ }

    fun release() {
        // Closes the ML Kit recognizer held by this analyzer.
        textRecognizer.close()
    }

    companion object {
        private const val TAG = "MrzTextAnalyzer"
    }
}
