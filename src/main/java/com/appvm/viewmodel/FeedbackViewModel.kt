package com.appvm.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feedback.repo.FeedbackRepository
import com.exam.model.FeedbackRequest
import com.exam.model.result.ApiResult
import kotlinx.coroutines.launch

/**
 * Sends feedback through the repository and posts the message to show, for a success and for a
 * failure alike.
 */
class FeedbackViewModel(private val repository: FeedbackRepository) : ViewModel() {

    private val result = MutableLiveData<String>()
    val submitResult: LiveData<String> get() = result

    fun submitFeedback(request: FeedbackRequest) {
        viewModelScope.launch {
            when (val answer = repository.feedback(request)) {
                is ApiResult.Success -> result.value = answer.data ?: "提交成功"
                is ApiResult.Error -> result.value = answer.exception.message ?: "提交失败"
            }
        }
    }
}
