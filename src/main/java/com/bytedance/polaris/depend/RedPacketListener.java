package com.bytedance.polaris.depend;

/**
 * Told when a requested red packet was loaded (getRedPacket then has it) or failed to load.
 */
public interface RedPacketListener {
    void onRedPacketUpdate(int requestId);

    void onRedPacketError(int requestId, int errorCode, String message);
}
