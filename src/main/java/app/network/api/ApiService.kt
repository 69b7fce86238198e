/*
 * Retrofit endpoints as suspend functions. The question query sends every parameter as a string in
 * the query string, and feedback posts its request object as a Gson body. The protocol list and
 * the latest version come from the app backend.
 */
package app.network.api

import com.eldebex.jjaiskzjs.bvvcbshx.wuejdj.ApiResponse
import com.exam.model.FeedbackRequest
import com.exam.model.ProtocolInfo
import com.exam.model.VersionInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The app's one Retrofit service: the question bank (ApiFactory type 3) and the app's backend
 * (type 1).
 */
interface ApiService {

    /**
     * The path is resolved against the base URL ApiFactory builds, ending in "bank/" for type 3.
     * subType and pageNumber go out as "subject" and "pagenum".
     */
    @GET("question/query")
    suspend fun getQuestions(
        @Query("appkey") appkey: String,
        @Query("type") type: String,
        @Query("subject") subType: String,
        @Query("pagesize") pageSize: String,
        @Query("pagenum") pageNumber: String,
        @Query("sort") sort: String,
        @Query("chapterid") chapterId: String
    ): ApiResponse

    @POST("feedback/submit")
    suspend fun feedback(@Body request: FeedbackRequest): com.network.api.ApiResponse<String>

    /**
     * Entries of the returned list may be null.
     */
    @GET("protocol/list")
    suspend fun getProtocolList(): com.network.api.ApiResponse<List<ProtocolInfo?>>

    /**
     * JsonHelper.checkUpdate calls this with appSource "xfjfzn" and the channel from the manifest.
     */
    @GET("version/latest")
    suspend fun getVersion(
        @Query("appSource") appSource: String,
        @Query("channel") channel: String
    ): com.network.api.ApiResponse<VersionInfo>
}
