/*
 * Holds no state; serves as the view-model type parameter for UserAgreementActivity.
 */
package com.obmetra.panorama.ui.me;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class UserAgreementViewModel extends ViewModel {

    public UserAgreementViewModel() {
        new MutableLiveData<>();
    }

}
