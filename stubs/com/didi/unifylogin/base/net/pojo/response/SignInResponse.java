// Stand-in for the sign-in SDK's sign-in answer: the account's uid, its session ticket and number.
package com.didi.unifylogin.base.net.pojo.response;

public class SignInResponse extends BaseLoginSuccessResponse {
    public String uid;
    public String ticket;
    public String cell;
}
