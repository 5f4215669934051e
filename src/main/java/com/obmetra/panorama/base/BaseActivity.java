/*
 * Serves as the base class for data-binding activities. onCreate sets up window transitions before
 * super.onCreate, then sets the content view from the subclass's initContentView layout. It then
 * runs the hooks in a fixed order: initParam, initViewDataBinding, initData, initViewObservable,
 * an optional AdControl, and finally initView. When initViewModel returns null, the ViewModel
 * class is taken from the second generic type argument by reflection. The class also gives a
 * shared progress dialog, a confirm dialog, activity launching with scene transitions, lazily
 * created RxJava disposables and a gray theme through onCreateView. onDestroy releases all of
 * these. tokenEvent is an EventBus handler, and it receives events only for instances that
 * register themselves on the bus.
 */
package com.obmetra.panorama.base;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.sddqjj.trynumfirst.R;
import com.obmetra.panorama.ui.map.dialog.CommonDialog;
import com.yingyongduoduo.ad.AdControl;
import com.yingyongduoduo.ad.config.AdSettings;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.InterfaceManager.LoginInterface;
import com.yydd.net.net.common.vo.UserPassword;
import com.yydd.net.net.event.TokenEvent;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<V extends ViewDataBinding, VM extends ViewModel> extends AppCompatActivity {
    /**
     * These request codes are offered to subclasses for permission requests about connecting to
     * WiFi and creating a hotspot.
     */
    protected static final int PERMISSION_REQ_CONNECT_WIFI = 3020;
    protected static final int PERMISSION_REQ_CREATE_HOTSPOT = 3021;

    private ProgressDialog loadingDialog;
    public VM viewModel;
    public V viewBinding;
    public AdControl adControl;
    public CompositeDisposable
            compositeDisposable;

    /**
     * Limits the re-logins in tokenEvent. It is never reset, so the limit covers the whole life of
     * the instance.
     */
    int failCount;
    private int viewModelId;
    /**
     * These transition ids are compared with the result of setTransitionType. NOT_TRANS (-1) skips
     * transition setup entirely.
     */
    public int SLIDE_TRANS = 1;
    public int FADE_TRANS = 2;
    public int EXPLODE_TRANS = 3;
    public int NOT_TRANS = -1;
    private int transitionType = FADE_TRANS;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so an override must not rely on anything the later hooks
        // set up.
        transitionType = setTransitionType();
        if (NOT_TRANS != transitionType) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Content transitions must be requested before setContentView, which is why this
                // runs before the content is set below.
                getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
                Transition transition = null;
                if (transitionType == SLIDE_TRANS) {
                    transition = TransitionInflater.from(this).inflateTransition(R.transition.slide);
                } else if (transitionType == FADE_TRANS) {
                    transition = TransitionInflater.from(this).inflateTransition(R.transition.fade);
                } else if (EXPLODE_TRANS == transitionType) {
                    transition = TransitionInflater.from(this).inflateTransition(R.transition.explode);
                } else {
                    // Any id other than the three known ones falls back to the slide transition.
                    transition = TransitionInflater.from(this).inflateTransition(R.transition.slide);
                }

                getWindow().setExitTransition(transition);
                getWindow().setEnterTransition(transition);
                getWindow().setReenterTransition(transition);
            }
        }

        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // DataBindingUtil sets the layout and returns its binding. The result is null when the
        // layout is not a data-binding layout, and requireNonNull in initViewDataBinding then
        // throws.
        viewBinding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        if (savedInstanceState != null) {
            // Removes the entry saved under this key before any hook sees the bundle.
            String FRAGMENTS_TAG = "androidx.fragment.app.Fragment";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        initParam();
        initViewDataBinding(savedInstanceState);
        initData();
        initViewObservable();
        // AdControl is created only when a subclass opts in, and onDestroy destroys it.
        if (isUserADControl())
            adControl = new AdControl();
        initView();
    }


    public void initParam() {
    }

    public void initViewDataBinding(Bundle savedInstanceState) {
        //给ViewDataBinding中的变量赋值
        viewModelId = initVariableId();
        // A subclass may return its own ViewModel. Otherwise one is looked up below.
        viewModel = initViewModel();
        if (viewModel == null) {
            Class modelClass;
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                // Index 1 is the VM argument. For example, WelcomeActivity's superclass is
                // BaseActivity<ActivityWelcomeBinding, MainViewModel>, which gives MainViewModel.
                // A class that extends a non-generic subclass sees a plain Class here and falls
                // back to ViewModel.class.
                modelClass = (Class) ((ParameterizedType) type).getActualTypeArguments()[1];
            } else {
                //如果没有指定泛型参数，则默认使用ViewModel
                modelClass = ViewModel.class;
            }
            // ViewModelProvider(this) scopes the model to this activity, so the same instance
            // comes back after a configuration change.
            viewModel = (VM) new ViewModelProvider(this).get(modelClass);
        }
        // Hands the model to the layout under the id from initVariableId.
        Objects.requireNonNull(viewBinding).setVariable(viewModelId, viewModel);
    }

    /**
     * 初始化ViewModel
     *
     * @return ViewModel，为null时按泛型参数创建
     */
    public VM initViewModel() {
        return null;
    }

    /**
     * 初始化viewModel的id
     *
     * @return BR的id
     */
    private int initVariableId() {
        return 0;
    }

    public void initData() {

    }

    public void initViewObservable() {

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Subclasses override this to pick one of the transition ids. It runs before super.onCreate.
     */
    public int setTransitionType() {
        return FADE_TRANS;
    }

    public void showBack() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            // Installs the toolbar as the action bar only if none is set. Its navigation click
            // goes to onBackPressed, so a subclass's back handling also decides what this does.
            if (getSupportActionBar() == null)
                setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
        }
    }

    protected abstract int initContentView(Bundle savedInstanceState);

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    @Override
    public void setTitle(CharSequence title) {
        Toolbar toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            // The toolbar title is set as well as the activity title, because once a Toolbar is
            // present the activity title alone may not appear on it.
            toolbar.setTitle(title);
        }
        super.setTitle(title);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // With the gray theme on, the root content FrameLayout is swapped for GrayFrameLayout.
        // Every other view is inflated normally.
        if (isGrayTheme()) {
            try {

                if ("FrameLayout".equals(name)) {
                    String idVal = null;
                    int count = attrs.getAttributeCount();
                    for (int i = 0; i < count; i++) {
                        String attrName = attrs.getAttributeName(i);
                        String attrValue = attrs.getAttributeValue(i);
                        if (attrName.equals("id")) {
                            // The id attribute arrives in the form "@<int>", so substring(1) drops
                            // the '@' and the rest is parsed as a resource id. A value that does
                            // not parse or resolve throws, the catch logs it, and inflation falls
                            // back to super.
                            int id = Integer.parseInt(attrValue.substring(1));
                            idVal = this.getResources().getResourceName(id);
                            if ("android:id/content".equals(idVal)) {
                                return new GrayFrameLayout(context, attrs);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onCreateView(name, context, attrs);
    }

    private boolean isGrayTheme() {
        return AdSettings.isGrayTheme();
    }

    /**
     * Subclasses return true to get an AdControl created in onCreate and destroyed in onDestroy.
     */
    public boolean isUserADControl() {

        return false;
    }

    protected void initView() {
    }

    protected void showProgress() {
        showProgress("", "", false);
    }


    /**
     * Reuses a single dialog and only updates its text and cancelable flag. It is not shown again
     * while already visible, or while the activity is finishing, since that would attach a window
     * to an activity that is going away.
     */
    protected synchronized void showProgress(String title, String message, boolean isCancel) {
        if (loadingDialog == null)
            loadingDialog = new ProgressDialog(this);

        loadingDialog.setTitle(title);
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(isCancel);
        if (!loadingDialog.isShowing() && !BaseActivity.this.isFinishing())
            loadingDialog.show();
    }


    protected void hideProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 弹出对话框
     *
     * @param title  对话框标题
     * @param msg    对话框内容
     * @param onOkCb ok按钮事件
     * @param onCaCb cancel按钮事件
     */
    protected void showAlertDialog(String title, String msg, DialogInterface.OnClickListener onOkCb,
                                   DialogInterface.OnClickListener onCaCb) {
        // Any listener passed in gets a null DialogInterface and which = 0, so it must not use
        // either argument.
        CommonDialog dialog = new CommonDialog(this).setMessage(msg);

        if (null != onOkCb) {
            dialog.setOkButtonText("");
        }
        if (null != onCaCb) {
            dialog.setCancelText("");
        }
        dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                if (null != onOkCb) {
                    onOkCb.onClick(null, 0);
                }
            }

            @Override
            public void onCancel() {
                if (null != onCaCb) {
                    onCaCb.onClick(null, 0);
                }
            }
        });
        dialog.show();
    }

    protected void destroyProgress() {
        hideProgress();
        // Dropping the reference makes the next showProgress build a new dialog.
        loadingDialog = null;
    }

    public CompositeDisposable
    getCompositeDisposable() {
        // Created lazily on first use. After onDestroy has disposed it, any Disposable added is
        // disposed at once.
        if (compositeDisposable == null) compositeDisposable = new CompositeDisposable
                ();
        return compositeDisposable;
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null, true);
    }

    public void openActivity(Class<?> cls, Bundle b) {
        openActivity(cls, b, true);
    }


    public void openActivity(Class<?> cls, Bundle b, boolean isNeedAnima) {
        Intent intent = new Intent(this, cls);
        if (b != null) {
            intent.putExtras(b);
        }


        // 判断版本是否在android 5.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isNeedAnima)
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
        else
            startActivity(intent);//跳转

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyProgress();
        if (null != compositeDisposable) {
            // Disposes subscriptions owned by this activity, such as WelcomeActivity's permission
            // request.
            compositeDisposable.dispose();
        }
        if (null != adControl) {
            adControl.destroy();
        }


    }

    /**
     * 收到TokenEvent时重新登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tokenEvent(TokenEvent tokenEvent) {
        UserPassword userPassword = CacheUtils.getUserPassword();
        String userName = userPassword.getUserName();
        if (!TextUtils.isEmpty(userName)) {
            // The break makes this act as a single if. Trace: the first event moves failCount from
            // 0 to 1 and logs in, the second moves it from 1 to 2 and logs in, and any later event
            // skips login. The toast appears whether or not a user name is stored.
            while (failCount < 2) { //相当于我们一般开发中，设置 接口失败重连次数
                failCount++;
                LoginInterface.registerLogin(userName, userPassword.getPassword());
                break;
            }
        }
        Toast.makeText(this,"", Toast.LENGTH_SHORT).show();
    }

}
