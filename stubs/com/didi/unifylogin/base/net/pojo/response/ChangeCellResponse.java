// Stand-in for the sign-in SDK's change-cell-by-ID answer.
package com.didi.unifylogin.base.net.pojo.response;

public class ChangeCellResponse extends BaseLoginSuccessResponse {
}
