/*
 * Holds one text LiveData that the constructor sets to a fixed string at construction.
 */
package com.obmetra.panorama.ui.map;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MapViewModel extends ViewModel {

    private MutableLiveData<String> text;

    public MapViewModel() {
        text = new MutableLiveData<>();
        text.setValue("This is dashboard fragment");
    }
}
