/*
 * Collects a feedback form made of a problem type picked from a tag grid, a description, a contact
 * number and optional images, then submits it through FeedbackPresenter. The tag grid is built
 * from a JSON config value, and the title bar's right button runs initTitleLayout only when that
 * config parses to a non-null bean. pickMedia opens the gallery and keeps uploadList in step with
 * the selection. Each newly picked image is compressed on an IO thread and uploaded, and
 * uploadCallback reports the outcome. uploadList is the state shared by picking, removal, the
 * upload callbacks and submission, which sends only the names of images whose upload has set a new
 * name.
 */
package com.vellevan.laikeyi.view.mine.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.utils.StatusBarUtils;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.UploadBean;
import com.pelvalia.android.wxtlib.utils.StatusBarUtil;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.config.AppActivityStack;
import com.vellevan.laikeyi.config.ConfigHelper;
import com.vellevan.laikeyi.config.Constant;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.util.FileUtil;
import com.vellevan.laikeyi.view.mine.adapter.EvaluationImgAdapter;
import com.vellevan.laikeyi.view.mine.adapter.FeedBackTagAdapter;
import com.vellevan.laikeyi.view.mine.bean.FeedBackTypeBean;
import com.vellevan.laikeyi.view.mine.contract.MineProfileView;
import com.vellevan.laikeyi.view.mine.helper.FeedBackTypeHelper;
import com.vellevan.laikeyi.view.mine.presenter.FeedbackPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import top.zibin.luban.Luban;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */

public class FeedBackActivity extends BaseMvpActivity implements MineProfileView {

