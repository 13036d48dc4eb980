/*
 * Supplies parameter maps, one value per key or several per key.
 */
package com.ss.android.common.app;

import java.util.List;
import java.util.Map;

public interface ParamsProvider {
    Map<String, String> getCommonParams();

    Map<String, List<String>> getMultiParams();
}
