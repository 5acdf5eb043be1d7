/*
 * Holds the settings for drawing one map line: an element id, color, width, spacing, mode and
 * animation flag. It also holds start, end and way points as LatLng values and, optionally, the
 * Address objects they came from. One constructor takes coordinates directly; the other derives
 * them from addresses and WayPoint wrappers, filling both forms at once. Getters and setters
 * expose the fields. clone builds a copy whose addresses and valid coordinates are new objects, so
 * nested data in the copy can change without touching the original.
 */
package com.didi.map.global.flow.scene.param;

import com.didi.address.model.WayPoint;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.util.CollectionUtil;
import com.didi.common.map.util.LatLngUtils;
import com.didi.sdk.address.address.entity.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Cloneable lets clone below call super.clone without it throwing
 * CloneNotSupportedException.
 */
public class CommonLineParam  implements Cloneable{

    private MapElementId    id;
    private LatLng        startPoint; //起点
    private LatLng        endPoint; //终点
    private List<LatLng> wayPoints;//途经点
    private int           lineColor;//颜色
    private int           lineWidth;//线宽
    /**
     * No constructor sets lineSpace or animate, so they start at 0 and false until their setters
     * run.
     */
    private int          lineSpace;
    private int lineMode;
    private boolean       animate;

    /**
     * Only the address-based constructor fills these three; the coordinate constructor leaves them
     * null.
     */
    private Address         startAddress;
    private Address         endAddress;
    private List<Address> wayAddress;

    /**
     * 通用线段，地图marker
     */
    public CommonLineParam(MapElementId id, int lineColor, int lineWidth, int lineMode, LatLng start, LatLng endPoint,List<LatLng> wayPoints){
        this.id = id;
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
        this.lineMode = lineMode;
        this.startPoint = start;
        this.endPoint = endPoint;
        // The caller's list is stored as is rather than copied, so later changes to it show
        // through getWayPoints.
        this.wayPoints = wayPoints;
    }

    /**
     * 通用线段，地图marker
     */
    public CommonLineParam(MapElementId id, int lineColor, int lineWidth, int lineMode, Address startAddress, Address endAddress, List<WayPoint> wayPoints){
        this.id = id;
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
        this.lineMode = lineMode;

        // A null address leaves both the address and its point null instead of failing.
        if(startAddress != null){
            this.startAddress = startAddress;
            this.startPoint = new LatLng(startAddress.latitude,startAddress.longitude);
        }
        if(endAddress != null){
            this.endAddress = endAddress;
            this.endPoint = new LatLng(endAddress.latitude,endAddress.longitude);
        }

        // Entries with a null WayPoint or null Address are skipped, so both lists keep the same
        // order and length: entry i of wayAddress gives entry i of wayPoints.
        if(wayPoints != null){
            List<LatLng> wayLatLngs = new ArrayList<>();
            List<Address> wayAds = new ArrayList<>();
            Address mWayAddress;
            for (WayPoint wayPoint : wayPoints) {
                if(wayPoint != null && wayPoint.getAddress() != null){
                    mWayAddress = wayPoint.getAddress();
                    wayAds.add(mWayAddress);
                    wayLatLngs.add(new LatLng(mWayAddress.latitude,mWayAddress.longitude));
                }
            }
            // When filtering leaves nothing, the fields stay null instead of holding an empty
            // list; for example, two null WayPoints give null wayPoints and null wayAddress.
            if(!CollectionUtil.isEmpty(wayLatLngs)){
                this.wayPoints = wayLatLngs;
            }
            if(!CollectionUtil.isEmpty(wayAds)){
                this.wayAddress = wayAds;
            }
        }

    }


    public MapElementId getId() {
        return id;
    }

    public LatLng getStartPoint() {
        return startPoint;
    }

    public LatLng getEndPoint() {
        return endPoint;
    }

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public int getLineSpace() {
        return lineSpace;
    }

    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
    }

    public int getLineMode() {
        return lineMode;
    }

    public void setLineMode(int lineMode) {
        this.lineMode = lineMode;
    }

    public void setId(MapElementId id) {
        this.id = id;
    }

    public void setStartPoint(LatLng startPoint) {
        this.startPoint = startPoint;
    }

    public void setEndPoint(LatLng endPoint) {
        this.endPoint = endPoint;
    }

    public void setWayPoints(List<LatLng> wayPoints) {
        this.wayPoints = wayPoints;
    }

    public boolean getAnimate() {
        return animate;
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }
    /**
     * Only startAddress has a setter, and setting it does not change startPoint; end and way
     * addresses come only from the constructor.
     */
    public Address getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(Address startAddress) {
        this.startAddress = startAddress;
    }

    public Address getEndAddress() {
        return endAddress;
    }

    public List<Address> getWayAddress() {
        return wayAddress;
    }

    @Override
    public String toString() {
        return "CommonLineParam{" +
                "id=" + id +
                ", lineColor=" + lineColor +
                ", lineWidth=" + lineWidth +
                ", lineMode=" + lineMode +
                ", startPoint=" + startPoint +
                ", endPoint=" + endPoint +
                ", wayPoints=" + wayPoints +
                ", lineSpace=" + lineSpace +
                ", animate=" + animate +
                ", startAddress=" + startAddress +
                ", endAddress=" + endAddress +
                ", wayAddress=" + wayAddress +
                '}';
    }


    @Override
    public CommonLineParam clone() {

        CommonLineParam line = null;
        try {
            // super.clone copies every field shallowly, so the steps below replace nested objects
            // one by one; any field they skip stays shared with the original.
            line = (CommonLineParam) super.clone();

            if (line != null) {
                // A null address stays null in the copy, and null entries inside wayAddress are
                // dropped from the copied list.
                if (this.startAddress != null) {
                    line.startAddress = this.startAddress.clone();
                }

                if (this.endAddress != null) {
                    line.endAddress = this.endAddress.clone();
                }

                if (this.wayAddress != null) {
                    List<Address> nl = new ArrayList<>();
                    for (Address o : this.wayAddress) {
                        if (o != null) {
                            nl.add(o.clone());
                        }
                    }
                    line.wayAddress = nl;
                }

                // Only a point that passes LatLngUtils.locateCorrect is rebuilt as a new LatLng;
                // any other point keeps the reference copied by super.clone.
                if (LatLngUtils.locateCorrect(this.startPoint)) {
                    line.startPoint = new LatLng(this.startPoint.latitude, this.startPoint.longitude);
                }

                if (LatLngUtils.locateCorrect(this.endPoint)) {
                    line.endPoint = new LatLng(this.endPoint.latitude, this.endPoint.longitude);
                }

                // The copied list keeps only points that pass locateCorrect, so it can be shorter
                // than the original list.
                if (this.wayPoints != null) {
                    List<LatLng> nl = new ArrayList<>();
                    for (LatLng o : this.wayPoints) {
                        if (LatLngUtils.locateCorrect(o)) {
                            nl.add(new LatLng(o.latitude, o.longitude));
                        }
                    }
                    line.wayPoints = nl;
                }
            }

        } catch (CloneNotSupportedException e) {
            // Object.clone throws this only for classes that do not implement Cloneable; if this
            // branch ran, line would stay null and null would be returned.
            e.printStackTrace();
        }
        return line;
    }
}
