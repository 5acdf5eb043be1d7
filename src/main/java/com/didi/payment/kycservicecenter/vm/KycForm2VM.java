/*
 * Holds the one UploadData that the address form works on, and posts three replies through Answer
 * to LiveData for the page. loadData fetches what the server knows, requestAddress looks up a CEP,
 * and uploadData sends all the UploadData fields at once. A transport failure posts true to error.
 */
package com.didi.payment.kycservicecenter.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.didi.payment.commonsdk.ui.WBaseViewModel;
import com.didi.payment.kycservicecenter.net.KycNetModel;
import com.didi.payment.kycservicecenter.net.resp.KycAddressCodeResp;
import com.didi.payment.kycservicecenter.net.resp.KycFaceOcrUploadResp;
import com.didi.payment.kycservicecenter.net.resp.KycInfoResp;
import com.didi.payment.kycservicecenter.utils.KycUiUtil;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The address step: what the server knows of the address, the address of a CEP, and the
 * address's upload.
 */
public class KycForm2VM extends WBaseViewModel {

    /**
     * Passed to getForm2Info and sent as task_id on upload, as it is at call time.
     */
    public String mTaskId;
    public String businessType;
    private final KycNetModel netModel;
    /**
     * getUploadData hands out this same instance, so changes made through it are exactly what
     * uploadData sends.
     */
    private final UploadData uploadData = new UploadData();
    private final MutableLiveData<Boolean> error = new MutableLiveData<>();
    private final MutableLiveData<KycInfoResp> kycInfoResp = new MutableLiveData<>();
    private final MutableLiveData<KycAddressCodeResp> kycAddressCodeResp = new MutableLiveData<>();
    private final MutableLiveData<KycFaceOcrUploadResp> kycAddrUploadResp = new MutableLiveData<>();

    public KycForm2VM(@NonNull Application application) {
        super(application);
        netModel = new KycNetModel(application);
    }

    /** The address as the user fills it in. */
    public static class UploadData {
        public String zipCode = "";
        public String email = "";
        public String number = "";
        public boolean numCheck;
        public String street = "";
        public String district = "";
        public String state = "";
        public String city = "";
        public String other = "";
        public String businessType;

        /** Every field that the step asks for is filled in (the email too, for a cash loan). */
        public boolean nextEnable(boolean cashLoan) {
            // Example: zip "01310100", an empty number with numCheck true, and street, district,
            // state and city all set give true when cashLoan is false; with cashLoan true the
            // email must also pass isValidEmail.
            return KycUiUtil.INSTANCE.isValidZipCode(zipCode)
                    && (numCheck || !TextUtils.isEmpty(number))
                    && !TextUtils.isEmpty(street) && !TextUtils.isEmpty(district)
                    && !TextUtils.isEmpty(state) && !TextUtils.isEmpty(city)
                    && (!cashLoan || KycUiUtil.INSTANCE.isValidEmail(email));
        }
    }

    public UploadData getUploadData() {
        return uploadData;
    }

    public MutableLiveData<Boolean> getError() {
        return error;
    }

    public MutableLiveData<KycInfoResp> getKycInfoResp() {
        return kycInfoResp;
    }

    public MutableLiveData<KycAddressCodeResp> getKycAddressCodeResp() {
        return kycAddressCodeResp;
    }

    public MutableLiveData<KycFaceOcrUploadResp> getKycAddrUploadResp() {
        return kycAddrUploadResp;
    }

    @Override
    public void loadData() {
        isLoading().setValue(true);
        netModel.getForm2Info(mTaskId, new Answer<>(kycInfoResp));
    }

    /**
     * Unlike loadData and uploadData, it leaves loading as it is when the request starts; Answer
     * still sets loading to false when the reply comes.
     */
    public void requestAddress(String zipCode) {
        netModel.getAddress(zipCode, new Answer<>(kycAddressCodeResp));
    }

    public void uploadData(String idType, String level) {
        Map<String, Object> params = new HashMap<>();
        params.put("task_id", mTaskId);
        params.put("id_type", idType);
        params.put("level", level);
        params.put("business_type", uploadData.businessType);
        params.put("zip_code", uploadData.zipCode);
        params.put("email", uploadData.email);
        // With numCheck set, an empty number is sent whatever was typed, along with no_number
        // true.
        params.put("number", uploadData.numCheck ? "" : uploadData.number);
        params.put("no_number", uploadData.numCheck);
        params.put("street", uploadData.street);
        params.put("district", uploadData.district);
        params.put("state", uploadData.state);
        params.put("city", uploadData.city);
        // The user's complement is held in the field named other.
        params.put("complement", uploadData.other);
        isLoading().setValue(true);
        netModel.uploadForm2(params, new Answer<>(kycAddrUploadResp));
    }

    /** A field that the CEP's address fills in is not for the user to change. */
    public boolean banModifyInfo(String value) {
        // True for any non-empty value; null or empty gives false.
        return !TextUtils.isEmpty(value);
    }

    /**
     * Inner rather than static, so it can reach this VM's loading state and error. Each request
     * gets its own instance, bound to the LiveData its reply belongs to.
     */
    private class Answer<T> implements RpcService.Callback<T> {
        private final MutableLiveData<T> target;

        Answer(MutableLiveData<T> target) {
            this.target = target;
        }

        @Override
        public void onSuccess(T value) {
            isLoading().setValue(false);
            // A null reply is dropped: loading ends, but neither the target nor error changes.
            if (value != null) {
                target.setValue(value);
            }
        }

        @Override
        public void onFailure(IOException e) {
            isLoading().setValue(false);
            error.setValue(true);
        }
    }
}
