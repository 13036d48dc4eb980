package com.bytedance.polaris.depend;

/**
 * Told when an opened red packet was received or could not be received.
 */
public interface ReadAwardListener {
    void onAwardReceived();

    void onAwardFailed(String message, int errorCode);
}
