/*
 * A ViewModel holding one string LiveData, seeded with a fixed placeholder text when constructed.
 */
package com.obmetra.panorama.ui.map.amaproute;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MapBaseViewModel extends ViewModel {

    private MutableLiveData<String> text;

    public MapBaseViewModel() {
        text = new MutableLiveData<>();
        text.setValue("This is dashboard fragment");
    }
}
