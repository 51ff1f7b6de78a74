/*
 * Binds one row of the import list, using a layout that has two alternative containers: one for a
 * folder and one for a book. bindItemView looks up every child view once, and bindItem then reads
 * the item at the position from the adapter's data. A WenkuFolderImportItem shows the folder
 * container; any other item shows the book container. Because row views are reused, each branch
 * sets the visibility of both containers, and the book branch sets the visibility of both the
 * checkbox and the imported label.
 */
package com.baidu.wenku.importmodule.localwenku.importbook.sdimport.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.common.adapter.CommonAdapter;
import com.baidu.wenku.base.view.adapter.BaseAdapterItem;
import com.baidu.wenku.base.view.widget.WKCheckBox;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.importmodule.localwenku.importbook.model.WenkuFolderImportItem;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuFolder;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.utils.ApkFileUtils;
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils;

/**
 * 导入列表项（文件夹 / 文件） View Holder
 */

public class ImportItemViewHolder extends BaseAdapterItem<WenkuItem> {

    public WKImageView coverImage;
    public WKTextView mTitle, sizeText, importedText;
    public WKCheckBox checkBox;
    public WKTextView folderTitle;
    public WKTextView childCountText;

    public View folderContainer, bookContainer;

    @Override
    public int getLayoutResId() {
        return R.layout.sdcard_import_item;
    }

    @Override
    public void bindItemView(View convertView, Context context) {
        super.bindItemView(convertView, context);

        // bindItem uses these fields without null checks, so all of them must be found here first.
        checkBox = (WKCheckBox) convertView.findViewById(R.id.check);

        coverImage = (WKImageView) convertView.findViewById(R.id.book_image);

        mTitle = (WKTextView) convertView.findViewById(R.id.book_title);

        sizeText = (WKTextView) convertView.findViewById(R.id.book_size);
        importedText = (WKTextView) convertView.findViewById(R.id.imported);

        bookContainer = convertView.findViewById(R.id.book_container);
        folderTitle = (WKTextView) convertView.findViewById(R.id.folder_title);
        childCountText = (WKTextView) convertView.findViewById(R.id.child_count);
        folderContainer = convertView.findViewById(R.id.folder_container);
    }

    @Override
    public void bindItem(CommonAdapter<WenkuItem> adapter, int position) {
        // The adapter must be a BookImportAdapter, because any other CommonAdapter throws
        // ClassCastException at this cast.
        BookImportAdapter importAdapter = (BookImportAdapter) adapter;
        WenkuItem data = ((BookImportAdapter) adapter).getData().get(position);
        // A null entry returns early, so the reused row keeps whatever it showed before.
        if (data == null) {
            return;
        }
        if (data instanceof WenkuFolderImportItem) {
            // Both containers are set every time because a reused view may last have shown the
            // other kind of row.
            bookContainer.setVisibility(View.GONE);
            folderContainer.setVisibility(View.VISIBLE);
            WenkuFolder folder = ((WenkuFolderImportItem) data).mFolder;
            // With a null folder, the container is still shown, but the title and count keep their
            // old text.
            if (folder != null) {
                // 设置文件夹名称和文件数目
                folderTitle.setText(folder.mFolderName);
                // mFolderNum is formatted into the folder-info string resource.
                childCountText.setText(mContext.getString(R.string.mywenku_import_folderinfo, folder.mFolderNum));
            }
            return;

        } else {
            folderContainer.setVisibility(View.GONE);
            bookContainer.setVisibility(View.VISIBLE);
            // 更新UI
            if (!importAdapter.showCheckBox) {
                checkBox.setVisibility(View.GONE);
                importedText.setVisibility(View.VISIBLE);
            } else {
                if (!data.mExists) {
                    importedText.setVisibility(View.GONE);
                    checkBox.setVisibility(View.VISIBLE);
                    if (data.isChecked()) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the checkbox's space, so the row layout
                    // does not shift.
                    checkBox.setVisibility(View.INVISIBLE);
                    importedText.setVisibility(View.VISIBLE);
                }
            }

            // Every non-folder item is cast to WenkuBookItem, so any other WenkuItem subtype
            // throws ClassCastException here.
            WenkuBook wenkuBook = ((WenkuBookItem) data).mBook;
            if (wenkuBook != null) {
                // An empty title clears the previous text. Size and icon are always
                // reset.
                if (!TextUtils.isEmpty(wenkuBook.mTitle)) {
                    mTitle.setText(wenkuBook.mTitle);
                } else {
                    mTitle.setText("");
                }
                sizeText.setText(ApkFileUtils.formatFileSize(wenkuBook.mSize));

                // The icon is chosen from the file extension, not loaded as a cover.
                coverImage.setImageDrawable(FileTypeUtils.getFileTypeDrawable(wenkuBook.mExtName, mContext));
            }
        }
    }
}
