/*
 * ViewModel type that HomeFragment's base class is parameterized with; it keeps no fields.
 */
package com.obmetra.panorama.ui.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {

    public HomeViewModel() {
        new MutableLiveData<>();
    }

}
