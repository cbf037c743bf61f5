/*
 * Describes one kind of item list. Each implementation supplies a config and may override these
 * defaults for title, subtitle, header, search, persistence, result bundle, placeholder and an
 * async preparation step.
 */
package app.garvevik.list

import android.content.Context
import android.os.Bundle
import dk.zalroza.rema1000.model.garvevik.GarveVikItem
import dk.zalroza.rema1000.model.garvevik.GarveVikItemListConfig
import io.reactivex.Completable
import language.LanguageCenter
import translation.TranslationKeys
import java.io.Serializable

interface ItemListSource : Serializable {
    val config: GarveVikItemListConfig
    fun getTitle(lc: LanguageCenter): CharSequence = ""

    fun getScreenKey(): String? = null

    fun getSubtitle(): CharSequence = ""

    fun isShowingHeader(): Boolean = false

    fun isSearchEnabled(): Boolean = false

    fun isPersistent(): Boolean = false

    fun reset() {
    }

    fun buildResult(item: GarveVikItem): Bundle? = null

    fun getPlaceholder(lc: LanguageCenter): CharSequence =
            lc.getTranslation(TranslationKeys.placeholder, TranslationKeys.placeholderDefault)

    /**
     * Defaults to an already completed Completable, so callers can subscribe even when a list
     * needs no setup.
     */
    fun prepare(context: Context): Completable = Completable.complete()
}
