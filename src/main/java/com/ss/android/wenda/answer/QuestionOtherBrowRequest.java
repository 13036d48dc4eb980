/*
 * Requests the "other answers" browse data for a question through PageFetcher, set up with a false
 * flag and the questionother brow path. createLoader turns that into an IWendaApi.normalAnswerPage
 * call. convert maps the raw WDQuestionOtherBrowResponseEntity to an AnswerListResponse through
 * EntityConverter, and that type matches what QuestionOtherLoadMoreLoader.handleResponse accepts.
 */
package com.ss.android.wenda.answer;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.http.RetrofitServiceCache;
import com.ss.android.topic.data.call.PageFetcher;
import com.ss.android.wenda.IWendaApi;
import com.ss.android.wenda.entity.response.WDQuestionOtherBrowResponseEntity;
import com.ss.android.wenda.model.EntityConverter;
import com.ss.android.wenda.model.response.AnswerListResponse;

import java.util.Map;

/**
 * 问答-其他回答请求.
 */
public class QuestionOtherBrowRequest extends PageFetcher<WDQuestionOtherBrowResponseEntity,AnswerListResponse> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passes false as the first argument; in createLoader a false isGet selects POST with a form
     * body.
     */
    public QuestionOtherBrowRequest(Map<String, String> params, Callback<AnswerListResponse> callback) {
        super(false, "/wenda/v1/questionother/brow/", params, callback);
    }

    /**
     * With GET the params go as the query map and the body is null; with POST the query map is
     * null and buildParams turns params into the body, so only one of the two is non-null. Returns
     * null when no IWendaApi is available, and the caller has to cope with that.
     */
    @Override
    public Call<WDQuestionOtherBrowResponseEntity> createLoader(boolean isGet, String url, Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[] { new Byte(isGet ? (byte) 1 : (byte) 0), url, params }, this, changeQuickRedirect, false, 23812, new Class[] {
                Boolean.TYPE, String.class, Map.class }, Call.class)) {
            return (Call) PatchProxy.accessDispatch(new Object[] { new Byte(isGet ? (byte) 1 : (byte) 0), url, params }, this, changeQuickRedirect, false, 23812,
                    new Class[] { Boolean.TYPE, String.class, Map.class }, Call.class);
        } else {
            IWendaApi wendaApi = RetrofitServiceCache.createService("http://api.service.example", IWendaApi.class);
            return wendaApi == null ? null : wendaApi.normalAnswerPage(isGet ? "GET" : "POST",
                    url, isGet ? params : null, isGet ? null : buildParams(params));
        }
    }

    /**
     * All field mapping lives in EntityConverter, so response-shape changes belong there, not
     * here.
     */
    @Override
    public AnswerListResponse convert(WDQuestionOtherBrowResponseEntity o) {
        if (PatchProxy.isSupport(new Object[] { o }, this, changeQuickRedirect, false, 23813, new Class[] {
                WDQuestionOtherBrowResponseEntity.class }, AnswerListResponse.class)) {
            return (AnswerListResponse) PatchProxy.accessDispatch(new Object[] { o }, this, changeQuickRedirect, false, 23813,
                    new Class[] { WDQuestionOtherBrowResponseEntity.class }, AnswerListResponse.class);
        } else {
            return EntityConverter.toQuestionOtherBrowResponse(o);
        }
    }

}
