/*
 * Lets the user edit three auto-reply texts and sends them back to the screen that opened it. The
 * texts come from a FastReturnBean passed under the "data" extra, or from a loader that calls
 * ChatClient when that bean is absent. Save builds a new bean from the editors and runs a second
 * loader. Both loaders return a LoadResult, which onLoadFinished passes to handleLoadResult. The
 * field replyBean holds the last known settings, and every exit path (home item, back icon, back
 * key, successful save) returns it to the caller with result code 1.
 */
package com.vellevan.laikeyi.appendplug.replysetting;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellevan.laikeyi.BaseAppCompatLoadActivity;
import com.vellevan.laikeyi.DataListLoader;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.appendplug.im.bean.FastReturnBean;
import com.vellevan.laikeyi.application.MyApplication;
import com.vellevan.laikeyi.client.api.ChatClient;
import com.vellevan.laikeyi.client.bean.DataWithError;
import com.vellevan.laikeyi.util.ConfirmDialog2;
import com.vellevan.laikeyi.util.EmptyCheckUtils;
import com.vellevan.laikeyi.util.KeyboardUtils;
import com.vellevan.laikeyi.util.NetworkUtils;
import com.vellevan.laikeyi.view.MyScorllView;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动商务产品自动回复设置界面
 */
public class ReplySettingActivity extends BaseAppCompatLoadActivity implements View.OnClickListener {
    /**
     * Bundle key that the LoderDataTask constructor reads to choose between a load and a save; the
     * chosen value is copied into the LoadResult so handleLoadResult can branch on it.
     */
    public static final String ACTION_KEY = "action";
    public static final int ACTION_LOAD = 1;
    public static final int ACTION_SAVE = 2;
    /**
     * Result code sent with the "data" extra on every way out of this screen.
     */
    private static final int RESULT_OK = 1;
    /**
     * The two loader ids let onCreateLoader tell an offline load from an offline save, which need
     * different handling.
     */
    private static final int LOADER_ID_LOAD = 10;
    private static final int LOADER_ID_SAVE = 20;
    private EditText replyEdit1;
    private EditText replyEdit2;
    private EditText replyEdit3;
    private ScrollView scrollView;

    /**
     * Starts null and is replaced only by a non-null intent bean, a successful load or a
     * successful save, so the caller may get null back if none of these happened.
     */
    private FastReturnBean replyBean;


    /**
     * Both loader ids produce a LoadResult from LoderDataTask.loadResult, which is why the raw
     * object can be cast without checking.
     */
    @Override
    public void onLoadFinished(Loader loader, Object o) {
        handleLoadResult((Loader<LoadResult>) loader, (LoadResult) o);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_replay);

        MyApplication.getInstance()
                .addActivity(this);

