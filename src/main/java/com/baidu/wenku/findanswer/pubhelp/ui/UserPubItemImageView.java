/*
 * Provides a picture slot for a help request form. Tapping the slot opens a bottom dialog whose
 * first two items launch the camera activity or the gallery picker with a fixed bundle. When a
 * path is passed to showImage, Glide draws the original file, and a compressed copy is made with
 * ImageUtils and kept in imagePath. getByteWithImage later reads that copy and returns it
 * Base64-encoded. The close button hides the preview and clears imagePath, so the next read
 * returns null.
 */
package com.baidu.wenku.findanswer.pubhelp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.BottomDialog;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.upload.util.ImageUtils;
import com.baidu.wenku.findanswer.upload.view.AnswerUploadCameraActivity;
import com.baidu.wenku.findanswer.upload.view.ImageSelectActivity;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class UserPubItemImageView extends RelativeLayout implements View.OnClickListener {
   public View closeButton;
   public ImageView feedbackImageView;
   public String imagePath;
   public Activity mContext;
   public View mImageRayout;
   public BottomDialog selectDialog;
   // Index of the chosen dialog item, -1 while nothing has been chosen
   public int selectedAction = -1;

   public UserPubItemImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // The cast throws ClassCastException if the view is inflated with a context that is not an
      // Activity.
      this.mContext = (Activity)context;
      this.setupView();
   }

   private void setupView() {
      // Inflating with this as the root attaches the layout's children to this RelativeLayout, so
      // the findViewById lookups below search that inflated tree.
      LayoutInflater.from(this.getContext()).inflate(R.layout.user_pub_item_image_view, this);
      this.feedbackImageView = (ImageView)this.findViewById(R.id.feecback_imageview);
      this.closeButton = this.findViewById(R.id.pub_close_iv);
      this.mImageRayout = this.findViewById(R.id.pub_img_rayout);
      this.mImageRayout.setOnClickListener(this);
      this.closeButton.setOnClickListener(this);
      ViewClickUtils.setPressedAlpha(this.closeButton);
   }

   public void showImage(String imgPath) {
      try {
         this.feedbackImageView.setVisibility(VISIBLE);
         this.closeButton.setVisibility(VISIBLE);
         // Glide shows the original file, while the value kept for upload is the compressed copy,
         // not imgPath itself.
         Glide.with(this.mContext).load(new File(imgPath)).into(this.feedbackImageView);
         // If compression throws, the catch swallows it and imagePath keeps its earlier value,
         // even though the new picture has already been handed to Glide.
         this.imagePath = ImageUtils.compressToCache(imgPath);
      } catch (Exception e) {
         // Ignored
      }

   }

   // Returns the selected image as Base64, null when none is set, "" when the file is gone
   public String getByteWithImage() {
      if (this.imagePath == null) {
         return null;
      } else {
         File file = new File(this.imagePath);
         if (!file.exists()) {
            return "";
         } else {
            InputStream in = null;
            byte[] data = null;
            if (!file.exists()) {
               return "";
            } else {
               try {
                  in = new FileInputStream(file);
                  // The buffer is sized by available() and filled with one read call before the
                  // stream is closed.
                  data = new byte[in.available()];
                  in.read(data);
                  in.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }

               // DEFAULT, so the output contains line breaks.
               return Base64.encodeToString(data, Base64.DEFAULT);
            }
         }
      }
   }

   public void showSelectDialog() {
      // Resetting before each dialog keeps a choice made in an earlier dialog from changing how
      // this dialog's dismissal is handled.
      this.selectedAction = -1;
      this.selectDialog = new BottomDialog(this.mContext);
      this.selectDialog.setItems(R.array.answer_upload_pic_select, new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions follow the order of the answer_upload_pic_select array: 0 opens the camera
            // activity, 1 the gallery picker, 2 only records the choice and closes the dialog, and
            // any other position does nothing.
            switch(position) {
            case 0:
               UserPubItemImageView.this.selectedAction = 0;
               AnswerUploadCameraActivity.startSelectImageActivity(UserPubItemImageView.this.mContext, this.getBundle());
               UserPubItemImageView.this.setSelectionState(1);
               // selectedAction is set before dismiss so the dismiss listener sees the choice.
               UserPubItemImageView.this.selectDialog.dismiss();
               break;
            case 1:
               UserPubItemImageView.this.selectedAction = 1;
               ImageSelectActivity.startSelectImageActivity(UserPubItemImageView.this.mContext, this.getBundle());
               UserPubItemImageView.this.setSelectionState(2);
               UserPubItemImageView.this.selectDialog.dismiss();
               break;
            case 2:
               UserPubItemImageView.this.selectedAction = 2;
               UserPubItemImageView.this.selectDialog.dismiss();
            }

         }

         private Bundle getBundle() {
            Bundle bundle = new Bundle();
            // Both picker activities get the same values: is_single true, up_count 0 and a fixed
            // from_page label.
            bundle.putBoolean("is_single", true);
            bundle.putInt("up_count", 0);
            bundle.putString("from_page", "发布求助页面");
            return bundle;
         }
      });
      this.selectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
         @Override
         public void onDismiss(DialogInterface dialog) {
            // Any dismissal other than after item 0 or 1 reaches state 3, whether item 2 was
            // chosen or no item was chosen (selectedAction still -1).
            if (UserPubItemImageView.this.selectedAction != 0 && UserPubItemImageView.this.selectedAction != 1) {
               UserPubItemImageView.this.setSelectionState(3);
            }

         }
      });
      this.selectDialog.show();
   }

   @Override
   public void onClick(View v) {
      if (v.getId() == R.id.pub_img_rayout) {
         this.showSelectDialog();
      } else if (v.getId() == R.id.pub_close_iv) {
         this.closeButton.setVisibility(GONE);
         this.feedbackImageView.setVisibility(GONE);
         this.feedbackImageView.setImageDrawable(null);
         this.imagePath = null;
      }

   }

   private void setSelectionState(int state) {
   }
}
