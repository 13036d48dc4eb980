/*
 * Applies the user's font-size level to text views on the question and answer pages. Each text
 * role has a four-entry size table. applyFontSize picks the table from a FontViewType, indexes it
 * with AppData's font-size level, and calls setTextSize.
 */
package com.ss.android.wenda.answer.detail2;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

public class WDFontUtils {
    public static ChangeQuickRedirect patchRedirect;
    /* 问题标题 */
    public static int[] titleTextSizes = new int[]{
            19, 17, 21, 24
    };
    public static int[] fallbackTextSizes = new int[]{
            12, 10, 14, 17
    };
    /* 问题描述 */
    public static int[] questionContentSizes = new int[]{
            16, 14, 18, 21
    };
    /* xxx个回答 */
    public static int[] answerNumSizes = new int[]{
            15, 13, 17, 20
    };
    /* 回答内容 */
    public static int[] answerContentSizes = new int[]{
            17, 15, 19, 22
    };

    public static int[] secondaryTextSizes = new int[]{
            14, 12, 16, 19
    };

    public static void applyFontSize(View view, FontViewType fontViewType) {
        if (PatchProxy.isSupport(new Object[]{view, fontViewType}, null, patchRedirect, true, 23695, new Class[]{View.class, FontViewType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, fontViewType}, null, patchRedirect, true, 23695, new Class[]{View.class, FontViewType.class}, Void.TYPE);
            return;
        }
        // Views that are not TextView are ignored, so callers may pass any view.
        if (!(view instanceof TextView)) return;
        TextView textView = (TextView) view;
        int[] fontSizes = null;
        // A null fontViewType throws NullPointerException at this switch, because switching on a
        // null enum does.
        switch (fontViewType) {
            case QUESTION_TITLE:
                fontSizes = titleTextSizes;
                break;
            case QUESTION_CONTENT:
                fontSizes = questionContentSizes;
                break;
            case ANSWER_NUM:
                fontSizes = answerNumSizes;
                break;
            case ANSWER_CONTENT:
                fontSizes = answerContentSizes;
                break;
        }
        if (fontSizes == null || fontSizes.length == 0) return;

        // 字号档位越界时回退到第一档
        int fontSize = AppData.inst().getFontSize();
        // For example, level 5 or -1 falls back to index 0 and gives an answer body 17, while
        // level 2 gives 19.
        if (fontSize >= fontSizes.length || fontSize < 0) {
            fontSize = 0;
        }
        // Entries of zero or less leave the current size alone. setTextSize with a single number
        // uses scaled pixels.
        if (fontSizes[fontSize] > 0) {
            textView.setTextSize(fontSizes[fontSize]);
        }
    }

    /**
     * Text roles that select a size table. Each constant has a case in applyFontSize.
     */
    public enum FontViewType {
        QUESTION_TITLE,
        QUESTION_CONTENT,
        ANSWER_NUM,
        ANSWER_CONTENT;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
