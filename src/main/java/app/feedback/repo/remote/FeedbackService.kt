/*
 * Sends user feedback over the network: feedback runs requestFeedback inside safeApiCall, which
 * builds an API client, posts the request and maps the reply to a result.
 */
package app.feedback.repo.remote

import app.base.net.safeApiCall
import app.network.api.ApiFactory
import com.exam.model.FeedbackRequest
import com.exam.model.result.ApiResult
import java.io.IOException

class FeedbackService {

    /**
     * 提交意见反馈
     */
    suspend fun feedback(request: FeedbackRequest): ApiResult<String> =
        safeApiCall { requestFeedback(request) }

    private suspend fun requestFeedback(request: FeedbackRequest): ApiResult<String> {
        val response = ApiFactory(1).create().feedback(request)
        // Only a code of 200 counts as success; any other code becomes an IOException that carries
        // the server message.
        if (response.code == 200) {
            return ApiResult.Success(response.data)
        }
        return ApiResult.Error(IOException("Failed to get feedback" + response.message))
    }

}
