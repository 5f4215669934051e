/*
 * ViewModel holding one LiveData string, set to a fixed placeholder text when it is constructed.
 */
package com.obmetra.panorama.ui.map;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class PoiStreetviewViewModel extends ViewModel {

    private MutableLiveData<String> text;

    public PoiStreetviewViewModel() {
        text = new MutableLiveData<>();
        text.setValue("This is dashboard fragment");
    }

}
