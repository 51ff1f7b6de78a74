/*
 * Dialog that lets the user pick between a university and a K12 section. On creation it reads the
 * "answer_section" preference (default "university") and marks the matching row as pressed. A tap
 * on either row reports "university" or "k12" to the registered listener and then dismisses. The
 * dialog only reads the preference; it never writes it.
 */
package com.baidu.wenku.findanswer.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

/**
 * @description 学段（大学/K12）选择Dialog
 */
public class AnswerSectionDialog extends Dialog {

    public View universityView;
    public View primaryView;
    public OnSelectListener selectListener;

    public AnswerSectionDialog(Context context) {
        this(context, R.style.TransparentDialog);
    }

    public AnswerSectionDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_answer_section);
        universityView = findViewById(R.id.rl_section_university);
        primaryView = findViewById(R.id.rl_section_primary);
        universityView.setOnClickListener(sectionClickListener);
        primaryView.setOnClickListener(sectionClickListener);
        // Default is University Selected
        String cacheSectionType = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("answer_section", "university");
        // Any stored value other than the two known ones leaves neither row pressed.
        if ("university".equals(cacheSectionType)) {
            universityView.setPressed(true);
        } else if ("k12".equals(cacheSectionType)) {
            primaryView.setPressed(true);
        }
    }

    public void setSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    /**
     * As an instance field this listener is created during construction, so it already exists when
     * onCreate attaches it.
     */
    public View.OnClickListener sectionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Stays null if the clicked view's id matches neither row; the listener then receives
            // null.
            String selectedType = null;
            if (view.getId() == R.id.rl_section_university) {
                selectedType = "university";
            } else if (view.getId() == R.id.rl_section_primary) {
                selectedType = "k12";
            }
            // Without a listener the tap still dismisses the dialog.
            if (selectListener != null) {
                selectListener.onSectionSelected(selectedType);
            }
            dismiss();
        }
    };

    public interface OnSelectListener {
        void onSectionSelected(String sectionType);
    }
}
