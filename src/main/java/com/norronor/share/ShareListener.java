package com.norronor.share;

/**
 * Outcome of one share; error is null on success.
 */
public interface ShareListener {
    void onResult(boolean success, String message, Throwable error);
}
