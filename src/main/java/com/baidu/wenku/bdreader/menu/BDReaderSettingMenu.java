/*
 * A settings panel for the reader that lets the user pick page-turn mode, font size, typeface,
 * line spacing, brightness and page background, and repaints its own buttons from stored
 * preferences and reader state. Clicks go to BDReaderSettingMenuClickListener and seek-bar events
 * to BDReaderSettingMenuSeekListener, and both call back into this class's package-level methods.
 * The listeners share previousClickTime with changeFontSize, so one 600 ms throttle covers
 * spacing, typeface and font-size changes together. setNightModel swaps the drawable and colour
 * ids that the styling methods read, so buttons take the new theme only after
 * refreshThemeBtnStatus or a later click restyles them.
 */
package com.baidu.wenku.bdreader.menu;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.widget.bookviewpage.transformer.TransformerEffect;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.bdreader.book.DocReadInterceptManager;
import com.baidu.wenku.bdreader.book.WenkuBookManager;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.bdreader.brightness.BDReaderBrightnessManager;
import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

/**
 * Settings menu of the reader.
 */
public class BDReaderSettingMenu extends LinearLayout {

    /**
     * Both seek bars run from PROGRESS_MIN to PROGRESS_MAX, and the font-size stops in
     * mProgressArr are spread evenly across this range.
     */
    public static final int PROGRESS_MIN = 0;
    public static final int PROGRESS_MAX = 100;
    /**
     * Minimum gap in milliseconds between two accepted spacing, typeface or font-size changes,
     * measured against previousClickTime.
     */
    public static final int PIANO_INTERVAL = 600;
    /**
     * Display mode chosen by setFrom; the click listener passes it on to toChangeBackground, and
     * the seek listener switches on values 0, 1 and 2.
     */
    public int from;
    public WKTextView tvTurnPage, tvFontSize, tvTypeface, tvLineSpace, tvBrightness, tvBackground;
    public View fontSizeLayout, lineSpaceLayout, typefaceLayout, brightnessLayout, backgroundLayout, layoutTestABDayNightChange, mSettingMenuStroke;
    public WKTextView typefaceRightBtn, typefaceLeftBtn, typefaceMidBtn, ivSpace1, ivSpace2, ivSpace3, mLeftRightModel, mUpDownModel;
    public ImageView ivBackground1, ivBackground2, ivBackground3, ivBackground4, ivBackground5;
    public SeekBar sbBrightness, mSeekFontSize;

    /**
     * Drawable and colour resource ids used when styling the segmented buttons. setNightModel
     * reassigns them, and every styling call reads them again, so they must hold the current theme
     * before any restyle.
     */
    public int btnLeftPressed = R.drawable.reader_setting_btn_left_pressed;
    public int btnLeftUnpressed = R.drawable.reader_setting_btn_left_unpressed;
    public int btnMidPressed = R.drawable.reader_setting_btn_mid_pressed;
    public int btnMidUnpressed = R.drawable.reader_setting_btn_mid_unpressed;
    public int btnRightPressed = R.drawable.reader_setting_btn_right_pressed;
    public int btnRightUnpressed = R.drawable.reader_setting_btn_right_unpressed;
    public int textUnselectedColor = R.color.color_1f1f1f;
    public int textSelectedColor = R.color.white;
    /**
     * Time of the last accepted throttled change, shared by changeFontSize and the click listener;
     * 0 lets the first change through at once.
     */
    public long previousClickTime = 0L;
    /**
     * Progress value of the last snapped font-size stop; the font seek bar returns here when a
     * change is throttled.
     */
    public float mLastProgress;
    /**
     * Seek-bar progress for each font-size index, filled by initEvents; refreshThemeBtnStatus and
     * getClosestIndex read it.
     */
    public float[] mProgressArr;
    /**
     * Field initialisers run after super() and before the constructor body, so both listeners
     * exist by the time init attaches them.
     */
    public OnClickListener mOnClickListener = new BDReaderSettingMenuClickListener(this);
    public int fromType = 0;
    public SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new BDReaderSettingMenuSeekListener(this);

