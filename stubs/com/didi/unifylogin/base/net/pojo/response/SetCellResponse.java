// Stand-in for the sign-in SDK's set-cell answer: a text to show the user beside the error.
package com.didi.unifylogin.base.net.pojo.response;

public class SetCellResponse extends BaseLoginSuccessResponse {
    public String text;
}
