// Stand-in for the sign-in SDK's send-code answer: the session that the sent code belongs to, and whether the
// number can get the code by a voice call.
package com.didi.unifylogin.base.net.pojo.response;

public class SendCodeResponse extends BaseLoginSuccessResponse {
    public String session_id;
    public boolean voice_support;
}
