// Stand-in for the sign-in SDK's verify-code answer: the key that proves the check.
package com.didi.unifylogin.base.net.pojo.response;

public class VerifyCodeResponse extends BaseLoginSuccessResponse {
    public String access_token;
}
