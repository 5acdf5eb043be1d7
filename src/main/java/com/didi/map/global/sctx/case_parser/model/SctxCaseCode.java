package com.didi.map.global.sctx.case_parser.model;

/** Why the car jumped instead of moving along the route. */
public enum SctxCaseCode {
    INERTIA_DRIVER_TOO_FAR,
    INERTIA_MATCH_FAIL
}
