/*
 * Inflates a layout with four tappable entry areas and turns taps on them into calls on one
 * registered listener. Each constructor stores the context and then calls setupView, which
 * inflates the layout into this view and makes this object the click handler for all four areas.
 * onClick maps the tapped view's id to one listener method, and taps are ignored until setListener
 * has been called.
 */
package com.baidu.wenku.mydocument.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.wenku.mydocument.R;

public class MyWkViewYoung extends RelativeLayout implements View.OnClickListener {
    public Context mContext;

    public View olclassView;
    public View answerView;
    public View docView;
    public View xlwView;

    public YoungWkViewListener mListener;

    public MyWkViewYoung(Context context) {
        super(context);
        this.mContext = context;
        setupView();
    }

    public MyWkViewYoung(Context context, AttributeSet set) {
        super(context, set);
        this.mContext = context;
        setupView();
    }

    public MyWkViewYoung(Context context, AttributeSet set, int defaultStyleAttr) {
        super(context, set, defaultStyleAttr);
        this.mContext = context;
        setupView();
    }

    /**
     * This must run after mContext is assigned, because the inflater is built from it. All four
     * findViewById results are used immediately, so the layout must contain all four ids or
     * construction fails with a NullPointerException.
     */
    public final void setupView() {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View convertView = mInflater.inflate(R.layout.young_my_wenku_view, this);
        olclassView = convertView.findViewById(R.id.rl_olclass_y);
        answerView = convertView.findViewById(R.id.rl_answer_y);
        docView = convertView.findViewById(R.id.rl_doc_y);
        xlwView = convertView.findViewById(R.id.rl_xlw_y);
        olclassView.setOnClickListener(this);
        answerView.setOnClickListener(this);
        docView.setOnClickListener(this);
        xlwView.setOnClickListener(this);
        setClickable(true);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // With no listener registered, the tap is dropped silently.
        if (mListener == null) {
            return;
        }
        if (id == R.id.rl_olclass_y) {
            mListener.onOlClassClick();
        } else if (id == R.id.rl_answer_y) {
            mListener.onAnswerClick();
        } else if (id == R.id.rl_doc_y) {
            // The document entry always passes the fixed value 86 as its type.
            mListener.onDocClick(86);
        }else if (id == R.id.rl_xlw_y) {
            // The fourth entry always reports a local component with module id 7 and detail id 11.
            mListener.onXlwClick(true, 7, 11);
        }
    }

    public void setListener(YoungWkViewListener listener) {
        this.mListener = listener;
    }

    public interface YoungWkViewListener {
        void onDocClick(int type);

        void onOlClassClick();

        void onXlwClick(boolean isLocalComponent, int moduleId, int moduleDetailId);

        void onAnswerClick();
    }

}
