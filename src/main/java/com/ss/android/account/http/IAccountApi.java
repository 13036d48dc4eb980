package com.ss.android.account.http;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.ss.android.account.model.AccountExtraEditResponse;
import com.ss.android.account.model.AccountResponseModel;
import com.ss.android.account.model.UserAuditModel;

import java.util.Map;

/**
 * The profile-edit API: the audit state of the user's profile, saving name, description and
 * avatar (which may go through an audit), and saving birthday, gender and location.
 */
public interface IAccountApi {
    @GET(value = "/user/profile/audit_info/")
    Call<AccountResponseModel<UserAuditModel>> getUserAuditInfo();

    @POST(value = "/2/user/update/v2/")
    @FormUrlEncoded
    Call<AccountResponseModel<UserAuditModel>> saveUserInfo(@Field(value = "name") String name,
                                                            @Field(value = "description") String description,
                                                            @Field(value = "avatar") String avatar);

    @POST(value = "/user/profile/update_extra/")
    @FormUrlEncoded
    Call<AccountExtraEditResponse> saveExtraUserInfo(@FieldMap Map<String, String> params);
}
