/*
 * A small wrap-content popup with an add button and an ignore button for the enquiry pool. Each
 * button reports to the optional EnquiryListener and then closes the popup. setState decides which
 * buttons are enabled and what the add button shows. show and showWithOffset place the popup near
 * the right edge, just below an anchor view. Call setState after construction, because it uses the
 * views found in initView.
 */
package com.vellevan.laikeyi.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.vellevan.laikeyi.R;

public class EnquiryPopUpWindow extends PopupWindow {
    private String tag = "EnquiryPopupWindow";
    EnquiryListener listener;
    private TextView addButton;
    private TextView ignoreButton;
    private Context context;

    public EnquiryPopUpWindow(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The layout is inflated with a null parent, so the popup's own width and height settings
        // decide its size, not layout params from a container.
        final View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_enquiry, null);
        setContentView(view);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        addButton = (TextView) view.findViewById(R.id.tv_add);
        ignoreButton = (TextView) view.findViewById(R.id.tv_ignore);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. With none set, the button still closes the popup.
                if (listener != null) {
                    listener.onAdd();
                }
                dismiss();
            }
        });

        ignoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onIgnore();
                }
                dismiss();
            }
        });
    }

    /**
     * 询价池状态
     */
    public void setState(int state) {
        // Values outside 1 to 5 change nothing. Each case sets only the properties it names, so
        // text or an icon set by an earlier call stays in place. For example, state 4 and then
        // state 1 leaves the remove label and icon on an enabled add button.
        switch (state) {
            case 1:
                addButton.setEnabled(true);
                ignoreButton.setEnabled(true);
                break;
            case 2:
                addButton.setEnabled(false);
                addButton.setText("已加入询价池");
                ignoreButton.setEnabled(true);
                break;
            case 3:
                addButton.setEnabled(false);
                addButton.setText("已加入询价池");
                ignoreButton.setEnabled(false);
                ignoreButton.setText("已忽略此评价");
                break;
            case 4:
                addButton.setEnabled(true);
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_remove_enquiry);
                // setCompoundDrawables draws with the drawable's current bounds, so the bounds are
                // set here from its minimum size. Without them the icon would not be drawn.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                addButton.setCompoundDrawables(drawable, null, null, null);
                addButton.setText("移出询价池");
                ignoreButton.setEnabled(true);
                break;
            case 5:
                addButton.setEnabled(true);
                Drawable drawable1 = context.getResources().getDrawable(R.mipmap.ic_remove_enquiry);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                addButton.setCompoundDrawables(drawable1, null, null, null);
                addButton.setText("移出询价池");
                ignoreButton.setEnabled(false);
                break;
            default:
                break;
        }
    }

    public void show(View parent) {
        // A null anchor shows nothing.
        if (parent != null) {
            int[] location = new int[2];
            parent.getLocationInWindow(location);
            // With right gravity the x offset is measured from the right edge, here 10 dp in. y is
            // the anchor's bottom in window coordinates: an anchor at y 300 that is 120 px tall
            // puts the popup's top at 420.
            showAtLocation(parent.getRootView(), Gravity.RIGHT | Gravity.TOP, ResourceUtils.dp2px(10), location[1] + parent.getHeight());
        }
    }

    public void showWithOffset(View parent, int offset) {
        if (parent != null) {
            int[] location = new int[2];
            parent.getLocationInWindow(location);
            // Same placement as show, moved a further offset dp down.
            showAtLocation(parent.getRootView(), Gravity.RIGHT | Gravity.TOP, ResourceUtils.dp2px(10), location[1] + parent.getHeight() + ResourceUtils.dp2px(offset));
        }
    }

    public void setListener(EnquiryListener listener) {
        this.listener = listener;
    }

    public interface EnquiryListener {
        void onIgnore();

        void onAdd();
    }
}
