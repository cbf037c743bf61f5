/*
 * Holds the state of an open publication for the reader screen and loads its page files and
 * annotations in the background. Both entry points end in openPublication: it is called directly,
 * or after loadPublicationById fetches the publication. openPublication posts the publication and
 * a Loading state, then starts both page requests. Results are published through LiveData, and the
 * state ends as Failed or Empty. findAnnotationsAt uses the last annotation list delivered to
 * match a tap to annotations.
 */
package publication.reader

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config2.Result
import branding.ui.ViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.launch
import catalog.AppComponent as PublicationApi
import publication.model.Publication
import publication.model.PublicationFile
import publication.model.PublicationPage
import publication.page.TapEvent

class PublicationViewModel : ViewModel() {

    /**
     * Private mutable holders, exposed below only as read-only LiveData so that only this view
     * model posts values.
     */
    private val publicationLiveData = MutableLiveData<Publication>()
    private val pagesLiveData = MutableLiveData<List<PublicationFile>>()
    private val annotationsLiveData = MutableLiveData<List<PublicationPage>>()
    private val stateLiveData = MutableLiveData<ViewState>()

    val publication: LiveData<Publication> get() = publicationLiveData
    val pages: LiveData<List<PublicationFile>> get() = pagesLiveData
    val state: LiveData<ViewState> get() = stateLiveData
    val annotations: LiveData<List<PublicationPage>> get() = annotationsLiveData

    fun openPublication(publication: Publication) {
        publicationLiveData.postValue(publication)
        stateLiveData.postValue(ViewState.Loading)
        loadPages(publication)
    }

    fun loadPublicationById(publicationId: String) {
        stateLiveData.postValue(ViewState.Loading)
        // The fetch runs on the IO dispatcher, so every update here and in loadPages uses
        // postValue rather than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = PublicationApi.fetchPublication(publicationId)) {
                is Result.Error -> stateLiveData.postValue(ViewState.Failed(result))
                is Result.Success -> openPublication(result.data as Publication)
            }
        }
    }

    private fun loadPages(publication: Publication) {
        viewModelScope.launch(Dispatchers.IO) {
            // supervisorScope keeps one failing request from cancelling the other, and each await
            // below turns a thrown exception into Result.Error so both results can be inspected.
            supervisorScope {
                val pagesDeferred = async { PublicationApi.fetchStoreOffers(publication.id, publication.value) }
                val annotationsDeferred = async {
                    PublicationApi.fetchPublicationsNear(publication.id, publication.latitude, publication.longitude)
                }
                val pagesResult = try {
                    pagesDeferred.await()
                } catch (exception: Exception) {
                    Result.Error(message = exception.message)
                }
                val annotationsResult = try {
                    annotationsDeferred.await()
                } catch (exception: Exception) {
                    Result.Error(message = exception.message)
                }
                // Only the pages result decides the state: an error or an empty list gives Failed.
                // A failed annotations request leaves the annotations unchanged and still ends in
                // Empty.
                when (pagesResult) {
                    is Result.Error -> {
                        stateLiveData.postValue(ViewState.Failed(pagesResult))
                    }

                    is Result.Success -> {
                        if ((pagesResult.data as List<*>).isEmpty()) {
                            stateLiveData.postValue(ViewState.Failed(Result.Error(message = "No pages found")))
                        } else {
                            // Elements that are not PublicationFile are dropped instead of failing
                            // a cast.
                            pagesLiveData.postValue((pagesResult.data as List<*>).filterIsInstance<PublicationFile>())
                            if (annotationsResult is Result.Success) {
                                annotationsLiveData.postValue((annotationsResult.data as List<*>).filterIsInstance<PublicationPage>())
                            }
                            stateLiveData.postValue(ViewState.Empty)
                        }
                    }
                }
            }
        }
    }

    fun findAnnotationsAt(tap: TapEvent): List<PublicationPage> {
        // Reads the current value, so a list that has been posted but not yet dispatched to the
        // main thread is not seen here.
        val items = annotationsLiveData.value
        if (items.isNullOrEmpty() || !tap.isValid()) return emptyList()
        val result = mutableListOf<PublicationPage>()
        // Example with a two-page spread: width is 2, so a tap at x = 0.75 gives (0.75 % 0.5) * 2
        // = 0.5, the middle of the second page.
        val width = tap.pages.size.toFloat()
        // position of the tap within its own page, scaled back to the 0..1 range
        val normalized = (tap.x % (1f / width)) * width
        for (item in items) {
            if (item.hitTest(tap.pages, tap.y, normalized, tap.orientation)) {
                result.add(item)
            }
        }
        return result
    }

}
