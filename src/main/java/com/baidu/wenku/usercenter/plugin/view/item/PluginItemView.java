/*
 * Binds one PluginItem into a plugin row and handles its install or uninstall button. bindItemView
 * looks up the row's views once and makes this object the button's click listener. bindItem then
 * fills the texts, icon and button label from the item at the given position and stores that item
 * on the button as its tag. onClick reads the item back from the tag and acts by its type, PDF or
 * OFFICE, through this row's own PluginPresenter.
 */
package com.baidu.wenku.usercenter.plugin.view.item;

import android.content.Context;
import android.view.View;

import com.baidu.common.adapter.CommonAdapter;
import com.baidu.wenku.base.view.adapter.BaseAdapterItem;
import com.baidu.wenku.base.view.widget.WKButton;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.plugin.presenter.PluginPresenter;
import com.baidu.wenku.usercenter.plugin.model.PluginItem;

import component.toolkit.utils.toast.WenkuToast;

/**
 * 单个插件Item
 */
public class PluginItemView extends BaseAdapterItem<PluginItem> implements View.OnClickListener {

    public WKImageView icon;
    public WKTextView nameText;
    public WKTextView installStateText;
    public WKTextView sizeText;
    public WKButton operateButton;
    public WKTextView descText;
    /**
     * Each row view owns a separate presenter instance, used only by onClick.
     */
    public PluginPresenter installer = new PluginPresenter();

    @Override
    public int getLayoutResId() {
        return R.layout.item_plugin;
    }

    @Override
    public void bindItemView(View convertView, Context context) {
        super.bindItemView(convertView, context);
        icon = (WKImageView) convertView.findViewById(R.id.ic_plugin);
        nameText = (WKTextView) convertView.findViewById(R.id.txt_plugin_name);
        installStateText = (WKTextView) convertView.findViewById(R.id.txt_plugin_install_state);
        sizeText = (WKTextView) convertView.findViewById(R.id.txt_plugin_size);
        operateButton = (WKButton) convertView.findViewById(R.id.btn_plugin_operate);
        descText = (WKTextView) convertView.findViewById(R.id.txt_plugin_desc);
        operateButton.setOnClickListener(this);
    }

    @Override
    public void bindItem(CommonAdapter<PluginItem> adapter, int position) {
        // Reads the item from the adapter's data on every bind, because a row view is reused for
        // different positions.
        PluginItem item = adapter.getData().get(position);
        icon.setBackgroundResource(item.iconRes);
        nameText.setText(item.name);
        installStateText.setText(item.installed ? R.string.status_installed : R.string.status_uninstalled);
        sizeText.setText(item.size);
        descText.setText(item.description);
        operateButton.setText(item.installed ? R.string.uninstall : R.string.install);
        operateButton.setBackgroundResource(R.drawable.btn_white_bg);
        // Tagging the button lets onClick find the item currently shown in this row rather than
        // the one from an earlier bind.
        operateButton.setTag(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_plugin_operate) {
            PluginItem item = (PluginItem) v.getTag();
            switch (item.type) {
                case PDF:
                    // On uninstall the item flag and both labels change right away, so the row
                    // shows uninstalled without waiting for a rebind.
                    if (item.installed) {
                        WenkuToast.showShort(mContext, "正在卸载，请稍后");
                        // PDF插件已安装，点击卸载
                        installer.clearPdfPlugin(mContext);
                        item.installed = false;
                        operateButton.setText(R.string.install);
                        installStateText.setText(R.string.status_uninstalled);
                    } else {
                        // PDF插件未安装，点击安装
                        WenkuToast.showShort(mContext, mContext.getString(R.string.plugin_install_wait));
                        // Sets the open-book path on the presenter before starting the PDF
                        // install.
                        installer.setOpenBookPath("");
                        // Unlike uninstall, the install branch leaves item.installed and the
                        // labels as they are; the row only changes when bindItem runs again with
                        // updated data.
                        installer.installPdfPlugin();
                    }
                    break;
                case OFFICE:
                    if (!item.installed) {
                        // Office插件未安装，点击安装
                        WenkuToast.showShort(mContext, mContext.getString(R.string.plugin_install_wait));
                        // Same flow as the PDF install, with no open-book path set first.
                        installer.installSecondPlugin();
                    } else {
                        // Office插件已安装，点击卸载
                        WenkuToast.showShort(mContext, "正在卸载，请稍后");
                        // Mirrors the PDF uninstall: clear the plugin, then update the flag and
                        // both labels in place.
                        installer.clearSecondPlugin(mContext);
                        item.installed = false;
                        operateButton.setText(R.string.install);
                        installStateText.setText(R.string.status_uninstalled);
                    }
                    break;
                // Any other plugin type makes the button do nothing.
                default:
                    break;
            }
        }
    }
}
