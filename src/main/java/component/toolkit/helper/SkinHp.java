/*
 * Holds one process-wide set of operations settings and turns the skin colours into a gradient bar
 * background. The settings are a skin colour pair, a search-bar promotion and an app-view
 * promotion, each with its own switch and time window. Callers reach the single instance through
 * get(), fill it with the chainable build methods, then read it through the getters or the three
 * check methods, which combine a switch, non-empty fields and checkData's time-window test.
 * createBarBgShape falls back to a default grey pair whenever isSkinSwich() rejects the current
 * settings. Every method first offers the call to the interceptor in $ic and returns its result
 * when one comes back, running its own body only otherwise.
 */
package component.toolkit.helper;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.facebook.stetho.common.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SkinHp {
    /**
     * Static interceptor shared by all instances; while it is null, every method runs its own
     * body.
     */
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    public static final boolean READER_BAR_SWITCH = false;
    public static final boolean SEARCH_BAR_SWITCH = false;
    public final static String OP_SKIN_VIEW_KEY = "op_skin_view_key";
    /**
     * The three start/end pairs (app, SC, skin) are stored as raw text of the form yyyy-MM-dd
     * HH:mm, with T also allowed as the separator; checkData reads each pair as an inclusive
     * window.
     */
    public String mAppEndTime;
    public String mAppStartTime;
    /**
     * mEndColor and mStartColor go straight to Color.parseColor in createBarBgShape, so they must
     * be in a form it accepts, such as #RRGGBB.
     */
    public String mEndColor;
    public String mSCEndTime;
    /**
     * Gate for checkSearchOpdata only; it keeps the Java default of false until
     * buildSCOpSwitch(true).
     */
    public boolean mSCOpSwitch;
    public String mSCStartTime;
    public String mSearchBg;
    public String mSkinEndTime;
    public String mSkinStartTime;
    public String mStartColor;
    public String opAppViewImg;
    public String opAppViewRouter;
    public boolean opAppViewSwitch;
    public String opAppViewVersions;
    public String operationImage;
    public String operationRouter;
    public String operationSubTitle;
    public String operationTitle;
    public String operationUrl;
    public String sDefaultColor;
    /**
     * Set to false by the constructor, so isSkinSwich returns false until skinSwitch(true) is
     * called.
     */
    public boolean mSkinSwich;

    /**
     * Holder class: the JVM runs its static initializer on the first access to INSTANCE, which
     * happens in get(). The SkinHp is therefore built lazily, and class initialization guards it
     * against concurrent first calls.
     */
    private static class SingletonLoader {
        public static SkinHp INSTANCE;
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        static {
            ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
            // The labelled block lets an intercepted initializer leave through break before
            // INSTANCE is assigned.
            clinit: {
                if (interceptable != null) {
                    // A non-null result may carry an interceptor, which then becomes this holder's
                    // $ic.
                    InterceptResult invokeClinit = interceptable.invokeClinit(-64535670,
                            "Lcomponent/toolkit/helper/SkinHp$SingletonLoader;");
                    if (invokeClinit != null) {
                        Interceptable interceptor = invokeClinit.interceptor;
                        if (interceptor != null) {
                            $ic = interceptor;
                        }
                        // The hotfix runtime has taken over the static initializer
                        if ((invokeClinit.flags & 1) != 0) {
                            interceptable.invokePostClinit(-64535670,
                                    "Lcomponent/toolkit/helper/SkinHp$SingletonLoader;");
                            break clinit;
                        }
                    }
                }
                // Reached only when there is no class-init interceptor, it returns nothing, or its
                // flags leave bit 1 clear.
                INSTANCE = new SkinHp();
            }
        }

        /**
         * Never called by the shown code; when the interceptor sets bit 1 of the init flag,
         * invokeInitBody replaces the empty body.
         */
        private SingletonLoader() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext initContext = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65537, initContext);
                int flag = initContext.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    initContext.thisArg = this;
                    interceptable.invokeInitBody(65537, initContext);
                    return;
                }
            }
        }
    }

    /**
     * When $ic sets bit 1 of the init flag, invokeInitBody runs instead, and the return skips the
     * defaults below. That leaves sDefaultColor null and mSkinSwich at its Java default of false.
     */
    public SkinHp() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.sDefaultColor = "#f1f1f1";
        this.mSkinSwich = false;
    }

    /**
     * Returns the interceptor's object when it supplies one; otherwise reading
     * SingletonLoader.INSTANCE triggers the holder's one-time initialization.
     */
    public static SkinHp get() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65538, null)) != null) {
            return (SkinHp) invokeV.objValue;
        }
        return SingletonLoader.INSTANCE;
    }

    /**
     * Resets both skin colours to the same grey, so a gradient built from them is flat; it
     * overwrites whatever buildSkin stored.
     */
    private void initSkin() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // When the interceptor answers, the colours are left untouched.
        if (interceptable == null || (invokeV = interceptable.invokeV(65539, this)) == null) {
            this.mStartColor = "#f1f1f1";
            this.mEndColor = "#f1f1f1";
            return;
        }
        return;
    }

    public boolean isSkinSwich() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048607, this)) != null) {
            return invokeV.booleanValue;
        }
        // The gates run in order: switch, time window, then both colours non-empty. Testing the
        // switch first avoids parsing dates while the skin is off.
        if (!this.mSkinSwich) {
            return false;
        }
        if (!checkData(this.mSkinStartTime, this.mSkinEndTime)) {
            return false;
        }
        if (TextUtils.isEmpty(this.mStartColor) || TextUtils.isEmpty(this.mEndColor)) {
            return false;
        }
        return true;
    }

    /**
     * The builders store their argument as-is without validation and return this, so calls chain,
     * e.g. get().skinSwitch(true).buildSkin(a, b). Validation happens only later, in the check
     * methods.
     */
    public SkinHp skinSwitch(boolean swich) {
        InterceptResult invokeZ;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeZ = interceptable.invokeZ(1048608, this, swich)) != null) {
            return (SkinHp) invokeZ.objValue;
        }
        this.mSkinSwich = swich;
        return this;
    }

    /**
     * Colours are not parsed here; a malformed string surfaces only when createBarBgShape calls
     * Color.parseColor, which throws IllegalArgumentException.
     */
    public SkinHp buildSkin(String startColor, String endColor) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(1048591, this, startColor, endColor)) != null) {
            return (SkinHp) invokeLL.objValue;
        }
        this.mStartColor = startColor;
        this.mEndColor = endColor;
        return this;
    }

    public SkinHp buildSearchBg(String bg) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048585, this, bg)) != null) {
            return (SkinHp) invokeL.objValue;
        }
        this.mSearchBg = bg;
        return this;
    }

    /**
     * checkSearchOpdata does not require the URL or the router, so either may still be empty when
     * it returns true.
     */
    public SkinHp buildSearchOpUrl(String opUrl) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048590, this, opUrl)) != null) {
            return (SkinHp) invokeL.objValue;
        }
        this.operationUrl = opUrl;
        return this;
    }

    public SkinHp buildSearchOpRouter(String opRouter) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048587, this, opRouter)) != null) {
            return (SkinHp) invokeL.objValue;
        }
        this.operationRouter = opRouter;
        return this;
    }

    public SkinHp buildSearchOpImage(String opImage) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048586, this, opImage)) != null) {
            return (SkinHp) invokeL.objValue;
        }
        this.operationImage = opImage;
        return this;
    }

    public SkinHp buildSearchOpTitle(String opTitle) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048589, this, opTitle)) != null) {
            return (SkinHp) invokeL.objValue;
        }
        this.operationTitle = opTitle;
        return this;
    }

    public SkinHp buildSearchOpSubTitle(String opSubTitle) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048588, this, opSubTitle)) != null) {
            return (SkinHp) invokeL.objValue;
        }
        this.operationSubTitle = opSubTitle;
        return this;
    }

    public SkinHp buildOperationViewRouter(String router) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048579, this, router)) != null) {
            return (SkinHp) invokeL.objValue;
        }
        this.opAppViewRouter = router;
        return this;
    }

    public SkinHp buildOperationViewImg(String url) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048578, this, url)) != null) {
            return (SkinHp) invokeL.objValue;
        }
        this.opAppViewImg = url;
        return this;
    }

    /**
     * checkAppOpdata does not read the versions string; it is available only through
     * getOpAppViewVersions.
     */
    public SkinHp buildOperationViewVersions(String versions) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048581, this, versions)) != null) {
            return (SkinHp) invokeL.objValue;
        }
        this.opAppViewVersions = versions;
        return this;
    }

    public SkinHp buildOperationViewSwitch(boolean swich) {
        InterceptResult invokeZ;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeZ = interceptable.invokeZ(1048580, this, swich)) != null) {
            return (SkinHp) invokeZ.objValue;
        }
        this.opAppViewSwitch = swich;
        return this;
    }

    /**
     * checkData parses the stored times on every check, so a value it cannot read makes the
     * matching check return false rather than failing here.
     */
    public SkinHp buildSkinStartTime(String startTime) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048593, this, startTime)) != null) {
            return (SkinHp) invokeL.objValue;
        }
        this.mSkinStartTime = startTime;
        return this;
    }

    public SkinHp buildSkinEndTime(String endTime) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048592, this, endTime)) != null) {
            return (SkinHp) invokeL.objValue;
        }
        this.mSkinEndTime = endTime;
        return this;
    }

    public SkinHp buildSCStartTime(String startTime) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048584, this, startTime)) != null) {
            return (SkinHp) invokeL.objValue;
        }
        this.mSCStartTime = startTime;
        return this;
    }

    public SkinHp buildSCEndTime(String endTime) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048582, this, endTime)) != null) {
            return (SkinHp) invokeL.objValue;
        }
        this.mSCEndTime = endTime;
        return this;
    }

    public SkinHp buildAppStartTime(String startTime) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048577, this, startTime)) != null) {
            return (SkinHp) invokeL.objValue;
        }
        this.mAppStartTime = startTime;
        return this;
    }

    public SkinHp buildAppEndTime(String endTime) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, endTime)) != null) {
            return (SkinHp) invokeL.objValue;
        }
        this.mAppEndTime = endTime;
        return this;
    }

    public SkinHp buildSCOpSwitch(boolean swich) {
        InterceptResult invokeZ;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeZ = interceptable.invokeZ(1048583, this, swich)) != null) {
            return (SkinHp) invokeZ.objValue;
        }
        this.mSCOpSwitch = swich;
        return this;
    }

    /**
     * Plain reads that return null for anything never built. checkSearchOpdata is what confirms
     * that image, title and subtitle are non-empty.
     */
    public String getSearchOpImage() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048600, this)) != null) {
            return (String) invokeV.objValue;
        }
        return this.operationImage;
    }

    public String getSearchOpTitle() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048603, this)) != null) {
            return (String) invokeV.objValue;
        }
        return this.operationTitle;
    }

    public String getSearchOpSubTitle() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048602, this)) != null) {
            return (String) invokeV.objValue;
        }
        return this.operationSubTitle;
    }

    public String getSearchOpRouter() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048601, this)) != null) {
            return (String) invokeV.objValue;
        }
        return this.operationRouter;
    }

    public String getSearchOpUrl() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048604, this)) != null) {
            return (String) invokeV.objValue;
        }
        return this.operationUrl;
    }

    /**
     * Returns what buildSearchBg stored; no check method looks at this value.
     */
    public String getmSearchOpBg() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048605, this)) != null) {
            return (String) invokeV.objValue;
        }
        return this.mSearchBg;
    }

    /**
     * Unchecked read; checkAppOpdata is what guarantees router and image are non-empty.
     */
    public String getOpAppViewRouter() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048598, this)) != null) {
            return (String) invokeV.objValue;
        }
        return this.opAppViewRouter;
    }

    public String getOpAppViewImg() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048597, this)) != null) {
            return (String) invokeV.objValue;
        }
        return this.opAppViewImg;
    }

    public String getOpAppViewVersions() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048599, this)) != null) {
            return (String) invokeV.objValue;
        }
        return this.opAppViewVersions;
    }

    /**
     * Reports only the raw switch, whereas checkAppOpdata also needs the time window and a
     * non-empty router and image.
     */
    public boolean isOpAppViewSwitch() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048606, this)) != null) {
            return invokeV.booleanValue;
        }
        return this.opAppViewSwitch;
    }

    public boolean checkSearchOpdata() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048595, this)) != null) {
            return invokeV.booleanValue;
        }
        // Needs the SC switch on, the current time inside the SC window, and a non-empty image,
        // title and subtitle; the URL, router and background are not consulted.
        if (!this.mSCOpSwitch) {
            return false;
        }
        if (!checkData(this.mSCStartTime, this.mSCEndTime)) {
            return false;
        }
        if (TextUtils.isEmpty(this.operationImage) || TextUtils.isEmpty(this.operationTitle) || TextUtils.isEmpty(this.operationSubTitle)) {
            return false;
        }
        return true;
    }

    public boolean checkAppOpdata() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048594, this)) != null) {
            return invokeV.booleanValue;
        }
        // Unlike the other checks, the window is tested before the switch, so the dates are parsed
        // even when the switch is off; the result is false either way.
        if (!checkData(this.mAppStartTime, this.mAppEndTime)) {
            return false;
        }
        if (!this.opAppViewSwitch || TextUtils.isEmpty(this.opAppViewRouter) || TextUtils.isEmpty(this.opAppViewImg)) {
            return false;
        }
        return true;
    }

    // True when the current time lies within [startTime, endTime]
    private boolean checkData(String startTime, String endTime) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(65537, this, startTime, endTime)) != null) {
            return invokeLL.booleanValue;
        }
        // Initial value; every path below overwrites it or returns directly.
        boolean flags = false;
        // A missing bound means no window, which counts as invalid rather than open-ended.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return false;
        }
        try {
            // Replaces the T separator with the space the pattern expects.
            String startData = startTime.replace("T", " ");
            String endData = endTime.replace("T", " ");
            Date now = new Date();
            // A new formatter is made on each call, so no instance is shared between threads. It
            // parses in the device's default time zone. parse reads from the start of the text and
            // ignores trailing text such as seconds. Text it cannot read throws ParseException,
            // which the catch below turns into false.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date start = df.parse(startData);
            Date end = df.parse(endData);
            // Both bounds are inclusive: a now equal to start or end, to the millisecond, passes.
            // Only minutes are parsed, so a window ending at 18:30 closes at 18:30:00.000. If
            // start lies after end, no moment passes and the result is false.
            if (now.getTime() < start.getTime() || now.getTime() > end.getTime()) {
                LogUtil.d("-----无效的数据--startTime:" + startTime + "----endTime:" + endTime);
                flags = false;
            } else {
                LogUtil.d("-----有效----有效的数据--startTime:" + startTime + "----endTime:" + endTime);
                flags = true;
            }
            return flags;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds a left-to-right two-stop gradient. The first stop is mStartColor and the second is
     * mStartColor blended toward mEndColor by 1 - alpha.
     */
    public GradientDrawable createBarBgShape(float alpha) {
        InterceptResult invokeF;
        int color;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeF = interceptable.invokeF(1048596, this, alpha)) != null) {
            return (GradientDrawable) invokeF.objValue;
        }
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        // The fallback runs before parsing, so a skin that is off, outside its window or missing a
        // colour draws with the grey pair, and the stored colours are overwritten by it.
        if (!isSkinSwich()) {
            initSkin();
        }
        GradientDrawable shape = new GradientDrawable();
        int startColor = Color.parseColor(this.mStartColor);
        int endColor = Color.parseColor(this.mEndColor);
        // With alpha 1 the fraction is 0, so the second stop equals startColor and the bar is
        // flat. With alpha 0 the fraction is 1 and the bar runs from startColor to endColor. With
        // alpha 0.5 the second stop lies halfway between the two.
        color = (Integer) argbEvaluator.evaluate(1.0f - alpha, Integer.valueOf(startColor), Integer.valueOf(endColor));
        int[] colors = {startColor, color};
        shape.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        shape.setColors(colors);
        shape.setGradientCenter(0.0f, 0.45f);
        return shape;
    }
}
