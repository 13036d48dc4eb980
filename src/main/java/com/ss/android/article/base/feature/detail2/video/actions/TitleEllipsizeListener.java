/*
 * Appends the img_concern_v_mark_black drawable after the header title once the title has been
 * laid out, because line count, line ends and view width are known only then. A one-line title
 * gets the icon directly. For a longer title, the code checks whether the second line leaves room
 * for the icon and, if not, cuts the text and adds an ellipsis before the icon. The listener
 * removes itself on its first run with an article, so the title is rewritten once.
 */
package com.ss.android.article.base.feature.detail2.video.actions;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.detail.res.ResDrawable;

public class TitleEllipsizeListener implements ViewTreeObserver.OnPreDrawListener {

     public static ChangeQuickRedirect patchRedirect;
     final VideoDetailHeader owner;

    TitleEllipsizeListener(VideoDetailHeader vdh) {
        this.owner = vdh;
    }

    @Override
    public boolean onPreDraw() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8599, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8599, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Stays registered and lets drawing go on until an article is set, so the work is retried
        // on a later frame.
        if (this.owner.article == null) {
            return true;
        }
        // Removed before setText, because setText causes another layout and pre-draw pass that
        // would otherwise run this again.
        this.owner.titleView.getViewTreeObserver().removeOnPreDrawListener(this);
        if (this.owner.titleView.getLineCount() == 1) {
            this.owner.titleView.setText(this.owner.buildIconText(this.owner.article.title, ResDrawable.img_concern_v_mark_black));
            return true;
        }
        try {
            Drawable vicon = this.owner.context.getResources().getDrawable(ResDrawable.img_concern_v_mark_black);
            // Character count of the second line plus one. The space check assumes every character
            // is textSize wide: a 12-character line gives 13, and at a text size of 40px that
            // estimates 520px.
            int secondLineTextNum = (this.owner.titleView.getLayout().getLineEnd(1) - this.owner.titleView.getLayout().getLineStart(1)) + 1;
            float charWidth = this.owner.titleView.getTextSize();
            // Width needed for the icon plus 6dp of spacing.
            float iconWidth = ((float) vicon.getIntrinsicWidth()) + ViewUtils.dpToPx(this.owner.context, 6.0f);
            // For example, a width of 600, an estimate of 520 and an icon width of 100 leave 80,
            // which is less than 100, so the text is cut.
            if (((float) this.owner.titleView.getWidth()) - (((float) secondLineTextNum) * charWidth) < iconWidth) {
                String text = this.owner.titleView.getText().toString();
                Paint paint = new Paint();
                int i = 0;
                int maxTextNum = (this.owner.titleView.getWidth() - this.owner.titleView.getPaddingLeft()) - this.owner.titleView.getPaddingRight();
                // count the second-line characters that still fit next to the icon and the ellipsis
                while (i < secondLineTextNum && !((((float) i) * charWidth) + iconWidth + paint.measureText(Character.toString((char) 8230)) >= ((float) maxTextNum))) {
                    i++;
                }
                // The cut point is i - 2 characters past the end of the first line, followed by
                // the ellipsis and then the icon.
                this.owner.titleView.setText(this.owner.buildIconText(text.substring(0, (i - 2) + this.owner.titleView.getLayout().getLineEnd(0)) + Character.toString((char) 8230), ResDrawable.img_concern_v_mark_black));
                return true;
            }
            this.owner.titleView.setText(this.owner.buildIconText(this.owner.article.title, ResDrawable.img_concern_v_mark_black));
            return true;
        } catch (Exception ex) {
            Logger.logError(ex);
        }
        return true;
    }
}
