/*
 * Reply describing a whole KYC task. The idType values in stepList are the strings that
 * KycStates.of maps to step kinds, and the ExitDetail type is what InterceptDialog.init takes as
 * its exit copy. The nested classes are plain Serializable holders with nullable fields, so a
 * field the server omits stays null.
 */
package com.didi.payment.kycservicecenter.net.resp

import com.didi.payment.commonsdk.net.WBaseResp
import java.io.Serializable

/** The KYC task's guidance: its steps, its welcome page, its exit copy and its campaign. */
class KycGuidesInfoResp : WBaseResp() {
    var data: Data? = null

    class Data : Serializable {
        var businessType: String? = null
        var activityId: String? = null
        var activityType: String? = null
        var identityLevel: String? = null
        var progressCount: Int? = null
        var needGuidanceQuestion: Boolean? = null
        var exitDetail: ExitDetail? = null
        var progressIconInfo: ProgressIconInfo? = null
        /**
         * Listed in flow order; StateController.transTargetPage passes over any idType that
         * KycStates.of does not know.
         */
        var stepList: List<Step>? = null
        var noviceGuide: NoviceGuide? = null
    }

    class Step : Serializable {
        var idType: String? = null
        var progressBar: Int? = null
    }

    /**
     * InterceptDialog puts cancelText on the button that only closes the dialog, and confirmText
     * on the one that leaves the flow.
     */
    class ExitDetail : Serializable {
        var title: String? = null
        var content: String? = null
        var confirmText: String? = null
        var cancelText: String? = null
    }

    class ProgressIconInfo : Serializable {
        var isMarketing: Boolean? = null
        var rewardText: String? = null
        var rewardTextBg: String? = null
        var rewardTextColor: String? = null
    }

    class NoviceGuide : Serializable {
        var linkUrl: String? = null
        var buttonIcon: String? = null
        var title: String? = null
        var highlightColor: String? = null
        var subTitle: String? = null
        var term: Term? = null
        var buttonText: String? = null
    }

    class Term : Serializable {
        var title: String? = null
        var linkUrl: String? = null
    }
}
