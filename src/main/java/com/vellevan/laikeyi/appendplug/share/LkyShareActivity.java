/*
 * Shows a grid of share targets for either a product or a one-key broadcast, and sends a text
 * built around a URL to the chosen target. onCreate reads the share type and a parcelable "data"
 * extra from the launching intent to get the URL. It then builds title, description and text
 * strings from the company name and hands a content object for each platform to the shared
 * UMSocialService. Tapping a grid item routes by the item's media code: some targets go through
 * the social service with a callback listener, Sina opens a browser, copy writes to the clipboard
 * and SMS opens a composer. A clipboard listener is registered when the views are set up and
 * removed on destroy, and it shows a toast whenever the clipboard changes.
 */
package com.vellevan.laikeyi.appendplug.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.b_2;
import com.umeng.socialize.sso.k;
import com.umeng.socialize.sso.o;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.vellevan.laikeyi.DialogNoActionBarActivity;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.appendplug.onkeybroadcast.bean.AppOneKeyBroadcastBean;
import com.vellevan.laikeyi.appendplug.onkeybroadcast.bean.ProductShareBean;
import com.vellevan.laikeyi.appendplug.share.bean.ShareItem;
import com.vellevan.laikeyi.application.MyApplication;
import com.vellevan.laikeyi.util.AppConstants;
import com.vellevan.laikeyi.util.ConfirmDialog2;
import com.vellevan.laikeyi.util.IntentUtils;
import com.vellevan.laikeyi.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地分享
 */
