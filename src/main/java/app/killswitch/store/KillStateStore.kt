/*
 * Fetches the kill-switch state for the running app over Retrofit and reduces the response to a
 * KillState. The service is built on first use from ApiClient's builder for the "killswitch" name.
 * Each fetch sends the platform, package name and version name from AppData as query parameters.
 */
package app.killswitch.store

import app.api3.ApiClient
import app.appdata.AppData
import app.killswitch.model.KillState
import dk.brarono.shapeplus.killswitch.data.entities.KillMessageEntity
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Asks the kill-switch service whether this app version is blocked.
 */
class KillStateStore {

    /**
     * lazy builds the service once per store, on the first fetch, and reuses it afterwards.
     */
    private val service: KillStateService by lazy {
        ApiClient.createRetrofitBuilder("killswitch")
            .client(ApiClient.getHttpClient().build())
            .build()
            .create(KillStateService::class.java)
    }

    /**
     * An active entity becomes Killed with its unwrapped message, and any other entity becomes
     * Cleared. Request failures reach the subscriber as errors of the Single.
     */
    fun fetchKillState(appData: AppData): Single<KillState> =
        service.getState(appData.platform, appData.packageName, appData.versionName)
            .map { entity -> if (entity.active) KillState.Killed(entity.unwrap()) else KillState.Cleared }

    interface KillStateService {
        @GET("v1/state")
        fun getState(
            @Query("platform") platform: String,
            @Query("package_name") packageName: String,
            @Query("version_name") versionName: String
        ): Single<KillMessageEntity>
    }
}
