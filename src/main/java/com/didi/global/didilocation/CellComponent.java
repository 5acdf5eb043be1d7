/*
 * Reads the device's cell towers from TelephonyManager, turns the first reported cell into a
 * LocCellInfo with the remaining cells as neighbours, and publishes it to CellInfoInstance. start
 * stores the context and telephony service and takes a first reading; onLocationChanged takes
 * further readings through refreshCellInfo. Each CellInfo is converted per radio type by
 * buildCellModelApi29 on API 29 and above, or by buildCellModel, and then filtered by isValidCell.
 * lastCellInfo keeps the previous reading so that the next reading can attach it as a pre-cell if
 * it is at most 300 seconds old.
 */
package com.didi.global.didilocation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import com.didi.sdk.util.collection.CollectionUtil;
import com.didichuxing.bigdata.dp.locsdk.DLog;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.data.LocDataDef;

import java.util.ArrayList;
import java.util.List;

public class CellComponent {
    private final String logTag = "cellInfo-->";
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built object; destroy
     * resets it to null so a later getInstance builds a fresh component.
     */
    private static volatile CellComponent instance;
    private Context context;
    private TelephonyManager telephonyManager;

    /**
     * Radio type codes stored in CellInfoModel.type and LocCellInfo.type; 0 marks a cell the
     * builders did not recognise or could not read, and refreshCellInfo drops a serving cell
     * carrying it.
     */
    public final int iDefCgiT = 0;
    public final int iGsmT = 1;
    public final int iCdmaT = 2;
    public final int iWcdmaT = 3;
    public final int iLteT = 4;
    public final int iTdsCdma = 5;
    public final int iNr = 6;

    /**
     * Reading from the previous refresh; buildPreCellInfo reads it before refreshCellInfo replaces
     * it, so the pre-cell describes an earlier reading.
     */
    private LocDataDef.LocCellInfo  lastCellInfo;

