package com.baidu.kc.mvvm.base;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Base of the module fragments: inflates the data-bound layout, makes the view model named by the
 * second type argument (through ViewModelFactory), binds it under initVariableId() and carries out
 * the UI changes the view model asks for.
 */
public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    public V binding;
    public VM viewModel;
    private int viewModelId;
    private ProgressDialog dialog;

    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                        @Nullable Bundle savedInstanceState);

    public abstract int initVariableId();

    public abstract void initData();

    public abstract void initViewObservable();

    /** True when the page draws under a tinted (transparent) status bar. */
    public boolean supportTintStatusBar() {
        return false;
    }

    /** Runs once the view is bound; pages set up their status bar here. */
    public void afterStatusBarInit() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState),
                container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewDataBinding();
        registorUIChangeLiveDataCallBack();
        afterStatusBarInit();
        initData();
        initViewObservable();
        viewModel.registerRxBus();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewModel != null) {
            viewModel.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewModel != null) {
            viewModel.removeRxBus();
        }
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    @SuppressWarnings("unchecked")
    private void initViewDataBinding() {
        viewModelId = initVariableId();
        Class<? extends BaseViewModel> modelClass = BaseViewModel.class;
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            modelClass = (Class<? extends BaseViewModel>) ((ParameterizedType) type).getActualTypeArguments()[1];
        }
        Application application = requireActivity().getApplication();
        viewModel = (VM) new ViewModelProvider(this, ViewModelFactory.getInstance(application)).get(modelClass);
        binding.setVariable(viewModelId, viewModel);
        binding.setLifecycleOwner(this);
    }

    public void registorUIChangeLiveDataCallBack() {
        UIChangeEvents uc = viewModel.getUC();
        uc.showDialogEvent.observe(this, new _$$Lambda$BaseFragment$0JPNBhMm95IRpyl_fIpoTP9MYHk(this));
        uc.dismissDialogEvent.observe(this, new _$$Lambda$BaseFragment$WULgRIt_YuK_Yf7jPvxntw_IKno(this));
        uc.startContainerActivityEvent.observe(this, new _$$Lambda$BaseFragment$UKsOAtu0zFitwz__lAhZJmFQvoY(this));
        uc.startActivityEvent.observe(this, new _$$Lambda$BaseFragment$zX1OV0fte3R4LYdCTxlnf2EhxmM(this));
        uc.finishEvent.observe(this, new _$$Lambda$BaseFragment$3rjuqPcNxjx_RUFGQX39RefhW1w(this));
        uc.onBackPressedEvent.observe(this, new _$$Lambda$BaseFragment$pAitqXULQJZBYsxV6LjLlWx1T5Q(this));
    }

    public void _lambda$registorUIChangeLiveDataCallBack$0$BaseFragment(String title) {
        if (dialog == null) {
            dialog = new ProgressDialog(getActivity());
        }
        dialog.setMessage(title);
        dialog.show();
    }

    public void _lambda$registorUIChangeLiveDataCallBack$1$BaseFragment(Void v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void _lambda$registorUIChangeLiveDataCallBack$2$BaseFragment(String canonicalName) {
        Intent intent = new Intent(getContext(), ContainerActivity.class);
        intent.putExtra(ContainerActivity.FRAGMENT, canonicalName);
        startActivity(intent);
    }

    public void _lambda$registorUIChangeLiveDataCallBack$3$BaseFragment(Map params) {
        Intent intent = new Intent(getContext(), (Class<?>) params.get(BaseViewModel.CLASS));
        Bundle bundle = (Bundle) params.get(BaseViewModel.BUNDLE);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void _lambda$registorUIChangeLiveDataCallBack$4$BaseFragment(Void v) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void _lambda$registorUIChangeLiveDataCallBack$5$BaseFragment(Void v) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}
