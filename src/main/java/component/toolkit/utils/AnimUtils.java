/*
 * Reflection is used to make a ViewPropertyAnimator run on the render thread, on Android 5.0 and
 * later. For the given view, it builds an instance of the hidden
 * android.view.ViewPropertyAnimatorRT class and stores it in the animator's private mRTBackend
 * field. Call onStartBeforeBindRenderThread before the animator starts. Each reflective step
 * catches its own exceptions and logs them, so a failure leaves the animator as it was and nothing
 * is thrown to the caller.
 */
package component.toolkit.utils;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import android.os.Build;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * 属性动画工具类
 */
public class AnimUtils {

    /**
     * 在Animator开始前, 替换成运行在RenderThread的ViewPropertyAnimatorRT类.
     * PS. base on Android 5.0
     *
     * @param animator ViewPropertyAnimator实例
     */
    public static void onStartBeforeBindRenderThread(ViewPropertyAnimator animator, View view) {
        // Below API 21 the method returns at once, so older devices keep the animator's normal
        // behaviour.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Object viewPropertyAnimatorRt = createViewPropertyAnimatorRT(view);
        // A null here means the reflective construction failed and was already logged, so the
        // animator field is not touched.
        if (viewPropertyAnimatorRt != null) {
            setViewPropertyAnimatorRT(animator, viewPropertyAnimatorRt);
        }
    }

    /**
     * 创建ViewPropertyAnimatorRT, 没有对外开放, 需要反射调用
     */
    public static Object createViewPropertyAnimatorRT(View view) {
        try {
            Class clazz = Class.forName("android.view.ViewPropertyAnimatorRT");
            Constructor constructor = clazz.getDeclaredConstructor(View.class);
            // The constructor is not public, so access has to be forced before newInstance can
            // call it.
            constructor.setAccessible(true);
            return constructor.newInstance(view);
        } catch (Exception e) {
            LogUtils2.e("AnimUtils", "创建ViewPropertyAnimatorRT出错, 错误信息:" + e.toString());
        }
        return null;
    }

    /**
     * 设置ViewPropertyAnimate 绑定到RenderThread
     */
    public static void setViewPropertyAnimatorRT(ViewPropertyAnimator animator, Object viewPropertyAnimatorRt) {
        try {
            // If the private field does not exist on this platform build, NoSuchFieldException is
            // caught below and only logged.
            Field mView = ViewPropertyAnimator.class.getDeclaredField("mRTBackend");
            mView.setAccessible(true);
            mView.set(animator, viewPropertyAnimatorRt);
        } catch (Exception e) {
            LogUtils2.e("AnimUtils", "设置ViewPropertyAnimatorRT出错, 错误信息:" + e.toString());
        }
    }
}
