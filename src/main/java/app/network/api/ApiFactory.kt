package app.network.api

import app.common.util.ContextHelper
import com.yh.driver.xfjfzn.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit service. The base URL is the api_base_url setting; type 3 is the question
 * bank, any other type the app's backend.
 */
class ApiFactory(private val type: Int) {

    fun create(): ApiService {
        val baseUrl = ContextHelper.app.getString(R.string.api_base_url) + if (type == 3) "bank/" else "app/"
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    companion object {
        /** One HTTP client, and so one connection pool and thread pool, for every service. */
        private val client = OkHttpClient()
    }
}
