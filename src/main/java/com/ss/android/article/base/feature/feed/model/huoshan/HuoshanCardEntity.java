/*
 * Parses one card from a feed JSON object into public fields, including a list of UGCVideoEntity
 * items built from its "data" array. extractFields is the only entry point; each key is copied
 * only when present, so absent keys leave earlier values in place. As in every method guarded by
 * PatchProxy here, a patch registered in changeQuickRedirect can take over the call and return its
 * own result. mBottomTitleStr is not touched by parsing.
 */
package com.ss.android.article.base.feature.feed.model.huoshan;

import com.bytedance.article.common.monitor.ExceptionReporter;
import com.bytedance.article.dexparty.adapter.JsonParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HuoshanCardEntity implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public int id;
    public String card_title;
    public ShowMore show_more;
    public int cell_type;
    public int card_type;
    public int prefetch_type;
    public int multi_pic_type;
    public List<UGCVideoEntity> data;
    // The bottom title last shown for this card; the feed compares the next one against it.
    public String mBottomTitleStr;

    public static class ShowMore implements Serializable {
        public String title;
        public String url;
    }


    /**
     * Returns true when parsing finishes or when json is null, and false when an item carries
     * "open_url" or any JSON access throws.
     */
    public boolean extractFields(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 9978, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 9978, new Class[]{JSONObject.class}, Boolean.TYPE);
        } else if (!ExceptionReporter.checkTrue(json != null)) {
            // A null object is reported through checkTrue but still counts as success, and no
            // field changes.
            return true;
        } else {
            try {
                if (json.has("id")) {
                    id = json.getInt("id");
                }
                if (json.has("cell_type")) {
                    cell_type = json.getInt("cell_type");
                }
                if (json.has("card_title")) {
                    card_title = json.getString("card_title");
                }
                if (json.has("card_type")) {
                    card_type = json.getInt("card_type");
                }
                if (json.has("prefetch_type")) {
                    prefetch_type = json.getInt("prefetch_type");
                }
                if (json.has("show_more")) {
                    // show_more is read as a raw string and mapped onto ShowMore by JsonParser, so
                    // its title and url come from that string's keys.
                    JsonParser parser = JsonParser.getInstance();
                    show_more = new ShowMore();
                    String showMoreJson = json.getString("show_more");
                    show_more = parser.fromJson(showMoreJson, ShowMore.class);
                }
                if (json.has("multi_pic_type")) {
                    multi_pic_type = json.optInt("multi_pic_type");
                }
                if (json.has("data")) {
                    // A present "data" key always replaces the list, even with an empty array; an
                    // absent key keeps the old list.
                    data = new ArrayList();
                    JSONArray items = json.getJSONArray("data");
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        // One item with "open_url" makes the whole card fail, but the items added
                        // before it stay in data.
                        if (item.has("open_url")) {
                            return false;
                        }
                        if (item.has("id")) {
                            long id = item.getLong("id");
                            // Items without "id" or with an id of zero or less are skipped, so
                            // data can be shorter than the array.
                            if (id > 0) {
                                UGCVideoEntity entity = new UGCVideoEntity(id);
                                entity.extractFields(item);
                                data.add(entity);
                            }
                        }
                    }
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                ExceptionReporter.report(e);
                return false;
            }
        }
    }
}
