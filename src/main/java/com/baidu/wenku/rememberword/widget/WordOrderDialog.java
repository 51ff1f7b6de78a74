package com.baidu.wenku.rememberword.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.wenku.rememberword.R;

import java.util.List;

/**
 * Bottom-anchored picker that reports the chosen order through OrderListener. If it closes without
 * any wheel selection, the listener receives the random_order string instead.
 */
public class WordOrderDialog extends Dialog implements WheelView.OnWheelViewListener {

    public TextView mMessageView;
    public TextView mOkView;
    public String messageText;
    public WheelView wheelView;
    public List<String> mList;
    public OrderListener listener;
    public String selectedItem;
    public View okLayout;
    public boolean hasSelection;

    public interface OrderListener {

        void onOrderResult(String order);
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setItems(List<String> list) {
        this.mList = list;
    }

    /**
     * Has an effect only after onCreate, because wheelView stays null until then.
     */
    public void setSelection(int position) {
        if (wheelView != null) {
            wheelView.setSelection(position);
        }
    }

    public void setListener(OrderListener listener) {
        this.listener = listener;
    }

    public WordOrderDialog(Context context) {
        super(context, R.style.TransparentDialog);
    }

    public WordOrderDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_message_dialog);
        mMessageView = (TextView) findViewById(R.id.message_text);
        mOkView = (TextView) findViewById(R.id.tv_confirm);
        wheelView = (WheelView) findViewById(R.id.wheel);
        okLayout = findViewById(R.id.layout_confirm);
        okLayout.setOnClickListener(mOnClickListener);
        wheelView.setOnWheelViewListener(this);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Spans the full screen width and lets the layout decide the height.
            lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        mMessageView.setText(messageText);
        // setItems must be called before the dialog is created, since a null list throws here. An
        // empty list leaves the wheel without items.
        if (!mList.isEmpty()) {
            wheelView.setItems(mList);
        }
        // Back press and outside taps cannot close it, so only the confirm button ends the dialog.
        this.setCancelable(false);
        // Reset on every creation, so a selection from an earlier showing does not count.
        hasSelection = false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Any dismissal without a wheel selection reports the random_order string.
        if (!hasSelection && listener != null) {
            listener.onOrderResult(getContext().getString(R.string.random_order));
        }
    }

    public View.OnClickListener mOnClickListener = new ConfirmClickListener();

    private class ConfirmClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.layout_confirm) {
                if (listener != null) {
                    // selectedItem stays null until the wheel fires onSelected.
                    listener.onOrderResult(selectedItem);
                }
                WordOrderDialog.this.dismiss();
            }
        }
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        hasSelection = true;
        selectedItem = item;
    }
}
