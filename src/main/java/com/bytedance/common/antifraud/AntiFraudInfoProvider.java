/*
 * Declares the data an implementation must supply: app info, white-app entries and risk-app
 * statuses as maps keyed by string, plus the risk directory string.
 */
package com.bytedance.common.antifraud;

import com.bytedance.common.antifraud.model.AppInfo;
import com.bytedance.common.antifraud.model.AppInfoEntry;
import com.bytedance.common.antifraud.model.AppStatusEntry;

import java.util.Map;

public interface AntiFraudInfoProvider {
    Map<String, AppInfo> getAppInfoMap();

    Map<String, AppInfoEntry> getWhiteAppMap();

    Map<String, AppStatusEntry> getRiskAppMap();

    String getRiskDir();
}
