/*
 * Serves as the base class for data-binding fragments. onCreateView inflates the layout, binds it
 * and looks up the ViewModel only once per fragment instance. It keeps rootView and, on later
 * calls, detaches the kept view from its old parent and returns it again. onViewCreated runs the
 * hooks in order: initParam, initData, initListeners, onCreateMapView, initMap, then initView. The
 * class offers the same progress, confirm-dialog and activity-launch helpers as BaseActivity.
 * Cleanup happens in onDestroy, which matches how long the kept view lives.
 */
package com.obmetra.panorama.base;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.obmetra.panorama.ui.map.dialog.CommonDialog;
import com.yingyongduoduo.ad.AdControl;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public abstract class BaseFragment<V extends ViewDataBinding, VM extends ViewModel> extends Fragment {

    private ProgressDialog loadingDialog;
    public VM viewModel;
    public V binding;
    private int viewModelId;
    public AdControl adControl;


    /**
     * The kept view outlives onDestroyView because the fragment instance holds it. It is reused
     * when the fragment returns from the back stack.
     */
    public View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        //判断rootView不能为null，防止重复初始化布局
        if (rootView != null) {
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootView已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                // A view can have only one parent. Adding it to the new container while still
                // attached elsewhere would throw an IllegalStateException.
                parent.removeView(rootView);
            }
        } else {
            //创建view
            rootView = inflater.inflate(getLayoutId(inflater, container, savedInstanceState), container,
                    false);
            binding = DataBindingUtil.bind(rootView);
            viewModelId = initVariableId();
            viewModel = initViewModel();
            if (viewModel == null) {
                Class modelClass;
                Type type = getClass().getGenericSuperclass();
                if (type instanceof ParameterizedType) {
                    // Uses the same generic-argument lookup as BaseActivity.
                    // ViewModelProvider(this) scopes the model to this fragment, so the host
                    // activity does not share it.
                    modelClass = (Class) ((ParameterizedType) type).getActualTypeArguments()[1];
                } else {
                    //如果没有指定泛型参数，则默认使用ViewModel
                    modelClass = ViewModel.class;
                }
                viewModel = (VM) new ViewModelProvider(this).get(modelClass);
            }
            Objects.requireNonNull(binding).setVariable(viewModelId, viewModel);

            if (isUserADControl())
                adControl = new AdControl();
        }
        // binding.getRoot() is the kept rootView. When the fragment is reused, binding is the one
        // created on the first call.
        return binding.getRoot();
    }

    /**
     * 初始化databing的id
     *
     * @return BR的id
     */
    private int initVariableId() {
        return 0;
    }

    /**
     * 初始化ViewModel
     *
     * @return ViewModel，为null时按泛型参数创建
     */
    private VM initViewModel() {
        return null;
    }

    /**
     * 加载布局视图
     *
     * @return 布局id
     */
    public abstract int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container,
                                        @Nullable Bundle savedInstanceState);

    /**
     * 初始化视图
     */
    protected void initView() {
    }

    public boolean isUserADControl() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These hooks run on every view creation, including reuse of the kept rootView, so each
        // one must be safe to repeat.
        initParam(savedInstanceState);
        initData();
        initListeners();
        // The map view's onCreate is forwarded before initMap, so initMap can assume the map view
        // exists.
        onCreateMapView(savedInstanceState);
        initMap();
        initView();
    }

    /**
     * Sets the views' listeners, before the map view is created.
     */
    protected void initListeners() {
    }

    /**
     * Forwards onCreate to a map view, before initMap uses the map.
     */
    protected void onCreateMapView(Bundle savedInstanceState) {
    }

    protected void initMap() {
    }

    /**
     * 初始化所有需要设置默认值的参数
     */
    protected void initParam(Bundle savedInstanceState) {

    }

    /**
     * 初始化数据处理逻辑
     */
    protected void initData() {

    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null, true);
    }


    public void openActivity(Class<?> cls, Bundle b, boolean isNeedAnima) {
        // getActivity() is null once the fragment is detached, so this must be called while it is
        // attached.
        Intent intent = new Intent(getActivity(), cls);
        if (b != null) {
            intent.putExtras(b);
        }


        // 判断版本是否在android 5.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isNeedAnima)
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
        else
            startActivity(intent);//跳转

    }

    protected void showProgress() {
        showProgress("", "", false);
    }

    protected synchronized void showProgress(String title, String message, boolean isCancel) {
        if (loadingDialog == null)
            loadingDialog = new ProgressDialog(rootView.getContext());

        loadingDialog.setTitle(title);
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(isCancel);
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    protected void hideProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void destroyProgress() {
        hideProgress();
        loadingDialog = null;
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
        // Callbacks get a null DialogInterface and which = 0, just as in
        // BaseActivity.showAlertDialog.
        CommonDialog dialog = new CommonDialog(getActivity()).setMessage(msg);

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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup happens in onDestroy rather than onDestroyView, because the kept rootView and
        // its helpers live as long as the fragment. Nulling adControl stops a second destroy call.
        destroyProgress();
        if (null != adControl) {
            adControl.destroy();
            adControl = null;
        }
    }
}
