/*
 * Hands the share text to the system chooser as a plain-text ACTION_SEND intent. Only the text is
 * required; the title goes in as the subject when present, and any failure to start the chooser is
 * reported as false rather than thrown.
 */
package com.ss.android.article.share.channel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.share.ShareResources;
import com.ss.android.article.share.entity.BaseShareContent;

public class IntentShareHelper extends AbstractShareHelper {
    public static ChangeQuickRedirect redirect;
    private Context context;

    public IntentShareHelper(Context context) {
        this.context = context;
    }

    @Override
    public boolean share(BaseShareContent content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, redirect, false, 14064, new Class[]{BaseShareContent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{content}, this, redirect, false, 14064, new Class[]{BaseShareContent.class}, Boolean.TYPE)).booleanValue();
        } else if (TextUtils.isEmpty(content.getText())) {
            return false;
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an activity; the
            // chooser intent gets it too.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType("text/plain");
            if (!TextUtils.isEmpty(content.getTitle())) {
                intent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
            }
            intent.putExtra(Intent.EXTRA_TEXT, content.getText());
            // The chooser's title comes from a string resource, so context must be non-null by
            // this point.
            Intent targetIntent = Intent.createChooser(intent, this.context.getString(ShareResources.string.share_chooser_title));
            targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Returns true as soon as the chooser starts, not when a target app finishes sharing.
            try {
                this.context.startActivity(targetIntent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }
}
