/*
 * ViewModel holding one private string LiveData, set to a fixed message at construction and never
 * exposed.
 */
package com.obmetra.panorama;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MainViewModel extends ViewModel {

    private MutableLiveData<String> message;

    public MainViewModel() {
        message = new MutableLiveData<>();
        message.setValue("This is notifications fragment");
    }
}
