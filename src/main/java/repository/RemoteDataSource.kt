/*
 * Fetches the advertise answer from the server's GET advertise endpoint through Retrofit with
 * Gson. The answer comes back as a cold Flow that sends one request each time it is collected.
 */
package repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.AdvertiseInfoResponse
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

interface AdvertiseApi {
    @GET("advertise")
    suspend fun fetchAdvertise(): AdvertiseInfoResponse
}

/**
 * serverUrl is read only when an instance is built with the default api, so changing it affects
 * only later instances.
 */
class RemoteDataSource(
    private val api: AdvertiseApi = Retrofit.Builder()
        .baseUrl(serverUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(AdvertiseApi::class.java)
) {
    fun fetchAdvertise(): Flow<AdvertiseInfoResponse> = flow { emit(api.fetchAdvertise()) }

    companion object {
        /** The app's server; the stand-in in stubs/ serves it on this machine. */
        var serverUrl = "http://localhost:8080/"
    }
}
