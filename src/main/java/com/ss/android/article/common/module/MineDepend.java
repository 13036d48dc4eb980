/*
 * Contract for the mine module: report its Class and toggle it.
 */
package com.ss.android.article.common.module;

public interface MineDepend {
    Class<?> getMineClass();

    void setMineEnabled(boolean enabled);
}
