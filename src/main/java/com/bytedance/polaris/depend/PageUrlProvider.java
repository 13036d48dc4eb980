package com.bytedance.polaris.depend;

/**
 * The web pages of the rewards module; PolarisEnv supplies them.
 */
public interface PageUrlProvider {
    String getTaskListUrl();

    String getExchangeGoldUrl();

    String getWithdrawUrl();

    String getScoreUrl();

    String getCashUrl();

    String getProfitDetailUrl();

    String getPrimaryPageUrl();

    String getSecondaryPageUrl();

    String getInviteUrl();
}
