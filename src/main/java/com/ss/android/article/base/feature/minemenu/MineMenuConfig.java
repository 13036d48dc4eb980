/*
 * Parses the "mine" menu config JSON into sections of MineMenuItem and a list of valid SlideCard
 * objects. parseConfig fills the two public lists in place and returns whether any section
 * survived. Each shown caller creates a fresh instance per parse.
 */
package com.ss.android.article.base.feature.minemenu;

import com.bytedance.article.common.monitor.ExceptionReporter;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.redpacket.model.SlideCard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MineMenuConfig {
    public static ChangeQuickRedirect patchRedirect;

    public List<List<MineMenuItem>> sections = new ArrayList();
    public List<SlideCard> slideCards = new ArrayList();


    public boolean parseConfig(JSONObject object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, 10494, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect, false, 10494, new Class[]{JSONObject.class}, Boolean.TYPE);
        }
        JSONArray sections = object.optJSONArray("section");
        // A missing or empty "section" array fails at once, before any slide cards are read.
        if (sections == null || sections.length() == 0) {
            return false;
        }
        for (int i = 0; i < sections.length(); i++) {
            JSONArray section = sections.optJSONArray(i);
            // A null or empty section aborts the whole parse with false, though sections added
            // before it stay in the list.
            if (section == null || section.length() == 0) {
                return false;
            }
            List<MineMenuItem> sectionItems = new ArrayList();
            for (int j = 0; j < section.length(); j++) {
                MineMenuItem item = new MineMenuItem();
                if (item.parseItem(section.optJSONObject(j))) {
                    sectionItems.add(item);
                } else {
                    // Items that fail parseItem are reported and skipped; the rest of the section
                    // is kept.
                    ExceptionReporter.report(String.valueOf(section.optJSONObject(j)));
                }
            }
            // A section left with no items is reported together with the whole object and dropped,
            // without failing the parse.
            if (CollectionUtils.isEmpty(sectionItems)) {
                ExceptionReporter.report(String.valueOf(object));
            } else {
                this.sections.add(sectionItems);
            }
        }
        JSONArray slideCards = object.optJSONArray("slide_card");
        if (slideCards != null && slideCards.length() > 0) {
            for (int i = 0; i < slideCards.length(); i++) {
                SlideCard slideCard = SlideCard.fromJson(slideCards.optJSONObject(i));
                if (slideCard != null && slideCard.isValid()) {
                    this.slideCards.add(slideCard);
                }
            }
        }
        // Returns true when at least one section was kept; slide cards do not affect the result.
        // For example, [[bad],[good]] keeps one section and returns true.
        return !this.sections.isEmpty();
    }
}
