/*
 * Shows the images of one folder that ImageScanner has already scanned, in a four-column grid, and
 * lets the user pick one or several of them. startImageListSelectActivity packs the folder path,
 * selection mode, upload limit, title and source page into extras, and getExtraData reads them
 * back. initViews depends on those fields, because it builds the adapter from them and then loads
 * the folder's images from the scanner cache by path. On send, the selected images are queued in
 * UploadTaskManager and AnswerUploadActivity is opened; with nothing selected, a toast is shown
 * instead.
 */
package com.baidu.wenku.findanswer.upload.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.upload.task.ImageScanner;
import com.baidu.wenku.findanswer.upload.task.UploadTaskManager;
import com.baidu.wenku.findanswer.upload.data.model.Folder;
import com.baidu.wenku.findanswer.upload.data.model.Image;
import com.baidu.wenku.findanswer.upload.view.adapter.ImageListAdapter;
import com.baidu.wenku.findanswer.upload.widget.GridSpacingItemDecoration;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName ImageListSelectActivity
 * @Description 多个或者单个的本地图片选择
 */
public class ImageListSelectActivity extends BaseActivity {
    public View backBtn;
    public TextView btnSend;

    public TextView mTitleView;
    public RecyclerView mRecyclerView;
    public ImageListAdapter adapter;

    // 图片文件夹的路径
    public String mPath;
    // 图片文件夹名称
    public String mTitle;
    // 是否单图选择
    public boolean isSingle;
    // 最大上传数量
    public int upNum;

    public String fromPage;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_image_list_select;
    }

    /**
     * @return void 返回类型
     * @Title: startImageListSelectActivity
     * @Description: 启动multi 图片列表Activiy
     */
    public static void startImageListSelectActivity(Activity mActivity, String path, boolean isSingle, int upNum,
                                                    String folderName, String fromPage) {
        // These extra keys must match the ones read in getExtraData, and folderName becomes the
        // screen title.
        Intent intent = new Intent(mActivity, ImageListSelectActivity.class);
        intent.putExtra("c_path", path);
        intent.putExtra("is_single", isSingle);
        intent.putExtra("up_num", upNum);
        intent.putExtra("folderName", folderName);
        intent.putExtra("from_page", fromPage);
        mActivity.startActivity(intent);
    }


    /**
     * 获取intent里的参数
     */
    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);

        mPath = intent.getStringExtra("c_path");
        isSingle = intent.getBooleanExtra("is_single", false);
        // A missing limit reads as 0 and is passed to the adapter unchanged.
        upNum = intent.getIntExtra("up_num", 0);
        mTitle = intent.getStringExtra("folderName");
        fromPage = intent.getStringExtra("from_page");
    }

    @Override
    public void initViews() {
        super.initViews();

        backBtn = findViewById(R.id.back_btn);
        btnSend = (TextView)findViewById(R.id.btn_send);
        // The counter starts at 0 because nothing is selected when the screen opens.
        btnSend.setText(String.format(getString(R.string.btn_img_select_num), 0));
        backBtn.setOnClickListener(mOnclickListener);
        btnSend.setOnClickListener(mOnclickListener);

        mTitleView = (TextView) findViewById(R.id.tv_title);
        // A null or empty folder name keeps the title that the layout provides.
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleView.setText(mTitle);
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.image_list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        // This must match the 4 columns given to GridLayoutManager above so that the decoration
        // spaces the cells to the same grid.
        int spanCount = 4;//设置每行展示4个图片
        int spacing = DeviceInfoUtils.dp2px(this, 5.0f);//设置每个图片间的间距
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing));

        // The adapter is built after getExtraData has filled isSingle, upNum and fromPage, so it
        // receives the launcher's selection rules.
        adapter = new ImageListAdapter(this, isSingle, upNum, fromPage);
        mRecyclerView.setAdapter(adapter);

        loadData();
    }

    private void loadData() {
        // The folder comes from the scanner's in-memory cache keyed by path, and it is null if the
        // path is unknown or the cache was cleared; in that case the grid stays empty.
        Folder folder = ImageScanner.getInstance().getFolder(mPath);
        if (folder != null) {
            ArrayList<Image> list = folder.getImages();
            adapter.setData(list);
        }
    }

    public void onSelectChanged(int selCount) {
        // This uses the same format string as initViews, so a selCount of 3 shows 3 in the
        // placeholder.
        btnSend.setText(String.format(getString(R.string.btn_img_select_num), selCount));
    }


    /**
     * A single listener serves both the back and send buttons and branches on the clicked view's
     * id.
     */
    public View.OnClickListener mOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.back_btn) {
                finish();
            } else if (id == R.id.btn_send) {
                List<Image> images = adapter.getSelectImageList();
                // An empty selection never reaches the upload manager; the user only gets a hint.
                if (images.size() > 0) {
                    // The images are queued before the upload page is started, and this screen
                    // stays in the back stack.
                    UploadTaskManager.getInstance().addLocalFiles(images);
                    
                    // go to upload page
                    Intent intent = new Intent(ImageListSelectActivity.this, AnswerUploadActivity.class);
                    startActivity(intent);
                } else {
                    // The toast is shown through the application context returned by
                    // ServiceLocator.
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                            getString(R.string.no_select_img_tips));
                }
            }
        }
    };
}
