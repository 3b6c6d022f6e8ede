/*
 * Holds the properties one camera reported, as built by listCameraCharacteristics, and renders
 * them in a compact brace-delimited text form that listToString joins.
 */
package vn.renrirex.ekyc.internal_camera.utils

data class KLPCameraInfo(
    val resolution: List<String>,
    val focalLengths: FloatArray,
    val orientation: Int,
    val hardwareLevel: Int,
    val facing: Int?,
) {
    override fun toString(): String {
        var s = "{"
        // Joining with ", " and then replacing ", " with "," leaves sizes separated by bare
        // commas, e.g. [1920x1080,1280x720].
        s += "resolution: [${resolution.joinToString(separator = ", ").replace(", ", ",")}],"
        s += "focalLengths: ${focalLengths.contentToString()},"
        s += "orientation: $orientation,"
        s += "hardwareLevel: $hardwareLevel,"
        s += "facing: ${facing ?: -1}"
        s += "}"
        return s
    }
}
