package com.ss.android.article.common.view;

/**
 * A page inside a ScrollDownLayout that links its scrolling list to that layout.
 */
public interface IAssociatedScrollDownLayout {
    void associateScrollDownLayout();
}
