/*
 * Sends one location request to the server and classifies the outcome. requestNetworkLocation
 * turns the request into JSON. postCompressedParams converts it to UTF-8, gzips it and passes it
 * through Const.encrypt. postWithRetry posts it and repeats the post on socket timeouts. The
 * parsed response is paired with an ErrInfo that is null only for a zero ret_code with a non-empty
 * location list, which is what the caller treats as success.
 */
package com.didi.global.didilocation;

import android.text.TextUtils;
import android.util.Pair;

import com.didichuxing.bigdata.dp.locsdk.Const;
import com.didichuxing.bigdata.dp.locsdk.DLog;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.data.LocationServiceRequest;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.data.LocationServiceResponse;
import com.didichuxing.bigdata.dp.locsdk.net.NetUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;

public class DiDiLocationRequester {

    private String logTag = "NLP-->Requester2";
    /**
     * 压缩编码后提交到定位服务器
     */
    private NetUtils.HttpResponse postCompressedParams(String param) throws IOException {
        byte[] raw = null;
        try {
            // If encoding fails, the exception is only logged; raw stays null and the method
            // returns null.
            raw = param.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            DLog.d(e.toString());
        }

        try {
            if (raw != null && raw.length > 0) {
                byte[] compressed = Const.encrypt(Const.getGZipCompressed(raw), false);
                if (compressed != null && compressed.length > 0) {
                    return postWithRetry(compressed, 0);
                } else {
                    DLog.d(logTag + "-DIDINetworkLocateProxy- param len after compress error");
                }
            } else {
                DLog.d(logTag + "-DIDINetworkLocateProxy- param len before compress error");
            }
        } catch (OutOfMemoryError e) {
            DLog.d(logTag + "-DIDINetworkLocateProxy- oom");
        }

        return null;
    }

    /**
     * retryTime acts as a state marker, not a delay: a timeout at 0 retries with 1000, a timeout
     * at 1000 retries with -1, and a timeout at -1 rethrows, so there are at most three posts with
     * no wait between them; other exceptions are rethrown at once.
     */
    private NetUtils.HttpResponse postWithRetry(byte[] data, long retryTime) throws IOException {
        try {
            return NetUtils.post4("https://map-loc.example/global/map/loc", data);
        } catch (Exception e) {
            if(e instanceof SocketTimeoutException){
                switch ((int)retryTime) {
                    case 0:
                        DLog.d(logTag + "-DIDINetworkLocateProxy- time out 1 time");
                        return postWithRetry(data, 1000);
                    case 1000:
                        DLog.d(logTag + "-DIDINetworkLocateProxy- time out 2 times");
                        return postWithRetry(data, -1);
                    default:
                        DLog.d(logTag + "-DIDINetworkLocateProxy- time out 4 times");
                        throw e;
                }
            }else {
                DLog.d(e.toString());
                throw e;
            }
        }
    }

    /**
     * Maps a step to an error number: 0 gives 305 for a missing response, 1 to 3 give 304 for no
     * location, 4 gives 302 with the HTTP code, and 5 gives 303 with the exception text; any other
     * step leaves errInfo unchanged.
     */
    private void setErrorInfo(ErrInfo errInfo, int step, int httpRespCode, String remark) {
        if (errInfo == null) {
            return;
        }
        switch (step) {
            case 0:
                errInfo.setErrNo(305);
                errInfo.setErrMessage("网络请求返回结果异常。");
                break;
            case 1:
            case 2:
            case 3:
                errInfo.setErrNo(304);
                errInfo.setErrMessage("服务器没有返回位置信息。");
                break;
            case 4:
                errInfo.setErrNo(302);
                errInfo.setErrMessage("网络请求常规错误。");
                errInfo.setResponseCode(httpRespCode);
                break;
            case 5:
                errInfo.setErrNo(303);
                errInfo.setErrMessage("网络请求出现异常。");
                errInfo.setRequestExceptionMessage(remark);
                break;
        }
    }
    public Pair<LocationServiceResponse, ErrInfo> requestNetworkLocation(LocationServiceRequest requestData){
        ErrInfo errInfo = new ErrInfo();
        // A null request yields a null pair rather than a pair carrying an error.
        if(requestData == null){
            return null;
        }

        NetUtils.HttpResponse response = null;
        LocationServiceResponse serviceResponse = null;

        try {
            response = postCompressedParams(requestData.toJson());
            if(response == null){
                setErrorInfo(errInfo, 0, 0, "");
            }else if (response.httpRespCode != 200) {
                setErrorInfo(errInfo, 4, response.httpRespCode, "");

            } else if(response.body == null) {
                setErrorInfo(errInfo, 1, response.httpRespCode, "");

            } else {
                // An empty body leaves serviceResponse null, which is reported as step 2.
                if (!TextUtils.isEmpty(response.body)) {
                    serviceResponse = LocationServiceResponse.toObject(response.body);
                }

                if (serviceResponse == null) {
                    DLog.d(logTag + "-DIDINetworkLocateProxy- response=null");
                    setErrorInfo(errInfo, 2, response.httpRespCode, "");

                } else if(serviceResponse.ret_code != 0 || serviceResponse.locations == null || serviceResponse.locations.size() == 0){

                    //服务端返回逻辑错误，非网络错误 step=3
                    setErrorInfo(errInfo, 3, response.httpRespCode, "");

                }else{
                    // A null errInfo is the success signal that the caller checks.
                    errInfo = null;
                }
            }

        } catch (Exception e) {
            // A timeout rethrown after the last retry, and other exceptions such as a parse
            // failure, end up here as step 5.
            setErrorInfo(errInfo, 5, 0, e.toString());
        }

        // Always non-null here; first can be set while second also holds an error, as in step 3.
        Pair<LocationServiceResponse, ErrInfo> pair = new Pair<>(serviceResponse, errInfo);
        return pair;
    }


}
