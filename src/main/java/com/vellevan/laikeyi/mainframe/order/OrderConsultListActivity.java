/*
 * Shows the note thread for one order and lets the user post a new note to it. The thread arrives
 * as a parcelable list in the launching intent and is displayed through the adapter. Sending runs
 * SaveNoteLoader through the loader manager. On a zero status, onLoadFinished appends a note built
 * on the device instead of reloading the thread from the server. Leaving by the back icon or the
 * back key hands the adapter's current list back to the caller as the activity result, so the
 * opening screen can show the new notes without another request.
 */
package com.vellevan.laikeyi.mainframe.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vellevan.laikeyi.BaseAppCompatLoadActivity;
import com.vellevan.laikeyi.DataListLoader;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.appendplug.im.bean.IMChatMsgBean;
import com.vellevan.laikeyi.application.MyApplication;
import com.vellevan.laikeyi.client.api.OrderApiClient;
import com.vellevan.laikeyi.client.bean.DataWithError;
import com.vellevan.laikeyi.mainframe.order.bean.OrderConsultBean;
import com.vellevan.laikeyi.mainframe.order.bean.OrderInfoBean;
import com.vellevan.laikeyi.util.AppConstants;
import com.vellevan.laikeyi.util.KeyboardUtils;
import com.vellevan.laikeyi.util.NetworkUtils;
import com.vellevan.laikeyi.view.AutoLoadListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

