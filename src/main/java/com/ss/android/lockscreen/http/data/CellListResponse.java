/*
 * Parses one page of feed cells from a JSON response into ScreenCell objects. Each cell's layout
 * type and image URLs come from cell_type and the image fields, and the shared text, id and URL
 * fields are then copied over. parse is all-or-nothing: it returns a filled response or null,
 * never a partial list.
 */
package com.ss.android.lockscreen.http.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CellListResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to false when "has_more" is absent, because parse reads it with optBoolean.
     */
    public boolean hasMore;
    public List<ScreenCell> cells;

    public CellListResponse() {
    }

    public static CellListResponse parse(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, true, 17572, new Class[]{JSONObject.class}, CellListResponse.class)) {
            return (CellListResponse) PatchProxy.accessDispatch(new Object[]{json}, null, changeQuickRedirect, true, 17572, new Class[]{JSONObject.class}, CellListResponse.class);
        }
        try {
            CellListResponse response = new CellListResponse();
            response.hasMore = json.optBoolean("has_more");
            // getJSONArray throws when "data" is missing or is not an array. That makes the whole
            // parse return null, unlike has_more, which has a default.
            JSONArray array = json.getJSONArray("data");
            response.cells = new ArrayList(array.length());

            for (int i = 0; i < array.length(); i++) {
                // optJSONObject yields null for an element that is not an object. The
                // optJSONObject call on it just below then throws NullPointerException, and the
                // catch turns that into a null result for the whole page.
                JSONObject jsonCell = array.optJSONObject(i);
                ScreenCell cell = new ScreenCell();

                JSONObject middleImageObj = jsonCell.optJSONObject("middle_image");
                JSONArray largeImageArr = jsonCell.optJSONArray("large_image_list");
                JSONArray imageListArr = jsonCell.optJSONArray("image_list");

                // A missing cell_type defaults to 1, and codes 2 to 5 pick the layout. Any other
                // value falls through to Feed. For example, cell_type 4 reads only
                // middle_image.url into imageUrl, while cell_type 3 leaves every image URL null.
                int type = jsonCell.optInt("cell_type", 1);
                switch (type) {
                    case 2:
                        cell.type = ScreenCell.Type.LittleVideo;
                        if (largeImageArr != null && largeImageArr.length() > 0) {
                            JSONObject image = largeImageArr.getJSONObject(0);
                            cell.imageUrl = image != null ? image.optString("url") : null;
                        }
                        break;
                    case 3:
                        cell.type = ScreenCell.Type.NoImage;
                        break;
                    case 4:
                        cell.type = ScreenCell.Type.RightImage;
                        cell.imageUrl = middleImageObj != null ? middleImageObj.optString("url") : null;
                        break;
                    case 5:
                        cell.type = ScreenCell.Type.ThreeImage;
                        // Up to three image_list entries fill imageUrl, imageUrl2 and imageUrl3 in
                        // order. With two entries imageUrl3 stays null, and extra entries beyond
                        // three are ignored.
                        if (imageListArr != null && imageListArr.length() >= 1) {
                            JSONObject image = imageListArr.getJSONObject(0);
                            cell.imageUrl = image != null ? image.optString("url") : null;
                        }
                        if (imageListArr != null && imageListArr.length() >= 2) {
                            JSONObject image = imageListArr.getJSONObject(1);
                            cell.imageUrl2 = image != null ? image.optString("url") : null;
                        }
                        if (imageListArr != null && imageListArr.length() >= 3) {
                            JSONObject image = imageListArr.getJSONObject(2);
                            cell.imageUrl3 = image != null ? image.optString("url") : null;
                        }
                        break;
                    case 1:
                    default:
                        cell.type = ScreenCell.Type.Feed;
                        if (largeImageArr != null && largeImageArr.length() > 0) {
                            JSONObject image = largeImageArr.getJSONObject(0);
                            cell.imageUrl = image != null ? image.optString("url") : null;
                        }
                        break;
                }
                // optString yields an empty string, not null, for a missing key, so the string
                // fields set here are never null after parsing. openUrl and articleUrl are both
                // taken from "article_url".
                cell.title = jsonCell.optString("title");
                cell.behotTime = jsonCell.optLong("behot_time");
                cell.openUrl = jsonCell.optString("article_url");
                cell.groupId = jsonCell.optLong("group_id");
                cell.itemId = jsonCell.optLong("item_id");
                cell.hasVideo = jsonCell.optBoolean("has_video");
                cell.articleUrl = jsonCell.optString("article_url");
                cell.schemaUrl = jsonCell.optString("schema_url");

                response.cells.add(cell);
            }
            return response;
        } catch (Exception e) {
            // Any exception discards the cells parsed so far, so callers must handle a null
            // return.
            e.printStackTrace();
            return null;
        }
    }
}
