package com.github.gm.sa.interfaces;

/**
 * Result of a delayed upload: a message on success or on failure.
 */
public interface FinishListener {

    void onSuccess(String message);

    void onFailure(String message);
}
