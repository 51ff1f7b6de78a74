/*
 * Shows a dialog where the user picks subject tags from a three-column grid and may type free
 * text, enabling submit only while at least one of the two is present. The adapter's item clicks
 * and the text watcher both read and write the shared selectedSubjects list and the edit text.
 * Submit or close detaches the watcher and dismisses the dialog. onCreate must run before init,
 * because init and the watcher use the views looked up there.
 */
package com.baidu.wenku.h5module.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKButton;
import com.baidu.wenku.base.view.widget.WKEditText;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class SubjectTipDialog extends Dialog {
    // 题目类型
    public static String[] subjectItems = {"考研", "初中", "小学", "外语",
            "财会", "建筑", "公务员", "计算机", "医药卫生"};
    public WKEditText editText;
    public WKButton submitButton;
    public WKButton closeButton;
    public RecyclerView recyclerView;
    public boolean hasText;
    /**
     * Holds the labels in the order they were tapped. Adapter clicks add or remove entries, and
     * the submit check and the watcher test it for emptiness.
     */
    public List<String> selectedSubjects = new ArrayList<>();
    /**
     * Submit dismisses only when there is a selection or non-empty text, and otherwise does
     * nothing. Close and any other view id always dismiss. Each dismissing path first removes
     * mTextWatcher from the edit text.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();

            if (viewId == R.id.submit) {
                String editTxt = editText.getText().toString();
                if (selectedSubjects.size() > 0 || !TextUtils.isEmpty(editTxt)) {
                    StringBuilder subjectBuilder = new StringBuilder();
                    for (int i = 0; i < selectedSubjects.size(); i++) {
                        subjectBuilder.append(selectedSubjects.get(i));
                        if (i < selectedSubjects.size() - 1) {
                            subjectBuilder.append(",");
                        }
                    }
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "感谢提交");
                    editText.removeTextChangedListener(mTextWatcher);
                    dismiss();
                }
            } else if (viewId == R.id.close) {
                editText.removeTextChangedListener(mTextWatcher);
                dismiss();
            } else {
                editText.removeTextChangedListener(mTextWatcher);
                dismiss();
            }
        }
    };

    public TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field instead of s, so on the re-entrant call caused by setText below it
            // sees the already filtered text.
            String editTxt = editText.getText().toString();
            String editStr;
            try {
                editStr = stringFilter(editTxt);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // An empty filter result still goes through the steps below, so input like "!?" is
            // cleared and the background is reset.
            if (editStr == null) {
                return;
            }

            int editLen = editStr.length();

            // Replacing the text fires this watcher again, but the second pass finds the text
            // already filtered and stops. For example, "ab!" becomes "ab", the cursor moves to
            // position 2, and the re-entry sees "ab" equal to its filtered form.
            if (!editTxt.equals(editStr)) {
                editText.setText(editStr);
                editText.setSelection(editLen);
            }

            // hasText records which background is currently applied, so the drawable is swapped
            // only when the text changes between empty and non-empty.
            if (editLen > 0 && !hasText) {
                hasText = true;
                editText.setBackgroundResource(R.drawable.subject_tip_dialog_edit_contain_text_background);
            } else if (editLen <= 0 && hasText) {
                hasText = false;
                editText.setBackgroundResource(R.drawable.subject_tip_dialog_edit_background);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Uses the same rule as the item click handler: the button is disabled only when both
            // the text and the selection are empty.
            if (TextUtils.isEmpty(editText.getText().toString()) && selectedSubjects.size() <= 0) {
                setSubmitButtonEnabled(false);
            } else {
                setSubmitButtonEnabled(true);
            }
        }
    };

    public SubjectTipDialog(Context context) {
        super(context);
    }

    public SubjectTipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subject_tip_dialog_layout);

        editText = findViewById(R.id.et);
        submitButton = findViewById(R.id.submit);
        closeButton = findViewById(R.id.close);
        recyclerView = findViewById(R.id.recycler);

        submitButton.setOnClickListener(mOnClickListener);
        closeButton.setOnClickListener(mOnClickListener);
        editText.addTextChangedListener(mTextWatcher);
        // Touches outside the dialog do not close it, leaving the two buttons as the dismissal
        // paths shown here.
        this.setCanceledOnTouchOutside(false);

        init();
    }

    private void init() {
        // Three columns vertically, so the nine labels fill three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, LinearLayoutManager.VERTICAL, false);
        SubjectAdapter subjectAdapter = new SubjectAdapter(subjectItems);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(subjectAdapter);
        // Nothing is typed or selected yet, so submit starts disabled.
        setSubmitButtonEnabled(false);
    }

    // 只保留字母、数字和汉字
    private String stringFilter(String str) throws PatternSyntaxException {
        // Matches every character that is not an ASCII letter, an ASCII digit or in the CJK range
        // U+4E00 to U+9FA5. Replacing these with nothing turns "a b,中" into "ab中", which also
        // removes any spaces trim would handle.
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher matcher = p.matcher(str);
        return matcher.replaceAll("").trim();
    }

    /**
     * Sets both flags so a disabled button neither looks active nor receives clicks.
     */
    private void setSubmitButtonEnabled(boolean isEnabled) {
        submitButton.setEnabled(isEnabled);
        submitButton.setClickable(isEnabled);
    }

    /**
     * Each item's selection is held in its TextView's selected flag and mirrored by value in
     * selectedSubjects.
     */
    class SubjectAdapter extends RecyclerView.Adapter {
        public String[] items = null;

        public SubjectAdapter(String[] items) {
            this.items = items;
            this.notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public SubjectViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_tip_dialog_item_layout, parent, false);
            return new SubjectViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            bindItem((SubjectViewHolder) holder, position);
        }

        public void bindItem(final SubjectViewHolder holder, final int position) {
            if (holder == null) {
                return;
            }
            // Labels are read from items by adapter position, so position must be below
            // items.length, which getItemCount guarantees.
            holder.subjectName.setText(items[position]);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the item. Deselecting restores the dark text colour and removes the
                    // label, and selecting sets the green colour and appends it.
                    if (holder.subjectName.isSelected()) {
                        holder.subjectName.setSelected(false);
                        holder.subjectName.setTextColor(Color.parseColor("#222222"));
                        selectedSubjects.remove(items[position]);
                        // Submit is disabled only if this removal emptied the list and no text is
                        // typed.
                        if (selectedSubjects.size() <= 0 && TextUtils.isEmpty(editText.getText().toString())) {
                            setSubmitButtonEnabled(false);
                        }
                    } else {
                        holder.subjectName.setSelected(true);
                        holder.subjectName.setTextColor(Color.parseColor("#1cb584"));
                        selectedSubjects.add(items[position]);
                        // Any selection is enough to enable submit, whatever the text field holds.
                        setSubmitButtonEnabled(true);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.length;
        }
    }

    /**
     * Caches the item's root view, which takes the click, and its label view.
     */
    static
    class SubjectViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public WKTextView subjectName;

        public SubjectViewHolder(View view) {
            super(view);
            this.rootView = view;
            subjectName = view.findViewById(R.id.subject_name);
        }
    }
}
