/*
 * Builds the font picker list. It reads the saved font id (FONT_ID, default font_normal) and adds
 * one FontStyleData row for each font that FontManager reports enabled. The normal font is always
 * appended last. The rows and a per-font downloading map go to FontStyleAdapter in a vertical
 * RecyclerView. initViews finds the list view before calling initEvents, which needs it. For
 * example, with only hyEnabled set and a stored id of font_hy_run_yuan, the list has two rows and
 * the first is marked as chosen.
 */
package com.baidu.wenku.usercenter.skin.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.common.fonts.FontManager;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.entity.FontStyleData;
import com.baidu.wenku.usercenter.skin.adapter.FontStyleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FontStyleFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public FontStyleAdapter adapter;

    @Override
    public int getLayoutResourceId() {
        return R.layout.frgment_font_style_layout;
    }

    @Override
    public String getPageTitle() {
        return "字体";
    }

    @Override
    public void initViews() {
        super.initViews();
        // The view must be found before initEvents, which attaches the layout manager and adapter
        // to it.
        recyclerView = (RecyclerView) mContainer.findViewById(R.id.recycle_view_font);
        initEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the action on every resume, not only when the page first shows.
        CtjManager.getInstance().addAct("50376");
    }

    private void initEvents() {
        List<FontStyleData> list = new ArrayList<>();
        // Every listed font starts as not downloading, and the map is keyed by the same ids as the
        // rows.
        Map<String, Boolean> isDownLoadingMap = new HashMap<>();
        String fontID = SharedPreferenceCache.getInstance(mContext).getString("FONT_ID", "font_normal");
        if (FontManager.getInstance().fzEnabled) {
            // Each row carries its id, its preview icon, whether it matches the stored id, and
            // whether FontManager finds it installed. Because the ids differ, at most one row is
            // chosen, and none is chosen if the stored id belongs to a disabled font.
            list.add(new FontStyleData("font_fz_lan", R.drawable.ic_font_style_fz_lan, fontID.equals("font_fz_lan"),
                    FontManager.getInstance().isFontInstalled(getActivity(), "font_fz_lan")));
            isDownLoadingMap.put("font_fz_lan", false);
        }
        if (FontManager.getInstance().hkEnabled) {
            list.add(new FontStyleData("font_hk_wwt", R.drawable.ic_font_style_hk_wwt, fontID.equals("font_hk_wwt"),
                    FontManager.getInstance().isFontInstalled(getActivity(), "font_hk_wwt")));
            isDownLoadingMap.put("font_hk_wwt", false);
        }
        if (FontManager.getInstance().hyEnabled) {
            list.add(new FontStyleData("font_hy_run_yuan", R.drawable.ic_font_style_hy_run_yuan,
                    fontID.equals("font_hy_run_yuan"),
                    FontManager.getInstance().isFontInstalled(getActivity(), "font_hy_run_yuan")));
            isDownLoadingMap.put("font_hy_run_yuan", false);
        }
        list.add(new FontStyleData("font_normal", R.drawable.ic_font_style_normal, fontID.equals("font_normal"),
                FontManager.getInstance().isFontInstalled(getActivity(), "font_normal")));
        isDownLoadingMap.put("font_normal", false);

        adapter = new FontStyleAdapter(getActivity(), list, isDownLoadingMap);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }
}
