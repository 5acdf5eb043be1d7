package com.didi.blank.monitor.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the blank monitor's check strategy: the seconds before each check, the share of
 * sampled pixels of one colour above which a page is blank, and the sampling rates across and down.
 */
public class BMCheckStrategy {
    public final List<Integer> execStrategy;
    public final double blankRate;
    public final double hSampleRate;
    public final double vSampleRate;

    BMCheckStrategy(Builder b) {
        execStrategy = b.execStrategy;
        blankRate = b.blankRate;
        hSampleRate = b.hSampleRate;
        vSampleRate = b.vSampleRate;
    }

    public static class Builder {
        private List<Integer> execStrategy = new ArrayList<>();
        private double blankRate = 0.99;
        private double hSampleRate = 0.1;
        private double vSampleRate = 0.1;

        public Builder execStrategy(List<Integer> seconds) {
            execStrategy = seconds;
            return this;
        }

        public Builder blankRate(double rate) {
            blankRate = rate;
            return this;
        }

        public Builder hSampleRate(double rate) {
            hSampleRate = rate;
            return this;
        }

        public Builder vSampleRate(double rate) {
            vSampleRate = rate;
            return this;
        }

        public BMCheckStrategy build() {
            return new BMCheckStrategy(this);
        }
    }
}
