/*
 * ViewModel type for the about and feedback screens; it keeps no fields.
 */
package com.obmetra.panorama.ui.me;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class FeedbackModel extends ViewModel {

 public FeedbackModel() {
  new MutableLiveData<>();
 }
}
