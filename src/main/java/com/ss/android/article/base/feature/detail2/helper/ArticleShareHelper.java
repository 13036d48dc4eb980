package com.ss.android.article.base.feature.detail2.helper;

import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.resource.ids.DetailStringIds;
import com.ss.android.resource.ids.DetailTextIds;

public class ArticleShareHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shares an article body as HTML email; str is the subject title, str2 the body HTML, str3 an
     * optional link, and i the count put into the count line.
     */
    public static void shareArticle(Context context, String str, String str2, String str3, int i) {
        if (PatchProxy.isSupport(new Object[]{context, str, str2, str3, Integer.valueOf(i)}, null, changeQuickRedirect, true, 7796, new Class[]{Context.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, str, str2, str3, Integer.valueOf(i)}, null, changeQuickRedirect, true, 7796, new Class[]{Context.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE);
        } else if (StringUtils.isEmpty(str2)) {
            ToastUtils.showToast(context, DetailTextIds.share_empty_content, DetailStringIds.share_toast_icon);
        } else {
            EventLogger.onEvent(context, "xiangping", "system_share_content");
            String str4;
            // Strip page-only markup so the article reads as mail HTML.
            try {
                str2 = str2.replaceFirst("\\s*<div\\s+id=\"toggle_img\"\\s*>\\s*<a(\\s+[a-zA-Z_]+=\"[^\"]*\")*\\s*>[^<>]*</a>\\s*</div>\\s*", "");
                StringBuilder sb = new StringBuilder();
                sb.append("$0 <br/>");
                sb.append("-----------------------------");
                sb.append("<br/>");
                // $0 keeps the matched time span and adds a separator line after it.
                str2 = str2.replaceFirst("<span\\s+class=\"time\"\\s*>[^<>]+</span>", sb.toString());
                str2 = str2.replaceFirst("<div\\s+class=\"title\"\\s*>([^<>]+)</div>", "<b>$1</b><br/>");
                // Image links become img tags that point at origin_src, with the URL also written
                // out as plain text.
                str2 = str2.replaceAll("<a\\s+class=\"image\"\\s+href=\"newsapp://large_image[^\"]+\"\\s+origin_src=\"([^\"]+)\"\\s+thumb_src=\"[^\"]+\"(\\s+[a-zA-Z_]+=\"[^\"]*\")*\\s*>\\s*<span\\s+class=\"i-holder\"></span>\\s*<span\\s+class=\"t-holder\"\\s*>[^<>]*</span>", "<img src=\"$1\" /> $1 ");
                str2 = str2.replaceFirst("<div\\s*id=\"src\">\\s*<a\\s*href=\"([^\"]+)\"\\s*>([^<>]+)</a>\\s*</div>", " ");
                str4 = str2.replaceAll("<style>[^<>]+</style>", " ");
            } catch (Exception e) {
                str4 = str2;
                e.printStackTrace();
            }
            Intent intent = new Intent("android.intent.action.SEND");
            // This is FLAG_ACTIVITY_NEW_TASK, needed when the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String string = context.getString(DetailTextIds.share_app_url);
            String string2 = context.getString(DetailTextIds.share_app_name);
            StringBuilder sb2 = new StringBuilder();
            sb2.append("<p>(");
            sb2.append(context.getString(DetailTextIds.share_from));
            sb2.append(" <a href=\"");
            sb2.append(string);
            sb2.append("\">");
            sb2.append(string2);
            sb2.append("</a> ");
            sb2.append(string);
            sb2.append(")</p>");
            sb2.append(str4);
            // Without a link neither the view-original line nor the count line is added.
            if (!StringUtils.isEmpty(str3)) {
                sb2.append("<br/><a href=\"");
                sb2.append(str3);
                sb2.append("\">");
                sb2.append(context.getString(DetailTextIds.share_view_original));
                sb2.append("</a> ");
                sb2.append(str3);
                String format = String.format(context.getString(DetailTextIds.share_count_format), Integer.valueOf(i));
                sb2.append("<br/><a href=\"");
                sb2.append(str3);
                sb2.append("\">");
                sb2.append(format);
                sb2.append("</a> ");
                sb2.append(str3);
            }
            StringBuilder sb4 = new StringBuilder();
            sb4.append("<p> </p>");
            sb4.append("-----------------------------");
            sb4.append("<br/>");
            sb2.append(sb4.toString());
            sb2.append(context.getString(DetailTextIds.share_footer));
            sb2.append("<p>");
            sb2.append(context.getString(DetailTextIds.share_footer_tip));
            sb2.append("</p>");
            sb2.append("<p>");
            sb2.append(context.getString(DetailTextIds.share_footer_download));
            sb2.append(" <a href=\"");
            sb2.append(string);
            sb2.append("\">");
            sb2.append(string2);
            sb2.append("</a> ");
            sb2.append(string);
            sb2.append("</p>");
            intent.putExtra("android.intent.extra.TEXT", Html.fromHtml(sb2.toString()));
            intent.putExtra("android.intent.extra.SUBJECT", String.format(context.getString(DetailTextIds.share_subject_format), str));
            // The rfc822 type restricts the chooser to email apps.
            intent.setType("message/rfc822");
            Intent createChooser = Intent.createChooser(intent, context.getString(DetailTextIds.share_chooser_title));
            createChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(createChooser);
            } catch (Exception unused) {
            }
        }
    }
}
