// Replaces com.bytedance.frameworks.core.encrypt.TTEncryptUtils, the maker's native cipher for
// "tt_data=a" upload bodies (not served by any registry; its format is the server's). A plain
// stand-in: no cipher is available, so encrypt answers null and AntiFraudManager, which sends
// only encrypted bodies, reports the upload as failed instead of sending it.
package com.bytedance.frameworks.core.encrypt;

public final class TTEncryptUtils {
    private TTEncryptUtils() {
    }

    /** Always null: encryption is unavailable here. */
    public static byte[] encrypt(byte[] data, int length) {
        return null;
    }
}
