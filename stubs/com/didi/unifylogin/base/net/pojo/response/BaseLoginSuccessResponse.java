// Stand-in for the sign-in SDK's answer envelope: errno (0 is success), the error text, and the
// call's sequence number and server time.
package com.didi.unifylogin.base.net.pojo.response;

public class BaseLoginSuccessResponse {
    public int errno;
    public String error;
    public int seq;
    public String time;
}
