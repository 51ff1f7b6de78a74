/*
 * Draws the check-in card from a task entity: a tip line, a progress line, and either a day image
 * or a receive button, chosen by how many days have been checked in. setData stores the entity and
 * redraws. The redraw reads checkInDay, swaps the visibility of the image and the button, then
 * fills the texts for that day value. On day 3 the receive button gets a click handler that opens
 * the sign page when the user is logged in, and otherwise starts a login for result from the
 * hosting Activity.
 */
package com.baidu.wenku.book.bookshop.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.book.R;
import com.baidu.wenku.book.bookshoptask.data.model.TaskEntity;
import com.baidu.wenku.book.highlight.HighlightUtils;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

/**
 * [书城]  签到
 */
public class BookShopSignView extends FrameLayout {

    public Context mContext;

    public WKTextView sendTipText;
    public WKTextView haveDoneText;
    public WKTextView receiveText;
    public ImageView  signImage;


    /**
     * The last entity given to setData; only updateSignView reads it.
     */
    public TaskEntity taskEntity;

    public BookShopSignView(@NonNull Context context) {
        this(context, null);
    }

    public BookShopSignView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BookShopSignView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * initView
     */
    private void initView() {
        inflate(mContext, R.layout.layout_book_shop_sign, this);
        sendTipText = findViewById(R.id.tv_book_shop_sign_send_tip);
        haveDoneText = findViewById(R.id.tv_book_shop_sign_have_done);
        receiveText = findViewById(R.id.tv_book_shop_sign_receive);
        signImage = findViewById(R.id.iv_book_shop_sign);
    }


    /**
     * 更新签到信息
     *
     * @param entity TaskEntity
     */
    public void setData(TaskEntity entity) {
        this.taskEntity = entity;
        updateSignView();
    }

    /**
     * updateSignView
     */
    private void updateSignView() {

        // Skips drawing until the views and context exist; a null entity below also leaves the
        // card as it was.
        if (sendTipText == null || haveDoneText == null || mContext == null) {
            return;
        }

        if (taskEntity == null) {
            return;
        }

        int checkInDay = taskEntity.checkInDay;
        // Color passed to HighlightUtils.highlightKeywords for the tip or progress text.
        int lightTextColor = mContext.getResources().getColor(R.color.main_theme_color);

        // 0 未签到，1已签到1天，2已签到2天，3 已签到3天
        if (checkInDay == 3) {
            receiveText.setVisibility(VISIBLE);
            signImage.setVisibility(GONE);
        } else {
            signImage.setVisibility(VISIBLE);
            receiveText.setVisibility(GONE);
        }

        // A missing string or drawable throws Resources.NotFoundException, which is caught below,
        // so the card keeps whatever was already set before the throw.
        try {
            // Day 0 is the only case that puts a drawable left of the tip; the other days clear
            // it, so a card moving from day 0 to day 1 loses the icon.
            if (checkInDay == 0) {
                String sendTipStr = mContext.getString(R.string.book_shop_sign_new_award);
                String haveDoneStr = mContext.getString(R.string.book_shop_sign_read_send_ticket);

                sendTipText.setText(sendTipStr);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_book_shop_sign_limit_time);
                sendTipText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                haveDoneText.setText(HighlightUtils.highlightKeywords(haveDoneStr, lightTextColor,
                        "", ""));
                signImage.setImageResource(R.drawable.ic_book_sign_zero_day);

            } else if (checkInDay == 1) {
                String sendTipStr = mContext.getString(R.string.book_shop_sign_read_send_tow_day_ticket);
                String haveDoneStr = mContext.getString(R.string.book_shop_sign_read_one_day);

                sendTipText.setText(HighlightUtils.highlightKeywords(sendTipStr, lightTextColor,
                        "", ""));
                sendTipText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                haveDoneText.setText(haveDoneStr);
                signImage.setImageResource(R.drawable.ic_book_sign_one_day);
            } else if (checkInDay == 2) {
                // The argument formatted into this string is fixed at "1" in this branch.
                String sendTipStr = mContext.getString(R.string.book_shop_sign_still_read_some_day_ticket, "1");
                String haveDoneStr = mContext.getString(R.string.book_shop_sign_read_two_day);

                sendTipText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                sendTipText.setText(HighlightUtils.highlightKeywords(sendTipStr, lightTextColor,
                        "", ""));

                haveDoneText.setText(haveDoneStr);
                signImage.setImageResource(R.drawable.ic_book_sign_two_day);
            } else if (checkInDay == 3) {
                String sendTipStr = mContext.getString(R.string.book_shop_get_ticket);
                String haveDoneStr = mContext.getString(R.string.book_shop_have_one_ticket);

                sendTipText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                sendTipText.setText(sendTipStr);

                // Unlike the other branches, this highlight call passes a single keyword argument.
                haveDoneText.setText(HighlightUtils.highlightKeywords(haveDoneStr, lightTextColor, ""));

                // A new listener is set each time day 3 is drawn; earlier days set none, and the
                // button is hidden for them.
                receiveText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logged-in users go straight to the sign page; others are sent to login
                        // through the context cast to Activity, with a fixed request code.
                        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                            startSignPage();
                        } else {
                            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult((Activity) mContext, 37);
                        }
                    }
                });

            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * startSignPage
     */
    private void startSignPage() {
        // Hands a fixed route string to checkDocPermission and casts the context to Activity, so
        // this view has to be created with an Activity context.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) mContext,
                "bdwkst://student/operation?type=152&is_need_login=true&source=1");
    }
}
