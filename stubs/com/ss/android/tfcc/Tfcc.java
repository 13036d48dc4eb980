// Replaces com.ss.android.tfcc.Tfcc, the maker's native token cipher behind the web bridge's
// encrypt/decrypt calls (not served by any registry; its algorithm is the server's). A plain
// stand-in: no cipher is available, so both calls answer null and put a non-zero code in the
// error holder, which ArticleJsBridge hands back to the page.
package com.ss.android.tfcc;

public final class Tfcc {
    /** The code put in the error holder: the cipher is unavailable. */
    private static final int UNAVAILABLE = -1;

    private Tfcc() {
    }

    /** Encrypt: always null here. */
    public static String a(String token, String data, int[] errorHolder) {
        return unavailable(errorHolder);
    }

    /** Decrypt: always null here. */
    public static String b(String token, String data, int[] errorHolder) {
        return unavailable(errorHolder);
    }

    private static String unavailable(int[] errorHolder) {
        if (errorHolder != null && errorHolder.length > 0) {
            errorHolder[0] = UNAVAILABLE;
        }
        return null;
    }
}
