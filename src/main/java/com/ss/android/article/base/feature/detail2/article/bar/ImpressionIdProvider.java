/*
 * Supplies impression ids for the related-news list of an ArticleExtraPanel, looking each one up
 * by position in the panel's article info. A failed lookup is logged and counted in the monitor
 * rather than thrown.
 */
package com.ss.android.article.base.feature.detail2.article.bar;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.impression.ImpressionGroup;

public class ImpressionIdProvider extends ImpressionGroup {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleExtraPanel owner;

    ImpressionIdProvider(ArticleExtraPanel panel, String key, int listType) {
        super(key, listType);
        this.owner = panel;
    }

    @Override // com.ss.android.article.base.feature.app.impression.ImpressionGroup
    public String getImpressionId(int groupId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(groupId)}, this, patchRedirect, false, 7635, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(groupId)}, this, patchRedirect, false, 7635, new Class[]{Integer.TYPE}, String.class);
        }
        // groupId is used as an index into relatedNews; a null article info or list, or an index
        // out of range, throws inside the try, is logged, and leaves this initial result in place.
        String result = "";
        try {
            result = this.owner.articleInfo.relatedNews.get(groupId).imprId;
        } catch (Exception e) {
            Logger.logException(e);
        }
        // Each empty id, whether from a failed lookup or an entry with an empty id, adds one to
        // the impression_id_is_null value under monitor_related_read; the id is still returned.
        if (StringUtils.isEmpty(result)) {
            MonitorReporter.reportValue("monitor_related_read", "impression_id_is_null", 1.0f);
        }
        return result;
    }
}
