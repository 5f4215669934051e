/*
 * A ViewModel holding one string LiveData, seeded with a fixed placeholder text when constructed.
 */
package com.obmetra.panorama.ui.map;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SearchViewModel  extends ViewModel {

    private MutableLiveData<String> text;

    public SearchViewModel() {
        text = new MutableLiveData<>();
        text.setValue("This is dashboard fragment");
    }
}
