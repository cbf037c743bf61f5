/*
 * Posts a batch of tracked events as one JSON body to the events API. It uses a Retrofit service
 * that is built lazily on the first send.
 */
package api.tracking

import app.security.TrackedEvent
import app.version.BaseTracker
import com.tjek.sdk.eventstracker.api.EventResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

object EventsTracker : BaseTracker()
{
    /**
     * The Retrofit client is only built on the first send.
     */
    private val eventServiceLazy = lazy { EventsApiFactory.createRetrofit().create(EventsApi::class.java) }
    private val eventService by eventServiceLazy

    suspend fun sendEvents(events : List<TrackedEvent>) : EventResponse = request({ it })
    {
        // Each event's toJson text is parsed and appended in list order. An empty list sends
        // {"events":[]}.
        val eventsData : JSONArray = events
            .fold(JSONArray()) { queue, event -> queue.put(JSONObject(event.toJson())) }

        val body = JSONObject()
            .put("events", eventsData)
            .toString()
            .let { it.toRequestBody(contentType = "application/json".toMediaTypeOrNull()) }

        // Calls postEvents and passes the current continuation directly.
        kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn { eventService.postEvents(body, it) }
    }
}
