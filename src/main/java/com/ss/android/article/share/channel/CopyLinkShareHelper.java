/*
 * Copies a share's link to the clipboard and confirms with a toast. share takes the target URL, or
 * the text when the URL is empty, labels the clip with the title, and reports success once both
 * calls return.
 */
package com.ss.android.article.share.channel;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.clipboard.ClipboardCompat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.share.ShareResources;
import com.ss.android.article.share.entity.BaseShareContent;

public class CopyLinkShareHelper extends AbstractShareHelper{
    public static ChangeQuickRedirect redirect;
    private Context context;

    public CopyLinkShareHelper(Context context){
        this.context = context;
    }

    @Override
    public boolean share(BaseShareContent content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, redirect, false, 14053, new Class[]{BaseShareContent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{content}, this, redirect, false, 14053, new Class[]{BaseShareContent.class}, Boolean.TYPE)).booleanValue();
        } else if(context == null || content == null){
            return false;
        } else {
            // Example: targetUrl "" and text "read this" puts "read this" on the clipboard; a
            // non-empty targetUrl always wins over the text.
            String link = TextUtils.isEmpty(content.getTargetUrl()) ? content.getText() : content.getTargetUrl();
            // An empty title becomes an empty label rather than null.
            ClipboardCompat.setText(context, TextUtils.isEmpty(content.getTitle()) ? "" : content.getTitle(), link);
            ViewUtils.showToast(context.getApplicationContext(), ShareResources.drawable.icon_success, ShareResources.string.link_copied);
            return true;
        }
    }

}
