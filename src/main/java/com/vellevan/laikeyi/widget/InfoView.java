/*
 * A labelled row with a divider. It inflates an item layout holding left and right TextViews and a
 * divider line, and adds that layout as a child. When built from XML, texts and colours come from
 * the InfoView styleable, with resource colour fallbacks. Setters update both the cached field and
 * the TextView, and hideDivider hides the line. initView runs in every constructor, so every view
 * reference is assigned before a setter can be called.
 */
package com.vellevan.laikeyi.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellevan.laikeyi.R;

public class InfoView extends RelativeLayout {
    private RelativeLayout container;
    private TextView leftTextView;
    private TextView rightTextView;
    private View divider;
    private String leftText;
    private String rightText;
    private View.OnClickListener rightClickListener;
    private int leftTextColor;
    private int rightTextColor;

    public InfoView(Context context)
    {
        super(context);
        this.initView(context ,null);
    }

    public InfoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }

    public InfoView(Context context, AttributeSet attributeSet,
                        int defStyle) {
        super(context, attributeSet, defStyle);
        initView(context, attributeSet);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * 读取相关配置项
     */
    private void initView(Context context, AttributeSet attributeSet)
    {
        // Without an AttributeSet, both texts keep whatever the layout sets. Both colour fields
        // fall back to the same defaults used when the attributes are absent.
        if (attributeSet != null) {
            // 获取自定义属性和默认值
            TypedArray mTypedArray = context.obtainStyledAttributes(
                    attributeSet,
                    R.styleable.InfoView);
            // Attributes are read by position (0 left text, 1 right text, 2 left colour, 3 right
            // colour), matching R.styleable.InfoView's order.
            leftText = mTypedArray.getString(0);
            rightText = mTypedArray.getString(1);
            // Fallbacks here are color_text_8992A2 for the right side and color_232f43 for the
            // left, the reverse of CompanyInfoView.
            rightTextColor = mTypedArray.getInt(3 ,context.getResources().getColor(R.color.color_text_8992A2));
            leftTextColor = mTypedArray.getInt(2 ,context.getResources().getColor(R.color.color_232f43));
            // Must come after the last read from the TypedArray.
            mTypedArray.recycle();
        } else {
            rightTextColor = context.getResources().getColor(R.color.color_text_8992A2);
            leftTextColor = context.getResources().getColor(R.color.color_232f43);
        }

        // A null root drops the item root's layout params; addView then applies RelativeLayout's
        // default wrap-content params.
        container = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_info_item ,null);
        leftTextView = (TextView) container.findViewById(R.id.tv_left);
        rightTextView = (TextView) container.findViewById(R.id.tv_right);
        divider = container.findViewById(R.id.line);
        if (rightClickListener != null) {
            rightTextView.setOnClickListener(rightClickListener);
        }
        // An absent or empty attribute keeps the text written into the item layout.
        if (!TextUtils.isEmpty(leftText)) {
            leftTextView.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightTextView.setText(rightText);
        }
        // Colours are always set, from either the attributes or the fallbacks.
        leftTextView.setTextColor(leftTextColor);
        rightTextView.setTextColor(rightTextColor);
        this.addView(container);
    }

    public void hideDivider() {
        // GONE also removes the line's space from the layout, not just its drawing.
        divider.setVisibility(GONE);
    }

    public int getLeftTextColor() {
        return leftTextColor;
    }

    public int getRightTextColor() {
        return rightTextColor;
    }

    public void setLeftTextColor(int leftTextColor) {
        this.leftTextColor = leftTextColor;
        this.leftTextView.setTextColor(this.leftTextColor);
    }

    /**
     * Null shows as empty text.
     */
    public void setLetfText(String leftText) {
        this.leftText = leftText;
        this.leftTextView.setText(leftText);
    }

    /**
     * Null clears only the field; a listener already on the right TextView stays attached.
     */
    public void setRightClickListener(OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        if (this.rightClickListener != null) {
            this.rightTextView.setOnClickListener(this.rightClickListener);
        }
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        this.rightTextView.setText(rightText);
    }

    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
        this.rightTextView.setTextColor(this.rightTextColor);
    }
}
