/*
 * Exercises three screens of the me package: feedback validation, the share screen's QR code and
 * share intent, and the agreement and privacy web pages. The share test seeds the cached login
 * config with a download URL before the screen is built, so the screen finds it during setup. The
 * QR image is then decoded back with ZXing and compared with that URL.
 */
package com.obmetra.panorama.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.common.vo.LoginVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    @Test
    public void feedbackChecksEachFieldThenThanksAndCloses() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        View commit = feedback.viewBinding.btCommit;
        commit.performClick();
        // An empty form flags the phone field first, with an empty error message.
        assertEquals("", feedback.viewBinding.etPhone.getError().toString());

        feedback.viewBinding.etPhone.setText("12345");
        commit.performClick();
        // Five digits are not accepted as a phone number, so the form stays open.
        assertFalse(feedback.isFinishing());

        feedback.viewBinding.etPhone.setText("13812345678");
        // The error is cleared by hand so the null check below shows that a valid number sets no
        // new error.
        feedback.viewBinding.etPhone.setError(null);
        commit.performClick();
        // A valid phone alone is not enough while the remark is empty, so the form still stays
        // open.
        assertFalse(feedback.isFinishing());
        assertEquals(null, feedback.viewBinding.etPhone.getError());

        feedback.viewBinding.etRemark.setText("地图很好用");
        commit.performClick();
        // Closing happens through delayed main-thread work, so the looper clock is moved three
        // seconds before the toast and finishing state are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("提交成功，谢谢您的反馈！", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void shareDrawsTheQrCodeOfTheDownloadUrl() throws Exception {
        CacheUtils.setLoginData(new Gson().fromJson(
                "{\"config\":{\"app_download_url\":\"http://download.example/app.apk\"}}", LoginVO.class));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();

        Bitmap qr = ((BitmapDrawable) share.viewBinding.imageView.getDrawable()).getBitmap();
        // Copies the bitmap's ARGB pixels row by row, with the width as stride, in the int array
        // form RGBLuminanceSource takes.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer turns luminance into black and white before QRCodeReader reads it;
        // decode throws if no code is found, which fails the test.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("http://download.example/app.apk", text);

        share.viewBinding.btShare.performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The started activity is a chooser, and the actual share intent travels inside it as
        // EXTRA_INTENT.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://download.example/app.apk"));
    }

    @Test
    public void agreementAndPrivacyLoadTheirAssetPages() {
        assertEquals("file:///android_asset/user_agreement.html", loadedUrl(1));
        assertEquals("file:///android_asset/privacy.html", loadedUrl(2));
    }

    private static String loadedUrl(int type) {
        Intent intent = new Intent().putExtra("type", type);
        ActivityController<UserAgreementActivity> controller =
                Robolectric.buildActivity(UserAgreementActivity.class, intent).setup();
        ViewGroup parent = controller.get().viewBinding.webView;
        // The web view is taken as the container's last child.
        WebView webView = (WebView) parent.getChildAt(parent.getChildCount() - 1);
        assertNotNull(webView);
        return shadowOf(webView).getLastLoadedUrl();
    }
}
