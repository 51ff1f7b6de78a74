/*
 * Holds one set of reading-layout settings (screen and layout box sizes, spacing percentages, text
 * color, font families, flip mode and hold margins) and turns it into an identity digest and into
 * rewritten style JSON. Every method and the constructor first ask the static $ic hook; when the
 * hook is set and returns a result, that result is used and the method's own body is skipped. The
 * constructor fills the core fields, adaptOtherObjectFamily fills the per-element font families,
 * and hashString folds most fields into a digest that equals compares. correctCommonStyle copies
 * those per-element font families into the matching entries of a JSON style object.
 */
package com.baidu.bdlayout.layout.entity;

import com.baidu.bdlayout.file.StringUtils2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import org.json.JSONException;
import org.json.JSONObject;

public class WKLayoutStyle {
    /**
     * Static interceptor checked at the top of every method and the constructor; while it is null
     * each body runs as written, and each method passes it its own fixed integer id.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String mCodeFontFamily;
    public String mDefineStyle;
    public float mDensity;
    public String mFlipMode;
    /**
     * Set only by the constructor and has no getter, yet it feeds hashString and toString, so two
     * styles that differ only here are not equal.
     */
    public int mFlowType;
    public float mFontSizePercent;
    public String mFontFamily;
    /**
     * Included in hashString but left out of toString, as is mScreenAD.
     */
    public int mFileCount;
    public String mHeitiFontFamily;
    public boolean mHyphen;
    public String mInscribedFontFamily;
    public String mKaitiFontFamily;
    public float mKerningPercent;
    public String mLegendFontFamily;
    /**
     * Fixed at "bdlayout" by the constructor and, together with mLayoutEngineVersion, leads the
     * hashString input, so changing either value changes every style's digest.
     */
    public String mLayoutEngineType;
    public String mLayoutEngineVersion;
    public float mLineHeightPercent;
    public int mScreenHeight;
    public int mScreenWidth;
    public boolean mScreenAD;
    public int mTextColor;
    public int mTopHoldHeight;
    public String mPicnoteFontFamily;
    public String mQuoteFontFamily;
    public int mRightHoldWidth;
    public String mSongTiFontFamily;
    public int mBottomHoldHeight;
    public int mLeftHoldWidth;
    public float mParagraphHeightPercent;
    public int mLayoutOffsetX;
    public int mLayoutOffsetY;
    public int mLayoutWidth;
    public int mLayoutHeight;
    /**
     * This and the other element font families (inscribed, legend, picnote, quote, heiti, kaiti,
     * songti, yahei, code) are left null by the constructor and are assigned in this class only by
     * adaptOtherObjectFamily, though the fields are public.
     */
    public String mTitleFontFamily;
    public String mYaheiFontFamily;

