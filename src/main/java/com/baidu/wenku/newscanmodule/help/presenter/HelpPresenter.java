/*
 * Builds a fixed list of help entries and hands it to whichever HelpView is attached. Every
 * loadData call rebuilds the list in memory, in a set order that becomes the display order. It
 * delivers the list synchronously on the calling thread. setView can swap or clear the view, and
 * loadData skips delivery while it is null.
 */
package com.baidu.wenku.newscanmodule.help.presenter;

import com.baidu.wenku.newscanmodule.R;
import com.baidu.wenku.newscanmodule.help.model.HelpInfo;
import com.baidu.wenku.newscanmodule.help.view.contract.HelpView;

import java.util.ArrayList;
import java.util.List;

public class HelpPresenter {
    public HelpView view;

    public HelpPresenter(HelpView view) {
        this.view = view;
    }

    public void setView(HelpView view) {
        this.view = view;
    }

    /**
     * Each call creates five new HelpInfo objects; icon holds a drawable resource id, not an
     * image.
     */
    public void loadData() {

        List<HelpInfo> helpInfos = new ArrayList<>();

        HelpInfo helpInfo = new HelpInfo();
        helpInfo.title = "扫二维码";
        helpInfo.icon = R.drawable.help_qr;
        helpInfo.content = "扫描文库电脑端文档二维码，即可在手机上阅读和下载。";
        helpInfos.add(helpInfo);

        helpInfo = new HelpInfo();
        helpInfo.title = "查词";
        helpInfo.icon = R.drawable.help_find_word;
        helpInfo.content = "学习时对准不懂的词扫一扫，可查看词语释义和相关文档；将手机对准目标词则自动开始查词，也可手动关闭查词功能。";
        helpInfos.add(helpInfo);

        helpInfo = new HelpInfo();
        helpInfo.title = "看知识点";
        helpInfo.icon = R.drawable.help_ar_knowledge;
        helpInfo.content = "对准文字后，点击底部\"看知识点\"可查看当前页面中的所有知识点；点击目标知识点可查看知识点详情。";
        helpInfos.add(helpInfo);

        helpInfo = new HelpInfo();
        helpInfo.title = "转文字";
        helpInfo.icon = R.drawable.help_extract_text;
        helpInfo.content = "对准文字后，点击底部\"转文字\"可对当前画面进行拍照和转换文字。";
        helpInfos.add(helpInfo);

        helpInfo = new HelpInfo();
        helpInfo.title = "翻译文字";
        helpInfo.icon = R.drawable.help_translate;
        helpInfo.content = "对准文字后，点击底部\"翻译文字\"对画面中文字进行逐行翻译，点击翻译结果可对比查看原文。";
        helpInfos.add(helpInfo);


        // The view is null once the screen has cleared it, so the list is then built and dropped.
        if (view != null) {
            view.loadData(helpInfos);
        }

    }
}