    public static CellComponent getInstance() {
        if (instance == null) {
            synchronized (CellComponent.class) {
                if (instance == null) {
                    instance = new CellComponent();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before onLocationChanged, because refreshCellInfo needs the context for the
     * permission check and the telephony service for the query. On a fresh instance with a null
     * context nothing is set up, so later refreshes return at once.
     */
    public void start(Context mContext){
        this.context = mContext;
        if(context == null){
            DLog.d(logTag + "CellManager::init context is null");
            return;
        }

        telephonyManager = (TelephonyManager) Utils.getServ(context, Context.TELEPHONY_SERVICE);
        refreshCellInfo();
    }

    /**
     * Does nothing once destroy has cleared the shared instance, so a caller still holding the old
     * object stops producing readings.
     */
    public void onLocationChanged(){
        if(instance == null){
            return;
        }
        refreshCellInfo();
    }

    /**
     * Only the static reference and the service are dropped; lastCellInfo stays in this object.
     */
    public void destroy(){
        telephonyManager = null;
        instance = null;
    }

    /**
     * Without ACCESS_FINE_LOCATION getAllCellInfo is not called, and the cell last published to
     * CellInfoInstance stays there.
     */
    private void refreshCellInfo(){
        if (telephonyManager == null){
            return;
        }
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            DLog.d(logTag + "没有定位权限，cellInfo 无法获取");
            return;
        }

        // Index 0 is taken as the serving cell; a null or empty list ends the refresh with only a
        // log line.
        List<CellInfo> list = telephonyManager.getAllCellInfo();
        CellInfo cellInfo = null;
        if (!CollectionUtil.isEmpty(list)){
            cellInfo = list.get(0);
        }

        if(cellInfo != null){
            CellInfoModel model = null;
            // On API 29 and above the TD-SCDMA path is tried first; every other type goes through
            // buildCellModel either way.
            if (Build.VERSION.SDK_INT >= 29) {
                model = buildCellModelApi29(cellInfo);
            }else{
                model = buildCellModel(cellInfo);
            }

            // Type 0 means the CellInfo subclass was not matched or its identity was null, so no
            // identity fields were filled.
            if (model == null || model.type == 0){
                DLog.d(logTag + "main  CellInfo  convert model is null");
                return;
            }
            LocDataDef.LocCellInfo locCellInfo = new LocDataDef.LocCellInfo();
            locCellInfo.mcc = model.mcc;
            locCellInfo.cellid_bsid = model.cellId;
            locCellInfo.lac_nid = model.lacNid;
            locCellInfo.mnc_sid = model.mncSid;
            locCellInfo.lon_cdma = model.lonCdma;
            locCellInfo.lat_cdma = model.latCdma;
            locCellInfo.type = model.type;
            locCellInfo.rssi = model.rssi;
            // Seconds, not milliseconds; buildPreCellInfo and CellInfoInstance.getLocCellInfo both
            // subtract it from a seconds clock.
            locCellInfo.detectedTs = System.currentTimeMillis() / 1000;
            //neighcell
            List<LocDataDef.LocNeighboringCellInfo> neighcells = buildNeighboringCells(list);
            if (!CollectionUtil.isEmpty(neighcells)){
                locCellInfo.neighcells = neighcells;
            }

            // pre_cell
            LocDataDef.LocPreCellInfo preCellInfo = buildPreCellInfo();
            // pre_cell is a list but holds at most this one entry; it stays unset when there is no
            // earlier reading or that reading fails the age or validity checks.
            if(preCellInfo != null){
                List<LocDataDef.LocPreCellInfo> preList = new ArrayList<>();
                preList.add(preCellInfo);
                locCellInfo.pre_cell = preList;
            }
            // Published on every successful refresh, whether or not the cell changed.
            CellInfoInstance.getInstance().updateCellInfo(locCellInfo);
            if(lastCellInfo == null){
                lastCellInfo = locCellInfo;
            } else if(!locCellInfo.isSame(lastCellInfo)){
                lastCellInfo = locCellInfo;
            }
        } else {
            DLog.d(logTag + "main  CellInfo  is null");
        }
    }

    // 前置小区数据
    private LocDataDef.LocPreCellInfo buildPreCellInfo(){
        if (lastCellInfo == null){
            return null;
        }
        long      curTimestamp = System.currentTimeMillis() / 1000;
        long      dt = curTimestamp - lastCellInfo.detectedTs;

        // dt is in whole seconds. Example: a last reading at 1000 s and a clock of 1120 s give dt
        // 120 and a pre-cell, while 1400 s gives 400 and none. Two refreshes in the same second
        // give 0, which is rejected, as is a negative dt after a clock change.
        if (dt <= 0 || dt > 300){
            return null;
        }

        // Uses the same cid and lac bounds as the neighbour filter: for example, lac 0 or cellId
        // 65535 makes the old reading unusable.
        if (!isValidCell(lastCellInfo.cellid_bsid, lastCellInfo.lac_nid)) {
            return null;
        }

        LocDataDef.LocPreCellInfo preCellInfo = new LocDataDef.LocPreCellInfo();
        preCellInfo.mcc = lastCellInfo.mcc;
        preCellInfo.mnc_sid = lastCellInfo.mnc_sid;
        preCellInfo.lac_nid = lastCellInfo.lac_nid;
        preCellInfo.cellid_bsid = lastCellInfo.cellid_bsid;
        preCellInfo.type = lastCellInfo.type;
        preCellInfo.dt = dt;
        preCellInfo.rssi = lastCellInfo.rssi;

        return preCellInfo;
    }

    private List<LocDataDef.LocNeighboringCellInfo> buildNeighboringCells(List<CellInfo> allCellInfo){
        // A list holding only the serving cell has no neighbours, so null is returned and the
        // caller leaves neighcells unset.
        if (CollectionUtil.isEmpty(allCellInfo) || allCellInfo.size() == 1){
            return null;
        }
        List<LocDataDef.LocNeighboringCellInfo> neighboringCells = new ArrayList<>();

        // index=0的作为主小区，所以从1开始
        for (int i=1;i<allCellInfo.size();i++) {
            CellInfo ci = allCellInfo.get(i);
            if (ci == null){
                continue;
            }
            CellInfoModel cellInfoModel = null;
            if (Build.VERSION.SDK_INT >= 29) {
                cellInfoModel =  buildCellModelApi29(ci);
            } else {
                cellInfoModel =  buildCellModel(ci);
            }

            if (cellInfoModel == null){
                continue;
            }

            // cid lac 都不能充当无效的  -1  | LAC:0xFFFF | CID:65535
            if (!isValidCell(cellInfoModel.cellId, cellInfoModel.lacNid)){
                continue;
            }

            LocDataDef.LocNeighboringCellInfo one = new LocDataDef.LocNeighboringCellInfo();
            one.cid = cellInfoModel.cellId;
            one.lac = cellInfoModel.lacNid;
            one.rssi = cellInfoModel.rssi;

            neighboringCells.add(one);
        }
        // May return an empty list when every neighbour is dropped; the caller treats that like
        // null.
        return neighboringCells;
    }

    //大于限定值的基站 ，我们认为是无效的基站信息，不值得用来计算
    private boolean isValidCell(long cellId,long lac){
        // cid lac 都不能充当无效的  -1  | LAC:0xFFFF | CID:65535
        return lac != -1 && lac != 0 && lac < 65535
                && cellId != -1 && cellId != 0 && cellId != 65535 && cellId < 268435455;
    }

    /**
     * 包括一些 实时基站信息的
     * @param cellInfo
     */
    private CellInfoModel buildCellModel(CellInfo cellInfo) {
        if (cellInfo == null) {
            return null;
        }
        CellInfoModel cellModel = new CellInfoModel();
        // 1 is the placeholder for an unknown signal; sanitizeRssi also maps out-of-range readings
        // to it.
        int rssi = 1;
        // The SDK_INT checks match the API level of each CellInfo subclass; any subclass not
        // matched here, including TD-SCDMA and NR, falls to the else branch with type 0.
        if (cellInfo instanceof CellInfoGsm && Build.VERSION.SDK_INT >= 17) {
            CellInfoGsm cellLocationGsmInfo = ((CellInfoGsm) cellInfo);
            if (cellLocationGsmInfo != null && cellLocationGsmInfo.getCellIdentity() != null) {
                CellSignalStrengthGsm _signaStrengthGsm = ((CellInfoGsm) cellInfo).getCellSignalStrength();
                if (_signaStrengthGsm != null) {
                    rssi = _signaStrengthGsm.getDbm();
                }
                cellModel.cellId = cellLocationGsmInfo.getCellIdentity().getCid();
                cellModel.lacNid = cellLocationGsmInfo.getCellIdentity().getLac();
                cellModel.mcc = cellLocationGsmInfo.getCellIdentity().getMcc();
                cellModel.mncSid = cellLocationGsmInfo.getCellIdentity().getMnc();
                cellModel.type = iGsmT;
            }
        } else if (cellInfo instanceof CellInfoWcdma &&
                Build.VERSION.SDK_INT >= 18) {
            CellInfoWcdma cellInfoWcdma = ((CellInfoWcdma) cellInfo);
            if (cellInfoWcdma != null && cellInfoWcdma.getCellIdentity() != null) {
                CellSignalStrengthWcdma _signaStrengthWcdma = cellInfoWcdma.getCellSignalStrength();
                if (_signaStrengthWcdma != null) {
                    rssi = _signaStrengthWcdma.getDbm();
                }
                cellModel.cellId = cellInfoWcdma.getCellIdentity().getCid();
                cellModel.lacNid = cellInfoWcdma.getCellIdentity().getLac();
                cellModel.mcc = cellInfoWcdma.getCellIdentity().getMcc();
                cellModel.mncSid = cellInfoWcdma.getCellIdentity().getMnc();
                cellModel.type = iWcdmaT;
            }
        } else if (cellInfo instanceof CellInfoLte && Build.VERSION.SDK_INT >= 18) {
            CellInfoLte cellInfoLte = ((CellInfoLte) cellInfo);
            if (cellInfoLte != null && cellInfoLte.getCellIdentity() != null){
                CellSignalStrengthLte cellSignalStrengthLte = cellInfoLte.getCellSignalStrength();
                if (cellSignalStrengthLte != null) {
                    rssi = cellSignalStrengthLte.getDbm();
                }
                // LTE puts CI and TAC in the cellId and lacNid slots, so isValidCell applies its
                // limits to them.
                cellModel.cellId = cellInfoLte.getCellIdentity().getCi();
                cellModel.lacNid = cellInfoLte.getCellIdentity().getTac();
                cellModel.mcc = cellInfoLte.getCellIdentity().getMcc();
                cellModel.mncSid = cellInfoLte.getCellIdentity().getMnc();
                cellModel.type = iLteT;
            }
        } else if (cellInfo instanceof CellInfoCdma &&
                Build.VERSION.SDK_INT >= 17) {

            CellInfoCdma cellLocationCdmaInfo = (CellInfoCdma) cellInfo;
            if (cellLocationCdmaInfo != null && cellLocationCdmaInfo.getCellIdentity() != null) {
                CellSignalStrengthCdma _signaStrengthCdma = cellLocationCdmaInfo.getCellSignalStrength();
                // Read before the coordinate checks below reuse rssi as a flag; this is the value
                // the model finally reports.
                int cdmaRssi = (_signaStrengthCdma == null ? 1 : _signaStrengthCdma.getDbm());

                cellModel.cellId = cellLocationCdmaInfo.getCellIdentity().getBasestationId();
                cellModel.lacNid = cellLocationCdmaInfo.getCellIdentity().getNetworkId();
                cellModel.mncSid = cellLocationCdmaInfo.getCellIdentity().getSystemId();
                cellModel.latCdma = cellLocationCdmaInfo.getCellIdentity().getLatitude();
                cellModel.lonCdma = cellLocationCdmaInfo.getCellIdentity().getLongitude();
                cellModel.type = iCdmaT;

                // 获取mcc 代码
                String[] mccm = Utils.getMccMnc(telephonyManager);
                // mcc comes from the telephony manager rather than the CDMA identity; a
                // non-numeric first element makes Long.parseLong throw NumberFormatException,
                // which nothing here catches.
                if (!CollectionUtil.isEmpty(mccm) && mccm[0] != null){
                    cellModel.mcc = Long.parseLong(mccm[0]);
                }

                // 经纬度可能是系统上报的无效值
                // rssi = 0 here only marks invalid coordinates; the measured value is restored below
                if (cellModel.latCdma < -1296000 || cellModel.lonCdma < -2592000) {
                    // First of four invalid-coordinate cases; each one zeroes both coordinates.
                    // The other cases are a latitude or longitude equal to Integer.MAX_VALUE, or a
                    // positive latitude equal to the longitude.
                    cellModel.latCdma = cellModel.lonCdma = 0;
                    rssi = 0;
                } else if (cellModel.latCdma == Integer.MAX_VALUE) {
                    cellModel.latCdma = 0;
                    cellModel.lonCdma = 0;
                    rssi = 0;
                } else if (cellModel.lonCdma == Integer.MAX_VALUE) {
                    cellModel.latCdma = 0;
                    cellModel.lonCdma = 0;
                    rssi = 0;
                } else if ((cellModel.latCdma == cellModel.lonCdma) && (cellModel.latCdma > 0)) {
                    cellModel.latCdma = cellModel.lonCdma = 0;
                    rssi = 0;
                }
                // Reached with rssi 0 only when one of the branches above zeroed the coordinates.
                if (rssi == 0){
                    DLog.d(logTag + "cdma coordinate is invalid");
                }
                rssi = cdmaRssi;
            }
        }else{
            cellModel.type = iDefCgiT;
        }
        // Example: a GSM cell reporting -85 dBm keeps -85, and an unrecognised type keeps the
        // placeholder 1.
        cellModel.rssi = sanitizeRssi(rssi);
        return cellModel;
    }

    /**
     * 包括一些 实时基站信息的
     * @param cellInfo
     */
    private CellInfoModel buildCellModelApi29(CellInfo cellInfo) {
        if (cellInfo == null) {
            return null;
        }

        CellInfoModel cellModel = new CellInfoModel();
        // Only TD-SCDMA is built here; every other type is delegated to buildCellModel.
        if (Build.VERSION.SDK_INT >= 29 && cellInfo instanceof CellInfoTdscdma) {
            CellInfoTdscdma cellInfoTdscdma = ((CellInfoTdscdma) cellInfo);
            if (cellInfoTdscdma != null && cellInfoTdscdma.getCellIdentity() != null){
                int rssi = 1;
                CellSignalStrengthTdscdma cellSignalStrengthTdscdma = cellInfoTdscdma.getCellSignalStrength();
                if (cellSignalStrengthTdscdma != null) {
                    rssi = cellSignalStrengthTdscdma.getDbm();
                }
                cellModel.cellId = cellInfoTdscdma.getCellIdentity().getCid();
                cellModel.lacNid = cellInfoTdscdma.getCellIdentity().getLac();
                // TD-SCDMA takes mcc and mnc from the telephony manager's strings; mnc is set only
                // when a second element exists.
                String[] mccm = Utils.getMccMnc(telephonyManager);
                if (!CollectionUtil.isEmpty(mccm)) {
                    if (mccm[0] != null){
                        cellModel.mcc = Long.parseLong(mccm[0]);
                    }

                    if (mccm.length > 1 && mccm[1] != null){
                        cellModel.mncSid = Long.parseLong(mccm[1]);
                    }
                }

                cellModel.type = iTdsCdma;
                // Set inside this branch because buildCellModel is not called for TD-SCDMA; if the
                // identity is null, rssi stays 0 along with type.
                cellModel.rssi = sanitizeRssi(rssi);
            }
        } else {
            cellModel = buildCellModel(cellInfo);
        }
        return cellModel;
    }

    /**
     * Accepts -140 to 0 dBm inclusive. Example: -200 or 5 becomes 1, while -140 and 0 pass through
     * unchanged.
     */
    private int sanitizeRssi(int rssi) {
        if (rssi > 0 || rssi < -140) {
            return 1;
        }
        return rssi;
    }
}