     /**
      * These package-private view fields are assigned by FeedBackActivity_ViewBinding and nulled
      * again in its unbind.
      */
     @BindView(R.id.et_content) EditText etContent;
      @BindView(R.id.et_number) EditText etNumber;
     @BindView(R.id.tv_message_count) TextView tvMessageCount;
     @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.flow_recycler_view) RecyclerView flowRecyclerView;

    /**
     * Items parsed from the feedback config; they stay null when parsing yields null, and
     * FeedBackTypeHelper marks and finds the checked entry within them.
     */
    private List<FeedBackTypeBean.Type> feedBackTypes;
    /**
     * Shows the picked images in a three-column grid; the gallery callback replaces its whole list
     * on each pick.
     */
    private EvaluationImgAdapter evaluationAdapter;
    // 上传附件列表
    protected ArrayList<UploadBean> uploadList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtils.setStatusBarColor(getResources().getColor(R.color.white), getWindow());
        AppActivityStack.getInstance().push(this);
        // JSON text describing the selectable feedback types, parsed below into FeedBackTypeBean.
        String feedbackConfig = ConfigHelper.getConfigValueByKey(Constant.ConfigEnum.APP_FEEDBACK_SETTINGS.getDecode());

        GridLayoutManager manager = new GridLayoutManager(this, 3);
        evaluationAdapter = new EvaluationImgAdapter(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(evaluationAdapter);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the characters left out of 300, counted on the trimmed text: "  hello "
                // has trimmed length 5, so the counter reads 295.
                tvMessageCount.setText(300 - etContent.getText().toString().trim().length() + "");
            }
        });

        // When parsing yields null, neither the tag grid nor the submit listener is set up.
        FeedBackTypeBean feedBackTypeBean = JSON.parseObject(feedbackConfig, FeedBackTypeBean.class);
        if (feedBackTypeBean != null) {
            feedBackTypes = feedBackTypeBean.getItems();
            final FeedBackTagAdapter tagAdapter = new FeedBackTagAdapter(feedBackTypes);
            flowRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            flowRecyclerView.setAdapter(tagAdapter);

            tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped position becomes the single checked type, and a full refresh
                    // redraws every tag's checked state.
                    etContent.setHint("请描述遇到的问题或建议");
                    FeedBackTypeHelper.setCheckedIndex(feedBackTypes, position);
                    tagAdapter.notifyDataSetChanged();
                }
            });

            // Submitting is wired here, so it is only reachable when the type list exists for
            // initTitleLayout to search.
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initTitleLayout();
                }
            });

        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter built here is later cast to FeedbackPresenter in initTitleLayout, so the
        // two must stay the same type.
        return showNoNetworkView();
    }

    @Override
    public void initConfig() {
        // Configures the title bar, whose right button, labelled with the commit string, is the
        // submit control.
        config.titleText = getResources().getString(R.string.setting_feed_back);
        config.titleTextColor = R.color.color_232f43;
        config.showBackIcon = true;
        config.showRightButton = true;
        config.rightButtonText = getResources().getString(R.string.commit);
        config.rightButtonTextColor = R.color.colorPrimary;
        config.showDivider = false;
    }

    @Override
    public void showLoading() {
        // Shows the submit-success toast and closes the screen.
        ToastUtils.show("提交成功");
        finish();
    }

    @Override
    public void onPostInit() {
        // Only dismisses the loading indicator.
        hideLoading();
    }

    @Override
    public void initBaseViews() {
        // Shows the submit-failure toast and leaves the screen open, so the form can be sent
        // again.
        ToastUtils.show("提交失败");
    }

    protected FeedbackPresenter showNoNetworkView() {
        return new FeedbackPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppActivityStack.getInstance().remove(this);
    }

    public void initTitleLayout() {
        // Checks run in order: a chosen type, then non-empty trimmed text, then network. A
        // description of only spaces trims to length 0 and stops at the second check.
        FeedBackTypeBean.Type checked = FeedBackTypeHelper.findChecked(feedBackTypes);
        if (checked == null) {
            ToastUtils.show("请选择问题类型");
            return;
        }
        String content = etContent.getText().toString().trim();
        if (content.length() < 1) {
            Toast.makeText(FeedBackActivity.this, "请输入遇到的问题或建议", Toast.LENGTH_LONG).show();
            return;
        }
        if (checkNetwork()) {
            // Images are sent as null when nothing was picked. Otherwise getImageNames is sent,
            // which can be an empty list if no upload has produced a name yet.
            showDefaultLoading();
            ((FeedbackPresenter) presenter).submitFeedback(etNumber.getText().toString(), etContent.getText().toString().trim(), checked.getId(), uploadList.size() == 0 ? null : getImageNames());
        }
    }

    /**
     * Removes the first entry wrapping this image. The break right after remove stops the loop
     * from iterating over a list it has just modified.
     */
    public void removeUpload(MediaBean mediaBean) {
        if (uploadList != null) {
            for (UploadBean uploadBean : uploadList) {
                if (uploadBean.getObj().equals(mediaBean)) {
                    uploadList.remove(uploadBean);
                    break;
                }
            }
        }
    }

    public void pickMedia(List<MediaBean> mediaBeanList) {
        // Sets the gallery's save directory to an "lky" folder under external storage.
        RxGalleryFinal.setImgSaveDir(FileUtil.getExternalStoragePath() + File.separator + "lky");
        // The current selection is passed in so that earlier picks come back already selected.
        RxGalleryFinal.with(FeedBackActivity.this)
                .selected(mediaBeanList)
                .options(801, 2)
                .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent event) throws Exception {
                        // Without an adapter or an event there is nothing to show or sync.
                        if (evaluationAdapter == null || event == null) {
                            return;
                        }
                        List<MediaBean> mediaList = event.getResult();
                        evaluationAdapter.setMediaList(mediaList);
                        if (mediaList != null) {
                            // Deselected images are dropped before new ones are added, so
                            // uploadList ends up matching the new selection.
                            trimUploadList(mediaList);
                            for (final MediaBean mediaBean : mediaList) {
                                // Images already tracked with a non-failed status are skipped. A
                                // failed entry is removed inside isUploadPending, so it is
                                // re-added and uploaded again here.
                                if (!isUploadPending(mediaBean)) {
                                    final UploadBean upload = new UploadBean();
                                    upload.setObj(mediaBean);
                                    upload.setFile(new File(mediaBean.getOriginalPath()));
                                    uploadList.add(upload);
                                    // Compression and the upload both run inside map on an IO
                                    // thread. The entry's file is swapped for the compressed one
                                    // before ApiClient.uploadFile runs with the
                                    // "user_feedback_image" type, and the success consumer does
                                    // nothing.
                                    Disposable disposable = Observable.just(upload.getFile()).subscribeOn(Schedulers.io()).map(new Function<File, File>() {
                                        public File compress(@NonNull File file) throws Exception {
                                            File newFile = Luban.with(getApplicationContext()).load(file).get();
                                            upload.setFile(newFile);
                                            ApiClient.uploadFile(upload, "user_feedback_image", uploadCallback);
                                            return newFile;
                                        }

                                        @Override
                                        public File apply(@NonNull File s) throws Exception {
                                            return compress(s);
                                        }
                                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
                                        @Override
                                        public void accept(File file) throws Exception {
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            // The image keeps an empty name and is left out of the submission.
                                        }
                                    });
                                    RxBus.getDefault().add(disposable);
                                }
                            }
                        }
                    }
                })
                .openGallery();
    }

    /**
     * Keeps only the entries whose image is still in the picked list, so deselected images are
     * dropped whatever the size of the new selection.
     */
    public void trimUploadList(List<MediaBean> mediaBeanList) {
        ArrayList<UploadBean> newList = new ArrayList<>();
        for (UploadBean uploadBean : uploadList) {
            // Matching relies on MediaBean equality. With uploads for A, B and C and a new pick of
            // A, C and D, A and C are kept, and pickMedia then adds D.
            if (mediaBeanList.contains(uploadBean.getObj())) {
                newList.add(uploadBean);
            }
        }
        // The same list instance is refilled instead of the field being reassigned.
        uploadList.clear();
        uploadList.addAll(newList);
    }

    /**
     * Returns true when an entry for the image exists with any status other than failure. A failed
     * entry is removed and false returned, and an untracked image also gives false.
     */
    public boolean isUploadPending(MediaBean mediaBean) {
        boolean hasCompleted = false;
        for (UploadBean uploadBean : uploadList) {
            if (uploadBean.getObj().equals(mediaBean)) {
                if (uploadBean.getStatus() == UploadBean.STATUS_FAILURE) {
                    uploadList.remove(uploadBean);
                    hasCompleted = false;
                    break;
                } else {
                    hasCompleted = true;
                    break;
                }
            }
        }
        return hasCompleted;
    }

    /**
     * Entries whose upload has not set a new name are skipped, so submitting mid-upload leaves
     * those images out.
     */
    public ArrayList<String> getImageNames() {
        ArrayList<String> imageNames = new ArrayList<>();
        for (UploadBean uploadBean : uploadList) {
            if (!TextUtils.isEmpty(uploadBean.getNewName())) {
                imageNames.add(uploadBean.getNewName());
            }
        }
        return imageNames;
    }

    /**
     * Returns true when nothing is tracked or at least one entry has succeeded. Entries of failure
     * and pending give false.
     */
    public boolean initBackClick() {
        if (uploadList != null && uploadList.size() > 0) {
            for (UploadBean uploadBean : uploadList) {
                if (uploadBean.getStatus() == UploadBean.STATUS_SUCCESS) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Both outcomes hide the loading indicator only when initBackClick returns true.
     */
    ApiClient.UploadCallback uploadCallback = new ApiClient.UploadCallback() {
        @Override
        public void onUploadSuccess() {
            if (initBackClick()) {
                hideLoading();
            }
        }

        @Override
        public void onUploadFailure() {
            if (initBackClick()) {
                hideLoading();
            }
        }
    };

}
