/*
 * Builds the stretch of route that runs from the car's current position up to a look-ahead vertex,
 * and reports it to a listener so the drawn line can be trimmed as the car moves. Both doErase
 * overloads run the same steps: one takes the vertex index and remaining distance as ints, the
 * other reads them from an AnimationPartNode's index and offset. The overloads share eraseIndex.
 * While the car stays before it, only the short stretch is sent; once the car reaches it,
 * eraseIndex moves forward and the whole line is re-sent in two parts. reset makes the next call
 * take the full-update path, and after onDestroy every call returns at once.
 */
package com.didi.map.sdk.nav.car.driver;

import com.didi.common.map.model.LatLng;
import com.didi.map.sdk.nav.car.AnimationPartNode;
import com.didi.map.sdk.nav.car.ILineErase;
import com.didi.map.sdk.nav.car.onCarAnimationListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DriverRouteErase implements ILineErase {

    /**
     * The same list object is handed to the listener on every call and is cleared at the start of
     * the next call, so a listener that keeps it will see it change.
     */
    private List<LatLng> linePoints = Collections.synchronizedList(new ArrayList<LatLng>());
    /**
     * Last vertex index included in the short stretch. It persists across calls and across both
     * overloads; 0 forces a full update, since any accepted index is at least 0.
     */
    private int eraseIndex = 0;
    /**
     * 当前点之后额外保留的顶点数
     */
    private static final int LOOK_AHEAD = 2;
    private onCarAnimationListener eraseListener;

    @Override
    public void reset() {
        eraseIndex = 0;
    }

    @Override
    public void setOnEraseListener(onCarAnimationListener listener) {
        this.eraseListener = listener;
    }


    @Override
    public void doErase(List<LatLng> mVertexList, LatLng mCurrent,
                        int mGeoIndex, int mRem_Dist) {
        if (mCurrent == null || mVertexList == null
                || mVertexList.size() == 0 || mGeoIndex == -1) {
            return;
        }
        if (linePoints == null) {
            return;
        }
        linePoints.clear();
        linePoints.add(mCurrent);
        // The car is still before the look-ahead vertex, so only the stretch from the car to
        // eraseIndex is rebuilt and passed to onErase(List).
        if (eraseIndex > mGeoIndex) {
            // A remaining distance of 0 is read as the car sitting on vertex mGeoIndex, so the
            // stretch starts there; otherwise it starts at the next vertex.
            int start = mRem_Dist == 0 ? mGeoIndex : mGeoIndex + 1;
            if (start >= mVertexList.size()) {
                return;
            }
            LatLng latLng = mVertexList.get(start);
            // The start vertex is skipped when it equals the car position, so the stretch does not
            // begin with a repeated point.
            if (mCurrent.latitude != latLng.latitude || mCurrent.longitude != latLng.longitude) {
                linePoints.add(latLng);
            }
            // eraseIndex may come from an earlier, longer vertex list, so the copy runs only while
            // that index still lies inside this list.
            if (mVertexList.size() >= eraseIndex + 1 && start <= eraseIndex) {
                for (int i = start + 1; i < eraseIndex + 1; i++) {
                    linePoints.add(mVertexList.get(i));
                }
            }
            if (eraseListener != null) {
                eraseListener.onErase(linePoints);
                int formIndex = mGeoIndex;
                // The index passed to the second onErase is one less when the distance is 0, and
                // the call is skipped if that index is negative. For example, mGeoIndex 0 with
                // distance 0 gives -1, so no call is made.
                if (mRem_Dist == 0) {
                    formIndex -= 1;
                }
                if (formIndex >= 0) {
                    eraseListener.onErase(formIndex, mRem_Dist, mCurrent);
                }
            }
        } else {
            // Example with 10 vertices, mGeoIndex 3, mRem_Dist 5 and eraseIndex 0: eraseIndex
            // becomes 5 and start is 4. The stretch is current, v4, v5, the rest is v5 to v9, and
            // onErase(3, 5, current) follows. At index 8 the sum 10 is clamped to 9.
            eraseIndex = mGeoIndex + LOOK_AHEAD;
            if (eraseIndex > mVertexList.size() - 1) {
                eraseIndex = mVertexList.size() - 1;
            }
            int start = mRem_Dist == 0 ? mGeoIndex : mGeoIndex + 1;
            if (start >= mVertexList.size()) {
                return;
            }
            LatLng latLng = mVertexList.get(start);
            if (mCurrent.latitude != latLng.latitude || mCurrent.longitude != latLng.longitude) {
                linePoints.add(latLng);
            }
            if (mVertexList.size() >= eraseIndex + 1 && start <= eraseIndex) {
                for (int i = start + 1; i < eraseIndex + 1; i++) {
                    linePoints.add(mVertexList.get(i));
                }
            }
            if (eraseListener != null) {
                List<LatLng> noPassed = new ArrayList<>();
                // The remaining part starts at eraseIndex itself, so that vertex ends the first
                // list and begins the second, which joins the two pieces.
                for (int i = eraseIndex; i < mVertexList.size(); i++) {
                    noPassed.add(mVertexList.get(i));
                }
                eraseListener.onUpdateAllLine(linePoints, noPassed);
                int formIndex = mGeoIndex;
                if (mRem_Dist == 0) {
                    formIndex -= 1;
                }
                if (formIndex >= 0) {
                    eraseListener.onErase(formIndex, mRem_Dist, mCurrent);
                }
            }
        }
    }

    /**
     * Runs the same steps as the int overload, with partNode.index as the vertex index and
     * partNode.offset as the remaining distance. A null node or an index of -1 does nothing.
     */
    @Override
    public void doErase(List<LatLng> mVertexList, LatLng mCurrent,
                        AnimationPartNode partNode) {
        if (mCurrent == null || mVertexList == null
                || mVertexList.size() == 0 || partNode == null || partNode.index == -1) {
            return;
        }
        if (linePoints == null) {
            return;
        }
        linePoints.clear();
        linePoints.add(mCurrent);
        if (eraseIndex > partNode.index) {
            int start = partNode.offset == 0 ? partNode.index : partNode.index + 1;
            if (start >= mVertexList.size()) {
                return;
            }
            LatLng latLng = mVertexList.get(start);
            if (mCurrent.latitude != latLng.latitude || mCurrent.longitude != latLng.longitude) {
                linePoints.add(latLng);
            }
            if (mVertexList.size() >= eraseIndex + 1 && start <= eraseIndex) {
                for (int i = start + 1; i < eraseIndex + 1; i++) {
                    linePoints.add(mVertexList.get(i));
                }
            }
            if (eraseListener != null) {
                eraseListener.onErase(linePoints);
                int formIndex = partNode.index;
                if (partNode.offset == 0) {
                    formIndex -= 1;
                }
                if (formIndex >= 0) {
                    eraseListener.onErase(formIndex, partNode.offset, mCurrent);
                }
            }
        } else {
            eraseIndex = partNode.index + LOOK_AHEAD;
            if (eraseIndex > mVertexList.size() - 1) {
                eraseIndex = mVertexList.size() - 1;
            }
            int start = partNode.offset == 0 ? partNode.index : partNode.index + 1;
            if (start >= mVertexList.size()) {
                return;
            }
            LatLng latLng = mVertexList.get(start);
            if (mCurrent.latitude != latLng.latitude || mCurrent.longitude != latLng.longitude) {
                linePoints.add(latLng);
            }
            if (mVertexList.size() >= eraseIndex + 1 && start <= eraseIndex) {
                for (int i = start + 1; i < eraseIndex + 1; i++) {
                    linePoints.add(mVertexList.get(i));
                }
            }
            if (eraseListener != null) {
                List<LatLng> noPassed = new ArrayList<>();
                for (int i = eraseIndex; i < mVertexList.size(); i++) {
                    noPassed.add(mVertexList.get(i));
                }
                eraseListener.onUpdateAllLine(linePoints, noPassed);
                int formIndex = partNode.index;
                if (partNode.offset == 0) {
                    formIndex -= 1;
                }
                if (formIndex >= 0) {
                    eraseListener.onErase(formIndex, partNode.offset, mCurrent);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Dropping the list makes every later doErase return early, and reset does not restore it.
        if (linePoints != null) {
            linePoints.clear();
            linePoints = null;
        }
    }
}
