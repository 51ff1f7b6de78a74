/*
 * Builds the user-center header by inflating a layout, binding its child views and passing each
 * click from the views it registers (login, avatar, message, setting, sign, ticket, beans and
 * header cards) to one host-supplied listener. The host then pushes state in: VIP badges and VIP
 * card text through showCVipView, balances through setFortOrTicket and updateBeansView, the avatar
 * through loadUserImage, and the card row through initHeaderCenterCardItems. Header cards are
 * indexed by their type string in two maps that the route, red-dot and VIP-text lookups share, so
 * those lookups find nothing until initHeaderCenterCardItems has run. The sign state is requested
 * asynchronously during construction.
 */
package com.baidu.wenku.usercenter.main.view.widget;

import android.content.Context;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.text.TextUtils;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.bean.XPageConfDataBean;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.ui.widget.SignView;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.entity.UserInfoData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;
import java.util.Map;

public class UserCenterTopView extends RelativeLayout implements View.OnClickListener {

    /**
     * Target for every click routed through onClick; while it is null, clicks on the registered
     * views are silently dropped.
     */
    public OnClickListener itemClickListener;

    public ImageView vipClassicImage;
    public ImageView vipEduImage;
    public ImageView vipJiaoyuImage;

    public WKTextView fortuneTextView;
    public WKTextView ticketTextView;
    public ImageView avatarImage;
    public WKTextView loginTextView;

    public View notLoginLayout;
    public View accountUsernameLayout;

    public View newsCenterView;
    public View newsRedPoint;
    public View settingImage;
    public SignView signView;
    public TextView beansTextView;
    public View ticketLayout;
    public View wkBeansLayout;
    public LinearLayout headerCardsLayout;
    public Context mContext;
    /**
     * Both maps are keyed by item.type. If two items share a type, the later one replaces the
     * earlier entry here, but both views remain in headerCardsLayout.
     */
    public Map<String, UserCenterHeaderCardView> headerCardViews;
    public Map<String, XPageConfDataBean.UserCenterHeaderCardItem> headerCardItems;

    /**
     * Fixed ids assigned by setCardId to cards of the three known types, so the host listener can
     * tell cards apart with view.getId().
     */
    public static final int USER_CENTER_HEADER_CARD_VIEW_VIP_ID = 10001;
    public static final int USER_CENTER_HEADER_CARD_VIEW_YOUNG_ID = 10002;
    public static final int USER_CENTER_HEADER_CARD_VIEW_INVITE_ID = 10003;

    public View avatarLayout;

    public UserCenterTopView(Context context) {
        super(context);

        initView(context);
    }

