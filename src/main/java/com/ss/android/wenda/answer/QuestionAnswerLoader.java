/*
 * Pages through a question's answers for ListPageLoader. createCall builds the next-page request
 * from the stored qid, apiParam and gdExtJson plus an offset, and passes this loader to
 * QuestionLoadMoreRequest. applyData merges each page into the displayed list. handleResponse
 * takes a QuestionAnswersResponse, recasts it as an AnswerPageResponse and feeds it to load, so a
 * page can also be pushed in from outside a request.
 */
package com.ss.android.wenda.answer;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.retrofit2.Call;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.topic.data.ListPageLoader;
import com.ss.android.wenda.model.Answer;
import com.ss.android.wenda.model.response.AnswerPageResponse;
import com.ss.android.wenda.model.response.QuestionAnswersResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 回答加载器
 */
public class QuestionAnswerLoader extends ListPageLoader<AnswerPageResponse, Answer>{
    /**
     * Set once in the constructor and reused for every page request.
     */
    private String qid;
    private String apiParam;
    private String gdExtJson;
    public static ChangeQuickRedirect changeQuickRedirect;

    public QuestionAnswerLoader(String qid, String apiParam, String gdExtJson) {
        this.qid = qid;
        this.apiParam = apiParam;
        this.gdExtJson = gdExtJson;
    }

    /**
     * A full load clears the list first, so a refresh replaces the list instead of appending to
     * it. Answers already present by equals are skipped: list [A,B] with page [B,C] becomes
     * [A,B,C]. If data or list is null, nothing changes.
     */
    @Override
    public void applyData(AnswerPageResponse data, List<Answer> list) {
        if (PatchProxy.isSupport(new Object[] { data, list }, this, changeQuickRedirect, false, 23808, new Class[] { AnswerPageResponse.class,
                List.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { data, list }, this, changeQuickRedirect, false, 23808, new Class[] {
                    AnswerPageResponse.class, List.class }, Void.TYPE);
        } else {
            if (data == null || list == null) {
                return;
            }
            if (needsFullLoad()) {
                list.clear();
            }
            for (Answer answer : data.getItems()) {
                if (!list.contains(answer)) {
                    list.add(answer);
                }
            }
        }
    }

    @Override
    public Call<AnswerPageResponse> createCall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23807, new Class[0], Call.class)) {
            return (Call) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23807, new Class[0], Call.class);
        } else {
            Map<String, String> params = new HashMap<>();
            // Every request asks for 20 items.
            params.put("count", String.valueOf(20));
            params.put("qid", qid);
            params.put("gd_ext_json", gdExtJson);
            if (!StringUtils.isEmpty(apiParam)) {
                params.put("api_param", apiParam);
            }
            // Offset is 0 for the first load or a full reload; otherwise it is the total of the
            // last stored response, e.g. total 40 sends offset "40".
            params.put("offset", String.valueOf(getData() == null || needsFullLoad() ?
                    0 : getData().total));
            return new QuestionLoadMoreRequest(params, this);
        }
    }

    /**
     * Copies the error code, tips, hasMore, total and answers into the page type this loader
     * stores, then calls load. The answers list is assigned by reference, so both responses share
     * one list.
     */
    public void handleResponse(QuestionAnswersResponse response) {
        if (PatchProxy.isSupport(new Object[] { response }, this, changeQuickRedirect, false, 23809, new Class[] { QuestionAnswersResponse.class },
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { response }, this, changeQuickRedirect, false, 23809, new Class[] { QuestionAnswersResponse.class },
                    Void.TYPE);
        } else {
            AnswerPageResponse newResponse = new AnswerPageResponse();
            newResponse.errorCode = response.errorCode;
            newResponse.errorTips = response.errorTips;
            newResponse.hasMore = response.hasMore;
            newResponse.total = response.total;
            newResponse.answers = response.answers;
            load(newResponse);
        }
    }
}
