package com.baidu.student.taskcenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.baidu.kc.mvvm.base.BaseViewModel;
import com.baidu.student.taskcenter.databinding.LayoutSignItemBindingImpl;
import com.baidu.student.taskcenter.model.SignInInfo;
import com.baidu.student.taskcenter.viewmodel.SignInViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignItemBindingTest {

    @Test
    public void signingTodayRebindsTheCalendarItem() {
        Application app = RuntimeEnvironment.getApplication();
        View root = LayoutInflater.from(app).inflate(R.layout.layout_sign_item, null);
        LayoutSignItemBindingImpl binding = new LayoutSignItemBindingImpl(null, root);
        SignInViewModel viewModel = new SignInViewModel(new BaseViewModel<Object>(app),
                new SignInInfo(null, "3日", false, true));
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        assertEquals("3日", binding.dateTv.getText().toString());

        viewModel.checkInToday();
        binding.executePendingBindings();
        assertEquals("今天", binding.dateTv.getText().toString());
        assertEquals(true, viewModel.getData().get().isSigned());
    }
}
