// Stand-in for com.google.mlkit:text-recognition (served as 16.0.1 but not in pom.xml, and its
// recognizer is native code that does not run on the JVM host): the text "recognized" in a frame is
// read from a text file a person gives, named by the system property "camera.image.text"; one
// block per paragraph (blank-line separated), one line per text line.
package com.google.mlkit.vision.text.latin

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface

class TextRecognizerOptions private constructor() : TextRecognizerOptionsInterface {
    companion object {
        @JvmField
        val DEFAULT_OPTIONS = TextRecognizerOptions()
    }
}
