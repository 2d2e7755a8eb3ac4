/*
 * Collects one new sign-in and submits it through SignInNewPresenter: today's date, a location
 * from the presenter or from a picked map point, an optional customer, free text and camera
 * photos. The form's values are written into the presenter's getSignInfo() object, while the photo
 * grid keeps local file paths in SignInImgAdapter, and removePhoto removes from both by the same
 * index. Photos are compressed with Luban on an io thread and passed to uploadImage. Results from
 * other screens come back through onActivityResult, matched on request and result codes. EventBus
 * is registered in initView and unregistered in onDestroy, where the presenter is also detached.
 */
package com.vellevan.laikeyi.view.signin.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.ui.activity.PhotoDetailActivity;

import com.amap.api.services.core.PoiItem;
import com.netease.nim.uikit.support.permission.PermissionCheckUtils;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.InputMethodUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.event.ReloadEvent;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.util.FileUtil;
import com.vellevan.laikeyi.view.book.bean.PersonBean;
import com.vellevan.laikeyi.view.book.view.AddressBookActivity;
import com.vellevan.laikeyi.view.signin.adapter.SignInImgAdapter;
import com.vellevan.laikeyi.view.signin.bean.ImageBean;
import com.vellevan.laikeyi.view.signin.contract.SignInNewView;
import com.vellevan.laikeyi.view.signin.presenter.SignInNewPresenter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import top.zibin.luban.Luban;

public class SignInNewActivity extends BaseMvpActivity implements SignInNewView {

