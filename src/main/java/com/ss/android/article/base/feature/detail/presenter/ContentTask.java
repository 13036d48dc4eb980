/*
 * ItemLoader callback that downloads a resource for DetailLoader and passes the response on. load
 * builds the request headers and merges in per-id JSON from the loader's jsonCache through
 * AppUtil.appendHeaders, along with the loader's tag. It then calls AppUtil.requestUrl with the
 * request key. onLoaded hands the key, id and response to the loader's listener.
 */
package com.ss.android.article.base.feature.detail.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.cache.ItemLoader;
import com.ss.android.http.legacy.Header;
import com.ss.android.http.legacy.message.BasicHeader;
import com.ss.android.newmedia.dialog.DownloadResponse;
import com.ss.android.newmedia.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ContentTask
    implements ItemLoader.RequestCallback<String, Long, Void, Void, DownloadResponse> {

  public static ChangeQuickRedirect changeRedirect;
  final DetailLoader owner;

  ContentTask(DetailLoader owner) {
    this.owner = owner;
  }

  @Override
  public DownloadResponse load(String key, Long id, Void data) {
    if (PatchProxy.isSupport(new Object[]{key, id, data}, this, changeRedirect, false, 6990,
        new Class[]{String.class, Long.class, Void.class}, DownloadResponse.class)) {
      return (DownloadResponse) PatchProxy
          .accessDispatch(new Object[]{key, id, data}, this, changeRedirect, false, 6990,
              new Class[]{String.class, Long.class, Void.class},
              DownloadResponse.class);
    }
    // Asks for gzip encoding and an HTML-first Accept list before appendHeaders adds anything
    // else.
    List<Header> additionalHeaders = new ArrayList<>();
    additionalHeaders
        .add(new BasicHeader("Accept-Encoding", "gzip"));
    additionalHeaders.add(new BasicHeader("Accept",
        "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8"));
    // An id that is not in jsonCache falls back to an empty JSON object.
    JSONObject jsonObject = new JSONObject();
    if (this.owner.jsonCache.containsKey(id)) {
      jsonObject = this.owner.jsonCache.get(id);
    }
    AppUtil.appendHeaders(additionalHeaders, this.owner.tag, jsonObject);
    return AppUtil.requestUrl(key, 512000, additionalHeaders);
  }

  @Override
  public void onLoaded(String key, Long id, Void data, Void rsp,
      DownloadResponse contentResponse) {
    if (PatchProxy.isSupport(new Object[]{key, id, data, rsp, contentResponse}, this,
        changeRedirect, false, 6991,
        new Class[]{String.class, Long.class, Void.class, Void.class, DownloadResponse.class},
        void.class)) {
      PatchProxy.accessDispatch(new Object[]{key, id, data, rsp, contentResponse}, this,
          changeRedirect, false, 6991,
          new Class[]{String.class, Long.class, Void.class, Void.class, DownloadResponse.class},
          void.class);
      return;
    }
    DetailLoader.DetailListener listener = this.owner.listener.get();
    if (listener != null) {
      // The id is unboxed here, so the request must carry a non-null id. When the listener
      // reference yields null, the response is dropped.
      listener.onMediaLoaded(key, id.longValue(), contentResponse);
    }
  }
}
