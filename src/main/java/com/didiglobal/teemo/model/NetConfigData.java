package com.didiglobal.teemo.model;

import java.util.List;

/**
 * The rules for the urls (or BFF ability keys) in urlFlag: where the response's errno and errmsg
 * are, which response, request-body and query values must match which regex, and where the
 * request carries its lambo_info.
 */
public class NetConfigData {
    public List<String> urlFlag;
    public String bffKeyPath;
    public List<Regx> requestBodyRegex;
    public List<Regx> requestQueryRegex;
    public List<Regx> responseRegex;
    public String lamboInfoPath;
    public ErrData errData;

    public static class ErrData {
        public String errNoPath;
        public String errMsgPath;
    }
}
