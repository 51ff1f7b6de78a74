/*
 * A half-screen player view built on the same pattern as SimpleFullView, over a smaller set of
 * methods. Each call reads the static $ic and, if present, passes its own constant, this, and the
 * arguments to it. Otherwise void methods do nothing, getView returns this, isPosterVisible
 * returns true, touchEvent returns false, and the other getters return null. Construction again
 * asks the interceptor first through a static helper and then runs its init body once FrameLayout
 * is built.
 */
package com.baidu.searchbox.video.videoplayer.interfaces;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.searchbox.player.constants.PlayerStatusEnum;
import com.baidu.searchbox.video.videoplayer.ui.IVideoUpdateStrategy;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayer;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class SimpleHalfView extends FrameLayout implements HalfPlayView {
    /**
     * This is a separate static field from SimpleFullView's. Installing an interceptor on one
     * class does not affect the other, and the constants passed here differ from the full view's
     * for the same method names.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * The helper runs inside the this(...) argument so the interceptor is consulted before
     * FrameLayout's constructor. A null result keeps the caller's context.
     */
    public SimpleHalfView(Context context) {
        this(context, newInitContext(context));
    }

    // The interceptor may replace the constructor argument before the super call runs.
    private SimpleHalfView(Context context, InitContext initContext) {
        // When an init context is returned, its callArgs[0] replaces the context passed to super,
        // with an unchecked cast to Context.
        super(initContext != null ? (Context) initContext.callArgs[0] : context);
        if (initContext != null) {
            initContext.thisArg = this;
            $ic.invokeInitBody(65536, initContext);
        }
    }

    /**
     * Returns the init context only if $ic is set and bit 0 of flag is on after invokeUnInit. For
     * example, flag 1 returns it and flag 0 gives null.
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
     * The boolean is passed unboxed through invokeZ, and any return value is dropped.
     */
    @Override
    public void switchView(boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeZ(1048603, this, z);
        }
    }

    @Override
    public void showPoster() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048599, this);
        }
    }

    @Override
    public void hidePoster() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048584, this);
        }
    }

    /**
     * The condition and the int go together through invokeLI. A null condition is forwarded
     * without a check.
     */
    @Override
    public void updateView(PlayerStatusEnum.PlayerCond playerCond, int i) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeLI(1048614, this, playerCond, i);
        }
    }

    @Override
    public void setVideoUpdateStrategy(IVideoUpdateStrategy iVideoUpdateStrategy) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048596, this, iVideoUpdateStrategy);
        }
    }

    /**
     * Both a missing interceptor and a null InterceptResult lead to null, so callers cannot tell
     * them apart.
     */
    @Override
    public FrameLayout getADLayout() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048579, this)) != null) {
            return (FrameLayout) invokeV.objValue;
        }
        return null;
    }

    @Override
    public void setLoadingVisible(int i) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeI(1048593, this, i);
        }
    }

    @Override
    public void setAdViewVisibility(int i) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeI(1048591, this, i);
        }
    }

    @Override
    public void setAnimLogVisible(boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeZ(1048592, this, z);
        }
    }

    @Override
    public void startAdCountDown() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048600, this);
        }
    }

    @Override
    public void stopAdCountDown() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048601, this);
        }
    }

    /**
     * Falls back to this rather than null, the same as the full view.
     */
    @Override
    public View getView() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048581, this)) != null) {
            return (View) invokeV.objValue;
        }
        return this;
    }

    /**
     * Null unless the interceptor supplies a view, cast without a check.
     */
    @Override
    public View getControlPannelView() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048580, this)) != null) {
            return (View) invokeV.objValue;
        }
        return null;
    }

    public void setPlayBtnVisible(boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeZ(1048594, this, z);
        }
    }

    @Override
    public void setThumbSeekBarVisibility(boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeZ(1048595, this, z);
        }
    }

    @Override
    public void refreshViewStatus() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048587, this);
        }
    }

    @Override
    public void removePoster() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048589, this);
        }
    }

    @Override
    public void updateCenterPlayBtnState() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048606, this);
        }
    }

    /**
     * Only forwards the callback; this class never invokes it.
     */
    @Override
    public void showNetTips(VPlayer.PlayerCallback playerCallback) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048598, this, playerCallback);
        }
    }

    @Override
    public void removeNetTips() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048588, this);
        }
    }

    public void hidePlayBtn() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048583, this);
        }
    }

    @Override
    public void updateVideoMuteImg() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048613, this);
        }
    }

    @Override
    public void resumeContinuePlay() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048590, this);
        }
    }

    @Override
    public void showAD() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048597, this);
        }
    }

    @Override
    public void updateExpandBtnVisibility(boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeZ(1048608, this, z);
        }
    }

    public void forceHidePlayEndUI() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048578, this);
        }
    }

    public void updatePlayBtnState() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048610, this);
        }
    }

    /**
     * Returns true by default, independent of whether showPoster or hidePoster was called, since
     * neither records anything here.
     */
    public boolean isPosterVisible() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048586, this)) != null) {
            return invokeV.booleanValue;
        }
        return true;
    }

    @Override
    public void updateSeekBarVisibility(boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeZ(1048611, this, z);
        }
    }

    public void controlMuteViewStatus(boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeZ(1048576, this, z);
        }
    }

    @Override
    public void initializeDefaultViewsStatus() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048585, this);
        }
    }

    /**
     * Falls back to false, while SimpleFullView returns true in the same situation. Callers that
     * switch between the two views see different default answers.
     */
    public boolean touchEvent(MotionEvent motionEvent) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048605, this, motionEvent)) != null) {
            return invokeL.booleanValue;
        }
        return false;
    }

    public void hideMuteBtn() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048582, this);
        }
    }

    public void doAdBack() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048577, this);
        }
    }

    @Override
    public void stopContinuePlay() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048602, this);
        }
    }

    /**
     * The two booleans are boxed into an Object array in the order z, z2 for invokeCommon.
     */
    @Override
    public void updateDanmuBtnState(boolean z, boolean z2) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeCommon(1048607, this, new Object[]{Boolean.valueOf(z), Boolean.valueOf(z2)});
        }
    }

    /**
     * The string goes through invokeL as is, null included.
     */
    @Override
    public void syncView(String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048604, this, str);
        }
    }

    @Override
    public void updateMuteBtnState() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048609, this);
        }
    }

    /**
     * The last of the plain forwarding methods; without $ic it has no effect.
     */
    public void updateVideoMute() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048612, this);
        }
    }
}
