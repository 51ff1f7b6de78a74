/*
 * Builds a pop-up banner with a title, a message and up to two buttons: the constructor inflates
 * the layout once, and render fills it from a BannerInfo payload. render parses the payload into a
 * BannerData and sets the title alignment, message text, button texts, colors and click routing.
 * It then sizes a blurred, rounded background bitmap from whether the cancel button shows and from
 * the screen height. Button clicks go back through the inherited listener, as onClick or onAction
 * depending on each button's action. While the static $ic is set, the constructor and render may
 * hand their work to it and skip their own bodies.
 */
package com.baidu.android.pushservice.ach.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.R;
import com.baidu.android.pushservice.util.Utility;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class RichTextBanner extends BannerBase {
    /**
     * Static interceptor shared by all instances; while it is null, the constructor and render
     * always run their own bodies.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * render reads rootView, so this constructor must have run its own body first; the layout is
     * inflated with no parent view.
     */
    public RichTextBanner(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] args = {context};
            newInitContext.initArgs = args;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            // When bit 1 of the flag is set, the interceptor runs the constructor body and the
            // method returns, so context and rootView are not assigned by the lines below.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.context = context;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.bd_push_layout_customs_buttom_rich_text, null);
    }

    /**
     * Used for a first button whose action is empty; does nothing when no listener is set, so the
     * click is simply dropped.
     */
    private void onFirstButtonClick(View view) {
        if (this.listener != null) {
            this.listener.onClick(view);
        }
    }

    /**
     * Used for a first button whose action is "0"; it reports onAction instead of onClick, again
     * only when a listener exists.
     */
    private void onFirstButtonAction(View view) {
        if (this.listener != null) {
            this.listener.onAction(view);
        }
    }

    /**
     * Same routing as the first-button helpers, kept separate for the second (cancel) button.
     */
    private void onSecondButtonClick(View view) {
        if (this.listener != null) {
            this.listener.onClick(view);
        }
    }

    private void onSecondButtonAction(View view) {
        if (this.listener != null) {
            this.listener.onAction(view);
        }
    }

    @Override
    public void render(BannerInfo bannerInfo) {
        Interceptable interceptable = $ic;
        // A non-null result from the interceptor means it handled rendering, so the whole local
        // body is skipped.
        if (interceptable == null || interceptable.invokeL(1048576, this, bannerInfo) == null) {
            BannerData bannerData = new BannerData();
            // render reads only the title, gravity, message, richMessage and buttons fields of the
            // parsed data.
            bannerData.load(bannerInfo.data);
            TextView titleView = (TextView) this.rootView.findViewById(R.id.tv_title);
            TextView messageView = (TextView) this.rootView.findViewById(R.id.tv_message);
            TextView confirmButton = (TextView) this.rootView.findViewById(R.id.btn_confirm);
            TextView cancelButton = (TextView) this.rootView.findViewById(R.id.btn_cancel);
            LinearLayout rootLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_root);
            titleView.setText(bannerData.title);
            // The gravity "0" centers the title, "2" puts
            // it at the end, and anything else, including null, puts it at the start.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (TextUtils.equals(bannerData.gravity, "0")) {
                layoutParams.gravity = Gravity.CENTER;
            } else if (TextUtils.equals(bannerData.gravity, "2")) {
                layoutParams.gravity = Gravity.END;
            } else {
                layoutParams.gravity = Gravity.START;
            }
            titleView.setLayoutParams(layoutParams);
            // A non-null richMessage takes priority even when a plain message is also present.
            if (bannerData.richMessage != null) {
                messageView.setText(bannerData.richMessage);
            } else {
                messageView.setText(bannerData.message);
            }
            // With a null button list neither button is changed, and the cancel button stays
            // visible, which selects the taller 236dp height below.
            if (bannerData.buttons != null) {
                // A null first entry leaves the confirm button with its layout text and background
                // and no listener set here.
                if (bannerData.buttons.size() > 0 && bannerData.buttons.get(0) != null) {
                    confirmButton.setText(bannerData.buttons.get(0).text);
                    if (!TextUtils.isEmpty(bannerData.buttons.get(0).textColor)) {
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse, which ends render at this point.
                        confirmButton.setTextColor(Color.parseColor(bannerData.buttons.get(0).textColor));
                    }
                    // The cast needs the button's layout background to be a GradientDrawable; any
                    // other drawable type throws ClassCastException.
                    GradientDrawable confirmBackground = (GradientDrawable) confirmButton.getBackground();
                    int confirmColor = this.context.getResources().getColor(R.color.bd_push_float_banner_blue_bg);
                    if (!TextUtils.isEmpty(bannerData.buttons.get(0).backgroundColor)) {
                        confirmColor = Color.parseColor(bannerData.buttons.get(0).backgroundColor);
                    }
                    confirmBackground.setColor(confirmColor);
                    // An empty action routes to onClick, action "0" routes to onAction, and any
                    // other value sets no listener here.
                    if (TextUtils.isEmpty(bannerData.buttons.get(0).action)) {
                        confirmButton.setOnClickListener(view -> onFirstButtonClick(view));
                    }
                    if (TextUtils.equals("0", bannerData.buttons.get(0).action)) {
                        confirmButton.setOnClickListener(view -> onFirstButtonAction(view));
                    }
                }
                // The second entry follows the same rules as the first, but falls back to the
                // none-bg color instead of the blue one.
                if (bannerData.buttons.size() > 1 && bannerData.buttons.get(1) != null) {
                    cancelButton.setText(bannerData.buttons.get(1).text);
                    if (!TextUtils.isEmpty(bannerData.buttons.get(1).textColor)) {
                        cancelButton.setTextColor(Color.parseColor(bannerData.buttons.get(1).textColor));
                    }
                    GradientDrawable cancelBackground = (GradientDrawable) cancelButton.getBackground();
                    int cancelColor = this.context.getResources().getColor(R.color.bd_push_float_banner_none_bg);
                    if (!TextUtils.isEmpty(bannerData.buttons.get(1).backgroundColor)) {
                        cancelColor = Color.parseColor(bannerData.buttons.get(1).backgroundColor);
                    }
                    cancelBackground.setColor(cancelColor);
                    if (TextUtils.isEmpty(bannerData.buttons.get(1).action)) {
                        cancelButton.setOnClickListener(view -> onSecondButtonClick(view));
                    }
                    if (TextUtils.equals("0", bannerData.buttons.get(1).action)) {
                        cancelButton.setOnClickListener(view -> onSecondButtonAction(view));
                    }
                } else {
                    // Only a missing or null second entry hides the cancel button.
                    cancelButton.setVisibility(View.GONE);
                }
            }
            // The width is fixed at 319dp; for example, at a density of 3.0 it is 957px.
            float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 319.0f, this.context.getResources().getDisplayMetrics());
            int heightDp = 188;
            float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 188, this.context.getResources().getDisplayMetrics());
            // A visible cancel button adds 48dp, raising the height from 188dp to 236dp (708px at
            // density 3.0).
            if (cancelButton.getVisibility() != View.GONE) {
                heightDp = 236;
                height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 236, this.context.getResources().getDisplayMetrics());
            }
            // Drop the message when the banner would cover more than half of the screen height
            if (height > this.context.getResources().getDisplayMetrics().heightPixels / 2.0f) {
                // Hiding the message removes 56dp; for example, 236dp on a 1200px-tall screen at
                // density 3.0 gives 708px > 600px, so the height drops to 180dp, or 540px. The
                // check runs only once, so the reduced height is not tested again.
                heightDp -= 56;
                messageView.setVisibility(View.GONE);
                height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) heightDp, this.context.getResources().getDisplayMetrics());
            }
            // The corner radius is 20dp, for example 60px at density 3.0.
            float cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, this.context.getResources().getDisplayMetrics());
            // Solid background, blurred, then given rounded corners
            Bitmap backgroundBitmap = Utility.createColorBitmap((int) width, (int) height, this.context.getResources().getColor(R.color.bd_push_float_banner_tips_style_bg));
            // The float sizes are truncated to int before the bitmaps are made, so 957.5px becomes
            // 957; the blur uses a radius of 25.
            Bitmap roundedBitmap = Utility.getRoundedCornerBitmap(Utility.blurBitmap(this.context, backgroundBitmap, 25), (int) cornerRadius, 0);
            rootLayout.setBackground(new BitmapDrawable(this.context.getResources(), roundedBitmap));
        }
    }
}
