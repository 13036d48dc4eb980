package com.bytedance.polaris.depend;

/**
 * The server environment of the rewards module: its API host and the base of its web pages.
 */
public class PolarisEnv implements PageUrlProvider {
    /**
     * The module's API server (tasks, red packets, awards); CommonConstants builds its endpoints
     * from it when first loaded.
     */
    public static String API_HOST = "https://i.tasks.example";

    public static final PolarisEnv DEFAULT = new PolarisEnv("https://i.tasks.example/score_task/page/aikan/");

    private final String pageBase;

    public PolarisEnv(String pageBase) {
        this.pageBase = pageBase;
    }

    @Override
    public String getTaskListUrl() {
        return pageBase + "tasks/";
    }

    @Override
    public String getExchangeGoldUrl() {
        return pageBase + "exchange/";
    }

    @Override
    public String getWithdrawUrl() {
        return pageBase + "withdraw/";
    }

    @Override
    public String getScoreUrl() {
        return pageBase + "profit/";
    }

    @Override
    public String getCashUrl() {
        return pageBase + "profit/";
    }

    @Override
    public String getProfitDetailUrl() {
        return pageBase + "profit_detail/";
    }

    @Override
    public String getPrimaryPageUrl() {
        return pageBase + "primary/";
    }

    @Override
    public String getSecondaryPageUrl() {
        return pageBase + "secondary/";
    }

    @Override
    public String getInviteUrl() {
        return pageBase + "invite/";
    }
}
