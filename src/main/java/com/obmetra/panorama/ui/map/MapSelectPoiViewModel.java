/*
 * Holds one text LiveData that the constructor sets to a fixed string when the view model is
 * created.
 */
package com.obmetra.panorama.ui.map;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MapSelectPoiViewModel extends ViewModel {

    private MutableLiveData<String> text;

    public MapSelectPoiViewModel() {
        text = new MutableLiveData<>();
        text.setValue("This is dashboard fragment");
    }
}
