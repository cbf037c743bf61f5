package dk.zalroza.rema1000.util.image

import android.Manifest
import app.resources.S
import language.LanguageCenter

/**
 * Permissions needed for this option.
 */
val ImageInputProvider.Option.permissions
    get() = when (this) {
        // Camera capture must hold the camera permission before launch.
        ImageInputProvider.Option.CAMERA -> arrayOf(Manifest.permission.CAMERA)
        // Picking from the gallery needs no runtime permission. The empty array leaves nothing to
        // request.
        ImageInputProvider.Option.GALLERY -> arrayOf<String>()
    }

/**
 * Text label for this option.
 *
 * @param languageCenter current language center
 */
fun ImageInputProvider.Option.getLabel(languageCenter: LanguageCenter): String {
    return when (this) {
        // Only the camera option reads a translated label from the language center.
        ImageInputProvider.Option.CAMERA ->
            languageCenter.getTranslation(S.cameraOptionKey, S.cameraOption)
        ImageInputProvider.Option.GALLERY -> ""
    }
}
