/*
 * ViewModel type for MeFragment; it keeps no fields.
 */
package com.obmetra.panorama.ui.me;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MeModel extends ViewModel {

 public MeModel() {
  new MutableLiveData<>();
 }
}
