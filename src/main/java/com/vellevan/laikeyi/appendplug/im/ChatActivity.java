/*
 * Shows one chat conversation with the contact passed in the launching intent, and lets the user
 * send text, pick from three quick-reply texts and edit them. Each network task runs through the
 * support LoaderManager under its own loader id: history, send, mark-read, quick replies and
 * contact info. Every result comes back through onLoadFinished into handleLoadResult, which picks
 * the branch by loader id and reads the matching field of a shared LoaderResult holder. onStart
 * binds IMService and reloads everything, and onStop unbinds it. New messages, whether sent or
 * received through the MessageCallback, go through appendMessage. The quick-reply panel takes the
 * keyboard's place, so the show and hide helpers swap the soft-input mode and the chat container's
 * size in a set order.
 */
package com.vellevan.laikeyi.appendplug.im;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellevan.laikeyi.BaseAppCompatLoadActivity;
import com.vellevan.laikeyi.DataListLoader;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.appendplug.im.bean.FastReturnBean;
import com.vellevan.laikeyi.appendplug.im.bean.IMChatMsgBean;
import com.vellevan.laikeyi.appendplug.im.bean.IMRecentContactsBean;
import com.vellevan.laikeyi.appendplug.im.bean.IMUserInfoBean;
import com.vellevan.laikeyi.appendplug.replysetting.ReplySettingActivity;
import com.vellevan.laikeyi.application.MyApplication;
import com.vellevan.laikeyi.client.api.ChatClient;
import com.vellevan.laikeyi.client.bean.DataWithError;
import com.vellevan.laikeyi.util.AppConstants;
import com.vellevan.laikeyi.util.ConfirmDialog2;
import com.vellevan.laikeyi.util.KeyboardUtils;
import com.vellevan.laikeyi.util.NetworkUtils;
import com.vellevan.laikeyi.view.AutoLoadListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseAppCompatLoadActivity implements View.OnClickListener, View.OnTouchListener, MessageCallback {
    /**
     * Bundle keys shared between the request builders below and the loaders that read them back in
     * buildResult.
     */
    private static final String SEND_MSG_KEY = "SENDMSG";
    private static final String START_TIME_KEY = "STARTTIME";
    private static final String ACTION_REFRESH_KEY = "ACTION_REFRESH";
    private static final String ACTION_LOAD_KEY = "ACTION_LOAD";
    private static final String ACTION_KEY = "ACTION";
    private static final String SET_MSG_READ_KEY = "SETMSGREAD";
    private static final String GET_TITLE_KEY = "GETTITLE";

    private static final String CHAT_LIST_LOADER_KEY = "CHAT_LIST_LOADER";
    /**
     * Page size for history; a page shorter than this tells handleLoadResult that no older
     * messages remain.
     */
    private static final int PAGE_SIZE = 10;



    /**
     * Fixed ids for the single-instance loaders; restartLoader on the same id replaces any pending
     * run of that task.
     */
    private final int chatListLoaderId = 1;
    private final int sendLoaderId = 2;
    private final int readStatusLoaderId = 3;
    private final int fastReturnLoaderId = 4;
    private final int titleLoaderId = 5;
    /**
     * Pre-decremented on each send, giving ids -1, -2, and so on, so concurrent sends never share
     * an id and cannot replace each other; onCreateLoader and handleLoadResult treat any negative
     * id as a send.
     */
    private int sendLoaderSerial = 0;

    private LinearLayout fastReturnLayout;
    private ListView fastReturnList;
    private EditText inputEdit;
    private AutoLoadListView listView;
    private PtrClassicFrameLayout refreshLayout;
    private LinearLayout chatItemTypeTag;
    private TextView quickReplyText1;
    private TextView quickReplyText2;
    private TextView quickReplyText3;


    /**
     * Last quick-reply set from the server or the settings screen; null until one arrives, and
     * passed as-is to ReplySettingActivity.
     */
    private FastReturnBean fastReturn;
    /**
     * True once a history page came back shorter than PAGE_SIZE; a null page leaves it false.
     */
    boolean noMoreMessages = false;
    private LinearLayout chatContainer;

    private Toolbar toolbar;


    private ServiceConnection serviceConnection = new ChatServiceConnection(this);

    /**
     * Stays null until the service connection delivers a binder, so every use checks for null
     * first.
     */
    IMService.LocalBinder serviceBinder;



    /**
     * Contact whose chat is shown; onCreate and onNewIntent require the "parcel_data" extra, and
     * most methods dereference it without a check.
     */
    IMRecentContactsBean contact;


    /**
     * Tracks whether the quick-reply panel is open; the click, back and pause handlers use it to
     * toggle the panel.
     */
    private boolean fastReturnShown = false;
    /**
     * Time of the newest message in the adapter, refreshed by appendMessage before each insert to
     * decide whether to show a timestamp.
     */
    private long lastMessageTime;

    /**
     * One result type for all five loaders: each loader fills only its own field and leaves the
     * others null, so a handler must read the field that matches the loader id.
     */
    public static class LoaderResult {
        private IMChatMsgBean msgBean;

        private DataWithError<IMChatMsgBean> chatResult;
        private DataWithError<FastReturnBean> fastReturnResult;
        private DataWithError<IMUserInfoBean> userInfoResult;
        private String action;

        public DataWithError<IMUserInfoBean> getUserInfoResult() {
            return userInfoResult;
        }

        public void setUserInfoResult(DataWithError<IMUserInfoBean> userInfoResult) {
            this.userInfoResult = userInfoResult;
        }

        public DataWithError<FastReturnBean> getFastReturnResult() {
            return fastReturnResult;
        }

        public void setFastReturnResult(DataWithError<FastReturnBean> fastReturnResult) {
            this.fastReturnResult = fastReturnResult;
        }


        public DataWithError<IMChatMsgBean> getChatResult() {
            return chatResult;
        }

        public void setChatResult(DataWithError<IMChatMsgBean> chatResult) {
            this.chatResult = chatResult;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public IMChatMsgBean getMsgBean() {
            return msgBean;
        }

        public void setMsgBean(IMChatMsgBean msgBean) {
            this.msgBean = msgBean;
        }

    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Every loader in this activity yields a LoaderResult, so the cast holds for all ids that
        // onCreateLoader creates.
        handleLoadResult(loader, (LoaderResult) data);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        MyApplication.getInstance().addActivity(this);
        Bundle extras = getIntent().getExtras();
        contact = null;
        // Requires extras and the "parcel_data" parcel; without them the next getCOMPNAME call
        // throws.
        contact = (IMRecentContactsBean) extras.getParcelable("parcel_data");

        toolbar = (Toolbar) findViewById(R.id.action_tool_bar);

        setSupportActionBar(toolbar);
        toolbar.findViewById(R.id.iv_back).setOnClickListener(this);

        toolbar.findViewById(R.id.iv_user).setVisibility(View.VISIBLE);
        toolbar.findViewById(R.id.iv_user).setOnClickListener(this);

        // Shows the stored company name first; TitleLoader may replace it with the name from the
        // user-info lookup.
        setTitle(contact.getCOMPNAME());

        initViews();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle extras = intent.getExtras();
        contact = null;
        // A reused instance switches to the new contact, then reloads its history from the newest
        // end and binds the service.
        contact = (IMRecentContactsBean) extras.getParcelable("parcel_data");
        setTitle(contact.getCOMPNAME());


        // A start time of -1 together with the refresh action makes the result replace the whole
        // list.
        this.loadChatList(-1l, ACTION_REFRESH_KEY);

        Intent serviceIntent = new Intent(this, IMService.class);
        this.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);


    }

    @Override
    protected void onStart() {
        super.onStart();
        setTitle(contact.getCOMPNAME());

        // Each return to the foreground reloads the latest page, rebinds the service that onStop
        // unbound, marks the contact's messages read and refreshes the quick replies and title.
        this.loadChatList(-1l, ACTION_REFRESH_KEY);

        Intent serviceIntent = new Intent(this, IMService.class);
        this.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        this.markMessagesRead();
        this.loadFastReturn();
        this.loadTitle();

        // Broadcasts the clear action with this app's package name, so receivers can tell which
        // app sent it.
        Intent intent = new Intent();
        intent.putExtra(AppConstants.EXTRA_PACKAGE_NAME, getApplicationContext().getPackageName());
        intent.setAction("com.vellevan.intent.CHAT_MSG_CLEAR");
        sendBroadcast(intent);

    }

    private void initViews() {

        chatItemTypeTag = (LinearLayout)this.findViewById(R.id.CHAT_ITEM_TYPE_TAG);

        chatContainer = (LinearLayout) findViewById(R.id.layContainer);
        findViewById(R.id.btn_send).setOnClickListener(this);
        inputEdit = (EditText) findViewById(R.id.et_input);
        inputEdit.setOnClickListener(this);
        findViewById(R.id.fast_return).setOnClickListener(this);
        this.fastReturnLayout = (LinearLayout) findViewById(R.id.rl_fast_return);

        this.quickReplyText1 = (TextView)findViewById(R.id.TEXTCONTENT1);
        this.quickReplyText2 = (TextView)findViewById(R.id.TEXTCONTENT2);
        this.quickReplyText3 = (TextView)findViewById(R.id.TEXTCONTENT3);

        this.quickReplyText1.setOnClickListener(this);
        this.quickReplyText2.setOnClickListener(this);
        this.quickReplyText3.setOnClickListener(this);

        findViewById(R.id.go_set).setOnClickListener(this);

        listView = (AutoLoadListView) findViewById(R.id.auto_load_listview);


        // Besides fetching it, getChatAdapter creates the adapter and attaches it on this first
        // call, so the list holds a ChatAdapter before the footer is shown.
        ChatAdapter chatAdapter = this.getChatAdapter();
        listView.setAdapter(chatAdapter);
        listView.showFooter();

        refreshLayout = (PtrClassicFrameLayout)findViewById(R.id.ptr_chat);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        // The handler gets the activity itself, so pull gestures can trigger loadChatList.
        refreshLayout.setPtrHandler(new PullToRefreshHandler(this));

    }

    /**
     * Writes into the toolbar's own title view, not the activity title.
     */
    private void setTitle(String title) {
        TextView toolBarTitle = (TextView)toolbar.findViewById(R.id.tv_title);
        toolBarTitle.setText(title);
    }

    /**
     * Uses the platform ActionBar; the custom title view is inflated and coloured only once, and
     * later calls just replace its text.
     */
    private void setActionBarTitle(String title) {
        ActionBar actionBar = this.getActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        if(actionBar.getCustomView() == null) {
            actionBar.setCustomView(R.layout.actionbar_title);
            TextView titleView = (TextView)actionBar.getCustomView();
            titleView.setTextColor(Color.BLACK);
            titleView.setText(title);
        }else {
            ((TextView)actionBar.getCustomView()).setText(title);
        }
    }

    private void loadTitle() {
        Bundle chatListArgs = new Bundle();
        // Only the contact is passed, so the loader can fetch that contact's user info.
        chatListArgs.putParcelable(GET_TITLE_KEY, contact);
        this.getSupportLoaderManager().restartLoader(titleLoaderId, chatListArgs, this);
    }

    /**
     * Sizes the panel to the keyboard height so it takes the same space. Only the params object is
     * changed; the layout pass requested in showFastReturn applies the change.
     */
    private void adjustFastReturnHeight() {
        int keyboardHeight = KeyboardUtils.getKeyboardHeight(this);
        if (this.fastReturnLayout.getLayoutParams().height != keyboardHeight) {
            this.fastReturnLayout.getLayoutParams().height = keyboardHeight;
        }
    }


    /**
     * startTime is stored as a primitive long, so a null Long would throw while unboxing. The
     * action string travels through the loader so that handleLoadResult knows whether to replace
     * or prepend.
     */
    public void loadChatList(Long startTime, String action) {
        Bundle chatListArgs = new Bundle();
        chatListArgs.putParcelable(CHAT_LIST_LOADER_KEY, contact);
        chatListArgs.putLong(START_TIME_KEY, startTime);
        chatListArgs.putString(ACTION_KEY, action);
        this.getSupportLoaderManager().restartLoader(chatListLoaderId, chatListArgs, this);
    }

    /**
     * Returns the adapter behind the list. The first call creates an empty one keyed to the
     * contact's jid. Later calls unwrap it from a HeaderViewListAdapter when the list has wrapped
     * it for headers or footers. Head image URLs are reapplied on every call.
     */
    final ChatAdapter getChatAdapter() {
        ChatAdapter chatAdapter = null;

        if (listView.getAdapter() == null) {
            chatAdapter = new ChatAdapter(this, new ArrayList<IMChatMsgBean>(), contact.getUSERJID());

            listView.setAdapter(chatAdapter);
        } else {
            ListAdapter adapter = listView.getAdapter();
            if (adapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) adapter;
                chatAdapter = (ChatAdapter) headerViewListAdapter.getWrappedAdapter();
            } else if (adapter instanceof ChatAdapter) {
                chatAdapter = (ChatAdapter) adapter;
            }
        }

        // Dereferences the adapter, so any list adapter other than the two handled kinds would
        // throw here.
        chatAdapter.setSendHeadUrl(MyApplication.getInstance().getUser().getLOGOURL());
        chatAdapter.setReceiveHeadUrl(this.contact.getLOGOURL());
        return chatAdapter;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:

               finish();

                break;

            case R.id.iv_user:

                Intent intent = new Intent(this, ChatPersonActivity.class);

                Bundle bundle = new Bundle();
                bundle.putParcelable("parcel_data", contact);
                intent.putExtras(bundle);
                startActivity(intent);

                break;
            case R.id.btn_send:

                String input = inputEdit.getText().toString();

                // Only the check uses the trimmed text; the message body keeps the user's leading
                // and trailing spaces.
                if (TextUtils.isEmpty(input.trim())) {

                    Toast.makeText(ChatActivity.this, "不能发送空白信息", Toast.LENGTH_SHORT).show();
                } else {

                    IMChatMsgBean msg = new IMChatMsgBean();

                    // The resend flag set here is overwritten by sendMessage, which re-checks the
                    // network. serviceBinder is null until the service connection completes, so a
                    // tap before that leaves the bean's default.
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        msg.setIsShowResend(true);
                        Toast.makeText(ChatActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
                    }else if (serviceBinder != null) {

                        // Only statuses 0, 5 and -1 change the flag here; any other value keeps
                        // the bean's default.
                        if (serviceBinder.getMyOnlineStatus() == 0) {

                            msg.setIsShowResend(false);

                        }else if (5 == serviceBinder.getMyOnlineStatus()) {

                            msg.setIsShowResend(true);

                        }else if (-1 == serviceBinder.getMyOnlineStatus()) {
                            msg.setIsShowResend(true);

                        }
                    }

                    msg.setUSERJIDTO(contact.getUSERJID());
                    msg.setMSGSUBJECT("");
                    msg.setMSGBODY(input);
                    // The local clock stamps the message, and appendMessage compares this time
                    // with the previous message to decide on a timestamp.
                    msg.setTIME(System.currentTimeMillis());
                    this.sendMessage(msg);
                    inputEdit.setText("");
                    // Keeps the keyboard up and scrolls to the last row, so the user can go on
                    // typing.
                    this.showKeyboard();
                }

                break;
            case R.id.fast_return:
                // When offline the panel can still be closed, but not opened.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    if(fastReturnShown) {
                        this.hideFastReturn(true, false);
                    }else {
                        Toast.makeText(ChatActivity.this, this.getString(R.string.internet_no_connect), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    if (fastReturnShown) {
                        this.hideFastReturn(true, false);
                    } else {
                        if (fastReturn != null) {
                            this.showFastReturn();
                        } else {
                            // The panel opens at once; its three texts fill in when
                            // FastReturnLoader reports back through handleLoadResult.
                            loadFastReturn();
                            this.showFastReturn();
                        }
                    }
                }
                break;

            case R.id.et_input:
                this.showKeyboard();

                // Tapping the input returns from the panel to the keyboard without showing it
                // again from hideFastReturn.
                if (fastReturnShown) {
                    this.hideFastReturn(false, false);

                }

                break;
            case R.id.TEXTCONTENT1:
                this.insertText(quickReplyText1.getText().toString());
                break;
            case R.id.TEXTCONTENT2:
                this.insertText(quickReplyText2.getText().toString());
                break;
            case R.id.TEXTCONTENT3:
                this.insertText(quickReplyText3.getText().toString());
                break;
            case R.id.go_set:

                // Settings require the network; the early return skips opening the screen.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Toast.makeText(ChatActivity.this, this.getString(R.string.internet_no_connect), Toast.LENGTH_SHORT).show();
                    return;
                }

                intent = new Intent();

                intent.setClass(this, ReplySettingActivity.class);
                Bundle data = new Bundle();
                data.putParcelable("data", fastReturn);
                intent.putExtras(data);
                // Request code 10 is matched in onActivityResult to pick up the edited replies.
                this.startActivityForResult(intent, 10);
                break;
        }
    }

    public void insertText(String text) {

        // Inserts at the cursor or at the start of a selection, leaving any selected text in
        // place. hideFastReturn(true, ...) then reopens the keyboard.
        int nLength = inputEdit.getSelectionStart();
        inputEdit.getText().insert(nLength, text);
        this.hideFastReturn(true, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked, so any return without a "data" parcel, including backing out,
        // shows the error dialog.
        if (requestCode == 10) {
            FastReturnBean returnBean = null;
            if (data != null && data.getExtras() != null) {
                returnBean = data.getExtras().getParcelable("data");
            }

            if (data != null && returnBean != null) {

                fastReturn = returnBean;
                quickReplyText1.setText(fastReturn.getTEXTCONTENT1());
                quickReplyText2.setText(fastReturn.getTEXTCONTENT2());
                quickReplyText3.setText(fastReturn.getTEXTCONTENT3());

            }else {

                ConfirmDialog2.getInstance().showMessage(this, "设置自动回复出现错误");
            }

        }

    }



    @Override
    public void onMessageReceived(IMChatMsgBean message) {
        Log.i("haha", "ChatActivity收到消息的回调：" + message.getMSGBODY());
        // Appends before marking read, so the request covers the message just shown.
        this.appendMessage(message);
        this.markMessagesRead();
    }

    private void markMessagesRead() {
        Bundle chatListArgs = new Bundle();
        // The read request carries only the contact's jid.
        chatListArgs.putString(SET_MSG_READ_KEY, contact.getUSERJID());
        this.getSupportLoaderManager().restartLoader(readStatusLoaderId, chatListArgs, this);
    }

    private void loadFastReturn() {
        // An empty bundle: FastReturnLoader needs no arguments.
        Bundle chatListArgs = new Bundle();
        this.getSupportLoaderManager().restartLoader(fastReturnLoaderId, chatListArgs, this);
    }

    /**
     * Timestamps are in milliseconds. With an empty adapter the gap is measured from 0, so the
     * first message with a real time always shows its time.
     */
    public void appendMessage(IMChatMsgBean msg) {
        Boolean scrollToFoot = false;
        ChatAdapter adapter = this.getChatAdapter();

        if (adapter.getCount() > 0) {
            lastMessageTime = adapter.getMessage(adapter.getCount() - 1).getTIME();

        } else {
            lastMessageTime = 0;
        }

        // show the time only when more than a minute passed since the last message
        if (msg.getTIME() - lastMessageTime > 60000) {
            msg.setIsShowTime(true);
        }else {
            msg.setIsShowTime(false);
        }
        adapter.addMessage(msg);
        adapter.notifyDataSetChanged();
        // Scrolls to the new last row, which is now the appended message.
        if (getChatAdapter().getCount() > 0) {
            listView.requestFocusFromTouch();
            listView.setSelection(getChatAdapter().getCount() - 1);
        }

        // Keeps focus in the input while the keyboard is up; otherwise makes sure it stays closed.
        if (KeyboardUtils.isKeyboardShown(this)) {
            scrollToFoot = true;
            inputEdit.requestFocus();
        }else {
            KeyboardUtils.hideKeyboard(this, inputEdit);
        }
    }


    /**
     * The resend flag is set from the network state at send time and sent along in the bundle. The
     * result is added to the list only when the loader finishes, so the message shows only after
     * the client call returns.
     */
    public void sendMessage(IMChatMsgBean msg) {
        if (NetworkUtils.isNetworkAvailable(this)) {

            msg.setIsShowResend(false);
        }else {
            msg.setIsShowResend(true);
        }
        Bundle chatListArgs = new Bundle();
        chatListArgs.putParcelable(SEND_MSG_KEY, msg);
        // A fresh negative id per call lets each send run in its own loader.
        this.getSupportLoaderManager().restartLoader(--sendLoaderSerial, chatListArgs, this);

        this.markMessagesRead();
    }
    /**
     * Removes the failed copy from the adapter's list without notifying; the next appendMessage,
     * after the send loader returns, re-adds the message at the end and refreshes the view.
     */
    public void resendMessage(int position) {
        List<IMChatMsgBean> msgs = this.getChatAdapter().getMessages();
        IMChatMsgBean msg = msgs.get(position);
        msgs.remove(position);
        this.sendMessage(msg);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the touched view go on handling the event.
        return false;
    }

    @Override
    public Loader<LoaderResult> onCreateLoader(int id, Bundle args) {
        DataListLoader<LoaderResult> loader = null;
        if (id == chatListLoaderId) {
            loader = new ChatListLoader(this, args);
        } else if (id == sendLoaderId || id < 0) {
            loader = new SendMessageLoader(this, args);
        } else if (id == readStatusLoaderId) {
            loader = new ReadStatusLoader(this, args);
        } else if (id == fastReturnLoaderId) {
            loader = new FastReturnLoader(this, args);
        } else if (id == titleLoaderId) {
            loader = new TitleLoader(this, args);
        }
        return loader;
    }

    private static class ChatListLoader extends DataListLoader<LoaderResult> {

        private Bundle args;
        private Context context;
        private ChatClient client = new ChatClient();

        public ChatListLoader(Context context, Bundle args) {
            super(context);
            this.args = args;
            this.context = context;
        }

        @Override
        public LoaderResult buildResult() {
            LoaderResult result = new LoaderResult();
            // A start time of -1 comes from the refresh paths in onStart and onNewIntent.
            IMRecentContactsBean contact = args.getParcelable(CHAT_LIST_LOADER_KEY);
            long startTime = args.getLong(START_TIME_KEY);
            DataWithError<IMChatMsgBean> recentChatList = this.client.getChatList(contact, startTime);
            result.setChatResult(recentChatList);

            // The action is passed through unchanged so that handleLoadResult can tell a refresh
            // from a load of older messages.
            result.setAction(args.getString(ACTION_KEY));
            return result;
        }

        @Override
        public void releaseData(LoaderResult o) {

        }
    }



    private static class TitleLoader extends DataListLoader<LoaderResult> {

        private Bundle args;
        private Context context;
        private ChatClient client = new ChatClient();

        public TitleLoader(Context context, Bundle args) {
            super(context);
            this.args = args;
            this.context = context;
        }

        @Override
        public LoaderResult buildResult() {

            IMRecentContactsBean contact = args.getParcelable(GET_TITLE_KEY);
            LoaderResult result = new LoaderResult();
            // Looks up the contact's user info with an empty second argument; only the first
            // entry's company name is used.
            DataWithError<IMUserInfoBean> recentChatList = this.client.getUserInfo(contact, "");
            result.setUserInfoResult(recentChatList);

            return result;
        }

        @Override
        public void releaseData(LoaderResult o) {

        }
    }


    private static class SendMessageLoader extends DataListLoader<LoaderResult> {

        private Bundle args;
        private ChatClient client = new ChatClient();

        public SendMessageLoader(Context context, Bundle args) {
            super(context);
            this.args = args;
        }

        @Override
        public LoaderResult buildResult() {
            LoaderResult result = new LoaderResult();
            // The client's return value is ignored; the result carries the same bean, so the
            // message is appended whether or not the client call succeeded.
            IMChatMsgBean msgBean = args.getParcelable(SEND_MSG_KEY);
            this.client.sendMessage(msgBean);
            result.setMsgBean(msgBean);
            return result;

        }


        @Override
        public void releaseData(LoaderResult o) {

        }
    }

    private static class ReadStatusLoader extends DataListLoader<LoaderResult> {

        private Bundle args;
        private ChatClient client= new ChatClient();

        public ReadStatusLoader(Context context, Bundle args) {
            super(context);
            this.args = args;
        }

        @Override
        public LoaderResult buildResult() {
            LoaderResult result = new LoaderResult();
            // The jid set by markMessagesRead names the contact whose messages are marked read.
            String wjid = args.getString(SET_MSG_READ_KEY);
            DataWithError<IMChatMsgBean> dataWithError = this.client.setMessagesRead(wjid);
            result.setChatResult(dataWithError);
            return result;
        }


        @Override
        public void releaseData(LoaderResult o) {

        }
    }

    private static class FastReturnLoader extends DataListLoader<LoaderResult> {

        private Bundle args;
        private ChatClient client= new ChatClient();

        public FastReturnLoader(Context context, Bundle args) {
            super(context);
            this.args = args;
        }

        @Override
        public LoaderResult buildResult() {
            // Fetches the quick-reply set; handleLoadResult uses only the first entry of its list.
            DataWithError<FastReturnBean> dataWithError = this.client.getFastReturn();
            LoaderResult result = new LoaderResult();
            result.setFastReturnResult(dataWithError);
            return result;
        }


        @Override
        public void releaseData(LoaderResult o) {

        }
    }



    /**
     * Status 0 means success. For a non-zero status the server's error text is toasted, and the
     * chat branch then stops the pull-to-refresh spinner.
     */
    public void handleLoadResult(Loader<LoaderResult> loader, LoaderResult loaderResult) {

        // Each branch reads the LoaderResult field its loader filled; using another field would
        // yield null.
        int loaderId = loader.getId();
        if(loaderId == chatListLoaderId) {
            DataWithError<IMChatMsgBean> dataWithError = loaderResult.getChatResult();
            if (dataWithError.getJniResultStatus().getStatus() == 0) {
                List<IMChatMsgBean> messages = dataWithError.getDataList();
                String action = loaderResult.getAction();
                ChatAdapter chatAdapter = this.getChatAdapter();
                if(messages != null) {

                    // Refresh replaces the list and load adds older messages at the top; any other
                    // action leaves the adapter as it was, but still moves the selection.
                    if(ACTION_REFRESH_KEY.equals(action)) {
                        chatAdapter.setMessages(messages);
                        chatAdapter.notifyDataSetChanged();

                    }else if(ACTION_LOAD_KEY.equals(action)) {
                        chatAdapter.prependMessages(messages);
                        chatAdapter.notifyDataSetChanged();

                    }
                    listView.requestFocusFromTouch();

                    if(messages.size() > 0) {
                        // For a refresh this is the newest row. For a load, the selection is the
                        // last of the prepended rows, so with 10 older messages it is index 9 and
                        // the earlier top row sits just below.
                        listView.setSelection(messages.size() - 1);
                    }
                }

                // Example: a page of 7 messages (under PAGE_SIZE 10) sets noMoreMessages; a full
                // page of 10 or a null list leaves it false.
                if(messages == null || messages.size() >= PAGE_SIZE) {

                    noMoreMessages = false;
                }else {
                    noMoreMessages = true;
                }

                // Both outcomes end the pull-to-refresh spinner.
                refreshLayout.refreshComplete();

            }else {
                Toast.makeText(ChatActivity.this, dataWithError.getJniResultStatus().getERRORDESC(), Toast.LENGTH_SHORT).show();
                refreshLayout.refreshComplete();
            }

        }else if (sendLoaderId == loaderId || loaderId < 0) {
            // Sends are not checked for a status; the sent bean is appended as is, and its loader
            // is destroyed so the negative id is not kept.
            this.appendMessage(loaderResult.getMsgBean());
            this.getSupportLoaderManager().destroyLoader(loaderId);

        }else if (readStatusLoaderId == loaderId) {
            DataWithError<IMChatMsgBean> dataWithError = loaderResult.getChatResult();
            if (dataWithError.getJniResultStatus().getStatus() == 0) {
            }

        }else if(fastReturnLoaderId == loaderId) {
            DataWithError<FastReturnBean> dataWithError = loaderResult.getFastReturnResult();
            if (dataWithError.getJniResultStatus().getStatus() == 0) {
                List<FastReturnBean> dataList = dataWithError.getDataList();
                if(dataList != null && dataList.size() != 0) {
                    // Only the first quick-reply set is shown; an empty list keeps the current
                    // texts and fastReturn.
                    fastReturn = dataList.get(0);
                    quickReplyText1.setText(fastReturn.getTEXTCONTENT1());
                    quickReplyText2.setText(fastReturn.getTEXTCONTENT2());
                    quickReplyText3.setText(fastReturn.getTEXTCONTENT3());
                }

            }else {
                Toast.makeText(ChatActivity.this, dataWithError.getJniResultStatus().getERRORDESC(), Toast.LENGTH_SHORT).show();
            }
        }else if(titleLoaderId == loaderId) {
            DataWithError<IMUserInfoBean> dataWithError = loaderResult.getUserInfoResult();
            if (dataWithError.getJniResultStatus().getStatus() == 0) {
                List<IMUserInfoBean> dataList = dataWithError.getDataList();
                if(dataList != null && dataList.size() != 0) {
                    // Replaces the initial COMPNAME title with the company name from the user-info
                    // lookup.
                    this.setTitle(dataList.get(0).getCOMPANY());
                }

            }else {
                Toast.makeText(ChatActivity.this, dataWithError.getJniResultStatus().getERRORDESC(), Toast.LENGTH_SHORT).show();
            }

        }

    }



    @Override
    public void onLoaderReset(Loader loader) {

    }



    @Override
    protected void onPause() {

        this.hideKeyboard();
        // Closes the panel without reopening the keyboard, and asks for a re-layout of the chat
        // container.
        this.hideFastReturn(false, true);
        super.onPause();
    }

    /**
     * Mirrors the binding in onStart. The listener is removed only if the service has connected.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // The listener is removed by the contact's jid; unbindService then runs even if no binder
        // has arrived.
        if (serviceBinder != null) {
            serviceBinder.removeMsgListener(this.contact.getUSERJID());
        }
        this.unbindService(serviceConnection);
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this, inputEdit);
    }
    public void showKeyboard() {
        // Scrolls to the newest row before the keyboard shrinks the list, so the last message
        // stays visible.
        if (this.getChatAdapter().getCount() > 0) {
            listView.setSelection(this.getChatAdapter().getCount() -1);
        }
        KeyboardUtils.showKeyboard(this, inputEdit);
    }

    /**
     * Order matters: the panel is sized to the keyboard first, then the keyboard is hidden and
     * kept hidden. Next the chat container is fixed to the app content height, so it keeps the
     * same size while the panel takes the keyboard's place.
     */
    private void showFastReturn() {

        adjustFastReturnHeight();

        hideKeyboard();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        int appContentHeight = KeyboardUtils.getAppContentHeight(this);
        Log.i("hehe", "AppContentHeight:" + appContentHeight);
       this.setChatHeight(appContentHeight);
        // The layout request and the flag update happen only when the panel is not already
        // visible.
        if(fastReturnLayout.getVisibility() != View.VISIBLE) {
            fastReturnLayout.setVisibility(View.VISIBLE);
            fastReturnLayout.requestLayout();
            fastReturnShown = true;
        }

    }
    /**
     * showInput switches back to resize mode and reopens the keyboard. The delayed runnable gets
     * reqeustLayout and runs 20 ms later, after the visibility change has gone through.
     */
    private void hideFastReturn(boolean showInput, boolean reqeustLayout) {
        if (KeyboardUtils.isKeyboardShown(this)) {
            hideKeyboard();
        }
        if (showInput) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.showKeyboard();

        }

        fastReturnLayout.setVisibility(View.GONE);

        inputEdit.postDelayed(new HideKeyboardRunnable(this, reqeustLayout), 20);
        fastReturnShown = false;
    }

    /**
     * Sets a fixed height with weight 0 so the container does not stretch; no layout is requested
     * here, since showFastReturn's requestLayout on the panel applies it.
     */
    private void setChatHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.chatContainer.getLayoutParams();
        params.height = height;
        params.weight = 0;
    }

    /**
     * Restores weight 1 so the container fills the space left by the input row; re-layout happens
     * only when the caller asks for it.
     */
    public void setChatWeight(boolean reqeustLayout) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.chatContainer.getLayoutParams();
        params.weight = 1;
        if(reqeustLayout) {
            this.chatContainer.requestLayout();
        }

    }


    @Override
    public void onBackPressed() {
        // Back first closes the keyboard, then the quick-reply panel, and only then finishes the
        // activity.
        if (KeyboardUtils.isKeyboardShown(this)) {
            this.hideKeyboard();
        }else if (this.fastReturnShown) {
            this.hideFastReturn(false, true);
        }else {
            finish();
        }
    }

}