public class LkyShareActivity extends DialogNoActionBarActivity implements ClipboardManager.OnPrimaryClipChangedListener,
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Holds the list from buildShareItems; onItemClick looks up the tapped item through it by
     * position.
     */
    private ShareAdapter shareAdapter;
    private GridView shareGrid;
    /**
     * Also the source of onPrimaryClipChanged events while this activity is registered as a
     * listener.
     */
    private ClipboardManager clipboard;
    private final UMSocialService socialService = UMServiceFactory
            .getUMSocialService("com.umeng.share");
    // 分享的方式
    private SHARE_MEDIA shareMedia = SHARE_MEDIA.SINA;// 增加默认分享平台
    /**
     * shareText, shareDescription and shareTitle stay null unless the share type is product or
     * broadcast; see initShareContent.
     */
    private String shareText;
    /**
     * Taken from the "data" extra in onCreate; null when the share type matches neither known
     * type.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareDescription;
    private AppOneKeyBroadcastBean appBroadcast;
    private ProductShareBean productShare;
    private String companyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        MyApplication.getInstance().addActivity(this);
        initViews();
        // Both branches expect a parcelable under "data" whose class depends on the share type;
        // with any other type shareUrl is left unset.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (AppConstants.SHARE_TYPE_PRODUCT.equals(getIntent().getStringExtra(AppConstants.KEY_SHARE_TYPE))) {// 产品信息分享
                productShare = null;
                productShare = getIntent().getExtras().getParcelable("data");
                shareUrl = productShare.getSHAREURL();
            } else if (AppConstants.SHARE_TYPE_BROADCAST.equals(getIntent().getStringExtra(AppConstants.KEY_SHARE_TYPE))) {// 一键广播分享
                appBroadcast = null;
                appBroadcast = getIntent().getExtras().getParcelable("data");
                shareUrl = appBroadcast.getDloadlink();
            }
        }
        initPlatforms();

        // companyName must be set before initShareContent, which concatenates it, and
        // buildShareContents must follow initShareContent because it reads the strings that method
        // fills.
        companyName = MyApplication.getInstance().getUser().getCOMPNAME();

        initShareContent(getIntent().getStringExtra(AppConstants.KEY_SHARE_TYPE));
        buildShareContents();
    }

    private void initViews() {
        shareGrid = (GridView) findViewById(R.id.share_gridview);
        ImageView share_cancel_btn = (ImageView) findViewById(R.id.share_cancel_btn);

        shareAdapter = new ShareAdapter(this, buildShareItems());
        shareGrid.setAdapter(shareAdapter);
        // Colour 0 is fully transparent, so the grid draws no visible selection highlight.
        shareGrid.setSelector(new ColorDrawable(0));
        shareGrid.setOnItemClickListener(this);

        share_cancel_btn.setOnClickListener(this);
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Every clipboard change from here until onDestroy, including those made by this class,
        // triggers the toast in onPrimaryClipChanged.
        clipboard.addPrimaryClipChangedListener(this);
        socialService.c().p();
    }

    /**
     * 初始分享表单
     */
    private List<ShareItem> buildShareItems() {
        List<ShareItem> items = new ArrayList<ShareItem>();
        ShareItem item1 = new ShareItem(getResources().getString(R.string.WeiXinFriend),
                R.drawable.weixin_bg, SHARE_MEDIA.WEIXIN.c());

        ShareItem item2 = new ShareItem(getResources().getString(R.string.qq),
                R.drawable.qq_bg, SHARE_MEDIA.QQ.c());
        ShareItem item3 = new ShareItem(getResources().getString(R.string.SinaWeibo),
                R.drawable.sina_bg, SHARE_MEDIA.SINA.c());
        ShareItem item4 = new ShareItem(getResources().getString(R.string.TencentWeibo),
                R.drawable.qqweibo_bg, SHARE_MEDIA.TENCENT.c());
        ShareItem item5 = new ShareItem(getResources().getString(R.string.Email),
                R.drawable.email_bg, SHARE_MEDIA.EMAIL.c());

        ShareItem item6 = new ShareItem(getResources().getString(R.string.Copy),
                R.drawable.copy_bg, SHARE_MEDIA.GENERIC.c());
        ShareItem item7 = new ShareItem(getResources().getString(R.string.WeiXinCircle),
                R.drawable.weixin_circle_bg, SHARE_MEDIA.WEIXIN_CIRCLE.c());
        ShareItem item8 = new ShareItem(getResources().getString(R.string.sms_share),
                R.drawable.weixin_circle_bg, SHARE_MEDIA.SMS.c());
        // Items are appended in display order (WeiXinFriend, WeiXinCircle, qq, SinaWeibo,
        // TencentWeibo, Email, Copy, sms_share), which differs from creation order; onItemClick
        // dispatches on each item's media code, not its position, so reordering here does not
        // change what a tap does.
        items.add(item1);
        items.add(item7);
        items.add(item2);
        items.add(item3);
        items.add(item4);
        items.add(item5);
        items.add(item6);
        items.add(item8);
        return items;
    }

    /**
     * Example: a broadcast with companyName "A" and shareUrl "u" gives the text "A用户端下载网址 u", and
     * the description is the same text without the trailing space and URL. Any other type leaves
     * all three strings untouched.
     */
    private void initShareContent(String shareType) {
        if (AppConstants.SHARE_TYPE_BROADCAST.equals(shareType)) {// 一键广播
            shareText = companyName + "用户端下载网址 " + shareUrl;
            shareDescription = companyName + "用户端下载网址";
            shareTitle = companyName + "用户端";
        } else if (AppConstants.SHARE_TYPE_PRODUCT.equals(shareType)) {// 产品信息分享
            shareText = companyName + "的产品信息，通过来客易发布，点击查看产品详情 " + shareUrl;
            shareDescription = companyName + "的产品信息，通过来客易发布，点击查看产品详情";
            shareTitle = companyName + "产品信息";
        }
    }

    /**
     * Runs after the intent is parsed but before the share strings exist; none of these setup
     * methods read the share fields.
     */
    private void initPlatforms() {
        socialService.c().a(new k());
        initQqSso();
        initWeixin();
        initSsoHandler();
    }

    private void initSsoHandler() {
        b_2 ssoHandler = new b_2();
        ssoHandler.i();
    }

    private void initWeixin() {
        String appId = "YOUR_WEIXIN_APP_ID";
        String appSecretKey = "YOUR_WEIXIN_APP_SECRET";
        UMWXHandler wxChat = new UMWXHandler(this, appId, appSecretKey);
        wxChat.i();

        UMWXHandler wxCircle = new UMWXHandler(this, appId, appSecretKey);
        wxCircle.d(true);
        wxCircle.i();

    }

    private void initQqSso() {
        o qqSSO = new o(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqSSO.i();
    }

    /**
     * Build some different kinds of share content.
     */
    private void buildShareContents() {
        socialService.c().p();
        socialService.a(shareText);

        // create weixin share content
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(shareText);
        // set title
        weixinContent.setTitle(shareTitle);
        // set target Url
        weixinContent.setTargetUrl(shareUrl);
        // set share media
        weixinContent.setShareMedia(new UMImage(this, R.drawable.logo_1_share));
        socialService.a(weixinContent);

        // create weixin circle share content
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setTitle(shareText);
        // set target Url
        circleMedia.setTargetUrl(shareUrl);
        // set weixin circle share image
        circleMedia.setShareImage(new UMImage(this, R.drawable.logo_1_share));
        circleMedia.setShareContent(shareUrl);
        socialService.a(circleMedia);

        // 创建QQ分享内容对象
        QQShareContent qqMedia = new QQShareContent();
        qqMedia.setTitle(shareTitle);
        qqMedia.setTargetUrl(shareUrl);
        // Text longer than 47 characters is cut to its first 47 and followed by "...", giving 50
        // characters; a 47-character text is kept whole, and a null text is passed through as
        // null.
        if (shareText != null && shareText.length() > 47) {
            qqMedia.setShareContent(shareText.substring(0, 47) + "...");
        } else {
            qqMedia.setShareContent(shareText);
        }
        socialService.a(qqMedia);

        TencentWbShareContent tencent = new TencentWbShareContent();
        tencent.setTitle(shareTitle);
        tencent.setTargetUrl(shareUrl);
        tencent.setShareContent(shareText);
        socialService.a(tencent);

        // No target URL is set for email; the link reaches the body only because shareText already
        // ends with shareUrl for both share types.
        MailShareContent email = new MailShareContent();
        email.setTitle(shareTitle);
        email.setShareContent(shareText);
        socialService.a(email);

        SinaShareContent sinaContent = new SinaShareContent();
        sinaContent.setTargetUrl(shareUrl);
        sinaContent.setTitle(shareTitle);
        sinaContent.setShareContent(shareText);
        socialService.a(sinaContent);
    }

    public void shareWithMedia() {
        // Uses whichever shareMedia was last set, SINA by default, and passes the application
        // context rather than the activity.
        socialService.a(getApplicationContext(), shareMedia, new ShareResultListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_cancel_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (clipboard != null) {
            // Unregistering stops the clipboard manager from calling back into this destroyed
            // activity and showing toasts after it is gone.
            clipboard.removePrimaryClipChangedListener(this);
        }
    }

    public void shareToWeixin() {

        shareMedia = SHARE_MEDIA.WEIXIN;
        // The full share text goes to the clipboard so the user can paste it after the launch;
        // setting the clip also fires onPrimaryClipChanged, so two toasts can appear.
        clipboard.setPrimaryClip(ClipData.newPlainText("Share Text", shareText));
        PackageManager packageManager = getPackageManager();
        Intent it = packageManager.getLaunchIntentForPackage("com.tencent.mm");
        // With no launch intent for that package, only a toast is shown and the clipboard still
        // holds the text.
        if (null != it) {// 判断是否安装了微信
            it.setAction(Intent.ACTION_MAIN);
            it.addCategory(Intent.CATEGORY_LAUNCHER);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Toast.makeText(getApplicationContext(), "内容拷贝到剪切板", Toast.LENGTH_SHORT).show();
            startActivity(it);

        } else {
            Toast.makeText(getApplicationContext(), "您未安装微信，请下载安装后分享", Toast.LENGTH_SHORT).show();
        }

    }

    public void shareToQq() {

        shareMedia = SHARE_MEDIA.QQ;
        postShare(shareMedia);

    }

    public void shareToSinaWeb() {
        // shareUrl and shareDescription are concatenated into the query string exactly as they
        // are, and the resulting address is opened with a VIEW intent.
        Uri uri = Uri.parse("http://www.jiathis.com/send/?webid=tsina&url=" + shareUrl
                + "&title=" + shareDescription);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(uri);
        startActivity(intent);
    }

    public void shareToTencentWeb() {
        // Same as shareToSinaWeb except for the webid value.
        Uri uri = Uri.parse("http://www.jiathis.com/send/?webid=tqq&url=" + shareUrl + "&title="
                + shareDescription);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(uri);
        startActivity(intent);
    }

    public void shareByEmail() {
        shareMedia = SHARE_MEDIA.EMAIL;
        postShare(shareMedia);
    }

    private void postShare(SHARE_MEDIA platform) {
        // Uses the service's b overload with a ShareAuthListener; requestAuth below uses the a
        // overload with a ShareAuthCallback, and onItemClick only goes through requestAuth.
        socialService.b(this, platform, new ShareAuthListener(this));
    }

    private void requestAuth(SHARE_MEDIA platform) {
        socialService.a(this, platform, new ShareAuthCallback(this));
    }

    public void copyShareText() {
        // Copies only shareUrl, not shareText; the registered clipboard listener then shows the
        // copied toast.
        clipboard.setPrimaryClip(ClipData.newPlainText("Share Text", shareUrl));
    }

    @Override
    public void onPrimaryClipChanged() {
        // Only the first item of the primary clip is checked, and the toast appears for any
        // non-null text there, whatever its source.
        ClipData clipData = clipboard.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > 0) {
            ClipData.Item item = clipData.getItemAt(0);
            CharSequence text = item.getText();
            if (text != null && text.length() >= 0) {
                Toast.makeText(getApplicationContext(), "分享内容已经复制", Toast.LENGTH_SHORT).show();
            }
        }

    }

    public void shareToTencentWb() {
        // Uses TencentShareListener; the Tencent branch in onItemClick goes through requestAuth
        // instead.
        socialService.a(this, SHARE_MEDIA.TENCENT, new TencentShareListener(this));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The code comes from the ShareItem at the tapped position and is compared in turn with
        // the code of each SHARE_MEDIA constant used in buildShareItems.
        int shareType = shareAdapter.getShareItem(position).getMediaCode();
        // The WEIXIN, QQ, SINA, TENCENT and WEIXIN_CIRCLE branches first require a network and
        // show a dialog when there is none; the EMAIL, GENERIC and SMS branches skip that check.
        if (shareType == SHARE_MEDIA.WEIXIN.c()) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                if (isAppInstalled("com.tencent.mm")) {
                    requestAuth(SHARE_MEDIA.WEIXIN);
                } else {
                    Toast.makeText(getApplicationContext(), "您未安装微信，请下载安装后分享",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                ConfirmDialog2.getInstance().showMessage(this, R.string.internet_no_connect);
            }
        } else if (shareType == SHARE_MEDIA.QQ.c()) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                if (isAppInstalled("com.tencent.mobileqq")) {
                    requestAuth(SHARE_MEDIA.QQ);
                } else {
                    Toast.makeText(getApplicationContext(), "您未安装QQ，请下载安装后分享", Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                ConfirmDialog2.getInstance().showMessage(this, R.string.internet_no_connect);
            }
        } else if (shareType == SHARE_MEDIA.SINA.c()) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                shareToSinaWeb();
            } else {
                ConfirmDialog2.getInstance().showMessage(this, R.string.internet_no_connect);
            }
        } else if (shareType == SHARE_MEDIA.TENCENT.c()) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                requestAuth(SHARE_MEDIA.TENCENT);
            } else {
                ConfirmDialog2.getInstance().showMessage(this, R.string.internet_no_connect);
            }
        } else if (shareType == SHARE_MEDIA.EMAIL.c()) {
            requestAuth(SHARE_MEDIA.EMAIL);
        } else if (shareType == SHARE_MEDIA.GENERIC.c()) {
            copyShareText();
        } else if (shareType == SHARE_MEDIA.WEIXIN_CIRCLE.c()) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                if (isAppInstalled("com.tencent.mm")) {
                    requestAuth(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    Toast.makeText(getApplicationContext(), "您未安装微信，请下载安装后分享",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                ConfirmDialog2.getInstance().showMessage(this, R.string.internet_no_connect);
            }
        } else if (shareType == SHARE_MEDIA.SMS.c()) {
            // The cost warning appears even when no app can take the intent, in which case nothing
            // else happens. "smsto:" with no number leaves the recipient empty, and the body
            // travels in the sms_body extra.
            Toast.makeText(this, "短信分享会产生移动通讯费用", Toast.LENGTH_SHORT).show();
            Uri uri = Uri.parse("smsto:");
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra("sms_body", shareText);
            if (IntentUtils.isIntentAvailable(this, intent)) {//判断是否有接受短信界面的应用程序
                startActivity(intent);
            }
        }
    }

    public boolean isAppInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        Intent it = packageManager.getLaunchIntentForPackage(packageName);
        // A package counts as installed only if it has a launch intent, so an installed package
        // without a launcher activity returns false.
        return null != it;
    }
}
