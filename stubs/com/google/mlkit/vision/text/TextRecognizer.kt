// Stand-in for com.google.mlkit:text-recognition (served as 16.0.1 but not in pom.xml, and its
// recognizer is native code that does not run on the JVM host): the text "recognized" in a frame is
// read from a text file a person gives, named by the system property "camera.image.text"; one
// block per paragraph (blank-line separated), one line per text line.
package com.google.mlkit.vision.text

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import java.io.File
import java.io.IOException

interface TextRecognizerOptionsInterface

class TextRecognizer internal constructor() : AutoCloseable {
    @Volatile
    private var closed = false

    fun process(image: InputImage): Task<Text> {
        if (closed) return Tasks.forException(IllegalStateException("The recognizer is closed"))
        val path = System.getProperty("camera.image.text")?.takeIf { it.isNotBlank() }
            ?: return Tasks.forResult(Text("", emptyList()))
        return try {
            val content = File(path).readText().replace("\r\n", "\n").trim()
            val blocks = content.split(Regex("\n\\s*\n")).filter { it.isNotBlank() }.map { block ->
                Text.TextBlock(block.trim(), block.trim().lines().map { Text.Line(it) })
            }
            Tasks.forResult(Text(content, blocks))
        } catch (e: IOException) {
            Tasks.forException(e)
        }
    }

    override fun close() {
        closed = true
    }
}

object TextRecognition {
    @JvmStatic
    fun getClient(options: TextRecognizerOptionsInterface): TextRecognizer = TextRecognizer()
}
