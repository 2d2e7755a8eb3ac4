/*
 * Lets a signed-in user write a reply to a question, with optional photos, and publish it. The
 * question arrives as a Serializable extra read in initView; photos picked in the gallery are kept
 * in uploadList, each compressed on an io thread and uploaded as soon as it is picked, and the
 * shared uploadCallback hides the loader as uploads finish. Tapping the title bar's right button
 * runs publishComment, which decides from the text and the upload states whether to send, and
 * submitComment then posts the question id, text and server names of finished uploads. A
 * successful post sets result 1000 and closes the screen.
 */
package com.vellevan.laikeyi.view.question.view;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.common.cache.UserCache;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.http.UploadBean;
import com.pelvalia.android.wxtlib.storage.StorageUtil;
import com.pelvalia.android.wxtlib.storage.StorageType;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.login.view.LoginActivity;
import com.vellevan.laikeyi.view.question.adapter.QuestionPhotoAddAdapter;
import com.vellevan.laikeyi.view.question.bean.QuestionBean;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

public class QuestionCommentAddActivity extends BaseMvpActivity {
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_message_count)
    TextView tvMessageCount;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    /*上传文件的集合*/
    protected ArrayList<UploadBean> uploadList = new ArrayList<>();
    /* Recyclerview显示图片的适配器*/
    private QuestionPhotoAddAdapter photoAdapter;
    /**
     * Read from the "questionBean" extra in initView; submitComment reads its question id
     * directly, so the starting Intent must carry this extra before a comment is published.
     */
    private QuestionBean questionBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_comment;
    }

    @Override
    protected void initView() {
        questionBean = (QuestionBean) getIntent().getSerializableExtra("questionBean");
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows how many of 300 characters remain, counted on the trimmed text: "  abc "
                // trims to length 3, so 297 is shown.
                tvMessageCount.setText((300 - etContent.getText().toString().trim().length()) + "");
            }
        });
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        photoAdapter = new QuestionPhotoAddAdapter(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(photoAdapter);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: this screen calls ApiClient directly for the uploads and the reply post.
        return null;
    }

    @Override
    public void initConfig() {
        // showRightButton makes the title bar's right button visible; that button is
        // R.id.tv_right, which the view binding wires to publishComment.
        config.titleText = ResourceUtils.getString(R.string.add_comment);
        config.showRightButton = true;
        config.rightButtonText = ResourceUtils.getString(R.string.comment_publish);

    }

    @Override
    public void onPostInit() {

    }

    //已经存在
    public boolean isUploaded(MediaBean mediaBean) {
        // Returns true when the photo already has an entry that has not failed; a failed entry is
        // removed and false returned, so the caller queues the photo again.
        boolean isUploading = false;
        for (UploadBean bean : uploadList) {
            if (bean.getObj().equals(mediaBean)) {
                // status 3: the earlier upload failed, so it is dropped and uploaded again
                if (bean.getStatus() == UploadBean.STATUS_FAILURE) {
                    uploadList.remove(bean);
                } else {
                    isUploading = true;
                }
                // The loop stops at the first match, which is also what lets it remove from
                // uploadList inside a for-each loop without iterating on over the changed list.
                break;
            }
        }
        return isUploading;
    }
    //同步图片列表
    public void syncUploads(List<MediaBean> mediaBeanList) {
        // Keeps only the entries whose photo is still selected, whatever the counts are.
        if (!uploadList.isEmpty()) {
            // This local list shadows the field; filtering into it and then clearing and refilling
            // the field avoids removing from this.uploadList while iterating it, and keeps the
            // same list object.
            ArrayList<UploadBean> uploadList = new ArrayList<>();
            for (UploadBean bean : this.uploadList) {
                // Entries are matched by photo, not by position, so a photo that is still
                // selected keeps its upload.
                if (mediaBeanList.contains(bean.getObj())) {
                    uploadList.add(bean);
                }
            }
            this.uploadList.clear();
            this.uploadList.addAll(uploadList);
        }
    }
    //处理选择的图片
    public void onPhotosSelected(final List<MediaBean> mediaBeanList) {
        if (!checkNetwork()) {
            return;
        }
        RxGalleryFinal.setImgSaveDir(StorageUtil.getDirectoryPath("cameras/", StorageType.TYPE_TEMP));
        // The current selection is passed in so the gallery opens with it ticked; the handler
        // treats the event's list as the whole new selection, replacing the adapter's photos and
        // dropping entries for photos no longer in it.
        RxGalleryFinal.with(this).selected(mediaBeanList).options(801, 2).subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
            @Override
            protected void onEvent(ImageMultipleResultEvent t) throws Exception {
                if (photoAdapter != null && t != null) {
                    final List<MediaBean> mediaBeanList = t.getResult();

                    photoAdapter.setPhotos(mediaBeanList);
                    if (mediaBeanList != null) {
                        // Runs before the loop so entries for deselected photos are gone before
                        // isUploaded looks for matches.
                        syncUploads(mediaBeanList);
                        for (MediaBean picture : mediaBeanList) {
                            if (!isUploaded(picture)) {
                                // Example: with A uploaded and B failed, a new selection of A, B
                                // and C keeps A, drops B's failed entry inside isUploaded, and
                                // creates fresh entries for B and C.
                                final UploadBean uploadBean = new UploadBean();
                                uploadBean.setObj(picture);
                                uploadBean.setFile(new File(picture.getOriginalPath()));
                                // The entry is added before compression starts, so a later
                                // selection sees it as in progress and does not queue the same
                                // photo twice.
                                uploadList.add(uploadBean);
                                Flowable.just(uploadBean.getFile()).subscribeOn(Schedulers.io()).map(new Function<File, File>() {
                                    @Override
                                    public File apply(@NonNull File file) throws Exception {
                                        // Compression runs on the io thread; the upload then goes
                                        // out with the compressed file, and its outcome reaches
                                        // uploadCallback rather than this stream.
                                        File fileC = Luban.with(QuestionCommentAddActivity.this).load(file).get();
                                        uploadBean.setFile(fileC);
                                        ApiClient.uploadFile(uploadBean, "question", uploadCallback);
                                        return fileC;
                                    }
                                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
                                    @Override
                                    public void accept(File file) throws Exception {
                                    }
                                }, new Consumer<Throwable>() {
                                    // If compression throws, the stream ends here; setFile and
                                    // uploadFile are never reached, and the entry stays in
                                    // uploadList.
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }).openGallery();
    }
    ApiClient.UploadCallback uploadCallback = new ApiClient.UploadCallback() {
        @Override
        public void onUploadSuccess() {
            // Hides the loader when initBaseViews gives 2 or 1, that is, when the list is empty or
            // some upload has succeeded; with none succeeded yet the loader stays.
            if (initBaseViews() != 0) {
                hideLoading();
            }
        }

        @Override
        public void onUploadFailure() {
            if (initBaseViews() != 0) {
                hideLoading();
            }
        }
    };

    public ArrayList<String> getPhotoPaths() {
        ArrayList<String> list = new ArrayList<>();

        // Entries whose new name is null or empty are left out, so the list sent can be shorter
        // than uploadList.
        for (UploadBean uploadBean : uploadList) {
            if (!TextUtils.isEmpty(uploadBean.getNewName())) {
                list.add(uploadBean.getNewName());
            }

        }
        return list;
    }

    //信息发表
    public void submitComment(String content) {
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.questionId = questionBean.getQuestionId();
        requestParameter.content = content;
        if (uploadList != null) {
            requestParameter.photos = getPhotoPaths();
        }
        String params = JSON.toJSONString(requestParameter);
        ApiClient.getInstance().post("userQuestionService/addQuestionReply.do", params).compose(this.<String>bindToLifecycle()).subscribe(new HttpObserver() {
            @Override
            public void onResponse(String statusCode, String message, String result) {
                hideLoading();
                // Status codes arrive as strings: "0" is success, 100073 and 100072 get their own
                // messages (submitting too often, sensitive words), and any other code gets the
                // generic failure text.
                if ("0".equals(statusCode)) {
                    ToastUtils.show(getString(R.string.comment_success));
                    // The caller receives result code 1000 only on this success path.
                    setResult(1000);
                    finish();
                } else if ("100073".equals(statusCode)) {
                    ToastUtils.show("提交评论频繁，请稍后重试");
                } else if ("100072".equals(statusCode)) {
                    ToastUtils.show("提交失败，您的输入包含敏感词");
                } else {
                    ToastUtils.show(getString(R.string.comment_failure));
                }
            }
        });
    }


    // 2: no uploads, 1: at least one upload with status 2, 0: none with status 2
    public int initBaseViews() {
        // Example: entries with statuses failure then success give 1, the first success ending the
        // loop; entries none of which has succeeded give 0; an empty list gives 2.
        if (uploadList != null && uploadList.size() > 0) {
            for (UploadBean uploadBean : uploadList) {
                if (uploadBean.getStatus() == UploadBean.STATUS_SUCCESS) {
                    return 1;
                }
            }

            return 0;
        }

        return 2;
    }

    //移除
    public void removeUpload(MediaBean picture) {
        if (uploadList != null) {
            for (UploadBean uploadBean : uploadList) {
                // Matched by the MediaBean through equals; the break right after remove keeps the
                // for-each loop from continuing over the changed list, and only the first match is
                // removed.
                if (uploadBean.getObj().equals(picture)) {
                    uploadList.remove(uploadBean);
                    break;
                }
            }
        }
    }

    @OnClick(R.id.tv_right)
    public void publishComment() {
        if (!checkNetwork()) {
            return;
        }
        // The text is taken untrimmed, so a comment of only spaces is not empty for the check
        // below.
        final String content = etContent.getText().toString();

        if (!UserCache.isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (TextUtils.isEmpty(content) && initBaseViews() != 1) {
            ToastUtils.show("请输入评论内容");
        } else if (checkNetwork()) {
            int status = initBaseViews();
            // Status 2 (no photos) and 1 (some photo uploaded) both send; 0 means photos were
            // picked but none has succeeded, including ones still uploading, so the upload-failure
            // message is shown instead.
            if (status != 0) {
                submitComment(content);
                // The loader is shown after the request is subscribed; a reply arriving first
                // would have its hideLoading undone.
                showDefaultLoading();
            } else {
                ToastUtils.show(getString(R.string.upload_pic_failure));
            }
        }


    }
}
