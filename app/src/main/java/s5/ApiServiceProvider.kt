package s5

import com.symelix.code.PickUpApplication
import com.symelix.code.R
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import u5.UserManager

/**
 * Builds the backend client. The base URL is the `api.base.url` system property when set,
 * otherwise the `api_base_url` string resource, read on each call so a changed setting applies
 * to the next request. Every request carries the logged-in user's access token in the `token`
 * header (empty when nobody is logged in).
 */
object ApiServiceProvider {

    /**
     * One client is shared by every ApiService that provide() builds, so connections are pooled
     * across calls.
     */
    private val client = OkHttpClient.Builder()
        .addInterceptor(Interceptor { chain ->
            val accessToken = UserManager.getCurrentUser()?.accessToken ?: ""
            chain.proceed(chain.request().newBuilder().header("token", accessToken).build())
        })
        .build()

    fun provide(): ApiService = Retrofit.Builder()
        .baseUrl(System.getProperty("api.base.url") ?: PickUpApplication.getContext().getString(R.string.api_base_url))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}
