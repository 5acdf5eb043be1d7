package com.didi.map.global.sctx.work.core;

/** The background work of a shared trip; the passenger's service keeps a place for one and gives it no work. */
public class WorkManager {
}
