/*
 * Runs the VIP purchase screen: it loads products, lets the user pick one, pays through WeChat Pay
 * or Alipay, then polls the server until the order reaches a final state. The steps are chained
 * through EventBus. getRootVipList requests products, and VipBus receives them. payVip hands the
 * chosen product to PayInterface. payEvent starts getOrderStatus on success, and the polling
 * thread posts a PayResultEvent that payResultEvent turns into a success dialog or a toast. The
 * activity stays registered with EventBus from initView until onDestroy, and the WeChat api built
 * in initWechatPay is handed to PayDao before each payment.
 */
package com.obmetra.panorama.ui.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.sddqjj.trynumfirst.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obmetra.panorama.base.BaseActivity;
import com.obmetra.panorama.databinding.ActivityPayBinding;
import com.obmetra.panorama.dialog.RestoreVipDialog;
import com.obmetra.panorama.ui.map.dialog.CommonDialog;
import com.obmetra.panorama.ui.me.adapter.PayCardAdapter;
import com.obmetra.panorama.ui.me.adapter.ProductAdapter;
import com.yydd.net.net.BaseDto;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.DataResponse;
import com.yydd.net.net.HttpUtils;
import com.yydd.net.net.InterfaceManager.LoginInterface;
import com.yydd.net.net.InterfaceManager.PayInterface;
import com.yydd.net.net.Linq;
import com.yydd.net.net.PayDao;
import com.yydd.net.net.TimeUnitEnum;
import com.yydd.net.net.common.CommonApiService;
import com.yydd.net.net.common.dto.OrderStatusDto;
import com.yydd.net.net.common.vo.LoginVO;
import com.yydd.net.net.common.vo.OrderVO;
import com.yydd.net.net.common.vo.ProductVO;
import com.yydd.net.net.common.vo.UserFeatureVO;
import com.yydd.net.net.constants.FeatureEnum;
import com.yydd.net.net.constants.PayTypeEnum;
import com.yydd.net.net.event.AutoLoginEvent;
import com.yydd.net.net.event.PayEvent;
import com.yydd.net.net.event.PayResultEvent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity<ActivityPayBinding, FeedbackModel> implements View.OnClickListener, IWXAPIEventHandler {

    /**
     * WeChat SDK handle, created and registered in initWechatPay and passed to PayDao on every
     * payVip call.
     */
    private IWXAPI api;
    /**
     * Holds the product list and the current selection; VipBus sets the default choice and payVip
     * reads getCheckedProduct from it.
     */
    private ProductAdapter productAdapter;
    /**
     * Loop flag shared by two threads: getOrderStatus sets it to true on the main thread, and the
     * polling thread clears it on any final order status. It is atomic so the worker sees the
     * change.
     */
    private AtomicBoolean shouldLoading = new AtomicBoolean();

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_pay;
    }

    /**
     * EventBus is registered before getRootVipList so the product list and any AutoLoginEvent can
     * be delivered. The merge button gets a click listener but starts hidden.
     */
    @Override
    protected void initView() {
        showBack();
        EventBus.getDefault().register(this);
        setTitle("支付");
        viewBinding.btMergeFeature.setOnClickListener(this);
        viewBinding.btMergeFeature.setVisibility(View.GONE);
        viewBinding.btAliyPay.setOnClickListener(this);
        viewBinding.btWechatPay.setOnClickListener(this);
        viewBinding.ivBack.setOnClickListener(this);

        initWechatPay();
        initCheckState();
        initRecyclerView();
        initRecyclerCardView();
        getRootVipList();

        // If the cached user can already use MAP_VR, a dialog warns them that they are already
        // VIP; buying is still allowed.
        if(CacheUtils.canUse(FeatureEnum.MAP_VR)){
            CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setMessage("当前已是VIP，请谨慎购买。");
            commonDialog.setOkButtonText("知道了");
            commonDialog.setCancelText("");
            commonDialog.show();
        }
    }

    /**
     * Builds the WeChat API with the app id from the cached login config, passes it the launching
     * intent with this activity as handler, and registers the same app id.
     */
    private void initWechatPay() {
        api = WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig("wxappId", ""));
        api.handleIntent(getIntent(), this);
        api.registerApp(CacheUtils.getLoginData().getConfig("wxappId", ""));
    }

    /**
     * Decides which pay buttons appear. Example: wxappId set, WeChat not installed and
     * disableAlipay false gives only the Alipay button. An empty wxappId hides the WeChat button
     * whatever is installed.
     */
    private void initCheckState() {
        boolean wechatAppIdEmpty = TextUtils.isEmpty(CacheUtils.getLoginData().getConfig("wxappId", ""));
        boolean disableAlipay = CacheUtils.getLoginData().getConfigBoolean("disableAlipay", false);
        viewBinding.btAliyPay.setVisibility(View.GONE);
        viewBinding.btWechatPay.setVisibility(View.GONE);
        boolean checkAliPay = !disableAlipay;
        boolean checkWechatPay = !wechatAppIdEmpty && isWxInstall();
        viewBinding.btWechatPay.setVisibility(checkWechatPay ? View.VISIBLE : View.GONE);
        viewBinding.btAliyPay.setVisibility(checkAliPay ? View.VISIBLE : View.GONE);
    }

    /**
     * Products scroll horizontally, and each selection of a product that has a price recomputes
     * the per-day label.
     */
    private void initRecyclerView(){
        productAdapter = new ProductAdapter(this);
        productAdapter.setOnProductItemListener(new ProductAdapter.OnProductItemListener() {
            @Override
            public void onProductSelected(ProductVO item) {
                if (item.getPrice() != null) {
                    processPriceAverage(item);
                }
            }
        });
        viewBinding.recycler.setAdapter(productAdapter);
        viewBinding.recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Writes the per-day price text for a product to tvPriceAverage; a null product or price
     * leaves the label unchanged.
     */
    private void processPriceAverage(ProductVO item) {
        if (item != null && item.getPrice() != null) {
            // Each feature maps to a two-decimal per-day price, and first() picks the value shown.
            // Amount-limited: price / (amount × 30), e.g. 29.90 with amount 1 gives 29.90 / 30 =
            // 1.00. Time-limited: price / expiry days, e.g. 36 for 12 MONTH gives 36 / 360 = 0.10.
            // Otherwise the price is spread over 365 × 20 = 7300 days, e.g. 73 gives 0.01.
            String price = Linq.of(item.getProductFeatures()).map(pf -> {
                StringBuilder stringBuilder = new StringBuilder("0.01");
                if (pf.isLimitAmount()) {
                    return "" + new DecimalFormat("0.00")
                            .format((item.getPrice().doubleValue()) / (pf.getAmount() *30));
                }
                if (pf.isLimitExpireTime()) {
                    TimeUnitEnum timeUnitEnum = pf.getExpireUnit();
                    // DAY keeps the length, MONTH multiplies by 30, YEAR by 365.
                    int days = 0;
                    switch (timeUnitEnum) {
                        case DAY:
                            days = (pf.getExpireLength());
                            break;
                        case MONTH:
                            days = (pf.getExpireLength() * 30);
                            break;
                        case YEAR:
                            days = (pf.getExpireLength() * 365);
                            break;
                    }
                    return new DecimalFormat("0.00")
                            .format((item.getPrice().doubleValue()) / (days));

                }
                if (pf.isLimitAmount() || pf.isLimitExpireTime()) {
                    return stringBuilder.toString();
                }
                return "" + new DecimalFormat("0.00")
                        .format((item.getPrice().doubleValue()) / (365 * 20));
            }).first();
            viewBinding.tvPriceAverage.setText("*平均每天最多" + price + "元/天");
        }
    }

    /**
     * Fills the second horizontal list with five fixed card drawables, independent of the product
     * data.
     */
    private void initRecyclerCardView(){
        PayCardAdapter payCardAdapter = new PayCardAdapter(this);
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.pay_item_card);
        list.add(R.drawable.pay_item_card2);
        list.add(R.drawable.pay_item_card3);
        list.add(R.drawable.pay_item_card4);
        list.add(R.drawable.pay_item_card5);
        payCardAdapter.setImages(list);
        viewBinding.recyclerCard.setAdapter(payCardAdapter);
        viewBinding.recyclerCard.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Uses a separate IWXAPI with the same app id only to ask whether WeChat is installed; the api
     * field is left untouched.
     */
    public boolean isWxInstall() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig("wxappId", ""));
        boolean sIsWXAppInstalledAndSupported = api.isWXAppInstalled();
        return sIsWXAppInstalledAndSupported;
    }

    /**
     * Asks the package manager whether any activity resolves an alipays: URI, and returns true
     * when one does.
     */
    public boolean isAlipayInstall() {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        return componentName != null;
    }



    /**
     * The progress indicator shown here is hidden by VipBus or loginEvent; the retry dialog calls
     * this method again.
     */
    private void getRootVipList() {
        showProgress();
        PayInterface.getProductList();
    }

    /**
     * Runs on the main thread. A successful auto-login requests the products again; a failed or
     * null event shows a toast and closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent loginEvent) {
        hideProgress();
        if (loginEvent != null && loginEvent.isSuccess()) {
            PayInterface.getProductList();
        } else {
            Toast.makeText(this, "登录失败，请退出重新进入！", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Receives the product list posted as an ArrayList and preselects index size / 2. For example,
     * 5 products pick index 2 (the third), 4 products also pick index 2, and a single product
     * picks itself. The choice is marked checked and its per-day price shown before the list
     * reaches the adapter. A null or empty list opens the retry dialog unless the activity is
     * finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VipBus(ArrayList<ProductVO> productVOS) {
        if (null != productVOS && productVOS.size() > 0) {
            productAdapter.setCheckedProduct(productVOS.get(productVOS.size() /2));
            ProductVO productVO = productAdapter.getCheckedProduct();
            productVO.setChecked(true);
            processPriceAverage(productVO);
            setData(productVOS);
        } else {
            if (!isFinishing()) {
                showGetDataFail();
            }
        }
        hideProgress();
    }

    private void setData(List<ProductVO> productVOS) {
        if (null != productAdapter) {
            productAdapter.setProducts(productVOS);
        }
    }

    /**
     * Tapping outside does not dismiss this dialog, but Back can cancel it; Retry runs
     * getRootVipList again, which shows progress anew.
     */
    private void showGetDataFail() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("初始化数据失败，请重试！")
                .setCancelable(true)
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getRootVipList();
                    }
                })

                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * The toolbar home arrow closes the screen; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (android.R.id.home == id) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The Alipay and WeChat buttons start payment with their own pay type. The hidden merge button
     * opens RestoreVipDialog, whose success closes the screen, and ivBack closes it directly.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btAliyPay:
                payVip(PayTypeEnum.ALIPAY_APP);
                break;
            case R.id.btMergeFeature:
                RestoreVipDialog restoreVipDialog = new RestoreVipDialog(this);
                restoreVipDialog.setOnRestoreSuccessListener(()->{onRestoreSuccess();});
                restoreVipDialog.show();
                break;
            case R.id.btWechatPay:
                payVip(PayTypeEnum.WXPAY_APP);
                break;
            case R.id.ivBack:
                finish();
        }
    }

    private void onRestoreSuccess() {
        Toast.makeText(PayActivity.this, "恢复会员成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Stops with a toast when offline. Otherwise PayDao receives this activity and the WeChat api
     * before PayInterface.pay is called with the checked product. With no selection, the user is
     * asked to pick a product.
     */
    private void payVip(PayTypeEnum payTypeEnum) {
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(PayActivity.this, "请连接网络", Toast.LENGTH_SHORT).show();
            return;
        }
        PayDao.getInstance().setActivity(this).setApi(api);
        ProductVO productVO = productAdapter.getCheckedProduct();
        if (productAdapter != null && productVO != null) {
            PayInterface.pay(this, productVO, payTypeEnum, "", "");
        } else {
            Toast.makeText(PayActivity.this, "请选择商品", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }

    // 销毁
    @Override
    public void onDestroy() {
        // Clears the activity held by the PayDao singleton so it does not outlive this screen, and
        // undoes the EventBus registration made in initView.
        PayDao.getInstance().setActivity(null);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The dialog cannot be cancelled, so the user must confirm. Confirming calls resetLoginDate,
     * returns RESULT_OK to the caller and closes the screen.
     */
    private void showPaySuccessDialog(){
        new AlertDialog.Builder(this).setTitle("提示").setMessage("支付成功")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginInterface.resetLoginDate();
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                })
                .show();
    }

    /**
     * On success, polls the order by its number. On failure, shows the message; the "" + turns a
     * null message into the word null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PayEvent event){
        if(event.isSucceed()){
            getOrderStatus(event.getOrderNo());
        }else{
            Toast.makeText(this, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Ends the progress shown by getOrderStatus. A null event gets a sync-failure toast, success
     * opens the pay-success dialog, and any other result shows the event's text, such as refunded
     * or closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResultEvent(PayResultEvent event){
        hideProgress();
        if(null == event){
            Toast.makeText(this, "数据同步失败，请重新登录或联系客服", Toast.LENGTH_SHORT).show();
            return;
        }
        if(event.isSuccess()){
            showPaySuccessDialog();
        }else{
            Toast.makeText(this, event.getResult(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The service calls return their responses directly, so the polling runs on a new thread;
     * shouldLoading is set before that thread starts so the loop runs at least once.
     */
    private void getOrderStatus(String orderNo){//轮询订单信息
        showProgress();
        shouldLoading.set(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonApiService commonApiService = HttpUtils.getInstance().getService(CommonApiService.class);
                // Loops until a final status clears the flag. PAID, REFUNDED and CLOSED each post
                // one PayResultEvent and end the loop, while PENDING waits 3 s and asks again.
                // ThreadMode.MAIN moves each posted event onto the main thread.
                while (shouldLoading.get()){
                    DataResponse<OrderVO> response = commonApiService.orderStatus(new OrderStatusDto(orderNo));
                    OrderVO orderVO = response.getData();
                    if(response.success()){
                        switch (orderVO.getPayStatus()){
                            case PAID:
                                shouldLoading.set(false);
                                // Refreshes the user's features and saves them into the cached
                                // login data so later reads include the purchase. If this fetch
                                // fails, the user is told that payment succeeded but their info
                                // could not be loaded.
                                DataResponse<List<UserFeatureVO>> userFeatures = commonApiService.userFeatures(new BaseDto());
                                if(userFeatures.success()){
                                    LoginVO loginVO = CacheUtils.getLoginData();
                                    loginVO.setUserFeatures(userFeatures.getData());
                                    CacheUtils.setLoginData(loginVO);
                                    EventBus.getDefault().post(new PayResultEvent().setSuccess(true));
                                }else{
                                    EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("支付成功,获取信息出错,请重启软件"));
                                }
                                break;
                            case REFUNDED:
                                shouldLoading.set(false);
                                EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("已退款"));
                                break;
                            case CLOSED:
                                shouldLoading.set(false);
                                EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("交易已关闭"));
                                break;
                            case PENDING:
                                try {
                                    Thread.sleep(3000);//轮询间隔3s
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }

            }
        }).start();

    }
}
