/*
 * Tracks the current and previous event vertex indices together with eda, and measures how much
 * eda has dropped since the current index was first set. Each change of index stores eda as the
 * new total. Later calls with the same index update eda only, so getMoveDistance is the total
 * minus the latest eda.
 */
package com.didi.map.sdk.nav.car.driver;

public class TurnEventInfo {

    /**
     * 前一个事件位置
     */
    private int lastEventGeoIndex = -1;

    /**
     * 即将运动到的位置
     */
    private int currentEventGeoIndex = -1;

    private float eda = 0;

    private float totalDistance = 0;

    private boolean keepTurning = false;

    public int getLastEventGeoIndex() {
        return lastEventGeoIndex;
    }

    public int getCurrentEventGeoIndex() {
        return currentEventGeoIndex;
    }

    /**
     * Example starting from -1: (5, 100) leaves last at -1 and sets the total to 100; (5, 60) then
     * gives a move of 40; (8, 200) sets last to 5, the total to 200 and the move to 0.
     */
    public void setCurrentEventGeoIndex(int index, float eda) {
        if (index != currentEventGeoIndex) {
            lastEventGeoIndex = currentEventGeoIndex;
            totalDistance = eda;
        }
        this.eda = eda;
        currentEventGeoIndex = index;
    }

    /**
     * Stays false until two different indices have been set, because the first change leaves last
     * at -1.
     */
    public boolean isChangeEvent() {
        return lastEventGeoIndex != -1 && lastEventGeoIndex != currentEventGeoIndex;
    }

    public float getEda() {
        return eda;
    }

    public float getTotalDistance() {
        return totalDistance;
    }

    public float getMoveDistance() {
        return totalDistance - eda;
    }

    @Override
    public String toString() {
        return "TurnEventInfo{" +
                "mLastEventGeoIndex=" + lastEventGeoIndex +
                ", mCurrentEventGeoIndex=" + currentEventGeoIndex +
                ", mEda=" + eda +
                ", mTotalDistance=" + totalDistance +
                ", isKeepTurning=" + keepTurning +
                '}';
    }

    public boolean isKeepTurning() {
        return keepTurning;
    }

    public void setKeepTurning(boolean keepTurning) {
        this.keepTurning = keepTurning;
    }
}
