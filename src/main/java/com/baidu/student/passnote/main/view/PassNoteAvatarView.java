/*
 * Draws a circular avatar that can show a decorative border ring and crown, picked at random from
 * three matched pairs. The constructor reads two styleable attributes, then initView inflates the
 * layout, applies the avatar drawable or a default head icon, and shows or hides the decoration.
 * showGadget uses one random index in both resource arrays, so the border and crown always come
 * from the same pair.
 */
package com.baidu.student.passnote.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.student.passnote.R;
import com.baidu.wenku.base.view.widget.CircleImageView;

import java.util.Random;

public class PassNoteAvatarView extends FrameLayout {

    public RelativeLayout avatarContainer;
    public View avatarBorder;
    public ImageView crownImage;
    public CircleImageView avatarImage;

    public Drawable avatarDrawable;
    public boolean gadgetVisible;
    /**
     * The two arrays are parallel: index i of each forms one pair, and both need at least three
     * entries because pickRandomGadget draws an index from 0 to 2.
     */
    public int[] avatarCircleResIds = {R.drawable.ic_avatar_cricle_yellow, R.drawable.ic_avatar_cricle_purple, R.drawable.ic_avatar_cricle_blue};
    public int[] crownResIds = {R.drawable.ic_avatar_gadget_yellow_crown, R.drawable.ic_avatar_gadget_purple_crown, R.drawable.ic_avatar_gadget_blue_crown};

    public PassNoteAvatarView(Context context) {
        this(context, null);
    }

    public PassNoteAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes are read before initView because initView uses them; recycle releases the
     * TypedArray once the values are copied out.
     */
    public PassNoteAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PassNoteAvatarView);
        gadgetVisible = typedArray.getBoolean(R.styleable.PassNoteAvatarView_showGadget, false);
        avatarDrawable = typedArray.getDrawable(R.styleable.PassNoteAvatarView_avatar);
        typedArray.recycle();
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_pass_note_avatar_view, this);
        avatarContainer = (RelativeLayout) findViewById(R.id.avatar_container);
        avatarBorder = findViewById(R.id.avatar_border_rl);
        crownImage = (ImageView) findViewById(R.id.avatar_crown_iv);
        avatarImage = (CircleImageView) findViewById(R.id.avatar_iv);


        // The drawable is null when the avatar attribute is not set in XML.
        if (avatarDrawable != null) {
            setAvatarDrawable(avatarDrawable);
        } else {
            setAvatarDrawable(getResources().getDrawable(R.drawable.ic_head));
        }

        if (gadgetVisible) {
            showGadget();
        } else {
            hideGadget();
        }
    }

    public ImageView getAvatarImageView() {
        return avatarImage;
    }

    public void setAvatarDrawable(Drawable drawable) {
        // Returns silently when the avatar image view has not been found.
        if (avatarImage == null) return;
        avatarImage.setImageDrawable(drawable);
    }

    /**
     * Each call draws a new random pair, so calling it again can change the border and crown.
     */
    public void showGadget() {
        Gadget targetGadget = pickRandomGadget();
        requestLayout();
        avatarBorder.setVisibility(View.VISIBLE);
        avatarBorder.setBackgroundResource(Gadget.getBorderRes(targetGadget));
        crownImage.setVisibility(View.VISIBLE);
        crownImage.setImageDrawable(getResources().getDrawable(Gadget.getCrownRes(targetGadget)));
        requestLayout();
    }

    public void hideGadget() {
        avatarBorder.setVisibility(View.GONE);
        crownImage.setVisibility(View.GONE);
    }

    private Gadget pickRandomGadget() {
        Random random = new Random();
        // For example, a result of 1 takes the second entry of both arrays.
        int randomResult = random.nextInt(3);
        return new Gadget(avatarCircleResIds[randomResult], crownResIds[randomResult]);
    }

    /**
     * Holds a border and crown resource id pair; the static getters just read its fields.
     */
    static class Gadget {

        public int borderRes;
        public int crownRes;

        public Gadget(int borderRes, int crownRes) {
            this.borderRes = borderRes;
            this.crownRes = crownRes;
        }

        public static int getBorderRes(Gadget gadget) {
            return gadget.borderRes;
        }

        public static int getCrownRes(Gadget gadget) {
            return gadget.crownRes;
        }
    }
}
