package com.quabetix.designwizards.base

import com.quabetix.designwizards.data.sources.Result
import retrofit2.Response

abstract class BaseDataSource {

    /**
     * Runs a Retrofit call: its body on success, an error for any other answer or a thrown exception.
     */
    protected suspend fun <T> getResult(call: suspend () -> Response<T>): Result<T> {
        return try {
            val response = call()
            val body = response.body()
            if (response.isSuccessful && body != null) Result.success(body) else Result.error()
        } catch (e: Exception) {
            Result.error()
        }
    }
}
