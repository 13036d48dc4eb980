/*
 * Turns an article's HTML into an email and hands it to the system share chooser. The body is
 * first cleaned by a chain of regular-expression replacements, then placed between a header naming
 * the app with its link, an optional block with a link and a count line, and a footer built from
 * string resources. The result is converted with Html.fromHtml and sent as an ACTION_SEND intent
 * of type message/rfc822, with a subject formatted around the title.
 */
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
     * Shares an article body as HTML email; title is the subject title, bodyHtml the body HTML,
     * link an optional link, and count the count put into the count line.
     */
    public static void shareArticle(Context context, String title, String bodyHtml, String link, int count) {
        if (PatchProxy.isSupport(new Object[]{context, title, bodyHtml, link, Integer.valueOf(count)}, null, changeQuickRedirect, true, 7796, new Class[]{Context.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, title, bodyHtml, link, Integer.valueOf(count)}, null, changeQuickRedirect, true, 7796, new Class[]{Context.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE);
        } else if (StringUtils.isEmpty(bodyHtml)) {
            // An empty body shows a toast and returns without logging the event or starting any
            // activity.
            ToastUtils.showToast(context, DetailTextIds.share_empty_content, DetailStringIds.share_toast_icon);
        } else {
            // The event is logged before the mail is built, so it is recorded even if no app later
            // handles the intent.
            EventLogger.onEvent(context, "xiangping", "system_share_content");
            String mailHtml;
            // Strip page-only markup so the article reads as mail HTML.
            try {
                // Removes the first toggle_img div that wraps a single anchor, together with the
                // whitespace around it.
                bodyHtml = bodyHtml.replaceFirst("\\s*<div\\s+id=\"toggle_img\"\\s*>\\s*<a(\\s+[a-zA-Z_]+=\"[^\"]*\")*\\s*>[^<>]*</a>\\s*</div>\\s*", "");
                StringBuilder sb = new StringBuilder();
                // In the replacement, $0 is the whole match, so the time span is kept and a dashed
                // rule follows it: <span class="time">T</span> becomes <span class="time">T</span>
                // <br/>-----------------------------<br/>.
                sb.append("$0 <br/>");
                sb.append("-----------------------------");
                sb.append("<br/>");
                bodyHtml = bodyHtml.replaceFirst("<span\\s+class=\"time\"\\s*>[^<>]+</span>", sb.toString());
                // The first title div becomes bold text plus a line break; $1 is the title text,
                // which must contain no angle brackets to match.
                bodyHtml = bodyHtml.replaceFirst("<div\\s+class=\"title\"\\s*>([^<>]+)</div>", "<b>$1</b><br/>");
                // Every large_image anchor with its two holder spans becomes an img tag pointing
                // at its origin_src, followed by that URL as plain text.
                bodyHtml = bodyHtml.replaceAll("<a\\s+class=\"image\"\\s+href=\"newsapp://large_image[^\"]+\"\\s+origin_src=\"([^\"]+)\"\\s+thumb_src=\"[^\"]+\"(\\s+[a-zA-Z_]+=\"[^\"]*\")*\\s*>\\s*<span\\s+class=\"i-holder\"></span>\\s*<span\\s+class=\"t-holder\"\\s*>[^<>]*</span>", "<img src=\"$1\" /> $1 ");
                // The first src div holding a link is replaced by a single space, dropping both
                // its URL and its text.
                bodyHtml = bodyHtml.replaceFirst("<div\\s*id=\"src\">\\s*<a\\s*href=\"([^\"]+)\"\\s*>([^<>]+)</a>\\s*</div>", " ");
                // Style blocks are blanked; a block containing any angle bracket does not match
                // and stays.
                mailHtml = bodyHtml.replaceAll("<style>[^<>]+</style>", " ");
            } catch (Exception e) {
                // bodyHtml is reassigned step by step, so on failure the mail keeps whichever
                // replacements had already run.
                mailHtml = bodyHtml;
                e.printStackTrace();
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            // Needed when the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String appUrl = context.getString(DetailTextIds.share_app_url);
            String appName = context.getString(DetailTextIds.share_app_name);
            StringBuilder html = new StringBuilder();
            html.append("<p>(");
            html.append(context.getString(DetailTextIds.share_from));
            html.append(" <a href=\"");
            html.append(appUrl);
            html.append("\">");
            html.append(appName);
            html.append("</a> ");
            html.append(appUrl);
            html.append(")</p>");
            html.append(mailHtml);
            // The link block is added only when link is non-empty; without it, count is not used
            // at all.
            if (!StringUtils.isEmpty(link)) {
                html.append("<br/><a href=\"");
                html.append(link);
                html.append("\">");
                html.append(context.getString(DetailTextIds.share_view_original));
                html.append("</a> ");
                html.append(link);
                // count fills the share_count_format string, so that resource must accept one
                // integer argument.
                String format = String.format(context.getString(DetailTextIds.share_count_format), Integer.valueOf(count));
                html.append("<br/><a href=\"");
                html.append(link);
                html.append("\">");
                html.append(format);
                html.append("</a> ");
                html.append(link);
            }
            StringBuilder separator = new StringBuilder();
            separator.append("<p> </p>");
            separator.append("-----------------------------");
            separator.append("<br/>");
            html.append(separator.toString());
            html.append(context.getString(DetailTextIds.share_footer));
            html.append("<p>");
            html.append(context.getString(DetailTextIds.share_footer_tip));
            html.append("</p>");
            html.append("<p>");
            html.append(context.getString(DetailTextIds.share_footer_download));
            html.append(" <a href=\"");
            html.append(appUrl);
            html.append("\">");
            html.append(appName);
            html.append("</a> ");
            html.append(appUrl);
            html.append("</p>");
            // Html.fromHtml turns the markup into styled text, so apps that read EXTRA_TEXT get
            // formatting rather than raw tags.
            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(html.toString()));
            intent.putExtra(Intent.EXTRA_SUBJECT, String.format(context.getString(DetailTextIds.share_subject_format), title));
            intent.setType("message/rfc822");
            Intent createChooser = Intent.createChooser(intent, context.getString(DetailTextIds.share_chooser_title));
            // The chooser intent is the one actually started, so it needs its own NEW_TASK flag as
            // well.
            createChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // Any failure to start the chooser is swallowed, so the share then silently does
                // nothing.
                context.startActivity(createChooser);
            } catch (Exception unused) {
            }
        }
    }
}
