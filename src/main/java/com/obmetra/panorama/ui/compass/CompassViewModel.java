/*
 * Holds a single message LiveData initialised with fixed text; nothing here exposes it or changes
 * it.
 */
package com.obmetra.panorama.ui.compass;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class CompassViewModel extends ViewModel {

    private MutableLiveData<String> message;

    public CompassViewModel() {
        message = new MutableLiveData<>();
        message.setValue("This is notifications fragment");
    }
}
