/*
 * Parameters for a send-code request; the code type also becomes the base model's type tag.
 */
package com.bytedance.sdk.account.model;

public class SendCodeParams extends BaseApiModel {
    public int countdown;
    public String ticket;
    public String mobile;
    public int codeType;
    public int sceneType;
    public String captchaInput;
    public String dialogTips;

    public SendCodeParams(String mobile, String ticket, int codeTyep,int sceneType) {
        super(codeTyep);

        this.mobile = mobile;
        this.ticket = ticket;
        this.codeType = codeTyep;
        // Starts countdown at 30 and captchaInput empty; callers may overwrite both.
        this.countdown = 30;
        this.captchaInput = "";
        this.sceneType = sceneType;
    }
}
