package com.didichuxing.bigdata.dp.locsdk;

/** Stand-in for the location SDK's update options: how often and for whom. */
public class DIDILocationUpdateOption {
    public enum IntervalMode {
        HIGH_FREQUENCY(1000), NORMAL(3000), LOW_FREQUENCY(9000);

        private final long value;

        IntervalMode(long value) {
            this.value = value;
        }

        public long getValue() {
            return value;
        }
    }

    private IntervalMode interval = IntervalMode.NORMAL;
    private String moduleKey;

    public void setInterval(IntervalMode interval) {
        this.interval = interval;
    }

    public IntervalMode getInterval() {
        return interval;
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    public String getModuleKey() {
        return moduleKey;
    }
}
