/*
 * Holds one LiveData string, set to fixed placeholder text when the view model is built.
 */
package com.obmetra.panorama.ui.map;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MapRouteViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public MapRouteViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is dashboard fragment");
    }
}
