package com.ss.android.article.base.feature.detail.model;

/**
 * A label of an article: its name and the word shown.
 */
public class LabelInfo {
    public final String name;
    public final String label;

    public LabelInfo(String name, String label) {
        this.name = name;
        this.label = label;
    }
}
