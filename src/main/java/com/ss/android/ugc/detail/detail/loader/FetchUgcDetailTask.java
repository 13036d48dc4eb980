/*
 * Loads the detail record of one video in call. It issues an HTTP GET with the video id as
 * group_id, passes the raw response through UgcDetailPresenter.fixVideoSize to patch the reported
 * size, then parses the JSON into UgcDetailModel. The presenter submits the task from loadDetail
 * and receives the parsed model, or the thrown exception, in handleMsg.
 */
package com.ss.android.ugc.detail.detail.loader;

import com.bytedance.article.dexparty.adapter.JsonParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.ugc.detail.detail.model.ugc.UgcDetailModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class FetchUgcDetailTask implements Callable {
    public static ChangeQuickRedirect redirect;
    final UgcDetailPresenter presenter;
    final long videoId;

    FetchUgcDetailTask(UgcDetailPresenter presenter, long videoId) {
        this.presenter = presenter;
        this.videoId = videoId;
    }

    @Override
    public Object call() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 21101, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, redirect, false, 21101, new Class[0], Object.class);
        }
        List<NameValuePair> parameters = new ArrayList();
        parameters.add(new NameValuePair("group_id", String.valueOf(this.videoId)));
        // fixVideoSize must run before parsing because it edits the raw JSON text; an empty
        // response is passed on unchanged to the parser.
        return JsonParser.getInstance().fromJson(this.presenter.fixVideoSize(this.videoId, NetworkUtils2.executeGet(0, "http://video.example/ugc/video/v1/aweme/detail/info/", parameters)), UgcDetailModel.class);
    }
}
