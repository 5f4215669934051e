/*
 * Shows an invite screen with a QR code for the configured download URL and a share button, and
 * reloads an ad each time the screen resumes.
 */
package com.obmetra.panorama.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.sddqjj.trynumfirst.R;
import com.obmetra.panorama.base.BaseActivity;
import com.obmetra.panorama.databinding.ActivityShareBinding;
import com.obmetra.panorama.map.QrCodeUtil;
import com.obmetra.panorama.map.ShareHelper;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.util.PublicUtil;

public class ShareActivity extends BaseActivity<ActivityShareBinding, FeedbackModel> implements View.OnClickListener {

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_share;
    }

    @Override
    protected void initView() {
        showBack();
        setTitle("邀请分享");
        viewBinding.btShare.setOnClickListener(this);

        // The QR code is 120 dp square. If the cached config has no app_download_url, the app name
        // is encoded instead.
        viewBinding.imageView.setImageBitmap(QrCodeUtil.createQrCode(CacheUtils.getLoginData().getConfig("app_download_url", PublicUtil.getAppName(this)), SmartUtil.dp2px(120f), SmartUtil.dp2px(120f), null));
    }

    /**
     * An empty or missing download URL in the config chooses the share variant without a link.
     */
    private void shareApp() {
        String downloadUrl = CacheUtils.getLoginData().getConfig("app_download_url", "");
        if (TextUtils.isEmpty(downloadUrl)) {
            ShareHelper.shareWithoutUrl(this);
        } else {
            ShareHelper.shareWithUrl(this);
        }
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btShare:
                shareApp();
                break;
        }
    }
}
