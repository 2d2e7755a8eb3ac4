/*
 * Builds a bottom-anchored menu dialog in code: one full-width row per option, then a separate
 * Cancel row. Options, per-option colors and the listener are set first; each show call builds a
 * fresh layout and Dialog. Tapping an option passes its index to the listener without closing the
 * menu, while Cancel or a tap outside closes it.
 */
package com.vellevan.laikeyi.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.vellevan.laikeyi.R;

/**
 * 底部弹出的选项菜单：若干选项加一个“取消”，点选项回调其序号。
 */
public class BottomPopupMenu {

    public interface OnOptionClickListener {
        void onOptionClick(int position);
    }

    private final Activity activity;
    /**
     * Set by show and cleared by dismiss.
     */
    private Dialog dialog;
    /**
     * Empty by default, so show with no options gives only Cancel; null options would throw in
     * show.
     */
    private String[] options = new String[0];
    /**
     * Optional color ints, matched to options by index.
     */
    private int[] optionColors;
    private OnOptionClickListener listener;

    public BottomPopupMenu(Activity activity) {
        this.activity = activity;
    }

    public void setOptions(String[] options) {
        this.options = options;
    }

    public void setOptionColors(int[] optionColors) {
        this.optionColors = optionColors;
    }

    public void setOnOptionClickListener(OnOptionClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(ResourceUtils.getColor(R.color.color_f5f5f5));
        for (int i = 0; i < options.length; i++) {
            // Each click captures its own copy of the index, so each row reports its own position.
            final int position = i;
            TextView item = createItem(options[i]);
            // A shorter color array leaves the later options at the default color; with 3 options
            // and 1 color, only option 0 is recolored.
            if (optionColors != null && i < optionColors.length) {
                item.setTextColor(optionColors[i]);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Option taps do not dismiss the menu; it stays open unless the listener calls
                    // dismiss.
                    if (listener != null) {
                        listener.onOptionClick(position);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dp2px(50));
            // The 1 px gap shows the grey layout background as a divider line.
            params.bottomMargin = 1;
            layout.addView(item, params);
        }
        TextView cancel = createItem(activity.getString(R.string.cancel));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dp2px(50));
        // The 8 dp gap above Cancel shows the grey background as a wider band.
        params.topMargin = ResourceUtils.dp2px(8);
        layout.addView(cancel, params);

        // Each show makes a new Dialog; calling show again before dismiss opens a second dialog,
        // and the field keeps only the newest.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent background and full width let the layout's own colors reach the
            // screen edges at the bottom.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when not showing, so later dismiss calls do nothing.
        dialog = null;
    }

    /**
     * Shared look for option and Cancel rows: centered 16 sp text on white.
     */
    private TextView createItem(String text) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(ResourceUtils.getColor(R.color.color_text_232f43));
        item.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        return item;
    }
}