public class OrderConsultListActivity extends BaseAppCompatLoadActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private AutoLoadListView listView;
    private OrderConsultListAdapter adapter;
    private PtrClassicFrameLayout refreshLayout;
    private EditText commentInput;
    /**
     * The order these notes belong to, read from the intent; every save request passes it
     * unchanged.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_consult);
        toolbar = (Toolbar) findViewById(R.id.order_info_toolbar);
        setSupportActionBar(toolbar);
        initViews();
    }

    private void initViews() {
        // The starting rows come only from the caller; this screen never fetches the thread
        // itself.
        ArrayList<OrderConsultBean> dataList = getIntent().getParcelableArrayListExtra(AppConstants.EXTRA_CONSULT_LIST);
        orderId = getIntent().getStringExtra(AppConstants.EXTRA_ORDER_ID);

        TextView titleTextView = (TextView) toolbar.findViewById(R.id.tv_title);
        titleTextView.setText("留言");

        commentInput = (EditText) findViewById(R.id.et_input);
        findViewById(R.id.tv_send).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        listView = (AutoLoadListView) findViewById(R.id.auto_load_listview);
        adapter = new OrderConsultListAdapter(this);
        // Only a non-empty list is given to the adapter; a null or empty extra leaves the adapter
        // with the contents it was constructed with.
        if (dataList != null && dataList.size() != 0)
            adapter.setDataList(dataList);
        listView.setAdapter(adapter);
        // The footer stays hidden because this screen never loads further pages: rows come from
        // the intent or from local appends after a save.
        listView.hideFooter();

    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Only sendNoteRequest starts a loader here, so every id gets a SaveNoteLoader built from
        // the order-id and note bundle.
        return new SaveNoteLoader(this, args);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        DataWithError<OrderInfoBean> result = (DataWithError<OrderInfoBean>) data;
        // A zero status counts as success; the reply's data is not read, and the new row is
        // assembled locally from the device clock, the current user and the input text.
        if (result.getJniResultStatus().getStatus() == 0) {
            OrderConsultBean newNote = new OrderConsultBean();
            // The creation time is stored as device-clock milliseconds written as a decimal
            // string.
            newNote.setCREATETIME(""+System.currentTimeMillis());
            newNote.setROLE("S");
            newNote.setUSERNAME("");
            newNote.setCREATEBY(MyApplication.getInstance().getUser().getUSERID());
            // The content is read from the input field when the save finishes, not when it was
            // sent, and the field is cleared only after that read.
            newNote.setCONTENT(commentInput.getText().toString());
            adapter.addData(newNote);
            adapter.notifyDataSetChanged();
            // After the append, the list is scrolled to its first row.
            if(adapter.getCount() > 0)
                listView.smoothScrollToPositionFromTop(0, 0);
            commentInput.setText("");
        } else {
            Toast.makeText(OrderConsultListActivity.this, result.getJniResultStatus().getERRORDESC(), Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onLoaderReset(Loader loader) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                String noteContent = commentInput.getText().toString();
                // Text that is empty or only whitespace is rejected before the network check, so
                // no request is made for it.
                if(TextUtils.isEmpty(noteContent.trim())){
                    Toast.makeText(OrderConsultListActivity.this, "不能发送空白留言", Toast.LENGTH_SHORT).show();
                    return;
                }
                new IMChatMsgBean();
                boolean hasNetwork = NetworkUtils.isNetworkAvailable(OrderConsultListActivity.this);
                if (!hasNetwork) {
                    Toast.makeText(OrderConsultListActivity.this, getString(R.string.internet_no_connect), Toast.LENGTH_SHORT).show();
                    return ;
                }
                // The keyboard is closed before the request starts. The text stays in the field
                // until a successful save, because onLoadFinished reads it from there.
                hideKeyboard();
                sendNoteRequest(orderId, noteContent);
                break;

            case R.id.iv_back:
                finishWithResult();
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // With the keyboard open, a back press only closes the keyboard; a second press leaves and
        // returns the list.
        if(KeyboardUtils.isSoftInputShowing(OrderConsultListActivity.this)){
            hideKeyboard();
        }else {
            finishWithResult();
        }
    }
    private void hideKeyboard() {
        KeyboardUtils.hideSoftInput(OrderConsultListActivity.this, commentInput);
    }

    /**
     * The order id and text travel to the loader in a bundle; restartLoader replaces any earlier
     * loader under LOADER_SAVE_NOTE with one built from these arguments.
     */
    public void sendNoteRequest(String orderId, String noteText) {
        Bundle args = new Bundle();
        args.putString(AppConstants.KEY_NOTE_ORDER_ID, orderId);
        args.putString(AppConstants.KEY_NOTE_CONTENT, noteText);
        getSupportLoaderManager().restartLoader(AppConstants.LOADER_SAVE_NOTE, args, OrderConsultListActivity.this);
    }

    /**
     * A background loader that makes a single save-note call with the order id and text from its
     * bundle; DataListLoader decides when loadData runs.
     */
    public static class SaveNoteLoader extends DataListLoader {
        private OrderApiClient client = new OrderApiClient();
        private Bundle args;

        public SaveNoteLoader(Context context, Bundle args) {
            super(context);
            this.args = args;
        }

        @Override
        public Object loadData() {
            DataWithError<OrderInfoBean> result = null;
            result = requestSaveNote();
            return result;
        }

        public void onDataReleased(DataWithError<OrderInfoBean> d) {

        }

        @Override
        public void releaseData(Object d) {
            onDataReleased((DataWithError<OrderInfoBean>) d);
        }

        public DataWithError<OrderInfoBean> requestSaveNote() {

            String orderId = args.getString(AppConstants.KEY_NOTE_ORDER_ID);
            String noteText = args.getString(AppConstants.KEY_NOTE_CONTENT);
            DataWithError<OrderInfoBean> result = client.saveNote(orderId,
                    noteText);

            return result;
        }
    }


    /**
     * A result is set only when the adapter holds notes. With none, the caller gets the default
     * result, and OrderInfoActivity's check on RESULT_CONSULT_LIST does not match.
     */
    private void finishWithResult() {
        ArrayList<OrderConsultBean> noteList = (ArrayList<OrderConsultBean>) adapter.getDataList();
        if (noteList != null && noteList.size() != 0) {
            Intent returnIntent = new Intent();
            returnIntent.putParcelableArrayListExtra(AppConstants.EXTRA_CONSULT_LIST, noteList);
            setResult(AppConstants.RESULT_CONSULT_LIST, returnIntent);
        }
        finish();
    }


}
