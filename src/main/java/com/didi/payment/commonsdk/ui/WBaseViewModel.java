package com.didi.payment.commonsdk.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * A wallet screen's view model: its loading and network-error states, which WBaseActivity and
 * WBaseFragment show, and the load that fills the screen.
 */
public class WBaseViewModel extends AndroidViewModel {

    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<Boolean> netError = new MutableLiveData<>();

    public WBaseViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadData() {
    }

    public MutableLiveData<Boolean> isLoading() {
        return loading;
    }

    public MutableLiveData<Boolean> isNetError() {
        return netError;
    }
}
