/*
 * Requests more "other answers" for a question through PageFetcher, set up with a false flag and
 * the questionother loadmore path. createLoader issues IWendaApi.normalAnswer with the params as a
 * query map or a form body. convert maps the raw WDQuestionOtherLoadMoreResponseEntity to the
 * AnswerSearchResponse that QuestionOtherLoadMoreLoader stores.
 */
package com.ss.android.wenda.answer;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.http.RetrofitServiceCache;
import com.ss.android.topic.data.call.PageFetcher;
import com.ss.android.wenda.IWendaApi;
import com.ss.android.wenda.entity.response.WDQuestionOtherLoadMoreResponseEntity;
import com.ss.android.wenda.model.EntityConverter;
import com.ss.android.wenda.model.response.AnswerSearchResponse;

import java.util.Map;

/**
 * 问答-其他回答加载更多请求.
 */
public class QuestionOtherLoadMoreRequest extends PageFetcher<WDQuestionOtherLoadMoreResponseEntity,AnswerSearchResponse> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The false first argument, as isGet in createLoader, means a POST with the params in the
     * body.
     */
    public QuestionOtherLoadMoreRequest(Map<String, String> params, Callback<AnswerSearchResponse> callback) {
        super(false, "/wenda/v1/questionother/loadmore/", params, callback);
    }

    /**
     * Chooses exactly one carrier for params: the query map for GET, or a buildParams body for
     * POST. Calls normalAnswer, not the normalAnswerPage used by the browse request. Returns null
     * when no IWendaApi can be created.
     */
    @Override
    public Call<WDQuestionOtherLoadMoreResponseEntity> createLoader(boolean isGet, String url, Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[] { new Byte(isGet ? (byte) 1 : (byte) 0), url, params }, this, changeQuickRedirect, false, 23810, new Class[] {
                Boolean.TYPE, String.class, Map.class }, Call.class)) {
            return (Call) PatchProxy.accessDispatch(new Object[] { new Byte(isGet ? (byte) 1 : (byte) 0), url, params }, this, changeQuickRedirect, false, 23810,
                    new Class[] { Boolean.TYPE, String.class, Map.class }, Call.class);
        } else {
            IWendaApi wendaApi = RetrofitServiceCache.createService("http://api.service.example", IWendaApi.class);
            return wendaApi == null ? null : wendaApi.normalAnswer(isGet ? "GET" : "POST",
                    url, isGet ? params : null, isGet ? null : buildParams(params));
        }
    }

    /**
     * Delegates all mapping to EntityConverter; response-shape changes belong there.
     */
    @Override
    public AnswerSearchResponse convert(WDQuestionOtherLoadMoreResponseEntity o) {
        if (PatchProxy.isSupport(new Object[] { o }, this, changeQuickRedirect, false, 23811, new Class[] {
                WDQuestionOtherLoadMoreResponseEntity.class }, AnswerSearchResponse.class)) {
            return (AnswerSearchResponse) PatchProxy.accessDispatch(new Object[] { o }, this, changeQuickRedirect, false, 23811,
                    new Class[] { WDQuestionOtherLoadMoreResponseEntity.class }, AnswerSearchResponse.class);
        } else {
            return EntityConverter.toQuestionOtherLoadMoreResponse(o);
        }
    }

}
