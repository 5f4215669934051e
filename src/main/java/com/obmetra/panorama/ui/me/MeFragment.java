/*
 * Account screen that shows login and membership state read from CacheUtils. Taps go to the
 * payment, feedback, policy, share and about screens, or to two logout flows. refreshUserState
 * redraws the state on every resume, after a login prompt, after either logout path and on an
 * ExitEvent. The fragment subscribes to EventBus in initListeners and unsubscribes in onDestroy,
 * so ExitEvent updates arrive only between those two calls.
 */
package com.obmetra.panorama.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sddqjj.trynumfirst.R;
import com.obmetra.panorama.base.BaseFragment;
import com.obmetra.panorama.databinding.FragmentMeBinding;
import com.obmetra.panorama.dialog.ExitConfirmDialog;
import com.obmetra.panorama.dialog.LoginPromptDialog;
import com.obmetra.panorama.ui.map.dialog.CommonDialog;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.InterfaceManager.LoginInterface;
import com.yydd.net.net.common.vo.LoginVO;
import com.yydd.net.net.constants.FeatureEnum;
import com.yydd.net.net.event.ExitEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseFragment<FragmentMeBinding, MeModel> implements View.OnClickListener {

 @Override
 public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
  return R.layout.fragment_me;
 }

 @Override
 protected void initListeners() {
  super.initListeners();
  // 注册事件订阅者
  if (!EventBus.getDefault().isRegistered(this)) {
   EventBus.getDefault().register(this);
  }
  binding.feedbackLayout.setOnClickListener(this);
  binding.exitLayout.setOnClickListener(this);
  binding.exit2Layout.setOnClickListener(this);
  binding.privacyLayout.setOnClickListener(this);
  binding.userAgreementLayout.setOnClickListener(this);
  binding.shareLayout.setOnClickListener(this);
  binding.aboutLayout.setOnClickListener(this);
  binding.vip1Layout.setOnClickListener(this);
  binding.vip2Layout.setOnClickListener(this);
  binding.vipContainer.setOnClickListener(this);
  binding.userNameText.setOnClickListener(this);

  // Membership entries appear only when CacheUtils reports that payment is needed.
  // refreshUserState repeats this on resume, so the choice follows later changes.
  binding.vipContainer.setVisibility(CacheUtils.isNeedPay() ? View.VISIBLE : View.GONE);
  binding.vip1Layout.setVisibility(CacheUtils.isNeedPay() ? View.VISIBLE : View.GONE);
  binding.vip2Layout.setVisibility(CacheUtils.isNeedPay() ? View.VISIBLE : View.GONE);
 }

 @Override
 protected void initView() {
  LogUtils.d("initView");
 }

 private void refreshUserState() {
  binding.vipContainer.setVisibility(CacheUtils.isNeedPay() ? View.VISIBLE : View.GONE);
  binding.vip1Layout.setVisibility(CacheUtils.isNeedPay() ? View.VISIBLE : View.GONE);
  binding.vip2Layout.setVisibility(CacheUtils.isNeedPay() ? View.VISIBLE : View.GONE);
  // An empty user name means logged out: the name row then reads 去登录 and the label beside it is
  // blank.
  String userName = CacheUtils.getUserPassword().getUserName();
  binding.userNameText.setText(TextUtils.isEmpty(userName) ? "去登录" : userName);
  binding.userText.setText(TextUtils.isEmpty(userName) ? "" : "用户名：");
  // The membership texts depend on whether the MAP_VR feature is usable, not on being logged in.
  binding.vipDesText.setText(CacheUtils.canUse(FeatureEnum.MAP_VR) ? "已是解锁会员" : "开通会员，解锁全部功能");
  binding.userTypeText.setText(CacheUtils.canUse(FeatureEnum.MAP_VR) ? "VIP用户" : "普通用户");
 }

 @Override
 public void onResume() {
  super.onResume();
  refreshUserState();
 }

 @Override
 public void onClick(View view) {
  switch (view.getId()) {
   case R.id.llVip1:
   case R.id.llVip2:
   case R.id.rlVipContainer:
    // A tap on any membership entry while logged out opens the login prompt, and a completed login
    // goes straight on to the payment screen. When logged in, the tap opens the payment screen
    // directly.
    if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
     LoginPromptDialog loginPromptDialog = new LoginPromptDialog(rootView.getContext());
     loginPromptDialog.setOnLoginListener(() -> {
      openPayActivity();
     });
     loginPromptDialog.show();
    } else {
     openActivity(PayActivity.class);
    }
    break;
   case R.id.llFeedback:
    startActivity(new Intent(rootView.getContext(), FeedbackActivity.class));
    break;
   case R.id.llExit:
    // The confirm dialog appears only when logged in. Confirming clears the credentials in the
    // dialog and refreshes the UI through onExitConfirmed.
    if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
     ToastUtils.showShort("请先登录");
    } else {
     ExitConfirmDialog exitConfirmDialog = new ExitConfirmDialog(rootView.getContext());
     exitConfirmDialog.setOnConfirmListener(() -> {
      onExitConfirmed();
     });
     exitConfirmDialog.show();
    }
    break;
   case R.id.llExit2:
    // This second logout entry asks for confirmation with CommonDialog and clears the stored login
    // itself in logoutCurrentUser.
    if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
     ToastUtils.showShort("当前未登录");
     return;
    }
    CommonDialog commonDialog = new CommonDialog(getActivity());
    commonDialog.setMessage("确定退出当前登录吗？");
    commonDialog.setOkButtonText("确认");
    commonDialog.setCancelText("取消");
    commonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
     @Override
     public void onConfirm() {
      logoutCurrentUser();
     }

     @Override
     public void onCancel() {

     }
    });
    commonDialog.show();
    break;
   case R.id.llPrivacy:
    UserAgreementActivity.startIntent(MeFragment.this.getContext(), UserAgreementActivity.PRIVACY_POLICY);
    break;
   case R.id.llUserAgreement:
    UserAgreementActivity.startIntent(MeFragment.this.getContext(), UserAgreementActivity.USER_AGREEMENT);
    break;
   case R.id.llShare:
    openActivity(ShareActivity.class);
    break;
   case R.id.tvUserName:
    // A tap on the name does something only when logged out. After login, the prompt's callback
    // redraws the account state.
    if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
     LoginPromptDialog loginPromptDialog = new LoginPromptDialog(rootView.getContext());
     loginPromptDialog.setOnLoginListener(() -> {
      refreshUserState();
     });
     loginPromptDialog.show();
    }
    break;
   case R.id.llAbout:
    openActivity(AboutActivity.class);
    break;
  }
 }

 /**
  * Runs after the exit dialog is confirmed and only re-reads the stored state; it changes nothing
  * itself.
  */
 private void onExitConfirmed() {
  // 刷新UI
  refreshUserState();
 }

 private void openPayActivity() {
  openActivity(PayActivity.class);
 }

 /**
  * 退出当前登录账号
  */
 private void logoutCurrentUser() {
  // Credentials and login data are cleared before the configs reload and the UI refresh, so
  // refreshUserState reads the logged-out state.
  ToastUtils.showShort("已退出当前登录");
  CacheUtils.setUserNamePassword("", "");
  CacheUtils.setLoginData(new LoginVO());
  // 更新配置信息
  LoginInterface.loadConfigs();
  // 更新UI
  refreshUserState();
 }


 /**
  * 接收退出事件
  */
 @Subscribe(threadMode = ThreadMode.MAIN)
 public void exitEvent(ExitEvent msg) {
  // Only successful exit events trigger a redraw. MAIN thread mode lets this handler update the
  // views.
  if (msg.isSuccess()) {
   refreshUserState();
  }
 }

 @Override
 public void onDestroy() {
  // The guard skips unregistering when initListeners never registered this fragment.
  super.onDestroy();
  // 解除注册事件订阅者
  if (EventBus.getDefault().isRegistered(this)) {
   EventBus.getDefault().unregister(this);
  }
 }
}
