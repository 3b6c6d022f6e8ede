// Stand-in for com.google.mlkit:text-recognition (served as 16.0.1 but not in pom.xml, and its
// recognizer is native code that does not run on the JVM host): the text "recognized" in a frame is
// read from a text file a person gives, named by the system property "camera.image.text"; one
// block per paragraph (blank-line separated), one line per text line.
package com.google.mlkit.vision.text

class Text(val text: String, val textBlocks: List<TextBlock>) {
    class TextBlock(val text: String, val lines: List<Line>)

    class Line(val text: String)
}
