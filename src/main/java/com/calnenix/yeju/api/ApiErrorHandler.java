package com.calnenix.yeju.api;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * Returns the RetrofitError unchanged, so failure() receives it as it is.
 */
final class ApiErrorHandler implements ErrorHandler {
    @Override
    public Throwable handleError(RetrofitError cause) {
        return cause;
    }
}
