/*
 * A full-screen player view in which every operation defers to the static Titan Interceptable $ic.
 * Each method reads $ic once into a local. If it is set, the method hands the call over with its
 * own constant, this, and its arguments. When $ic is null, void methods do nothing and getters
 * fall back to fixed defaults: this for getView, true for touchEvent and isPosterVisible, and null
 * for the other getters. Construction runs in two steps: a static helper asks the interceptor
 * whether it takes over before FrameLayout's constructor runs, then the private constructor
 * finishes with the interceptor's init body.
 */
package com.baidu.searchbox.video.videoplayer.interfaces;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.searchbox.danmakulib.danmaku.model.Danmaku;
import com.baidu.searchbox.danmakulib.widget.DanmakuPlaceholderEditView;
import com.baidu.searchbox.player.constants.PlayerStatusEnum;
import com.baidu.searchbox.video.videoplayer.ui.IVideoUpdateStrategy;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayer;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.List;

public class SimpleFullView extends FrameLayout implements FullPlayView {
    /**
     * Static, so one value serves every instance, and each method reads it again on every call.
     * Setting or clearing it changes the behaviour of existing views on their next call, and null
     * leaves every method on its default.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * newInitContext runs as the argument to this(...), which is how code can run before the super
     * call in Java. A null result means plain construction with the given context.
     */
    public SimpleFullView(Context context) {
        this(context, newInitContext(context));
    }

    // The interceptor may replace the constructor argument before the super call runs.
    private SimpleFullView(Context context, InitContext initContext) {
        // callArgs[0] is cast to Context unchecked, so a value of another type there throws
        // ClassCastException before the view exists.
        super(initContext != null ? (Context) initContext.callArgs[0] : context);
        if (initContext != null) {
            // thisArg can only be filled in after super returns, since this is not usable before
            // then. The init body then runs with the finished FrameLayout.
            initContext.thisArg = this;
            $ic.invokeInitBody(65536, initContext);
        }
    }

