package com.ss.android.article.base.feature.reward;

/**
 * A gold reward granted for reading an article: the text and amount shown, and the article it is for.
 */
public class RewardInfo {
    public String content;
    public int goldAmount;
    public long groupId;
    public int groupType;
}
