package app.presenter

import android.content.Context
import android.net.Uri
import app.component.BaseComponent
import app.provider.SupportProviderApi
import io.reactivex.Single

/**
 * Turns a link tapped in an article or a chat message into the item it opens.
 */
interface ArticlePresenter {
    fun load(context: Context, provider: SupportProviderApi, item: BaseComponent, uri: Uri): Single<Any>

    companion object {
        fun create(cls: Class<*>): ArticlePresenter = cls.newInstance() as ArticlePresenter
    }
}
