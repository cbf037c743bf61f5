package api.tracking;

import com.tjek.sdk.eventstracker.api.EventResponse;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

/**
 * Retrofit service that uploads tracked events.
 */
public interface EventsApi {



    /**
     * @param request The events to be uploaded
     */
    @POST("sync")
    Object postEvents(@Body RequestBody request, Continuation<? super Response<EventResponse>> $completion);

}
