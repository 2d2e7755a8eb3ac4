/*
 * A full-width drop-down menu that passes share and search taps to its creator through an
 * ActionListener. The constructor inflates popup_product_center and binds it first, because
 * initPopupWindow then sets that inflated view as the window content. Each action calls the
 * listener and then dismisses the popup. With a null listener, a tap does nothing and the popup
 * stays open.
 */
package com.vellevan.laikeyi.view.product.view2;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.widget.BasePopupWindow;
import com.vellevan.laikeyi.R;

public class ProductCenterPopUpWindow extends BasePopupWindow {
    private View contentView;
    public interface ActionListener{
        void onShare();
        void onSearch();
    }

    private ActionListener listener;
    private Activity activity;

    public ProductCenterPopUpWindow(Activity activity, ActionListener listener){
        this.activity = activity;
        this.listener = listener;
        initView();
        initPopupWindow();
    }

    private void initView(){
        contentView = ResourceUtils.inflate(R.layout.popup_product_center);
        ButterKnife.bind(this,contentView);
    }
    private void initPopupWindow(){
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A fully transparent drawable gives the window a background without drawing anything
        // behind the content.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

    }

    /**
     * A null anchor is ignored. Otherwise the popup drops below the anchor, shifted up by 10 dp
     * converted to pixels so it overlaps the anchor's bottom edge.
     */
    public void showAt(View anchorView) {
        if (anchorView == null) {
            return;
        }
        showAsDropDown(anchorView, 0, -ResourceUtils.dp2px(10));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick
    void share(){
        if(listener != null){
            listener.onShare();
            dismiss();
        }
    }

    @OnClick
    void search(){
        if(listener != null){
            listener.onSearch();
            dismiss();
        }
    }
}
