package com.didi.map.global.task.engine;

/** Whether a task engine runs one task at a time or several at once. */
public enum TaskPoolType {
    SERIAL, PARALLEL
}