        initToolbar();
        initViews();
    }

    /**
     * The three included item layouts share the same child ids, so each lookup goes through its
     * item container first to reach the right editor, description and inner scroll view.
     */
    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        TextView replyDesc1 = (TextView) findViewById(R.id.auto_replay_item1)
                .findViewById(R.id.autoreplay_desc);
        TextView replyDesc2 = (TextView) findViewById(R.id.auto_replay_item2)
                .findViewById(R.id.autoreplay_desc);
        TextView replyDesc3 = (TextView) findViewById(R.id.auto_replay_item3)
                .findViewById(R.id.autoreplay_desc);
        replyEdit1 = (EditText) findViewById(R.id.auto_replay_item1)
                .findViewById(R.id.autoreplay_content);
        replyEdit2 = (EditText) findViewById(R.id.auto_replay_item2)
                .findViewById(R.id.autoreplay_content);
        replyEdit3 = (EditText) findViewById(R.id.auto_replay_item3)
                .findViewById(R.id.autoreplay_content);
        final MyScorllView view1 = (MyScorllView) findViewById(R.id.auto_replay_item1)
                .findViewById(R.id.sv_feedback);
        view1.setParent_scrollview(scrollView);
        final MyScorllView view2 = (MyScorllView) findViewById(R.id.auto_replay_item2)
                .findViewById(R.id.sv_feedback);
        view2.setParent_scrollview(scrollView);
        final MyScorllView view3 = (MyScorllView) findViewById(R.id.auto_replay_item3)
                .findViewById(R.id.sv_feedback);
        view3.setParent_scrollview(scrollView);
        // Tapping one editor scrolls the other two inner scroll views back to the top-left, at (0,
        // 0).
        replyEdit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view2.scrollTo(0, 0);
                view3.scrollTo(0, 0);
            }
        });
        replyEdit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view1.scrollTo(0, 0);
                view3.scrollTo(0, 0);
            }
        });
        replyEdit3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view1.scrollTo(0, 0);
                view2.scrollTo(0, 0);
            }
        });
        // Each editor gets its own focus listener class, built with this activity and that
        // editor's inner scroll view.
        replyEdit1.setOnFocusChangeListener(new ReplyFocusListener1(this, view1));
        replyEdit2.setOnFocusChangeListener(new ReplyFocusListener2(this, view2));
        replyEdit3.setOnFocusChangeListener(new ReplyFocusListener3(this, view3));

        findViewById(R.id.auto_btn_save).setOnClickListener(this);

        replyDesc1.setText(R.string.auto_replay_1);
        replyDesc2.setText(R.string.auto_replay_2);
        replyDesc3.setText(R.string.auto_replay_3);


        // A non-null bean under "data" fills the editors straight away with no network call. A
        // missing extra, a missing key or a null bean all start the load loader instead.
        Intent intent = getIntent();
        if (intent.getExtras() != null && intent.getExtras().containsKey("data")) {
            replyBean = getIntent().getExtras().getParcelable("data");
            if (replyBean != null) {
                setEditorTexts(replyBean.getTEXTCONTENT1(), replyBean.getTEXTCONTENT2(), replyBean.getTEXTCONTENT3());
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt(ACTION_KEY, ACTION_LOAD);
                getSupportLoaderManager().restartLoader(LOADER_ID_LOAD, bundle, this);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt(ACTION_KEY, ACTION_LOAD);
            getSupportLoaderManager().restartLoader(LOADER_ID_LOAD, bundle, this);
        }
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.action_tool_bar);
        setSupportActionBar(toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText(R.string.Setting);
        toolbar.findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void initActionBar() {

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.actionbar_title);
        TextView actionBarTitle = (TextView) actionBar.getCustomView();
        actionBarTitle.setTextColor(Color.BLACK);
        actionBarTitle.setText(R.string.Setting);

    }

    /**
     * Shows the overlay with a looping frame animation and the given text. Only the save path
     * calls this, and handleLoadResult hides the overlay again.
     */
    private void showProgress(String message) {
        ImageView imageView = (ImageView) findViewById(R.id.iv_progress);
        imageView.setBackgroundResource(R.drawable.progress_img);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.setOneShot(false);
        animationDrawable.start();
        TextView tv = (TextView) findViewById(R.id.tv);
        tv.setText(message);
        findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        findViewById(R.id.rl_progress).setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home: {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", replyBean);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    public Loader<LoadResult> onCreateLoader(int id, Bundle bundle) {
        Loader loader = null;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            if (id == LOADER_ID_LOAD) {
                setEditorTexts(null, null, null);
            } else if (id == LOADER_ID_SAVE) {
                Toast.makeText(this, getString(R.string.internet_no_connect), Toast.LENGTH_SHORT).show();
            }
        } else {
            loader = new LoderDataTask(this, bundle);
        }
        return loader;
    }

    /**
     * Status 0 means success for either action. The overlay is hidden first. For a load it was
     * never shown, so it stays hidden.
     */
    public void handleLoadResult(Loader<LoadResult> loader, LoadResult result) {
        hideProgress();
        DataWithError<FastReturnBean> dataWithError = result.getData();
        int action = result.getAction();
        if (action == ACTION_LOAD) {
            if (dataWithError.getJniResultStatus().getStatus() == 0) {
                // Only the first element of the returned list is used. A null element leaves both
                // the editors and replyBean unchanged.
                FastReturnBean data = dataWithError.getDataList().get(0);
                if (data != null) {
                    replyBean = data;
                    setEditorTexts(data.getTEXTCONTENT1(), data.getTEXTCONTENT2(), data.getTEXTCONTENT3());
                }
            } else {
                // The error text is the error code joined directly to the error description, with
                // no separator.
                ConfirmDialog2.getInstance().showError(this, dataWithError.getJniResultStatus().getERRORCODE()
                        + dataWithError.getJniResultStatus().getERRORDESC());
            }
        } else if (action == ACTION_SAVE) {
            if (dataWithError.getJniResultStatus().getStatus() == 0) {
                // For a save, this first element is the bean that was sent, because loadResult
                // replaces the list. The field therefore ends up holding exactly what the user
                // saved.
                replyBean = dataWithError.getDataList().get(0);
                ConfirmDialog2.getInstance().showSuccess(this, R.string.save_succeed);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", replyBean);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ConfirmDialog2.getInstance().showError(this, dataWithError.getJniResultStatus().getERRORCODE()
                        + dataWithError.getJniResultStatus().getERRORDESC());
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }


    /**
     * Carries the action back with the response, so a single callback can handle both loads and
     * saves.
     */
    public static class LoadResult {
        private int action;

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public DataWithError<FastReturnBean> getData() {
            return data;
        }

        public void setData(DataWithError<FastReturnBean> data) {
            this.data = data;
        }

        private DataWithError<FastReturnBean> data;
    }

    /**
     * loadData delegates to loadResult, which makes the ChatClient call chosen by the action from
     * the bundle.
     */
    public static class LoderDataTask extends DataListLoader {

        private ChatClient dataClient = new ChatClient();
        private int action;
        private FastReturnBean replyBean;


        @Override
        public Object loadData() {
            return loadResult();
        }

        @Override
        public void onLoadResult(Object data) {
            acceptResult((LoadResult) data);
        }

        public LoderDataTask(Context context, Bundle bundle) {
            super(context);
            // Only save bundles contain "data", so for a load replyBean stays null and is never
            // read.
            action = bundle.getInt(ACTION_KEY);
            if (bundle.containsKey("data")) {
                replyBean = bundle.getParcelable("data");
            }
        }

        public LoadResult loadResult() {
            LoadResult result = new LoadResult();
            result.setAction(action);
            if (action == ACTION_LOAD) {
                DataWithError<FastReturnBean> data = dataClient.loadFastReturn();
                result.setData(data);
            } else if (action == ACTION_SAVE) {
                DataWithError<FastReturnBean> data = dataClient.saveFastReturn(replyBean);
                // the saved bean is handed back as the result's data
                List<FastReturnBean> list = new ArrayList<FastReturnBean>();
                list.add(replyBean);
                data.setDataList(list);
                result.setData(data);
            }
            return result;
        }

        public void acceptResult(LoadResult result) {
        }

    }

    @Override
    public void onClick(View v) {
        // Save first hides the keyboard, then checks the network before it reads the editors.
        // Offline, it only shows a toast and starts no loader.
        if (v.getId() == R.id.iv_back) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", replyBean);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else if (v.getId() == R.id.auto_btn_save) {
            hideKeyboard();
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, getString(R.string.internet_no_connect), Toast.LENGTH_SHORT)
                        .show();
            } else {

                String textContent1 = replyEdit1.getText().toString();
                String textContent2 = replyEdit2.getText().toString();
                String textContent3 = replyEdit3.getText().toString();

                // A field that is blank after trimming is replaced by its default and written back
                // into the editor, so a save never sends blank text. For example, "   " in the
                // first editor becomes auto_replay_default_1.
                if (EmptyCheckUtils.isEmpty(textContent1.trim())) {
                    textContent1 = getString(
                            R.string.auto_replay_default_1);
                    replyEdit1.setText(textContent1);
                }

                if (EmptyCheckUtils.isEmpty(textContent2.trim())) {
                    textContent2 = getString(
                            R.string.auto_replay_default_2);
                    replyEdit2.setText(textContent2);
                }

                if (EmptyCheckUtils.isEmpty(textContent3.trim())) {
                    textContent3 = getString(
                            R.string.auto_replay_default_3);
                    replyEdit3.setText(textContent3);
                }
                Bundle bundle = new Bundle();
                bundle.putInt(ACTION_KEY, ACTION_SAVE);
                // This local bean hides the field of the same name. The field changes only when
                // the save result arrives in handleLoadResult.
                FastReturnBean replyBean = new FastReturnBean();
                replyBean.setTEXTCONTENT1(textContent1);
                replyBean.setTEXTCONTENT2(textContent2);
                replyBean.setTEXTCONTENT3(textContent3);
                bundle.putParcelable("data", replyBean);
                // The progress overlay is shown before the loader starts and is hidden again in
                // handleLoadResult.
                showProgress(getString(R.string.ISDONING));
                getSupportLoaderManager().restartLoader(LOADER_ID_SAVE, bundle, this);
            }
        }
    }

    /**
     * Each null or empty argument is replaced by its default string. For example, (null, "Hi", "")
     * shows default 1, "Hi" and default 3. Unlike the save path there is no trim here, so a value
     * of only spaces is shown as is.
     */
    public void setEditorTexts(String content1, String content2, String content3) {
        String defaultContent1 = EmptyCheckUtils.isEmpty(content1)
                ? getString(R.string.auto_replay_default_1) : content1;
        String defaultContent2 = EmptyCheckUtils.isEmpty(content2)
                ? getString(R.string.auto_replay_default_2) : content2;
        String defaultContent3 = EmptyCheckUtils.isEmpty(content3)
                ? getString(R.string.auto_replay_default_3) : content3;
        replyEdit1.setText(defaultContent1);
        replyEdit2.setText(defaultContent2);
        replyEdit3.setText(defaultContent3);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed, so it is in place when the activity
        // finishes.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", replyBean);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden while the editors still exist, before the superclass tears the
        // activity down.
        hideKeyboard();
        super.onDestroy();
    }

    /**
     * All three editors are passed, because any one of them may hold focus and the open keyboard.
     */
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this, replyEdit1);
        KeyboardUtils.hideKeyboard(this, replyEdit2);
        KeyboardUtils.hideKeyboard(this, replyEdit3);
    }
}
