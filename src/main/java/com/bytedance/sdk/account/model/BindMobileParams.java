/*
 * Parameters for binding a mobile number, tagged with model type 10 and set once by the
 * constructor.
 */
package com.bytedance.sdk.account.model;

public class BindMobileParams extends BaseApiModel {
    public String code;
    public String captchaInput;
    public String mobile;
    public String password;
    /**
     * Sent as the unbind_exist form field after being turned into a string.
     */
    public int unbindExist ;

    public BindMobileParams(String mobile , String code , String password , String captchaInput , int unbindExist){
        super(10);
        this.mobile = mobile;
        this.code = code;
        this.captchaInput = captchaInput;
        this.password = password;
        this.unbindExist = unbindExist;
    }
}
