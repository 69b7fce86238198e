/*
 * Passes a feedback submission to the remote feedback service and returns its ApiResult unchanged,
 * so callers get the service's success or error as is.
 */
package app.feedback.repo

import app.feedback.repo.remote.FeedbackService
import com.exam.model.FeedbackRequest
import com.exam.model.result.ApiResult

/**
 * 意见反馈数据仓库
 */
class FeedbackRepository(private val feedbackRemoteDataSource: FeedbackService) {

    suspend fun feedback(feedbackRequest: FeedbackRequest): ApiResult<String> {
        return feedbackRemoteDataSource.feedback(feedbackRequest)
    }

}
