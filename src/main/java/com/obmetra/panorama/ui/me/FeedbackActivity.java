/*
 * Feedback form whose commit button validates the phone and remark fields. When every check
 * passes, it shows a progress indicator for two seconds, then a success toast, and closes the
 * screen. The title and back button are set in initViewObservable, and the ad is shown again on
 * each resume.
 */
package com.obmetra.panorama.ui.me;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.sddqjj.trynumfirst.R;
import com.obmetra.panorama.base.BaseActivity;
import com.obmetra.panorama.databinding.ActivityFeedbackBinding;
import com.obmetra.panorama.map.PhoneNumberValidator;

public class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding, FeedbackModel> implements View.OnClickListener {

 @Override
 protected void initView() {
  viewBinding.btCommit.setOnClickListener(this);
 }

 @Override
 public boolean isUserADControl() {
  return true;
 }

 @Override
 protected int initContentView(Bundle savedInstanceState) {
  return R.layout.activity_feedback;

 }
 @Override
 public void initViewObservable() {
  super.initViewObservable();
  showBack();
  setTitle("投诉意见");

 }

 @Override
 protected void onResume() {
  super.onResume();
  adControl.showAd(viewBinding.adLinearLayout, this);
 }

 @Override
 public void onClick(View view) {
  if (view.getId() == R.id.btCommit) {
   // Checks run in order: empty phone, invalid phone, then empty remark. The first failure shows
   // its Snackbar and stops. The phone text is trimmed before each check.
   if (TextUtils.isEmpty(viewBinding.etPhone.getEditableText().toString().trim())) {
    viewBinding.etPhone.setError("");
    Snackbar.make(viewBinding.etPhone, "请输入手机号码", Snackbar.LENGTH_SHORT).show();
    return;
   }

   if (!PhoneNumberValidator.isMobileNumber(viewBinding.etPhone.getEditableText().toString().trim())) {
    viewBinding.etPhone.setError("");
    Snackbar.make(viewBinding.etPhone, "请输入正确的手机号码", Snackbar.LENGTH_SHORT).show();
    return;
   }

   if (TextUtils.isEmpty(viewBinding.etRemark.getEditableText().toString().trim())) {
    Snackbar.make(viewBinding.etRemark, "请输入反馈内容", Snackbar.LENGTH_SHORT).show();
    return;
   }

   commitInfo();
  }
 }

 private void commitInfo() {
  showProgress();
  // Runs for 2000 ms with 1000 ms ticks. The ticks do nothing; only onFinish hides the progress,
  // shows the toast and finishes the activity.
  new CountDownTimer(2000, 1000) {
   @Override
   public void onTick(long millisUntilFinished) {

   }

   @Override
   public void onFinish() {
    hideProgress();
    Toast.makeText(FeedbackActivity.this, "提交成功，谢谢您的反馈！", Toast.LENGTH_SHORT).show();
    finish();
   }
  }.start();
 }

}
