/*
 * Sends form-encoded POST requests for actions on answers and questions: an answer operation,
 * following a question, and deleting, digging or burying an answer. Each public method fills a
 * fresh map from newParams and adds api_param only when it has a value. It then gets an IWendaApi
 * from RetrofitServiceCache for one shared host and enqueues the call, so the result reaches the
 * caller's Callback asynchronously. followQuestion alone turns the map into a form body with
 * toRequestParams; the others hand the map and a path to postFormUrl.
 */
package com.ss.android.wenda.answer;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.retrofit2.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.account.http.RetrofitServiceCache;
import com.ss.android.wenda.IWendaApi;

import java.util.HashMap;
import java.util.Map;

public class AnswerActions {
    /**
     * Robust patch hook shared by every method here: when PatchProxy.isSupport reports a patch for
     * a method, that method returns what accessDispatch gives instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns a new mutable HashMap on each call, so two requests never share parameters and
     * callers may put into it directly.
     */
    private static Map<String, String> newParams() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 23822, new Class[0], Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 23822, new Class[0], Map.class);
        } else {
            return new HashMap<>();
        }
    }

    /**
     * Copies every entry into a form body in the map's iteration order. A null map gives an empty
     * body instead of an exception. For a HashMap that order is unspecified, e.g. {qid=1,
     * follow_type=0} may be written in either order.
     */
    public static com.bytedance.retrofit2.b.FormUrlEncodedTypedOutput toRequestParams(Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[] { params }, null, changeQuickRedirect, true, 23823, new Class[] { Map.class },
                com.bytedance.retrofit2.b.FormUrlEncodedTypedOutput.class)) {
            return (com.bytedance.retrofit2.b.FormUrlEncodedTypedOutput) PatchProxy.accessDispatch(new Object[] { params }, null, changeQuickRedirect, true, 23823, new Class[] { Map.class },
                    com.bytedance.retrofit2.b.FormUrlEncodedTypedOutput.class);
        } else {
            com.bytedance.retrofit2.b.FormUrlEncodedTypedOutput result = new com.bytedance.retrofit2.b.FormUrlEncodedTypedOutput();
            if (params != null) {
                for (Map.Entry<String, String> p : params.entrySet()) {
                    result.addField(p.getKey(), p.getValue());
                }
            }
            return result;
        }
    }

    /**
     * Posts opType as its decimal string (2 becomes "2") with the answer id to the opanswer
     * comment path. When RetrofitServiceCache yields no service, nothing is sent and callback is
     * never called, so a caller must not wait on the callback to clear a loading state.
     */
    public static void postAnswerOperation(int opType, String answerId, String apiParam,
            Callback<ActionResponse> callback) {
        if (PatchProxy.isSupport(new Object[] { opType, answerId, apiParam, callback }, null, changeQuickRedirect, true, 23821, new Class[] {
                Integer.TYPE, String.class, String.class, Callback.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { opType, answerId, apiParam, callback }, null, changeQuickRedirect, true, 23821, new Class[] {
                    Integer.TYPE, String.class, String.class, Callback.class }, Void.TYPE);
        } else {
            Map<String, String> params = newParams();
            params.put("op_type", String.valueOf(opType));
            params.put("ansid", answerId);
            params.put("ansid", answerId);
            // StringUtils.isEmpty treats null and empty alike, so without a value the api_param
            // key is left out altogether.
            if (!StringUtils.isEmpty(apiParam)) {
                params.put("api_param", apiParam);
            }
            IWendaApi wendaApi = RetrofitServiceCache.createService("http://api.service.example", IWendaApi.class);
            if (wendaApi != null) {
                // enqueue returns at once; the response or the failure arrives later on callback.
                wendaApi.postFormUrl(20480, "/wenda/v1/opanswer/comment/", params).enqueue(callback);
            }
        }
    }

    /**
     * Stringifies followType (1 becomes "1") and sends qid through the dedicated followQuestion
     * API method as a ready-built form body. Note that callback comes before apiParam in this
     * signature, unlike the other methods.
     */
    public static void followQuestion(String qid, int followType, Callback<ActionResponse> callback, String apiParam) {
        if (PatchProxy.isSupport(new Object[] { qid, followType, callback, apiParam }, null, changeQuickRedirect, true, 23820, new Class[] {
                String.class, Integer.TYPE, Callback.class, String.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { qid, followType, callback, apiParam }, null, changeQuickRedirect, true, 23820, new Class[] {
                    String.class, Integer.TYPE, Callback.class, String.class }, Void.TYPE);
        } else {
            Map<String, String> params = newParams();
            params.put("qid", qid);
            params.put("follow_type", String.valueOf(followType));
            if (!StringUtils.isEmpty(apiParam)) {
                params.put("api_param", apiParam);
            }
            IWendaApi wendaApi = RetrofitServiceCache.createService("http://api.service.example", IWendaApi.class);
            if (wendaApi != null) {
                // toRequestParams builds the form body that this API method takes, where
                // postFormUrl takes the raw map.
                wendaApi.followQuestion(toRequestParams(params)).enqueue(callback);
            }
        }
    }

    /**
     * Sends only ansid plus the optional api_param to the deleteanswer path; a null answerId is
     * still put into the map as it is.
     */
    public static void deleteAnswer(String answerId, String apiParam, Callback<ActionResponse> callback) {
        if (PatchProxy.isSupport(new Object[] { answerId, apiParam, callback }, null, changeQuickRedirect, true, 23819, new Class[] {
                String.class, String.class, Callback.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { answerId, apiParam, callback }, null, changeQuickRedirect, true, 23819, new Class[] {
                    String.class, String.class, Callback.class }, Void.TYPE);
        } else {
            Map<String, String> params = newParams();
            params.put("ansid", answerId);
            if (!StringUtils.isEmpty(apiParam)) {
                params.put("api_param", apiParam);
            }
            IWendaApi wendaApi = RetrofitServiceCache.createService("http://api.service.example", IWendaApi.class);
            if (wendaApi != null) {
                wendaApi.postFormUrl(20480, "/wenda/v1/commit/deleteanswer/", params).enqueue(callback);
            }
        }
    }

    /**
     * Posts ansId and origin, sent as enter_from, to the digganswer path. buryAnswer differs only
     * in its path, so a parameter change here likely belongs there too.
     */
    public static void diggAnswer(String ansId, String origin, String apiParam, Callback<ActionResponse> callback) {
        if (PatchProxy.isSupport(new Object[] { ansId, origin, apiParam, callback }, null, changeQuickRedirect, true, 23817, new Class[] { String.class,
                String.class, String.class, Callback.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { ansId, origin, apiParam, callback }, null, changeQuickRedirect, true, 23817, new Class[] {
                    String.class, String.class, String.class, Callback.class }, Void.TYPE);
        } else {
            Map<String, String> params = newParams();
            params.put("ansid", ansId);
            params.put("enter_from", origin);
            if (!StringUtils.isEmpty(apiParam)) {
                params.put("api_param", apiParam);
            }
            IWendaApi wendaApi = RetrofitServiceCache.createService("http://api.service.example", IWendaApi.class);
            if (wendaApi != null) {
                wendaApi.postFormUrl(20480, "/wenda/v1/commit/digganswer/", params).enqueue(callback);
            }
        }
    }

    /**
     * Same parameters and flow as diggAnswer, sent to the buryanswer path.
     */
    public static void buryAnswer(String ansId, String origin, String apiParam, Callback<ActionResponse> callback) {
        if (PatchProxy.isSupport(new Object[] { ansId, origin, apiParam, callback }, null, changeQuickRedirect, true, 23818, new Class[] { String.class,
                String.class, String.class, Callback.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { ansId, origin, apiParam, callback }, null, changeQuickRedirect, true, 23818, new Class[] {
                    String.class, String.class, String.class, Callback.class }, Void.TYPE);
        } else {
            Map<String, String> params = newParams();
            params.put("ansid", ansId);
            params.put("enter_from", origin);
            if (!StringUtils.isEmpty(apiParam)) {
                params.put("api_param", apiParam);
            }
            IWendaApi wendaApi = RetrofitServiceCache.createService("http://api.service.example", IWendaApi.class);
            if (wendaApi != null) {
                wendaApi.postFormUrl(20480, "/wenda/v1/commit/buryanswer/", params).enqueue(callback);
            }
        }
    }
}
