/*
 * About screen that shows the app name and a fixed version label. It has a back button that
 * returns through onBackPressed, and it refreshes an ad into adLinearLayout each time the screen
 * resumes.
 */
package com.obmetra.panorama.ui.me;

import android.os.Bundle;
import android.view.MenuItem;

import com.sddqjj.trynumfirst.R;
import com.obmetra.panorama.base.BaseActivity;
import com.obmetra.panorama.databinding.ActivityAboutBinding;
import com.yydd.net.net.util.PublicUtil;

public class AboutActivity extends BaseActivity<ActivityAboutBinding, FeedbackModel> {

 @Override
 protected int initContentView(Bundle savedInstanceState) {
  return R.layout.activity_about;
 }

 @Override
 protected void initView() {
  showBack();
  initTitle();
  viewBinding.tvAppName.setText(PublicUtil.getAppName(this));
  viewBinding.tvAppVersion.setText("v2021.07.24");
 }

 private void initTitle() {
  setTitle("关于");
 }

 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
  // The toolbar home arrow behaves like the system back key.
  if (item.getItemId() == android.R.id.home) {
   onBackPressed();
   return true;
  }
  return super.onOptionsItemSelected(item);
 }

 @Override
 public boolean isUserADControl() {
  return true;
 }

 @Override
 protected void onResume() {
  super.onResume();
  adControl.showAd(viewBinding.adLinearLayout, this);
 }
}
