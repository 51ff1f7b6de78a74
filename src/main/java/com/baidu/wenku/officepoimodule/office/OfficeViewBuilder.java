package com.baidu.wenku.officepoimodule.office;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.wenku.officepoimodule.office.widget.RootView;
import com.baidu.wenku.officepoimodule.office.widget.WordExcelRootView;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Description: 生成office内容View，文件交给office插件的转换器转成html后展示，转换失败显示解析失败
 **/
public class OfficeViewBuilder {
    private RootView rootView;
    private volatile boolean released;

    public View createView(Context context, final String filePath, AlertDialog loadingDialog) {
        rootView = new WordExcelRootView(context, loadingDialog);
        OfficeController.getInstance().onLoadStart();
        final ClassLoader classLoader = context.getClassLoader();
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                final String htmlPath = TextUtils.isEmpty(filePath) ? null
                        : convertOffice(classLoader, new File(filePath).getName(), filePath);
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (released) {
                            return;
                        }
                        // 转换结果是一页html，没有sheet标签
                        rootView.setTab(null, null);
                        if (TextUtils.isEmpty(htmlPath)) {
                            rootView.displayError();
                            return;
                        }
                        try {
                            rootView.removeLoading();
                            rootView.loadContent("file://" + htmlPath);
                            rootView.setProgressStatus(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            rootView.displayError();
                        }
                    }
                });
            }
        });
        return rootView;
    }

    // 转换器在office插件中，按类名加载
    private static String convertOffice(ClassLoader classLoader, String fileName, String filePath) {
        try {
            Class<?> converterClass = classLoader.loadClass("com.baidu.wenku.officepoipluginmodule.util.Office2HtmlConvertUtil");
            Method convertOffice2Html = converterClass.getMethod("convertOffice2Html", String.class, String.class, String.class);
            return (String) convertOffice2Html.invoke(null, ReaderSettings.officeShowDir, fileName, filePath);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public void release() {
        released = true;
        rootView = null;
    }
}
