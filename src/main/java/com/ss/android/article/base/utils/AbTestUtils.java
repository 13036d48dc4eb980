package com.ss.android.article.base.utils;

import java.util.Random;

/**
 * A/B test bucketing: draws whether a user falls into a test group of a given ratio.
 */
public final class AbTestUtils {
    private static final Random RANDOM = new Random();

    private AbTestUtils() {
    }

    /**
     * Returns true with the given probability (ratio 0.1 hits about one call in ten).
     */
    public static boolean isHit(float ratio) {
        return RANDOM.nextFloat() < ratio;
    }
}