    /**
     * Constructor.
     *
     * @param context The view content.
     * @param attrs   The attrs of the view.
     */
    public BDReaderSettingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout, binds the views and builds mProgressArr; the controls are not
        // styled until refreshThemeBtnStatus is called.
        init(context);
    }

    /**
     * Switches between left-right and vertical page turning when it differs from the current mode.
     *
     * @param flag true for left-right page turning
     */
    final void toChangeTurnPageStyle(boolean flag) {
        // A missing bookStatus counts as vertical mode; every transition state other than VERTICAL
        // counts as left-right.
        boolean isLeftRightPageTurn = false;
        if (ReaderController2.bookStatus != null
                && ReaderController2.bookStatus.mPageTransState != TransformerEffect.VERTICAL) {
            isLeftRightPageTurn = true;
        }

        WenkuBook mBook = WenkuBookQueue.getInstance().getCurrentBook();
        // Nothing happens when the requested mode equals the current one or when there is no
        // current book; otherwise the new mode is stored under "turnpage_type" before the read
        // record is saved.
        if (isLeftRightPageTurn != flag) {
            if (mBook != null) {
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("turnpage_type", flag);

                // Copies the real page number into mPageNum so that the read record saved next
                // carries that page.
                mBook.mPageNum = mBook.mRealPageNum;
                WenkuBookManager.getInstance().updateReadRecord(getContext(), mBook);
            }
        }

    }

    public void setFromType(int type) {
        fromType = type;
    }

    public void setFrom(int from) {
        this.from = from;
        // Mode 2 keeps only the brightness and background sections. This method only hides or
        // shows sections and never restores ones hidden by an earlier call.
        if (from == 2) {
            fontSizeLayout.setVisibility(View.GONE);
            lineSpaceLayout.setVisibility(View.GONE);
            typefaceLayout.setVisibility(View.GONE);
            layoutTestABDayNightChange.setVisibility(GONE);

            brightnessLayout.setVisibility(View.VISIBLE);
            backgroundLayout.setVisibility(View.VISIBLE);

        } else if (from == 1 || ReaderController2.isAnimating) {
            // Mode 1, or any mode while the reader is animating, leaves only the brightness
            // section visible.
            fontSizeLayout.setVisibility(View.GONE);
            lineSpaceLayout.setVisibility(View.GONE);

            backgroundLayout.setVisibility(View.GONE);

            layoutTestABDayNightChange.setVisibility(GONE);
            typefaceLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LayoutParams) brightnessLayout.getLayoutParams();

            // Sets margins on the brightness section, in left, top, right, bottom order: 15, 30,
            // 15 and 30 dp converted to pixels.
            params.setMargins(DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 15), DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 30), DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 15), DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 30));
            brightnessLayout.setLayoutParams(params);

        }
    }

    private void init(Context context) {
        // Inflates the layout with this view as parent, so the findViewById calls below look
        // inside the menu.
        LayoutInflater.from(context).inflate(R.layout.bdreader_menu_setting, this);
        this.setOrientation(VERTICAL);
        mSettingMenuStroke = findViewById(R.id.setting_menu_stroke);

        tvTurnPage = (WKTextView) findViewById(R.id.bdreader_menu_setting_turn_page);

        tvFontSize = (WKTextView) findViewById(R.id.bdreader_menu_setting_font);

        tvTypeface = (WKTextView) findViewById(R.id.bdreader_menu_setting_typeface);

        tvLineSpace = (WKTextView) findViewById(R.id.bdreader_menu_line_space);

        tvBrightness = (WKTextView) findViewById(R.id.bdreader_menu_setting_brightness);

        tvBackground = (WKTextView) findViewById(R.id.bdreader_menu_background);

        typefaceLayout = findViewById(R.id.typeface_layout);
        fontSizeLayout = findViewById(R.id.font_size_layout);

        typefaceRightBtn = (WKTextView) findViewById(R.id.typeface_btn_right);
        typefaceLeftBtn = (WKTextView) findViewById(R.id.typeface_btn_left);
        typefaceMidBtn = (WKTextView) findViewById(R.id.typeface_btn_mid);

        typefaceLeftBtn.setOnClickListener(mOnClickListener);
        typefaceMidBtn.setOnClickListener(mOnClickListener);
        typefaceRightBtn.setOnClickListener(mOnClickListener);

        lineSpaceLayout = findViewById(R.id.line_space_layout);
        ivSpace1 = (WKTextView) findViewById(R.id.iv_space_1);
        ivSpace2 = (WKTextView) findViewById(R.id.iv_space_2);
        ivSpace3 = (WKTextView) findViewById(R.id.iv_space_3);
        ivSpace1.setOnClickListener(mOnClickListener);

        ivSpace2.setOnClickListener(mOnClickListener);
        ivSpace3.setOnClickListener(mOnClickListener);

        brightnessLayout = findViewById(R.id.reader_brightness_layout);
        sbBrightness = (SeekBar) findViewById(R.id.sb_brightness);
        // The same seek listener serves both bars and tells them apart by reference.
        sbBrightness.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        sbBrightness.setMax(PROGRESS_MAX);

        mSeekFontSize = (SeekBar) findViewById(R.id.seek_font_size);
        mSeekFontSize.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        mSeekFontSize.setMax(PROGRESS_MAX);

        backgroundLayout = findViewById(R.id.background_layout);

        tvBackground = (WKTextView) findViewById(R.id.bdreader_menu_background);

        ivBackground1 = (ImageView) findViewById(R.id.iv_background_1);

        ivBackground2 = (ImageView) findViewById(R.id.iv_background_2);

        ivBackground3 = (ImageView) findViewById(R.id.iv_background_3);

        ivBackground4 = (ImageView) findViewById(R.id.iv_background_4);

        ivBackground5 = (ImageView) findViewById(R.id.iv_background_5);

        ivBackground1.setOnClickListener(mOnClickListener);
        ivBackground2.setOnClickListener(mOnClickListener);
        ivBackground3.setOnClickListener(mOnClickListener);
        ivBackground4.setOnClickListener(mOnClickListener);
        ivBackground5.setOnClickListener(mOnClickListener);

        layoutTestABDayNightChange = findViewById(R.id.layout_test_model_change);
        mLeftRightModel = (WKTextView) findViewById(R.id.tv_left_right_model);

        mUpDownModel = (WKTextView) findViewById(R.id.tv_up_down_model);

        mLeftRightModel.setOnClickListener(mOnClickListener);
        mUpDownModel.setOnClickListener(mOnClickListener);

        mLeftRightModel.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mUpDownModel.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        typefaceLeftBtn.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        typefaceMidBtn.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        typefaceRightBtn.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        ivSpace1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ivSpace2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ivSpace3.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Must run before refreshThemeBtnStatus or changeFontSize, which index into mProgressArr.
        initEvents();
        WenkuBook book = BusinessServiceHub.getInstance().getReaderBookService().getCurrentBook();
        // For a read-restricted book, the left-right page-turn option is disabled and greyed out;
        // otherwise it stays enabled with its current text colour.
        if (DocReadInterceptManager.getInstance().isReadRestricted(book)) {
            mLeftRightModel.setEnabled(false);
            mLeftRightModel.setTextColor(getResources().getColor(R.color.gray));
        } else {
            mLeftRightModel.setEnabled(true);
        }
    }

    private void initEvents() {
        setClickable(true);

        // Count of font-size stops, one more than the highest index; for example, a highest index
        // of 4 gives 5 stops.
        int maxFontSizeIndex = BDReaderMenuManager.getInstance().getMaxFontSizeIndex() + 1;
        mProgressArr = new float[maxFontSizeIndex];

        for (int i = 0; i < mProgressArr.length; i++) {
            // Uses integer division, with the divisor held at least 1. Five stops give 0, 25, 50,
            // 75, 100; four stops give 0, 33, 66, 100; one stop gives just 0.
            mProgressArr[i] = PROGRESS_MIN + i * PROGRESS_MAX / (maxFontSizeIndex - 1 == 0 ? 1 : maxFontSizeIndex - 1);
        }
    }

    final void setCurrentTypeface() {
        // An unset preference counts as "HYQIH18030F50", so the middle button is selected by
        // default.
        String currentFontFamilyName = getCurrentFontFamilyName();
        // Every branch below styles the right button as unpressed; only the else branch marks it
        // bold, for any font other than the two fixed ones.
        typefaceRightBtn.setBackgroundResource(btnRightUnpressed);
        typefaceRightBtn.setTextColor(getResources().getColor(textUnselectedColor));

        if ("HYQIH18030F50".equals(currentFontFamilyName)) {
            typefaceLeftBtn.setBackgroundResource(btnLeftUnpressed);
            typefaceMidBtn.setBackgroundResource(btnMidPressed);

            typefaceLeftBtn.setTextColor(getResources().getColor(textUnselectedColor));
            typefaceMidBtn.setTextColor(getResources().getColor(textSelectedColor));

            typefaceLeftBtn.setNormalText();
            typefaceMidBtn.setBoldText();
            typefaceRightBtn.setNormalText();
        } else if ("DEFAULT".equals(currentFontFamilyName)) {
            typefaceLeftBtn.setBackgroundResource(btnLeftPressed);
            typefaceMidBtn.setBackgroundResource(btnMidUnpressed);

            typefaceLeftBtn.setTextColor(getResources().getColor(textSelectedColor));
            typefaceMidBtn.setTextColor(getResources().getColor(textUnselectedColor));

            typefaceLeftBtn.setBoldText();
            typefaceMidBtn.setNormalText();
            typefaceRightBtn.setNormalText();
        } else {
            typefaceLeftBtn.setBackgroundResource(btnLeftUnpressed);
            typefaceMidBtn.setBackgroundResource(btnMidUnpressed);

            typefaceLeftBtn.setTextColor(getResources().getColor(textUnselectedColor));
            typefaceMidBtn.setTextColor(getResources().getColor(textUnselectedColor));

            typefaceLeftBtn.setNormalText();
            typefaceMidBtn.setNormalText();
            typefaceRightBtn.setBoldText();
        }
    }

    final void setLineSpaceStyle(View v) {
        // An id other than the three spacing buttons leaves all three unchanged.
        int id = v.getId();

        if (id == R.id.iv_space_1) {
            ivSpace1.setBackgroundResource(btnLeftPressed);
            ivSpace2.setBackgroundResource(btnMidUnpressed);
            ivSpace3.setBackgroundResource(btnRightUnpressed);

            ivSpace1.setTextColor(getResources().getColor(textSelectedColor));
            ivSpace2.setTextColor(getResources().getColor(textUnselectedColor));
            ivSpace3.setTextColor(getResources().getColor(textUnselectedColor));
            ivSpace1.setBoldText();
            ivSpace2.setNormalText();
            ivSpace3.setNormalText();
        } else if (id == R.id.iv_space_2) {
            ivSpace1.setBackgroundResource(btnLeftUnpressed);
            ivSpace2.setBackgroundResource(btnMidPressed);
            ivSpace3.setBackgroundResource(btnRightUnpressed);

            ivSpace1.setTextColor(getResources().getColor(textUnselectedColor));
            ivSpace2.setTextColor(getResources().getColor(textSelectedColor));
            ivSpace3.setTextColor(getResources().getColor(textUnselectedColor));
            ivSpace1.setNormalText();
            ivSpace2.setBoldText();
            ivSpace3.setNormalText();
        } else if (id == R.id.iv_space_3) {
            ivSpace1.setBackgroundResource(btnLeftUnpressed);
            ivSpace2.setBackgroundResource(btnMidUnpressed);
            ivSpace3.setBackgroundResource(btnRightPressed);

            ivSpace1.setTextColor(getResources().getColor(textUnselectedColor));
            ivSpace2.setTextColor(getResources().getColor(textUnselectedColor));
            ivSpace3.setTextColor(getResources().getColor(textSelectedColor));
            ivSpace1.setNormalText();
            ivSpace2.setNormalText();
            ivSpace3.setBoldText();
        }
    }

    final void setReaderBackgroundStyle(View v) {
        // Clears all five first so at most one stays selected; a null view leaves none selected.
        ivBackground1.setSelected(false);
        ivBackground2.setSelected(false);
        ivBackground3.setSelected(false);
        ivBackground4.setSelected(false);
        ivBackground5.setSelected(false);

        if (v != null) {
            v.setSelected(true);
        }
    }

    /**
     * Set brightness seek bar progress.
     *
     * @param progress The progress to be set.
     */
    public void setProgress(int progress) {
        // A programmatic change arrives at the seek listener with fromUser false, so it does not
        // reapply brightness.
        sbBrightness.setProgress(progress);
    }

    public void refreshThemeBtnStatus() {

        SharedPreferenceCache spCache = SharedPreferenceCache.getInstance(getContext());

        // Stored spacing -1, 0 and 1 map to the third, second and first buttons, matching the
        // values the click listener sends to toChangeSpace; any other value shows the middle
        // button.
        int spaceIndex = spCache.getInt("spacing_index", 0);

        switch (spaceIndex) {
            case -1:
                setLineSpaceStyle(ivSpace3);
                break;
            case 0:
                setLineSpaceStyle(ivSpace2);
                break;
            case 1:
                setLineSpaceStyle(ivSpace1);
                break;
            default:
                setLineSpaceStyle(ivSpace2);
                break;
        }

        // Stored backgrounds 0 to 4 map to the first to fifth thumbnails, matching the click
        // listener's toChangeBackground values; any other value selects the first.
        int bgModel = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt("page_background", 0);
        switch (bgModel) {
            case 0:
                setReaderBackgroundStyle(ivBackground1);
                break;
            case 1:
                setReaderBackgroundStyle(ivBackground2);
                break;
            case 2:
                setReaderBackgroundStyle(ivBackground3);
                break;
            case 3:
                setReaderBackgroundStyle(ivBackground4);
                break;
            case 4:
                setReaderBackgroundStyle(ivBackground5);
                break;
            default:
                setReaderBackgroundStyle(ivBackground1);
                break;
        }

        setProgress(BDReaderBrightnessManager.getInstance().getBrightnessPercent(getContext()));

        // Same rule as toChangeTurnPageStyle: a missing bookStatus shows vertical mode as
        // selected.
        boolean isLeftRightPageTurn = false;
        if (ReaderController2.bookStatus != null
                && ReaderController2.bookStatus.mPageTransState != TransformerEffect.VERTICAL) {
            isLeftRightPageTurn = true;
        }

        if (isLeftRightPageTurn) {
            mLeftRightModel.setBackgroundResource(btnLeftPressed);
            mLeftRightModel.setTextColor(getResources().getColor(textSelectedColor));
            mLeftRightModel.setBoldText();
            mUpDownModel.setNormalText();
            mUpDownModel.setBackgroundResource(btnRightUnpressed);
            mUpDownModel.setTextColor(getResources().getColor(textUnselectedColor));
        } else {
            mLeftRightModel.setBackgroundResource(btnLeftUnpressed);
            mLeftRightModel.setTextColor(getResources().getColor(textUnselectedColor));
            mLeftRightModel.setNormalText();
            mUpDownModel.setBoldText();
            mUpDownModel.setBackgroundResource(btnRightPressed);
            mUpDownModel.setTextColor(getResources().getColor(textSelectedColor));
        }

        int fontsizeindex = BDReaderMenuManager.getInstance().getCurrentFontSize();

        // The current font size is turned into a stop index; an index outside mProgressArr leaves
        // the seek bar and mLastProgress as they were.
        int index = BDReaderMenuManager.getInstance().getCurrentFontIndex(fontsizeindex);

        if (index >= 0 && index < mProgressArr.length) {
            mSeekFontSize.setProgress((int) mProgressArr[index]);
            mLastProgress = mProgressArr[index];
        }

        // Restyles the typeface buttons last, using the theme ids current at this point.
        setCurrentTypeface();
    }

    /**
     * Refreshes only the brightness bar, for the mode in which that is the only visible section.
     */
    public void refreshThemeBtnStatus4P() {

        setProgress(BDReaderBrightnessManager.getInstance().getBrightnessPercent(getContext()));
    }

    /**
     * set night model.
     *
     * @param isNight if is night model.
     */
    public void setNightModel(boolean isNight) {
        if (isNight) {
            mSettingMenuStroke.setVisibility(GONE);
            setBackgroundResource(R.drawable.bdreader_menu_setting_night_bg);
            // Keeps the old progress drawable's bounds and puts them on the replacement, so the
            // new drawable is drawn at the same size before the next layout pass.
            Rect bounds = sbBrightness.getProgressDrawable().getBounds();
            sbBrightness.setThumb(getResources().getDrawable(R.drawable.ic_seekbar_thump_night));
            sbBrightness.setThumbOffset(-1);
            sbBrightness.setProgressDrawable(getResources().getDrawable(R.drawable.bdreader_brightness_progress_drawable_night));
            sbBrightness.getProgressDrawable().setBounds(bounds);

            Rect bounds1 = mSeekFontSize.getProgressDrawable().getBounds();
            mSeekFontSize.setThumb(getResources().getDrawable(R.drawable.ic_seekbar_thump_night));
            mSeekFontSize.setProgressDrawable(getResources().getDrawable(R.drawable.bdreader_fontsize_progress_drawable_night));
            mSeekFontSize.setThumbOffset(-1);
            mSeekFontSize.getProgressDrawable().setBounds(bounds1);

            tvTurnPage.setTextColor(getResources().getColor(R.color.color_858585));
            tvFontSize.setTextColor(getResources().getColor(R.color.color_858585));
            tvTypeface.setTextColor(getResources().getColor(R.color.color_858585));
            tvLineSpace.setTextColor(getResources().getColor(R.color.color_858585));
            tvBrightness.setTextColor(getResources().getColor(R.color.color_858585));
            tvBackground.setTextColor(getResources().getColor(R.color.color_858585));

            ivBackground1.setImageResource(R.drawable.bdreader_theme_bg_white_selector_night_cartoon);
            ivBackground2.setImageResource(R.drawable.bdreader_theme_bg_green_selector_night_cartoon);
            ivBackground3.setImageResource(R.drawable.bdreader_theme_bg_pink_selector_night_cartoon);
            ivBackground4.setImageResource(R.drawable.bdreader_theme_bg_yellow_light_selector_night_cartoon);
            ivBackground5.setImageResource(R.drawable.bdreader_theme_bg_yellow_dark_selector_night_cartoon);

            // From here on, styling calls use night resources; buttons that are already drawn
            // change only when restyled.
            btnLeftPressed = R.drawable.reader_setting_btn_left_pressed_night_cartoon;
            btnLeftUnpressed = R.drawable.reader_setting_btn_left_unpressed_night;
            btnMidPressed = R.drawable.reader_setting_btn_left_pressed_night_cartoon;
            btnMidUnpressed = R.drawable.reader_setting_btn_mid_unpressed_night;
            btnRightPressed = R.drawable.reader_setting_btn_left_pressed_night_cartoon;
            btnRightUnpressed = R.drawable.reader_setting_btn_right_unpressed_night;
            textUnselectedColor = R.color.color_858585;
            textSelectedColor = R.color.color_1f1f1f;

        } else {
            // The stroke view is hidden in day mode as well.
            mSettingMenuStroke.setVisibility(GONE);
            setBackgroundResource(R.drawable.bdreader_menu_setting_bg);
            Rect bounds = sbBrightness.getProgressDrawable().getBounds();
            sbBrightness.setThumb(getResources().getDrawable(R.drawable.ic_seekbar_thump_day));
            sbBrightness.setThumbOffset(-1);
            sbBrightness.setProgressDrawable(getResources().getDrawable(R.drawable.bdreader_brightness_progress_drawable_day));
            sbBrightness.getProgressDrawable().setBounds(bounds);

            Rect bounds1 = mSeekFontSize.getProgressDrawable().getBounds();
            mSeekFontSize.setThumb(getResources().getDrawable(R.drawable.ic_seekbar_thump_day));
            mSeekFontSize.setThumbOffset(-1);
            mSeekFontSize.setProgressDrawable(getResources().getDrawable(R.drawable.bdreader_fontsize_progress_drawable_day));
            mSeekFontSize.getProgressDrawable().setBounds(bounds1);

            tvTurnPage.setTextColor(getResources().getColor(R.color.color_1f1f1f));
            tvFontSize.setTextColor(getResources().getColor(R.color.color_1f1f1f));
            tvTypeface.setTextColor(getResources().getColor(R.color.color_1f1f1f));
            tvLineSpace.setTextColor(getResources().getColor(R.color.color_1f1f1f));
            tvBrightness.setTextColor(getResources().getColor(R.color.color_1f1f1f));
            tvBackground.setTextColor(getResources().getColor(R.color.color_1f1f1f));

            ivBackground1.setImageResource(R.drawable.bdreader_theme_bg_white_selector_cartoon);
            ivBackground2.setImageResource(R.drawable.bdreader_theme_bg_green_selector_cartoon);
            ivBackground3.setImageResource(R.drawable.bdreader_theme_bg_pink_selector_cartoon);
            ivBackground4.setImageResource(R.drawable.bdreader_theme_bg_yellow_light_selector_cartoon);
            ivBackground5.setImageResource(R.drawable.bdreader_theme_bg_yellow_dark_selector_cartoon);

            btnLeftPressed = R.drawable.reader_setting_btn_left_pressed_cartoon;
            btnLeftUnpressed = R.drawable.reader_setting_btn_left_unpressed;
            btnMidPressed = R.drawable.reader_setting_btn_left_pressed_cartoon;
            btnMidUnpressed = R.drawable.reader_setting_btn_mid_unpressed;
            btnRightPressed = R.drawable.reader_setting_btn_left_pressed_cartoon;
            btnRightUnpressed = R.drawable.reader_setting_btn_right_unpressed;
            textUnselectedColor = R.color.color_1f1f1f;
            textSelectedColor = R.color.color_1f1f1f;
        }
    }

    final String getCurrentFontFamilyName() {
        // Reads the stored font family, with "HYQIH18030F50" when the preference is unset.
        return SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("font_family", "HYQIH18030F50");
    }

    final void changeFontSize() {
        long currentTime = System.currentTimeMillis();
        // Within PIANO_INTERVAL of the last accepted change, the release is ignored and the thumb
        // returns to mLastProgress.
        if (currentTime - previousClickTime > PIANO_INTERVAL) {
            // Snaps the released position to the nearest stop, applies that font size, then moves
            // the thumb exactly onto the stop.
            int index = getClosestIndex(mSeekFontSize.getProgress());
            BDReaderMenuManager.getInstance().toChangeFontSize(index);
            mSeekFontSize.setProgress((int) mProgressArr[index]);
            previousClickTime = currentTime;
            mLastProgress = mProgressArr[index];
        } else {
            mSeekFontSize.setProgress((int) mLastProgress);
        }
    }

    private int getClosestIndex(int progress) {
        int closestIndex = 0;
        // Starts at the full range; any progress within 0 to 100 is no farther than that from some
        // stop, so a stop is always picked.
        float minDistance = Math.abs(PROGRESS_MAX);
        for (int i = 0; i < mProgressArr.length; i++) {
            float distance = Math.abs(mProgressArr[i] - progress);
            // With "<=", a tie goes to the later stop. For example, with stops 0, 50, 100 and
            // progress 25, index 1 wins.
            if (distance <= minDistance) {
                minDistance = distance;
                closestIndex = i;
            }
        }
        return closestIndex;
    }

    final void changeFontSizeStatistics(int statisticsType) {
    }

    private void changeFontStatistics(int statisticsType) {
    }

    final void changeReadingBg(int num) {
    }

    final void moveLightProgressStatistics(int position) {
    }

    final void readingSpacingStatistics(int number) {
    }
}