    public UserCenterTopView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public UserCenterTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Inflation must come before every findViewById, and initData runs before any map is used.
     * refreshSignState is called only after signView is bound, because it returns early while
     * signView is null.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.activity_administrate_top_user, this);

        initData(context);

        avatarImage = (ImageView) findViewById(R.id.account_av);

        loginTextView = (WKTextView) findViewById(R.id.login_textview);
        accountUsernameLayout = findViewById(R.id.account_username_layout);

        vipClassicImage = (ImageView) findViewById(R.id.account_vip_classic_image);

        vipEduImage = (ImageView) findViewById(R.id.account_vip_edu_image);

        vipJiaoyuImage = (ImageView) findViewById(R.id.account_vip_jiaoyu_image);

        fortuneTextView = (WKTextView) findViewById(R.id.fortune_textview);
        ticketTextView = (WKTextView) findViewById(R.id.ticket_text_view);

        notLoginLayout = findViewById(R.id.account_not_login_layout);

        newsCenterView = findViewById(R.id.lv_news_center);
        settingImage = findViewById(R.id.user_setting_iv);
        newsRedPoint = findViewById(R.id.tv_news_red_point);
        headerCardsLayout = (LinearLayout) findViewById(R.id.header_cards_layout);

        ticketLayout = findViewById(R.id.account_ticket_layout);
        wkBeansLayout = findViewById(R.id.account_wk_beans_layout);
        beansTextView = (TextView) findViewById(R.id.beans_text_view);
        signView = (SignView) findViewById(R.id.user_setting_sign_view);
        refreshSignState();

        // The sign view is shown only when the task service reports signing as enabled. The
        // exposure event is logged only in that visible case, tagged with the current account uid.
        signView.setVisibility(BusinessServiceHub.getInstance().getTaskService().isSignEnabled() ? VISIBLE : GONE);
        if (signView.getVisibility() == VISIBLE) {
            CtjManager.getInstance().addAct("50217", "act_id", "50217", "type",
                    ServiceLocator.getInstance().getAccountService().getUid());
        }

        ticketLayout.setOnClickListener(this);
        wkBeansLayout.setOnClickListener(this);
        ViewClickUtils.setPressedAlpha(ticketLayout);
        ViewClickUtils.setPressedAlpha(wkBeansLayout);

        avatarLayout = findViewById(R.id.account_av_layout);

        notLoginLayout.setOnClickListener(this);

        avatarImage.setOnClickListener(this);
        loginTextView.setOnClickListener(this);

        newsCenterView.setOnClickListener(this);
        settingImage.setOnClickListener(this);
        signView.setOnClickListener(this);
    }

    private void initData(Context context) {
        mContext = context;
        headerCardViews = new ArrayMap<>();
        headerCardItems = new ArrayMap<>();
    }

    /**
     * Animation is disabled while the request is pending. When onSuccess arrives, data equal to
     * "1" means signed, and any other value, including null, means not signed. Animation is
     * re-enabled just before the state is shown.
     */
    public void refreshSignState() {
        if (null == signView) {
            return;
        }
        signView.setCanPlayAnim(false);

        BusinessServiceHub.getInstance().getWenkuServiceApi().requestSignState(new CodedCallback() {
                    @Override
                    public void onSuccess(int code, String data) {
                boolean checkSigned = TextUtils.equals(data, "1");
                signView.setCanPlayAnim(true);
                signView.showSignViewByState(checkSigned);
            }
        });
    }

    public void setItemOnclickListener(OnClickListener onclickListener) {
        itemClickListener = onclickListener;
    }

    @Override public void onClick(View view) {
        if (itemClickListener == null) {
            return;
        }
        itemClickListener.onClick(view);
    }

    /**
     * Concatenating with "" means a null argument is displayed as the text "null" rather than
     * causing an error. Either text view may be absent, and then that value is skipped.
     */
    public void setFortOrTicket(String fortune, String ticket) {
        if (fortuneTextView != null) {
            fortuneTextView.setText(fortune + "");
        }
        if (ticketTextView != null) {
            ticketTextView.setText(ticket + "");
        }

    }

    /**
     * @param isHasClassicVip 是否显示经典VIP标识
     * @param isHasEduVip 是否显示教育VIP标识
     * @param isHasJiaoyuVip 是否显示jiaoyu VIP标识
     * @param expireVip 过期VIP信息
     */
    public void showCVipView(boolean isHasClassicVip, boolean isHasEduVip, boolean isHasJiaoyuVip, UserInfoData.ExpireVip expireVip) {
        // Switches the header into the logged-in layout. The badge logic below runs only when all
        // three VIP images exist in the inflated layout; otherwise only this visibility switch
        // happens.
        notLoginLayout.setVisibility(View.GONE);
        accountUsernameLayout.setVisibility(View.VISIBLE);
        avatarLayout.setVisibility(View.VISIBLE);

        if (vipClassicImage != null && vipEduImage != null && vipJiaoyuImage != null) {
            // For every case with at least one VIP, the jiaoyu drawable is set and the VIP card
            // reads "续费VIP". Only the final else branch overrides this.
            updateVipViews(true, expireVip);

            // The seven branches cover every non-empty combination of the three flags, showing
            // exactly the flagged badges. For example, classic and jiaoyu without edu shows the
            // first and third images.
            if (isHasClassicVip && isHasEduVip && isHasJiaoyuVip) {
                vipClassicImage.setVisibility(View.VISIBLE);
                vipEduImage.setVisibility(View.VISIBLE);
                vipJiaoyuImage.setVisibility(View.VISIBLE);
            } else if (isHasClassicVip && isHasEduVip) {
                vipClassicImage.setVisibility(View.VISIBLE);
                vipEduImage.setVisibility(View.VISIBLE);
                vipJiaoyuImage.setVisibility(View.GONE);
            } else if (isHasClassicVip && isHasJiaoyuVip) {
                vipClassicImage.setVisibility(View.VISIBLE);
                vipEduImage.setVisibility(View.GONE);
                vipJiaoyuImage.setVisibility(View.VISIBLE);
            } else if (isHasEduVip && isHasJiaoyuVip) {
                vipClassicImage.setVisibility(View.GONE);
                vipEduImage.setVisibility(View.VISIBLE);
                vipJiaoyuImage.setVisibility(View.VISIBLE);
            } else if (isHasClassicVip) {
                vipClassicImage.setVisibility(View.VISIBLE);
                vipEduImage.setVisibility(View.GONE);
                vipJiaoyuImage.setVisibility(View.GONE);
            } else if (isHasEduVip) {
                vipClassicImage.setVisibility(View.GONE);
                vipEduImage.setVisibility(View.VISIBLE);
                vipJiaoyuImage.setVisibility(View.GONE);
            } else if (isHasJiaoyuVip) {
                vipClassicImage.setVisibility(View.GONE);
                vipEduImage.setVisibility(View.GONE);
                vipJiaoyuImage.setVisibility(View.VISIBLE);
            } else {
                // With no VIP at all, the jiaoyu slot stays visible but shows the no-VIP drawable.
                // The card text depends on expireVip: if isExpireVip is true it reads "续费VIP",
                // otherwise, or when expireVip is null, it reads "开通VIP".
                updateVipViews(false, expireVip);
                vipClassicImage.setVisibility(View.GONE);
                vipEduImage.setVisibility(View.GONE);
                vipJiaoyuImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The boolean means "user holds some VIP" as passed by showCVipView, not jiaoyu specifically.
     * expireVip is consulted only when it is false.
     */
    private void updateVipViews(boolean isHasJiaoyuVip, UserInfoData.ExpireVip expireVip) {
        if (isHasJiaoyuVip) {
            vipJiaoyuImage.setImageResource(R.drawable.account_vip_jiaoyu);
            updateVipCardText("续费VIP");
        } else {
            if (expireVip != null) {
                if (expireVip.isExpireVip) {
                    updateVipCardText("续费VIP");
                } else {
                    showOpenVipText();
                }
            } else {
                showOpenVipText();
            }

            vipJiaoyuImage.setImageResource(R.drawable.account_no_vip);
        }
    }

    private void showOpenVipText() {
        updateVipCardText("开通VIP");
    }

    /**
     * The request uses the application context, so it follows the application lifecycle rather
     * than the hosting screen. ic_head is shown while loading and on failure, and the image is
     * cached on disk in all forms.
     */
    public void loadUserImage(String avatar) {
        LogUtils2.d("image--------------加载头像数据url:" + avatar);
        Glide.with(ServiceLocator.getInstance().getAppService().getAppContext()).asBitmap().load(avatar)
                .placeholder(R.drawable.ic_head)
                .error(R.drawable.ic_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(avatarImage);
    }

    /**
     * Posting to the view's queue applies the text on the UI thread, so this can be called from a
     * background thread. The update lands after the current message completes, not immediately.
     */
    public void updateBeansView(String beans) {
        if (null != beansTextView) {
            beansTextView.post(new Runnable() {
                @Override
                public void run() {
                    beansTextView.setText(beans);
                }
            });
        }
    }

    /**
     * Clearing both maps and the layout first makes repeated calls replace the card row rather
     * than append to it. Each card gets width 0 and weight 1, so cards split the row equally; with
     * three cards, each takes one third of the width.
     */
    public void initHeaderCenterCardItems(List<XPageConfDataBean.UserCenterHeaderCardItem> items) {
        headerCardViews.clear();
        headerCardItems.clear();
        headerCardsLayout.removeAllViews();

        for (XPageConfDataBean.UserCenterHeaderCardItem item : items) {
            UserCenterHeaderCardView view = new UserCenterHeaderCardView(mContext);
            view.updateCardItemData(item);
            // setCardId must run for each card because it also attaches this view as the card's
            // click listener; without it, taps on a card would never reach itemClickListener.
            setCardId(view, item);
            LinearLayout.LayoutParams layoutParam =
                    new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            view.setLayoutParams(layoutParam);

            headerCardsLayout.addView(view);
            headerCardViews.put(item.type, view);
            headerCardItems.put(item.type, item);
        }
    }

    /**
     * Ids are matched on the exact type strings. A card with any other type keeps the default
     * View.NO_ID but still forwards its clicks.
     */
    private void setCardId(UserCenterHeaderCardView view, XPageConfDataBean.UserCenterHeaderCardItem item) {
        view.setOnClickListener(this);
        if (item.type.equals("续费VIP")){
            view.setId(USER_CENTER_HEADER_CARD_VIEW_VIP_ID);
        } else if (item.type.equals("百度青春卡")) {
            view.setId(USER_CENTER_HEADER_CARD_VIEW_YOUNG_ID);
        } else if (item.type.equals("邀请有礼")) {
            view.setId(USER_CENTER_HEADER_CARD_VIEW_INVITE_ID);
        }
    }

    /**
     * Only the card stored under type "续费VIP" is updated. If no such card was built, the call does
     * nothing, so VIP text set before initHeaderCenterCardItems is lost.
     */
    private void updateVipCardText(String text) {
        UserCenterHeaderCardView cardView = headerCardViews.get("续费VIP");
        if (cardView != null) {
            cardView.updateTextView(text);
        }
    }

    /**
     * Returns the configured router URL for a card type, or an empty string when the type is
     * unknown or cards have not been initialised.
     */
    public String onRouteUrlGet(String type) {
        XPageConfDataBean.UserCenterHeaderCardItem item = headerCardItems.get(type);
        if (item != null) {
            return item.routerUrl;
        }
        return "";
    }

    /**
     * Acts only for a known type whose badgeDisplay is "1". It stores false in the default
     * preferences under a key made from the fixed prefix plus the item title, so the stored flag
     * is per title rather than per type, and then asks the matching card, if present, to redraw
     * its dot from the item.
     */
    public void updateCardRedDotShow(String type) {
        XPageConfDataBean.UserCenterHeaderCardItem item = headerCardItems.get(type);
        if (item != null && "1".equals(item.badgeDisplay)) {
            SharedPreferenceCache.getDefaultInstance().commitBoolean("KEY_ADMINISTRATE_HEADER_RED_DOT" + item.title, false);
            UserCenterHeaderCardView cardView = headerCardViews.get(type);
            if (cardView != null) {
                cardView.updateRedDot(item);
            }
        }
    }

    public void registerPView(View pView) {

    }
}
