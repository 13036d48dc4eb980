/*
 * Fills the header's tipView with a single line of distinct media names taken from comment items,
 * then logs which media ids were shown. It runs on the first global layout after registration,
 * because the view's width and paint are needed to measure text, and it unregisters itself at
 * once. Names are appended in list order, joined by 、, while the text formatted through the
 * separator pattern still fits the view width.
 */
package com.ss.android.article.base.feature.detail2.video.actions;

import android.os.Build;
import android.text.TextPaint;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.comment.data.CommentItem;
import com.ss.android.common.event.EventLogger2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

     public static ChangeQuickRedirect patchRedirect;
     final VideoDetailHeader owner;
     final String separator;

     final List items;

    CommentLayoutListener(VideoDetailHeader vdh, List list, String separator) {
        this.owner = vdh;
        this.items = list;
        this.separator = separator;
    }

    @Override
    public void onGlobalLayout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8600, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8600, new Class[0], Void.TYPE);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Removed first so later layout passes do not rebuild the text. The
            // removeOnGlobalLayoutListener method exists only from API 16, so older devices use
            // the older name.
            this.owner.tipView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            this.owner.tipView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        TextPaint paint = this.owner.tipView.getPaint();
        Iterator it = this.items.iterator();
        StringBuilder sb = new StringBuilder();
        StringBuilder indexBuilder = new StringBuilder();
        // Holds media ids already handled, so a media shared by several comments appears once.
        HashSet<Long> ids = new HashSet<>();
        while (it.hasNext()) {
            CommentItem item = (CommentItem) it.next();
            if (!ids.contains(Long.valueOf(item.mediaId))) {
                ids.add(Long.valueOf(item.mediaId));
                String name = item.mediaName;
                int maxWidth = this.owner.tipView.getWidth();
                // The candidate text if this name were appended, measured through the same format
                // pattern that is finally shown.
                String tip = sb + "、" + name;
                if (paint.measureText(String.format(this.separator, new Object[]{tip})) > ((float) maxWidth)) {
                    int nameLen = name.length();
                    // The first name is shortened only when no name fits yet. If some names
                    // already fit, the loop just stops and the overflowing name is dropped.
                    if (sb.length() == 0) {
                        String snippet = name.substring(0, nameLen) + "...";
                        // Trims one character at a time until the name plus ... fits. For example,
                        // a 10-character name is tried at 10, then 9, then 8 characters, and so
                        // on.
                        while (paint.measureText(String.format(this.separator, new Object[]{snippet})) > ((float) maxWidth)) {
                            nameLen--;
                            snippet = name.substring(0, nameLen) + "...";
                        }
                        sb.append(name.substring(0, nameLen));
                        sb.append("...");
                        indexBuilder.append(item.mediaId);
                    }
                    break;
                } else {
                    if (sb.length() > 0) {
                        sb.append("、");
                    }
                    sb.append(name);
                    if (indexBuilder.length() > 0) {
                        indexBuilder.append(",");
                    }
                    indexBuilder.append(item.mediaId);
                }
            }
        }
        // Always passed through the format pattern, so an empty item list still shows the pattern
        // with an empty name list.
        this.owner.tipView.setText(String.format(this.separator, new Object[]{sb.toString()}));
        JSONObject json = new JSONObject();
        try {
            // media_ids holds the comma-joined ids of the names actually shown, including a
            // shortened first name.
            json.put("media_ids", indexBuilder.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventLogger2.onEvent(this.owner.context, "video", "show_zz_comment", this.owner.article.mGroupId, this.owner.article.mItemId, json);
    }
}
