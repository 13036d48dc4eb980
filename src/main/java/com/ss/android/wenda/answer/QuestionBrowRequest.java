/*
 * Fetches a page of question answers from the brow endpoint and turns the raw entity into a
 * QuestionAnswersResponse. The constructor hands the fixed path, params and callback to
 * PageFetcher. createLoader builds the Retrofit call for a url and params, and convert maps the
 * response entity.
 */
package com.ss.android.wenda.answer;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.http.RetrofitServiceCache;
import com.ss.android.topic.data.call.PageFetcher;
import com.ss.android.wenda.IWendaApi;
import com.ss.android.wenda.entity.response.WDQuestionBrowResponseEntity;
import com.ss.android.wenda.model.EntityConverter;
import com.ss.android.wenda.model.response.QuestionAnswersResponse;

import java.util.Map;

public class QuestionBrowRequest extends PageFetcher<WDQuestionBrowResponseEntity, QuestionAnswersResponse> {
    public static ChangeQuickRedirect redirector;

    /**
     * Every instance uses the same path and the same false flag for the base class; only params
     * and callback vary.
     */
    public QuestionBrowRequest(Map<String, String> params, Callback<QuestionAnswersResponse> callback) {
        super(false, "/wenda/v1/question/brow/", params, callback);
    }

    @Override
    public QuestionAnswersResponse convert(WDQuestionBrowResponseEntity entity) {
        return PatchProxy.isSupport(new Object[]{entity}, this, redirector, false, 23806, new Class[]{WDQuestionBrowResponseEntity.class}, QuestionAnswersResponse.class) ? (QuestionAnswersResponse) PatchProxy.accessDispatch(new Object[]{entity}, this, redirector, false, 23806, new Class[]{WDQuestionBrowResponseEntity.class}, QuestionAnswersResponse.class) : EntityConverter.toQuestionBrowResponse(entity);
    }

    @Override
    public Call<WDQuestionBrowResponseEntity> createLoader(boolean useCache, String url, Map<String, String> params) {
        // Stays null when no service can be created, so whoever uses createLoader must handle a
        // null call.
        Call<WDQuestionBrowResponseEntity> loader = null;
        if (PatchProxy.isSupport(new Object[]{new Byte(useCache ? (byte) 1 : (byte) 0), url, params}, this, redirector, false, 23805, new Class[]{Boolean.TYPE, String.class, Map.class}, Call.class)) {
            return (Call) PatchProxy.accessDispatch(new Object[]{new Byte(useCache ? (byte) 1 : (byte) 0), url, params}, this, redirector, false, 23805, new Class[]{Boolean.TYPE, String.class, Map.class}, Call.class);
        }
        // The service is requested from RetrofitServiceCache with a fixed base address each time
        // createLoader runs.
        IWendaApi api = RetrofitServiceCache.createService("http://api.example", IWendaApi.class);
        // For POST, the map goes through the base class's buildParams and the query slot is null.
        // For GET, the raw map is the query and the body slot is null.
        if (api != null) {
            // true sends the params as a GET query, false as a POST body
            loader = api.niceAnswerPage(useCache ? "GET" : "POST", url, useCache ? params : null, useCache ? null : buildParams(params));
        }
        return loader;
    }
}
