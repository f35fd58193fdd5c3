package model

/**
 * How the preview shows one 3D model: its file under assets/models, whether it turns with the
 * route, and its scale and visibility.
 */
class ModelInfo {
    var rotatable: Boolean = false
    var modelFileName: String = ""
    var scale: Float = 1f
    var visible: Boolean = true
}
