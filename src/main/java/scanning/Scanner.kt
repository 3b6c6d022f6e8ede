package scanning

import android.content.Context
import android.graphics.Rect
import com.google.mlkit.vision.text.TextRecognizer
import vn.renrirex.ekyc.capture.fragment.mrz.MrzTextAnalyzer
import vn.selvobex.ekyc.mrz.MRZInfo

/**
 * MrzActivity's scanner: the SDK's MRZ analyzer finds an ID card's code block in the camera frames
 * (its card number's check digit right) and [callback] gets it parsed (null when it is no whole
 * MRZ) with the raw text, until [pause].
 */
class Scanner(private val callback: (MRZInfo?, String) -> Unit) {
    @Volatile
    private var paused = false
    private val analyzer = MrzTextAnalyzer(
        onMrzDetected = { text -> if (!paused) callback(MRZInfo.parse(text), text) },
        onMrzProgress = {},
    )
    val recognizer: TextRecognizer get() = analyzer.textRecognizer

    /** The analyzer reads whole frames; [scanningRect] is the overlay's frame on screen. */
    internal fun createPipeline(context: Context, scanningRect: Rect): MrzTextAnalyzer = analyzer

    fun pause() {
        paused = true
    }
}
