/*
 * A full-screen share sheet that lists six targets in a three-column grid and closes after any
 * pick. For WeChat friends and Moments it first loads the share image as a bitmap off the main
 * thread and then passes it to ShareSDK. QQ gets the image and title URLs instead. Email,
 * copy-link and the company QR screen are handled directly. applyBlur can show a blurred backdrop,
 * which dismiss hides again; dismiss also recycles the last loaded bitmap.
 */
package com.vellevan.laikeyi.widget.popupwindow;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.pelvalia.android.wxtlib.app.AppContext;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.blurview.BlurView;
import com.pelvalia.android.wxtlib.view.blurview.RenderScriptBlur;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.pelvalia.android.wxtlib.view.widget.BasePopupWindow;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.config.Constant;
import com.vellevan.laikeyi.util.IntentUtils;
import com.vellevan.laikeyi.view.company.view.CompanyQRActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class SharePopUpWindow extends BasePopupWindow {
    private String title;
    private String text;
    private String url;
    private String imageUrl;
    private Activity activity;
    private View shareView;
    /**
     * Set by the WeChat branches just before shareTo runs, and recycled and cleared in dismiss.
     */
    private Bitmap shareBitmap;
    /**
     * Null unless applyBlur was called; dismiss checks it before hiding.
     */
    private BlurView blurView;
    private ShareType shareType;

    public enum ShareType {
        ShareQuestion, ShareCompany, ShareProduct
    }

    public SharePopUpWindow(Activity activity, String title, String text, String url, String imageUrl, ShareType shareType) {
        this.activity = activity;
        this.url = url;
        // An empty or null image URL falls back to Constant.shareIconUrl.
        this.imageUrl = TextUtils.isEmpty(imageUrl) ? Constant.shareIconUrl : imageUrl;
        this.title = title;
        this.text = text;
        this.shareType = shareType;
        initView();
        initWindow();
    }

    /**
     * Glide's submit(...).get() blocks until a bitmap of the requested size is ready, so the work
     * is subscribed on the io scheduler and the result is delivered on the main thread. If loading
     * is interrupted or fails with an ExecutionException, the error is printed and nothing is
     * emitted, so the subscriber never runs.
     */
    public static Observable<Bitmap> loadBitmap(String url, int width, int height) {
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                try {
                    emitter.onNext(Glide.with(AppContext.getContext())
                            .asBitmap()
                            .load(url)
                            .submit(width, height)
                            .get());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void initView() {
        shareView = ResourceUtils.inflate(R.layout.popupwindow_share);

        initShareList();
        setRootView(shareView);

        shareView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void shareTo(String platformName) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        // The WeChat targets get the image as bitmap data, which must be loaded beforehand. Other
        // platforms get the image URL and a title link.
        if (platformName.equalsIgnoreCase(Wechat.NAME) || platformName.equalsIgnoreCase(WechatMoments.NAME)) {
            sp.setImageData(shareBitmap);
        } else {
            sp.setImageUrl(imageUrl);
            sp.setTitleUrl(url);
        }

        // Only a Moments share of a company changes the title, by appending a fixed suffix. Every
        // other case keeps the title set above.
        if (platformName.equalsIgnoreCase(WechatMoments.NAME)) {
            if (ShareType.ShareCompany.equals(shareType)) {
                sp.setTitle(title + "，已发布到示例平台");
            } else {
                sp.setTitle(title);
            }
        }
        sp.setUrl(url);
        sp.setShareType(4);
        sp.setText(text);
        // Results come back through this listener only as short toasts for cancel, success and
        // failure. Nothing is passed back to the caller.
        Platform name = ShareSDK.getPlatform(platformName);
        name.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.show("分享取消");
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.show("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.show("分享失败");
            }
        });
        name.share(sp);
    }

    private void initWindow() {
        setContentView(shareView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private void initShareList() {
        // The icon and name arrays are parallel and must keep the same length and order, because
        // the click switch sees nothing but the grid position.
        int[] iconName = {R.mipmap.ic_share_wx, R.mipmap.ic_share_moments, R.mipmap.ic_share_qq, R.mipmap.ic_share_email,
                R.mipmap.ic_share_link,
                R.mipmap.ic_share_qr};
        String[] name = {"微信好友", "朋友圈", "QQ好友", "发送邮件", "复制链接", "企业二维码"};
        List<ShareItem> list = new ArrayList<>();
        for (int i = 0; i < iconName.length; i++) {
            ShareItem item = new ShareItem();
            item.setIconRes(iconName[i]);
            item.setName(name[i]);
            list.add(item);
        }
        ShareAdapter shareAdapter = new ShareAdapter(list);
        RecyclerView rvShare = (RecyclerView) shareView.findViewById(R.id.rv_share);
        // Three columns lay the six entries out in two rows, with positions 0 to 5 following the
        // array order.
        rvShare.setLayoutManager(new GridLayoutManager(activity, 3));
        rvShare.setAdapter(shareAdapter);
        shareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0:
                        // This runs asynchronously. The dismiss below executes right away, so the
                        // WeChat share starts after the popup has closed, once the bitmap arrives.
                        loadBitmap(imageUrl, 100, 100)
                                .subscribe(new Consumer<Bitmap>() {
                                    @Override
                                    public void accept(Bitmap bitmap) throws Exception {
                                        shareBitmap = bitmap;
                                        shareTo(Wechat.NAME);
                                    }
                                });
                        break;
                    case 1:
                        loadBitmap(imageUrl, 100, 100)
                                .subscribe(new Consumer<Bitmap>() {
                                    @Override
                                    public void accept(Bitmap bitmap) throws Exception {
                                        shareBitmap = bitmap;
                                        shareTo(WechatMoments.NAME);
                                    }
                                });
                        break;
                    case 2:
                        shareTo(QQ.NAME);
                        break;
                    case 3:
                        // The email body is the text with the URL appended directly, with no
                        // separator.
                        IntentUtils.sendEmail(title, text + url, activity);
                        break;
                    case 4:
                        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies only the URL, not the title or the text.
                        cmb.setText(url);
                        ToastUtils.show("已复制");
                        break;
                    case 5:
                        // Opens the company QR screen whatever the shareType is.
                        CompanyQRActivity.start(activity);
                        break;
                    default:
                        break;
                }
                // Every choice closes the popup, including an unknown position.
                dismiss();
            }
        });
    }

    /**
     * Keeps the BlurView so dismiss can hide it later. It blurs the given content view with radius
     * 20, with the activity's decor background passed as the frame clear drawable.
     */
    public void applyBlur(BlurView rootView, ViewGroup contentView) {
        this.blurView = rootView;
        rootView.setVisibility(View.VISIBLE);
        rootView.setupWith(contentView)
                .setFrameClearDrawable(activity.getWindow().getDecorView().getBackground())
                .setBlurAlgorithm(new RenderScriptBlur(activity))
                .setBlurRadius(20f); // set blur radius
    }

    @Override
    public void dismiss() {
        // The parent dismiss runs first. Then the blur is hidden and the bitmap freed, so a later
        // WeChat share loads the bitmap again.
        super.dismiss();
        if (blurView != null) {
            blurView.setVisibility(View.GONE);
        }
        if (shareBitmap != null) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
    }

    class ShareAdapter extends BaseQuickAdapter<ShareItem, BaseViewHolder> {
        public ShareAdapter(@Nullable List<ShareItem> data) {
            super(R.layout.item_share, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShareItem item) {
            helper.setText(R.id.tv_share_name, item.getName())
                    .setImageResource(R.id.iv_share_icon, item.getIconRes());
        }
    }

    class ShareItem {
        private int iconName;
        private String name;

        public ShareItem() {
        }

        public int getIconRes() {
            return iconName;
        }

        public void setIconRes(int iconRes) {
            this.iconName = iconRes;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

}