    @BindView(R.id.tv_today_date)
    TextView tvTodayDate;
    @BindView(R.id.tv_chinese_date)
    TextView tvChineseDate;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_choose_customer)
    TextView tvChooseCustomer;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Set just before the camera is launched and read when its result returns; it names the file
     * the camera writes to.
     */
    private File photoFile;
    private SignInImgAdapter imageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signin_new;
    }

    /**
     * Submits from the title bar's right button. Without a network nothing happens, and without a
     * sign address a toast is shown and nothing is sent. Text is stored trimmed and only when the
     * box is non-empty, so an empty box leaves any earlier content in sign info.
     */
    private void initBackClick() {
        InputMethodUtils.hideSoftInput(this, etContent);
        if (checkNetwork()) {
            if (TextUtils.isEmpty(((SignInNewPresenter) presenter).getSignInfo().getSignAddr())) {
                ToastUtils.show(getString(R.string.signin_failure_no_location));
            } else {
                if (!TextUtils.isEmpty(etContent.getText())) {
                    ((SignInNewPresenter) presenter).getSignInfo().setSignContent(etContent.getText().toString().trim());
                }
                loadingDialog = null;
                showLoading("提交中...");
                ((SignInNewPresenter) presenter).submit();
            }
        }
    }

    @OnClick(R.id.layout_choose_customer)
    void chooseCustomer() {
        AddressBookActivity.start(this);
    }

    @OnClick(R.id.tv_address)
    void choosePosition() {
        MapPoiActivity.start(this);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        
        tvTodayDate.setText(DateUtil.formatChineseDate(System.currentTimeMillis()));
        tvChineseDate.setText(DateUtil.weekdayToday() + " " + DateUtil.formatCurrentCalendar());

        // Request code 1003 is the one onRequestPermissionsResult handles, so a grant that arrives
        // later also starts location; until then the failure label is shown.
        if (PermissionCheckUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, "", 1003)) {
            ((SignInNewPresenter) presenter).startLocation();
        } else {
            showAddress("定位失败");
        }

        // The adapter starts with null data; getImagePaths checks for that before reading it.
        imageAdapter = new SignInImgAdapter(null);

        recyclerView.setAdapter(imageAdapter);
        // The grid shows three photo cells per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);

        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImageBean bean = (ImageBean) adapter.getData().get(position);
                switch (bean.getItemType()) {
                    case ImageBean.TYPE_ADD_PHOTO:
                        // Storage and camera must both be granted before the camera opens. The &&
                        // checks camera only after storage passes, and each request code is
                        // handled again in onRequestPermissionsResult.
                        if (PermissionCheckUtils.checkPermission(SignInNewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, "", 1022) &&
                                PermissionCheckUtils.checkPermission(SignInNewActivity.this, Manifest.permission.CAMERA, "", 1021))
                            initScrollLeft();
                        break;
                    case ImageBean.TYPE_PHOTO:
                        // Opens the photo viewer over all local photo paths with deletion allowed;
                        // a result with code 1010 and RESULT_OK removes the returned position.
                        Intent intent = new Intent(SignInNewActivity.this, PhotoDetailActivity.class);
                        intent.putStringArrayListExtra("photos", getImagePaths());
                        intent.putExtra("position", position);
                        intent.putExtra("can_delete", true);
                        startActivityForResult(intent, 1010);
                        break;
                    default:
                        break;
                }
            }
        });

        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.delete_pic:
                        // The delete icon on a cell removes that photo from both the grid and
                        // picList at the same position.
                        removePhoto(position);
                        break;
                }
            }
        });

        // The right title button, set up as submit in initConfig, runs initBackClick.
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initBackClick();
            }
        });
    }

    /**
     * Creates a cameras/ folder under external storage and a file named by the current millisecond
     * plus .jpg. It then passes a FileProvider content uri for that file, so the camera app writes
     * the full image there. Request code 1006 is matched in onActivityResult.
     */
    private void initScrollLeft() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File path = new File(FileUtil.getExternalStoragePath(),"cameras/");
        if (!path.exists()) {
            path.mkdirs();
        }
        photoFile = new File(path, System.currentTimeMillis() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT,FileProvider.getUriForFile(this,"com.vellevan.laikeyi.fileprovider",photoFile));
        startActivityForResult(intent, 1006);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to the protected initTitleLayout; every cast in this class assumes the
        // presenter is a SignInNewPresenter.
        return initTitleLayout();
    }

    protected SignInNewPresenter initTitleLayout() {
        return new SignInNewPresenter(this);
    }

    @Override
    public void initConfig() {
        config.titleBarColor = R.color.white;
        config.titleText = "签到";
        config.titleTextColor = R.color.color_232f43;

        config.showRightButton = true;
        config.rightButtonText = "提交";
        config.rightButtonTextColor = R.color.colorPrimary;
    }

    @Override
    public void showAddress(String address) {

        // The failure label is recognised only by this exact string: it shows the refresh icon and
        // red text. Any other address hides the icon and uses the normal text color.
        if (address.equals("定位失败")) {
            ivRefresh.setVisibility(View.VISIBLE);
            tvAddress.setTextColor(getResources().getColor(R.color.color_ff3b30));
        } else {
            ivRefresh.setVisibility(View.GONE);
            tvAddress.setTextColor(getResources().getColor(R.color.color_232f43));
        }
        tvAddress.setText(address);
    }

    @Override
    public void clearSearch() {
        // Returns result code 1009 to the calling screen and closes this one.
        setResult(1009);
        finish();
    }

    @Override
    public void onSubmitSuccess() {
        hideLoading();
    }

    @Override
    public void initBaseViews() {
        // Reports a failed image upload and dismisses the loading dialog.
        ToastUtils.show("图片上传失败");
        hideLoading();
    }

    @Override
    public void showSearchKeyword(String keyword) {
        hideLoading();
    }

    /**
     * Collects only TYPE_PHOTO entries and skips the add-photo cell. For example, data [photo a,
     * photo b, add] gives [a, b], and a null adapter or null data gives an empty list.
     */
    public ArrayList<String> getImagePaths() {
        ArrayList<String> pics = new ArrayList<>();
        if (imageAdapter != null && imageAdapter.getData() != null) {
            for (ImageBean bean : imageAdapter.getData()) {
                if (bean.getItemType() == ImageBean.TYPE_PHOTO) {
                    pics.add(bean.getImageUrl());
                }
            }
        }
        return pics;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mData) {
        super.onActivityResult(requestCode, resultCode, mData);

        // Customer pick: the company name becomes both the stored customer name and the label, and
        // the numeric user id is stored as a string.
        if (requestCode == 1004 && resultCode == 1005 && mData.getSerializableExtra("person_bean") != null) {
            PersonBean personBean = (PersonBean) mData.getSerializableExtra("person_bean");
            ((SignInNewPresenter) presenter).getSignInfo().setCustName(personBean.getCompanyName());
            ((SignInNewPresenter) presenter).getSignInfo().setCustUserId(personBean.getUserId() + "");
            tvChooseCustomer.setText(personBean.getCompanyName());
            tvChooseCustomer.setTextColor(getResources().getColor(R.color.color_232f43));
        } else if (requestCode == 1006 && resultCode == Activity.RESULT_OK) {
            if (photoFile != null) {
                showLoading("上传中...");

                // The photo appears in the grid at once with its local path, before compression or
                // upload has finished.
                ImageBean bean = new ImageBean();
                bean.setImageUrl(photoFile.getAbsolutePath());
                bean.setType(ImageBean.TYPE_PHOTO);
                imageAdapter.addPhoto(bean);

                // compress the photo off the main thread, then upload it
                Flowable.just(photoFile)
                        .subscribeOn(Schedulers.io())
                        .map(new Function<File, File>() {
                            @Override
                            public File apply(@NonNull File file) throws Exception {
                                // map runs on the io thread, so Luban's blocking get() and the
                                // uploadImage call both happen off the main thread. The success
                                // consumer does nothing, and an exception from either step reaches
                                // the error consumer on the main thread.
                                File compressedFile = Luban.with(SignInNewActivity.this)
                                        .load(file).get();
                                ((SignInNewPresenter) presenter).uploadImage(compressedFile);
                                return compressedFile;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<File>() {
                            @Override
                            public void accept(File file) throws Exception {
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtils.show("图片上传失败");
                                hideLoading();
                            }
                        });
            }

        } else if (requestCode == 1007 && resultCode == 1008 && mData.getParcelableExtra("poi_item") != null) {
            // Map pick: the POI title becomes the sign address and the label, the coordinates are
            // stored as strings, and formatPoiAddress builds the full address.
            PoiItem poiItem = mData.getParcelableExtra("poi_item");
            String address = poiItem.getTitle();
            showAddress(address);
            ((SignInNewPresenter) presenter).getSignInfo().setSignAddr(address);
            ((SignInNewPresenter) presenter).getSignInfo().setLongitude(poiItem.getLatLonPoint().getLongitude() + "");
            ((SignInNewPresenter) presenter).getSignInfo().setLatitude(poiItem.getLatLonPoint().getLatitude() + "");
            ((SignInNewPresenter) presenter).getSignInfo().setFullAddress(formatPoiAddress(poiItem));
        } else if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {
            // Falls back to -1 when the viewer returns no position.
            int position = mData.getIntExtra("position", -1);
            if (imageAdapter != null) {
                removePhoto(position);
            }
        }
    }

    private void removePhoto(int position) {
        // The picList entry at the same index is removed only when the list reaches that far; for
        // example, with two entries, position 2 is removed from the grid only.
        imageAdapter.removePhoto(position);
        if (((SignInNewPresenter) presenter).getSignInfo().getPicList() != null
                && ((SignInNewPresenter) presenter).getSignInfo().getPicList().size() > position) {
            ((SignInNewPresenter) presenter).getSignInfo().getPicList().remove(position);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops ReloadEvent from reaching a finished
        // activity; the presenter is detached here as well.
        EventBus.getDefault().unregister(this);
        ((SignInNewPresenter) presenter).detachView();
        super.onDestroy();
    }

    /**
     * Joins province, city, district and snippet, reading nulls as empty. For example, P, C, D, S
     * gives "PCDS", while a province of C with a city of C gives "CDS".
     */
    public static String formatPoiAddress(PoiItem poi) {
        String address = poi.getProvinceName() != null ? poi.getProvinceName() : "";
        String cityName = poi.getCityName() != null ? poi.getCityName() : "";
        String district = poi.getAdName() != null ? poi.getAdName() : "";
        String snippet = poi.getSnippet() != null ? poi.getSnippet() : "";
        // skip the province when it equals the city
        if (!address.equals(cityName)) {
            address += cityName;
        } else {
            address = cityName;
        }

        address += district + snippet;

        return address;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1003: {
                // Only the first grant result is checked: a grant starts location, and anything
                // else shows the failure label.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ((SignInNewPresenter) presenter).startLocation();
                } else {
                    showAddress("定位失败");
                }
                break;
            }
            case 1021:
            case 1022:
                // After either camera or storage is granted, both are checked again, which can
                // request the other one; the camera opens only when both pass.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (PermissionCheckUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, "", 1022) &&
                            PermissionCheckUtils.checkPermission(this, Manifest.permission.CAMERA, "", 1021))
                        initScrollLeft();
                }
                break;
            default:
                break;
        }
    }


    @OnClick(R.id.iv_refresh)
    void refreshAddress() {
        // The refresh icon is visible only after a failure. Tapping it retries location with the
        // same 1003 code, passing "定位请求" as the third argument where initView passes an empty
        // string.
        if (PermissionCheckUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, "定位请求",
                1003)) {
            ((SignInNewPresenter) presenter).startLocation();
        } else {
            showAddress("定位失败");
        }
    }

    /**
     * No threadMode is given, so EventBus calls this on the thread that posts the ReloadEvent; it
     * shows the uploading dialog.
     */
    @Subscribe
    public void showProgressBar(ReloadEvent reloadEvent){
        showLoading("上传中...");
    }
}