    /**
     * @return the mLayoutEngineType
     */
    public String getLayoutEngineType() {
        // Pattern shared by every getter: when $ic is set and invokeV returns a non-null
        // InterceptResult, the value carried in that result is returned; a null result, or no
        // hook, falls through to the field.
        Interceptable interceptable = $ic;
        InterceptResult invokeV;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048587, this)) != null) {
            return (String) invokeV.objValue;
        }
        return this.mLayoutEngineType;
    }

    public WKLayoutStyle(int width, int height, float lineHeightPercent, float paragraphHeightPercent, float kerningPercent, String fontFamily, float fontSizePercent, int fontColor, int fileCount, boolean screenAd, String flipMode, boolean hyphen, int internalFlowType, int layoutWidth, int layoutHeight, int layoutOffsetX, int layoutOffsetY, float densityIn, int topHoldHeight, int bottomHoldHeight, int leftHoldWidth, int rightHoldWidth, String defineStyle) {
        // With a hook installed, all 23 arguments are packed in declaration order into
        // InitContext.initArgs and offered to invokeUnInit; if it sets bit 1 of flag,
        // invokeInitBody runs instead and none of the field assignments below happen.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[23];
            newInitContext.initArgs = objArr;
            objArr[0] = width;
            objArr[1] = height;
            objArr[2] = lineHeightPercent;
            objArr[3] = paragraphHeightPercent;
            objArr[4] = kerningPercent;
            objArr[5] = fontFamily;
            objArr[6] = fontSizePercent;
            objArr[7] = fontColor;
            objArr[8] = fileCount;
            objArr[9] = screenAd;
            objArr[10] = flipMode;
            objArr[11] = hyphen;
            objArr[12] = internalFlowType;
            objArr[13] = layoutWidth;
            objArr[14] = layoutHeight;
            objArr[15] = layoutOffsetX;
            objArr[16] = layoutOffsetY;
            objArr[17] = densityIn;
            objArr[18] = topHoldHeight;
            objArr[19] = bottomHoldHeight;
            objArr[20] = leftHoldWidth;
            objArr[21] = rightHoldWidth;
            objArr[22] = defineStyle;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        // Defaults are assigned first; of them only mLayoutEngineType and mLayoutEngineVersion
        // survive, because every other defaulted field is overwritten by an argument a few lines
        // down.
        this.mFontSizePercent = 1.0f;
        this.mLineHeightPercent = 1.0f;
        this.mParagraphHeightPercent = 1.0f;
        this.mKerningPercent = 1.0f;
        this.mTextColor = -1;
        this.mFileCount = -1;
        this.mScreenAD = false;
        this.mHyphen = true;
        this.mFlowType = 0;
        this.mLayoutEngineType = "bdlayout";
        this.mLayoutEngineVersion = "1.0";
        // Arguments are stored as given with no range or null checks; for example fontSizePercent
        // 1.2f stays 1.2f, and a null fontFamily stays null and appears as "null" in hashString
        // and toString.
        this.mScreenWidth = width;
        this.mScreenHeight = height;
        this.mFontFamily = fontFamily;
        this.mFontSizePercent = fontSizePercent;
        this.mLineHeightPercent = lineHeightPercent;
        this.mParagraphHeightPercent = paragraphHeightPercent;
        this.mKerningPercent = kerningPercent;
        this.mTextColor = fontColor;
        this.mFileCount = fileCount;
        this.mScreenAD = screenAd;
        this.mFlipMode = flipMode;
        this.mHyphen = hyphen;
        this.mFlowType = internalFlowType;
        this.mLayoutWidth = layoutWidth;
        this.mLayoutHeight = layoutHeight;
        this.mLayoutOffsetX = layoutOffsetX;
        this.mLayoutOffsetY = layoutOffsetY;
        this.mDensity = densityIn;
        this.mTopHoldHeight = topHoldHeight;
        this.mBottomHoldHeight = bottomHoldHeight;
        this.mLeftHoldWidth = leftHoldWidth;
        this.mRightHoldWidth = rightHoldWidth;
        this.mDefineStyle = defineStyle;
    }

    /**
     * @return the mScreenWidth
     */
    public int getScreenWidth() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048599, this)) != null) {
            // Primitive getters read the typed slot of the result that matches their return type,
            // here intValue.
            return invokeV.intValue;
        }
        return this.mScreenWidth;
    }

    /**
     * @return the mScreenHeight
     */
    public int getScreenHeight() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048598, this)) != null) {
            return invokeV.intValue;
        }
        return this.mScreenHeight;
    }

    /**
     * @return the mFontFamily
     */
    public String getFontFamily() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048582, this)) != null) {
            return (String) invokeV.objValue;
        }
        return this.mFontFamily;
    }

    /**
     * @return the mFontSizePercent
     */
    public float getFontSizePercent() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048583, this)) != null) {
            return invokeV.floatValue;
        }
        return this.mFontSizePercent;
    }

    /**
     * @return the mLineHeightPercent
     */
    public float getLineHeightPercent() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048594, this)) != null) {
            return invokeV.floatValue;
        }
        return this.mLineHeightPercent;
    }

    /**
     * @return the mParagraphHeightPercent
     */
    public float getParagraphHeightPercent() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048595, this)) != null) {
            return invokeV.floatValue;
        }
        return this.mParagraphHeightPercent;
    }

    /**
     * @return the mKerningPercent
     */
    public float getKerningPercent() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048586, this)) != null) {
            return invokeV.floatValue;
        }
        return this.mKerningPercent;
    }

    /**
     * @return the mTextColor
     */
    public int getTextColor() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048600, this)) != null) {
            return invokeV.intValue;
        }
        return this.mTextColor;
    }

    /**
     * @return the mFileCount
     */
    public int getFileCount() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048580, this)) != null) {
            return invokeV.intValue;
        }
        return this.mFileCount;
    }

    /**
     * @return the mScreenAD
     */
    public boolean getScreenAD() {
        // Part of the hashString input, so it affects equals, but toString does not print it.
        Interceptable interceptable = $ic;
        InterceptResult invokeV;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048597, this)) != null) {
            return invokeV.booleanValue;
        }
        return this.mScreenAD;
    }

    /**
     * This and the layout height, offsets, density and the four hold sizes below are not in
     * hashString, so two styles that differ only in these values still compare equal.
     */
    public int getLayoutWidth() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048592, this)) != null) {
            return invokeV.intValue;
        }
        return this.mLayoutWidth;
    }

    public int getLayoutHeight() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048589, this)) != null) {
            return invokeV.intValue;
        }
        return this.mLayoutHeight;
    }

    public int getLayoutOffsetX() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048590, this)) != null) {
            return invokeV.intValue;
        }
        return this.mLayoutOffsetX;
    }

    public int getLayoutOffsetY() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048591, this)) != null) {
            return invokeV.intValue;
        }
        return this.mLayoutOffsetY;
    }

    public float getDensity() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048579, this)) != null) {
            return invokeV.floatValue;
        }
        return this.mDensity;
    }

    /**
     * @return the mHyphen
     */
    public boolean getHyphen() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048584, this)) != null) {
            return invokeV.booleanValue;
        }
        return this.mHyphen;
    }

    /**
     * @return the mTitleFontFamily
     */
    public String getTitleFontFamily() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048601, this)) != null) {
            return (String) invokeV.objValue;
        }
        return this.mTitleFontFamily;
    }

    /**
     * @return the mInscribedFontFamily
     */
    public String getInscribedFontFamily() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048585, this)) != null) {
            return (String) invokeV.objValue;
        }
        return this.mInscribedFontFamily;
    }

    /**
     * @return the mFlipMode
     */
    public String getFlipMode() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048581, this)) != null) {
            return (String) invokeV.objValue;
        }
        return this.mFlipMode;
    }

    /**
     * The body runs only when there is no hook or invokeCommon returns null, and it overwrites all
     * nine element families in one step.
     */
    private void adaptOtherObjectFamily(String titleFontFamily, String inscribedFontFamily, String legendsFontFamily, String picnoteFontFamily, String quoteFontFamily, String heitiFontFamily, String kaitiFontFamily, String songtiFontFamily, String yaheiFontFamily) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65537, this, new Object[]{titleFontFamily, inscribedFontFamily, legendsFontFamily, picnoteFontFamily, quoteFontFamily, heitiFontFamily, kaitiFontFamily, songtiFontFamily, yaheiFontFamily}) == null) {
            this.mTitleFontFamily = titleFontFamily;
            this.mInscribedFontFamily = inscribedFontFamily;
            this.mLegendFontFamily = legendsFontFamily;
            this.mPicnoteFontFamily = picnoteFontFamily;
            this.mQuoteFontFamily = quoteFontFamily;
            this.mHeitiFontFamily = heitiFontFamily;
            this.mKaitiFontFamily = kaitiFontFamily;
            this.mSongTiFontFamily = songtiFontFamily;
            this.mYaheiFontFamily = yaheiFontFamily;
            // The code font is copied from mFontFamily at call time, so later changes to
            // mFontFamily do not reach it, and it is null if the constructor received a null
            // fontFamily.
            this.mCodeFontFamily = this.mFontFamily;
        }
    }

    public int getTopHoldHeight() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048602, this)) != null) {
            return invokeV.intValue;
        }
        return this.mTopHoldHeight;
    }

    public int getBottomHoldHeight() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048578, this)) != null) {
            return invokeV.intValue;
        }
        return this.mBottomHoldHeight;
    }

    public int getLeftHoldWidth() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048593, this)) != null) {
            return invokeV.intValue;
        }
        return this.mLeftHoldWidth;
    }

    public int getRightHoldWidth() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048596, this)) != null) {
            return invokeV.intValue;
        }
        return this.mRightHoldWidth;
    }

    /**
     * @return the mLayoutEngineVersion
     */
    public String getLayoutEngineVersion() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048588, this)) != null) {
            return (String) invokeV.objValue;
        }
        return this.mLayoutEngineVersion;
    }

    /**
     * Equality means equal hashString results. A null argument or an object that is not a
     * WKLayoutStyle gives false.
     */
    @Override
    public boolean equals(Object o) {
        Interceptable interceptable = $ic;
        InterceptResult invokeL;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048577, this, o)) != null) {
            return invokeL.booleanValue;
        }
        boolean z = false;
        if (o != null && (o instanceof WKLayoutStyle)) {
            WKLayoutStyle layoutStyle = (WKLayoutStyle) o;
            String s1 = hashString();
            String s2 = layoutStyle.hashString();
            boolean equals = s1.equals(s2);
            return equals;
        }
        return z;
    }

    public String hashString() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048603, this)) != null) {
            return (String) invokeV.objValue;
        }
        // Joins 26 fields with commas in a fixed order through %s, so null strings become "null",
        // booleans "true" or "false", and floats use their toString form, for example 1.0f becomes
        // "1.0"; reordering or extending this list changes every digest.
        String temp = String.format("%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s", this.mLayoutEngineType, this.mLayoutEngineVersion, this.mScreenWidth, this.mScreenHeight, this.mLineHeightPercent, this.mParagraphHeightPercent, this.mKerningPercent, this.mFontFamily, this.mFontSizePercent, this.mTextColor, this.mFileCount, this.mScreenAD, this.mFlipMode, this.mHyphen, this.mFlowType, this.mTitleFontFamily, this.mInscribedFontFamily, this.mLegendFontFamily, this.mPicnoteFontFamily, this.mQuoteFontFamily, this.mHeitiFontFamily, this.mKaitiFontFamily, this.mSongTiFontFamily, this.mYaheiFontFamily, this.mCodeFontFamily, this.mDefineStyle);
        // The joined string goes through StringUtils2.md5, and that result is what equals
        // compares.
        return StringUtils2.md5(temp);
    }

    @Override
    public String toString() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048604, this)) != null) {
            return (String) invokeV.objValue;
        }
        // Text for debugging that lists a subset of fields; it leaves out engine type and version,
        // mFileCount, mScreenAD, the layout box, density and the hold sizes.
        String temp = String.format("{ mScreenWidth: %s, mScreenHeight: %s, mLineHeightPercent: %s, mParagraphHeightPercent: %s, mKerningPercent: %s, mFontFamily: %s, mFontSizePercent: %s, mTextColor: %s, mFlipMode: %s, mHyphen: %s, mFlowType: %s, mTitleFontFamily: %s, mInscribedFontFamily: %s, mLegendFontFamily: %s, mPicnoteFontFamily: %s, mQuoteFontFamily: %s, mHeitiFontFamily: %s, mKaitiFontFamily: %s, mSongTiFontFamily: %s, mYaheiFontFamily: %s, mCodeFontFamily: %s, mDefineStyle: %s }", this.mScreenWidth, this.mScreenHeight, this.mLineHeightPercent, this.mParagraphHeightPercent, this.mKerningPercent, this.mFontFamily, this.mFontSizePercent, this.mTextColor, this.mFlipMode, this.mHyphen, this.mFlowType, this.mTitleFontFamily, this.mInscribedFontFamily, this.mLegendFontFamily, this.mPicnoteFontFamily, this.mQuoteFontFamily, this.mHeitiFontFamily, this.mKaitiFontFamily, this.mSongTiFontFamily, this.mYaheiFontFamily, this.mCodeFontFamily, this.mDefineStyle);
        return temp;
    }

    /**
     * Parses json, requires a top-level "style" object, and for each known element key present in
     * it writes the matching font family; keys absent from style are left alone and no new entries
     * are created.
     */
    public String correctCommonStyle(String json) {
        Interceptable interceptable = $ic;
        InterceptResult invokeL;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, json)) != null) {
            return (String) invokeL.objValue;
        }
        try {
            JSONObject obj = new JSONObject(json);
            // A missing or non-object "style" throws JSONException, which lands in the catch below
            // and returns the input unchanged.
            JSONObject objStyle = obj.getJSONObject("style");
            if (objStyle.has("h1")) {
                // Every heading level from h1 to h6 receives the same mTitleFontFamily.
                objStyle.getJSONObject("h1").put("font-family", this.mTitleFontFamily);
            }
            if (objStyle.has("h2")) {
                objStyle.getJSONObject("h2").put("font-family", this.mTitleFontFamily);
            }
            if (objStyle.has("h3")) {
                objStyle.getJSONObject("h3").put("font-family", this.mTitleFontFamily);
            }
            if (objStyle.has("h4")) {
                objStyle.getJSONObject("h4").put("font-family", this.mTitleFontFamily);
            }
            if (objStyle.has("h5")) {
                objStyle.getJSONObject("h5").put("font-family", this.mTitleFontFamily);
            }
            if (objStyle.has("h6")) {
                objStyle.getJSONObject("h6").put("font-family", this.mTitleFontFamily);
            }
            if (objStyle.has("ext_inscribed")) {
                objStyle.getJSONObject("ext_inscribed").put("font-family", this.mInscribedFontFamily);
            }
            if (objStyle.has("ext_legends")) {
                objStyle.getJSONObject("ext_legends").put("font-family", this.mLegendFontFamily);
            }
            if (objStyle.has("ext_picnote")) {
                objStyle.getJSONObject("ext_picnote").put("font-family", this.mPicnoteFontFamily);
            }
            if (objStyle.has("ext_quote")) {
                objStyle.getJSONObject("ext_quote").put("font-family", this.mQuoteFontFamily);
            }
            if (objStyle.has("code")) {
                // The code entry gets mCodeFontFamily under the key "efont-family".
                objStyle.getJSONObject("code").put("efont-family", this.mCodeFontFamily);
            }
            if (objStyle.has("ext_font-family_heiti")) {
                objStyle.getJSONObject("ext_font-family_heiti").put("font-family", this.mHeitiFontFamily);
            }
            if (objStyle.has("ext_font-family_kaiti")) {
                objStyle.getJSONObject("ext_font-family_kaiti").put("font-family", this.mKaitiFontFamily);
            }
            if (objStyle.has("ext_font-family_songti")) {
                objStyle.getJSONObject("ext_font-family_songti").put("font-family", this.mSongTiFontFamily);
            }
            if (objStyle.has("ext_font-family_yahei")) {
                objStyle.getJSONObject("ext_font-family_yahei").put("font-family", this.mYaheiFontFamily);
            }
            // Returns the whole re-serialized document, not only the style object.
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return json;
        }
    }
}
