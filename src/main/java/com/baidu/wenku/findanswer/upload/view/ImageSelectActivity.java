/*
 * Entry screen for picking local images: it lists the image folders that ImageScanner finds and
 * hands the chosen folder on to ImageListSelectActivity. The scan reports back through a listener,
 * and the adapter update is posted to the UI thread. The selection mode, upload limit and source
 * page come in through extras and are forwarded unchanged to the next screen. When this screen is
 * destroyed the scanner cache is cleared, and ImageListSelectActivity reads its images from that
 * cache.
 */
package com.baidu.wenku.findanswer.upload.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.upload.task.ImageScanner;
import com.baidu.wenku.findanswer.upload.data.model.Folder;
import com.baidu.wenku.findanswer.upload.view.adapter.ImageFolderAdapter;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;

import java.util.ArrayList;

/**
 * @ClassName ImageSelectActivity
 * @Description 选择本地图片
 */
public class ImageSelectActivity extends BaseActivity {
	public View backBtn;
	// 图片文件夹列表
	public RecyclerView mRecyclerView;
	public ImageFolderAdapter folderAdapter;
	
	// 初始化界面传值
	public static final String IS_SINGLE = "is_single";
	/**
	 * These keys are shared by both launchers and by getExtraData.
	 */
	public static final String UP_COUNT = "up_count";
	public static final String FROM_PAGE = "from_page";
	// 是否单图选择
	public boolean isSingle;
	// 最大上传数量
	public int upCount;
	
	public String fromPage;

	@Override
	public int getLayoutResourceId() {
		return R.layout.activity_image_select;
	}

	/**
	 * @Title: startSelectImageActivity
	 * @Description: 启动图片选择Activity
	 */
	public static void startSelectImageActivity(Activity mActivity, boolean isSingle, int upCount) {
		// This overload sets no FROM_PAGE, so fromPage is read back as null.
		Intent intent = new Intent(mActivity, ImageSelectActivity.class);
		intent.putExtra(IS_SINGLE, isSingle);
		intent.putExtra(UP_COUNT, upCount);
		mActivity.startActivity(intent);
	}

	/**
	 * @Title: startSelectImageActivity
	 * @Description: 启动图片选择Activity
	 */
	public static void startSelectImageActivity(Activity mActivity, Bundle data) {
		Intent intent = new Intent(mActivity, ImageSelectActivity.class);
		// Keys missing from the Bundle come through as false, 0 and null.
		intent.putExtra(IS_SINGLE, data.getBoolean(IS_SINGLE));
		intent.putExtra(UP_COUNT, data.getInt(UP_COUNT));
		intent.putExtra(FROM_PAGE, data.getString(FROM_PAGE));
		mActivity.startActivity(intent);
	}

	/**
	 * 获取intent里的参数
	 */
	@Override
	public void getExtraData(Intent intent) {
		super.getExtraData(intent);

		isSingle = intent.getBooleanExtra(IS_SINGLE, false);
		upCount = intent.getIntExtra(UP_COUNT, 0);
		fromPage = intent.getStringExtra(FROM_PAGE);
	}

	@Override
	public void initViews() {
		super.initViews();

		backBtn = findViewById(R.id.back_btn);
		mRecyclerView = (RecyclerView)findViewById(R.id.image_folder_list);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		folderAdapter = new ImageFolderAdapter(this);

		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		mRecyclerView.setAdapter(folderAdapter);

		loadFolders();
	}

	private void loadFolders() {
		ImageScanner.getInstance().scanImages(this, new ImageScanner.ScanListener() {
			@Override
			public void onScanned(final ArrayList<Folder> folders) {
				// A null scan result leaves the folder list as it was.
				if (folders == null) {
					return;
				}
				// The adapter is updated through runOnUiThread so the change runs on the main
				// thread whichever thread delivers the scan.
				ImageSelectActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						folderAdapter.setData(folders);
					}
				});
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request code 11 is handled, and any other code is ignored; an empty or denied
		// result closes the screen, while a grant reruns the scan.
		if (requestCode == 11) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				loadFolders();
			} else {
				finish();
			}
		}
	}

	/**
	 * The folder is forwarded together with this screen's isSingle, upCount and fromPage, and the
	 * title becomes the next screen's header.
	 */
	public void startImageListSelect(String folderPath, String title) {
		ImageListSelectActivity.startImageListSelectActivity(
				this, folderPath, isSingle, upCount, title, fromPage);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Once the cache is cleared, a list screen that loads afterwards gets a null folder and
		// shows an empty grid.
		ImageScanner.getInstance().clearCache();
	}
}
