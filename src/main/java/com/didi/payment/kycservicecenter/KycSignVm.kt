/*
 * Runs a KYC flow from a view model. loadData fetches guide info and publishes it through
 * kycGuidesInfo, after which addPageNavi turns its steps into states in the shared
 * StateController. transNextPage walks through those states and sets finishCodeEnum to COMPLETE
 * once none remain; kycFinish later reports that code. stepCheck polls the step-check endpoint,
 * and delayCheck waits off the main thread and then calls stepCheck again on the main thread.
 * Polling stops when a non-pending result arrives or checkMax runs out, and results reach the UI
 * only through the LiveData fields.
 */
package com.didi.payment.kycservicecenter

import android.app.Application
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.didi.payment.commonsdk.net.WBaseResp
import com.didi.payment.commonsdk.ui.WBaseViewModel
import com.didi.payment.kycservicecenter.constant.FinishCodeEnum
import com.didi.payment.kycservicecenter.net.KycNetModel
import com.didi.payment.kycservicecenter.net.resp.KycCheckResp
import com.didi.payment.kycservicecenter.net.resp.KycGuidesInfoResp
import com.didi.payment.kycservicecenter.net.resp.RotationData
import com.didi.payment.kycservicecenter.statecontrol.IStateAction
import com.didi.payment.kycservicecenter.statecontrol.KycStates
import com.didi.payment.kycservicecenter.statecontrol.StateController
import com.didi.payment.kycservicecenter.utils.KycConstant
import com.didi.payment.kycservicecenter.utils.KycSPUtil
import com.didi.payment.kycservicecenter.view.face.FaceState
import com.didi.payment.kycservicecenter.view.face.FaceStateListener
import com.didi.payment.ut.log.FinLogUT
import com.didichuxing.foundation.rpc.RpcService

