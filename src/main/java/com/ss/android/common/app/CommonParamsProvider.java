package com.ss.android.common.app;

import java.util.List;
import java.util.Map;

/**
 * Gives the app's common request parameters.
 */
public interface CommonParamsProvider {
    Map<String, String> getCommonParams();

    Map<String, List<String>> getCommonParamLists();
}
