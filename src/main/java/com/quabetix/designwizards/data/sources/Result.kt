/*
 * Status wrapper for asynchronous calls, plus a LiveData builder that runs a call on the IO
 * dispatcher. The factory methods set data only for success.
 */
package com.quabetix.designwizards.data.sources

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers

data class Result<out T>(val status: Status, val data: T?) {

    enum class Status { LOADING, SUCCESS, ERROR }

    companion object {
        fun <T> loading(): Result<T> = Result(Status.LOADING, null)
        fun <T> success(data: T): Result<T> = Result(Status.SUCCESS, data)
        fun <T> error(): Result<T> = Result(Status.ERROR, null)
    }
}

/**
 * A [LiveData] that gives [Result.Status.LOADING], then the outcome of [networkCall].
 */
fun <T> resultLiveData(networkCall: suspend () -> Result<T>): LiveData<Result<T>> =
    liveData(Dispatchers.IO) {
        // Loading goes out first, so observers can show progress before the call returns.
        emit(Result.loading())
        emit(networkCall())
    }