import com.didi.sdk.apm.SystemUtils

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KycSignVm(application: Application) :WBaseViewModel(application) {
    private var netModel:KycNetModel = KycNetModel(getApplication())
    private var stateController = StateController()// 状态管理

    //页面化数据
    var kycGuidesInfo = MutableLiveData<KycGuidesInfoResp>()

    val rotationData = MutableLiveData<RotationData>()
    val checkResp = MutableLiveData<KycCheckResp>()
    var topSpace = MutableLiveData<Boolean>()
    var finish = MutableLiveData<Boolean>()
    /**
     * Stays INTERRUPT unless transNextPage finds no further page, so kycFinish reports an
     * interruption by default.
     */
    var finishCodeEnum = FinishCodeEnum.INTERRUPT
    var currentIdType = ""
    val faceStateData = MutableLiveData<Triple<FaceState, WBaseResp?, FaceStateListener?>>()

    var isMarketing:Boolean? = null
    var mTaskId:String? = null // taskId
    /**
     * Remaining poll attempts, shared by stepCheck and delayCheck; every reply or failure
     * decrements it, and the next round starts from that value.
     */
    var checkMax = 0 // 轮询最大上限计数

    override fun loadData() {
        isLoading().value = true
        getKycGuide()
    }

    private fun getKycGuide() {
        stateController.reset()
        netModel.getKycGuidance(mTaskId ,object : RpcService.Callback<KycGuidesInfoResp?> {
            override fun onSuccess(t: KycGuidesInfoResp?) {
                isLoading().value = false
                isNetError().value = false
                stateController.reset()
                t?.let {
                    kycGuidesInfo.value = t
                    KycConstant.omgSubBusinessType = t.data?.identityLevel ?: ""
                }
            }

            override fun onFailure(exception: IOException?) {
                isLoading().value = false
                isNetError().value = true
                FinLogUT.logErrorAndTask("fin_KycSignVm_getKycGuide_guidance_failed", exception)
            }
        })
    }

    /**
     * 添加页面导航流程
     */
    fun addPageNavi(data: KycGuidesInfoResp.Data) {
        // A null or empty step list ends the flow at once through finish, without adding any
        // state.
        if (data.stepList == null || data.stepList?.size == 0) {
            finish.value = true
        } else {// states
            // The guide state goes first, with progress 0, only when a novice guide exists and
            // KycSPUtil.isNotGuidShown(2) is true.
            if (data.noviceGuide != null && KycSPUtil.isNotGuidShown(2)) {
                stateController.addState(KycStates.KYC_GUIDE.value, 0)
            }
            if (data.stepList != null && data.stepList?.size != 0) {
                data.stepList?.forEach {
                    // Steps missing idType or progressBar are still added, with an empty id or
                    // progress -1.
                    stateController.addState(it.idType ?: "", it.progressBar ?: -1)
                }
            }
        }
    }

    fun stepCheck(count: Int, delayTime: Long? = 0) {
        checkMax = count
        // Once no attempts remain, an empty KycCheckResp is emitted so observers still get an
        // answer; for example, stepCheck(3, 1000) that stays pending makes three requests and then
        // stepCheck(0) lands here.
        if (count <= 0) {
            checkResp.value = KycCheckResp(RotationData())
            return
        }// 最多轮询次数
        netModel.stepCheck(mTaskId, currentIdType, count, object : RpcService.Callback<KycCheckResp?> {
            override fun onSuccess(t: KycCheckResp?) {
                checkMax -= 1
                // result 0 means the check is still pending, so poll again
                val isVerify = if (t != null && t.data != null) {
                    t.data!!.result != null && t.data!!.result == 0
                } else false

                if (isVerify) {
                    delayCheck(delayTime)
                } else {
                    // Any other outcome, including a null response, is published as it is and ends
                    // polling.
                    checkResp.value = t
                }
            }

            override fun onFailure(exception: IOException?) {
                checkMax -= 1
                // A network failure uses up an attempt and retries the same way as a pending
                // result.
                delayCheck(delayTime)
            }
        })
    }

    private fun delayCheck(delayTime: Long?) {
        // The wait runs on the IO dispatcher so the main thread stays free, and viewModelScope
        // cancels it when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            if (delayTime != null && delayTime > 0) {
                val startDelayTime = System.currentTimeMillis()
                delay(delayTime)
                SystemUtils.log(Log.DEBUG, "dana-delayCheck", "$delayTime end time = ${System.currentTimeMillis() - startDelayTime}", null,
                    "com.didi.payment.kycservicecenter.KycSignVm\$delayCheck\$1", 117)
            }
            // stepCheck sets LiveData through value, which must happen on the main thread, so
            // control switches back before calling it.
            withContext(Dispatchers.Main) {
                stepCheck(checkMax, delayTime)
            }
        }
    }

    /**
     * 判断完成还是中断
     */
    fun kycFinish() {
        // Both outcomes are ignored, so callers get no signal of whether the report arrived.
        netModel.kycFinish(currentIdType, mTaskId , finishCodeEnum.finishCode, object : RpcService.Callback<WBaseResp?> {
            override fun onSuccess(t: WBaseResp?) {}
            override fun onFailure(exception: IOException?) {}
        })
    }

    fun addAction(action: IStateAction) {
        stateController.addAction(action)
    }

    /**
     * 有下一步就执行流程
     */
    fun transNextPage(): Boolean {
        // False means the controller had no next page to open.
        val executePage = stateController.transTargetPage()
        if (!executePage) {
            finishCodeEnum = FinishCodeEnum.COMPLETE
        }
        return executePage
    }

    /**
     * 获取当前页面的回调code
     */
    fun getCallbackCode(finishCodeEnum: FinishCodeEnum): Int {
        // COMPLETE and INTERRUPT map to each other's codes; any other value keeps its own code.
        return when (finishCodeEnum) {
            FinishCodeEnum.COMPLETE -> FinishCodeEnum.INTERRUPT.finishCode
            FinishCodeEnum.INTERRUPT -> FinishCodeEnum.COMPLETE.finishCode
            else -> finishCodeEnum.finishCode
        }
    }
}
