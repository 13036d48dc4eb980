/*
 * Holds a lookup table from BaseActionDialog.DisplayMode ordinals to switch case numbers, where
 * SHORT_VIDEO maps to 1 and every other mode stays 0.
 */
package com.ss.android.ugc.detail.detail;

import com.ss.android.article.base.ui.BaseActionDialog;

public class DisplayModeMapping {
    // Maps DisplayMode ordinals to switch case indexes.
    static final int[] $SwitchMap$com$ss$android$article$base$ui$BaseActionDialog$DisplayMode = new int[BaseActionDialog.DisplayMode.values().length];

    static {
        // Catching NoSuchFieldError keeps class initialisation from failing if the running enum
        // has no SHORT_VIDEO constant.
        try {
            $SwitchMap$com$ss$android$article$base$ui$BaseActionDialog$DisplayMode[BaseActionDialog.DisplayMode.SHORT_VIDEO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