    /**
     * Returns a context only when $ic is set and, after invokeUnInit sees the original argument in
     * initArgs, bit 0 of flag is set. For example, flag 3 gives 3 & 1 = 1 and the context is
     * returned; flag 2 gives 0, so null is returned and the constructor keeps its context.
     */
    private static InitContext newInitContext(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{context};
            interceptable.invokeUnInit(65536, initContext);
            if ((initContext.flag & 1) != 0) {
                return initContext;
            }
        }
        return null;
    }

    /**
     * invokeZ carries the boolean unboxed. Any value the call returns is ignored here, so only the
     * interceptor's side effects count.
     */
    @Override
    public void switchView(boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeZ(1048618, this, z);
        }
    }

    @Override
    public void showPoster() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048614, this);
        }
    }

    @Override
    public void hidePoster() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048588, this);
        }
    }

    /**
     * invokeLI passes the condition object and the int together. A null playerCond is forwarded as
     * is, with no check in this method.
     */
    @Override
    public void updateView(PlayerStatusEnum.PlayerCond playerCond, int i) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeLI(1048634, this, playerCond, i);
        }
    }

    @Override
    public void setVideoUpdateStrategy(IVideoUpdateStrategy iVideoUpdateStrategy) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048609, this, iVideoUpdateStrategy);
        }
    }

    /**
     * A null InterceptResult is handled the same as an absent interceptor, so callers get null in
     * both cases. objValue is cast to FrameLayout without a type check.
     */
    @Override
    public FrameLayout getADLayout() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048582, this)) != null) {
            return (FrameLayout) invokeV.objValue;
        }
        return null;
    }

    /**
     * The int is forwarded untouched through invokeI; no range check on the visibility value
     * happens here.
     */
    @Override
    public void setLoadingVisible(int i) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeI(1048604, this, i);
        }
    }

    @Override
    public void setAdViewVisibility(int i) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeI(1048598, this, i);
        }
    }

    @Override
    public void setRotateCacheVisiable(int i) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeI(1048607, this, i);
        }
    }

    @Override
    public void setAnimLogVisible(boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeZ(1048599, this, z);
        }
    }

    @Override
    public void updateVideoMuteImg() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048633, this);
        }
    }

    @Override
    public void setPlayEndViewVisiable(boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeZ(1048606, this, z);
        }
    }

    @Override
    public void setThumbSeekBarVisibility(boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeZ(1048608, this, z);
        }
    }

    @Override
    public void startAdCountDown() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048615, this);
        }
    }

    @Override
    public void stopAdCountDown() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048616, this);
        }
    }

    /**
     * Unlike the other getters, the fallback is the view itself, so without an interceptor result
     * callers get this FrameLayout rather than null.
     */
    @Override
    public View getView() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048585, this)) != null) {
            return (View) invokeV.objValue;
        }
        return this;
    }

    /**
     * Falls back to null, so callers must handle a missing panel whenever no interceptor answers.
     */
    @Override
    public View getControlPannelView() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048583, this)) != null) {
            return (View) invokeV.objValue;
        }
        return null;
    }

    public void setPlayBtnVisible(boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeZ(1048605, this, z);
        }
    }

    public void setDownloadBtnVisible(boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeZ(1048602, this, z);
        }
    }

    public void setClarityVisible(boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeZ(1048600, this, z);
        }
    }

    @Override
    public void addBarrage(Danmaku danmaku) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048576, this, danmaku);
        }
    }

    @Override
    public void updateBarrageBtnVisibility() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048623, this);
        }
    }

    /**
     * The two booleans travel through invokeCommon, boxed into an Object array in the order z, z2.
     * Swapping them changes what the interceptor receives.
     */
    @Override
    public void updateDanmuBtnState(boolean z, boolean z2) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeCommon(1048626, this, new Object[]{Boolean.valueOf(z), Boolean.valueOf(z2)});
        }
    }

    /**
     * Returns null unless the interceptor supplies a result; objValue is cast to
     * DanmakuPlaceholderEditView without a check.
     */
    public DanmakuPlaceholderEditView getDanmakuPlaceholderEditView() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048584, this)) != null) {
            return (DanmakuPlaceholderEditView) invokeV.objValue;
        }
        return null;
    }

    @Override
    public void updateCenterPlayBtnState() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048625, this);
        }
    }

    public void showPlayEndView() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048613, this);
        }
    }

    @Override
    public void updateTitleBarShareVisibility() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048631, this);
        }
    }

    public void updateVideoMute() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048632, this);
        }
    }

    @Override
    public void updateMuteBtnState() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048628, this);
        }
    }

    public void controlMuteViewStatus(boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeZ(1048578, this, z);
        }
    }

    public void forceHidePlayEndUI() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048581, this);
        }
    }

    public void hidePlayBtn() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048587, this);
        }
    }

    public void hideMuteBtn() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048586, this);
        }
    }

    public void hideVideoMuteView() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048589, this);
        }
    }

    public void doAdBack() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048580, this);
        }
    }

    @Override
    public void syncView(String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048619, this, str);
        }
    }

    public void addNewPlayerGuideView() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048577, this);
        }
    }

    /**
     * Without an interceptor result this returns true, whereas the half-screen view returns false
     * in the same case.
     */
    public boolean touchEvent(MotionEvent motionEvent) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048622, this, motionEvent)) != null) {
            return invokeL.booleanValue;
        }
        return true;
    }

    @Override
    public void removeNetTips() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048594, this);
        }
    }

    public void updatePlayBtnState() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048629, this);
        }
    }

    @Override
    public void removePoster() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048596, this);
        }
    }

    @Override
    public void showAD() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048610, this);
        }
    }

    /**
     * Defaults to true, and showPoster, hidePoster and removePoster all do nothing without an
     * interceptor. The answer is therefore not derived from any state kept in this class.
     */
    public boolean isPosterVisible() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048591, this)) != null) {
            return invokeV.booleanValue;
        }
        return true;
    }

    /**
     * The list goes through invokeL as a single object, null included. Nothing here reads or
     * checks its elements.
     */
    public void setHotDanmakuList(List<String> list) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048603, this, list);
        }
    }

    public void setDanmakuEditHint(String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048601, this, str);
        }
    }

    @Override
    public void resumeContinuePlay() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048597, this);
        }
    }

    @Override
    public void updateExpandBtnVisibility(boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeZ(1048627, this, z);
        }
    }

    @Override
    public void stopContinuePlay() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048617, this);
        }
    }

    /**
     * Uses the same boxing scheme as updateDanmuBtnState: two booleans packed in order into an
     * Object array for invokeCommon.
     */
    @Override
    public void disableBarrageSend(boolean z, boolean z2) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeCommon(1048579, this, new Object[]{Boolean.valueOf(z), Boolean.valueOf(z2)});
        }
    }

    @Override
    public void initializeDefaultViewsStatus() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048590, this);
        }
    }

    public void onBarrageLoadComplete() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048592, this);
        }
    }

    @Override
    public void removeNewPlayerGuide() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048595, this);
        }
    }

    @Override
    public void updateSeekBarVisibility(boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeZ(1048630, this, z);
        }
    }

    public void showNextVideoTipIfNeed() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048612, this);
        }
    }

    public void updateBarrageVisibility(boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeZ(1048624, this, z);
        }
    }

    /**
     * The callback is only forwarded. This class never calls it itself, so without an interceptor
     * it is never invoked.
     */
    @Override
    public void showNetTips(VPlayer.PlayerCallback playerCallback) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048611, this, playerCallback);
        }
    }

    /**
     * The int goes through invokeI unchanged; what values are meaningful is left to the
     * interceptor.
     */
    @Override
    public void toggleVisibility(int i) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeI(1048621, this, i);
        }
    }

    @Override
    public void toggleClarityList() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048620, this);
        }
    }

    /**
     * Like the other void methods, this has no fallback body, so a refresh without $ic leaves
     * every child view as it was.
     */
    @Override
    public void refreshViewStatus() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048593, this);
        }
    }
}
