/*
 * Exercises field sign-in end to end against the test server. The tests cover picking a place from
 * nearby points, signing in with a customer, note and photos, reading one's own records by day,
 * and filtering the manager overview. They also cover opening a record's detail and map, and the
 * refusals without location or manager rights. Each test logs in through logIn, which also waits
 * for the account and configuration, sets the device position with deviceAt where location
 * matters, and walks screens with open and next, whose controllers are kept so closeScreens can
 * tear them down. Results between screens are handed back by hand with receiveResult, using the
 * request intent captured before the child screen opened, and list contents are compared as row
 * strings built by rows.
 */
package com.vellevan.laikeyi.view.signin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.config.ConfigHelper;
import com.vellevan.laikeyi.config.UserInfoCache;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.util.FileUtil;
import com.vellevan.laikeyi.view.book.bean.PersonBean;
import com.vellevan.laikeyi.view.home.view.HomeActivity;
import com.vellevan.laikeyi.view.mine.view.MineFragment;
import com.vellevan.laikeyi.view.signin.bean.SignInListBean;
import com.vellevan.laikeyi.view.signin.bean.FilterBean;
import com.vellevan.laikeyi.view.signin.presenter.SignInNewPresenter;
import com.vellevan.laikeyi.view.book.bean.BookListBean;
import com.vellevan.laikeyi.view.book.view.AddressBookActivity;
import com.vellevan.laikeyi.widget.dialog.SignSuccessDialog;
import org.robolectric.util.ReflectionHelpers;
import com.vellevan.laikeyi.view.signin.view.CheckMapPoiActivity;
import com.vellevan.laikeyi.view.signin.view.MapPoiActivity;
import com.vellevan.laikeyi.view.signin.view.SignInDetailActivity;
import com.vellevan.laikeyi.view.signin.view.SignInListActivity;
import com.vellevan.laikeyi.view.signin.view.SignInListFragment;
import com.vellevan.laikeyi.view.signin.view.SignInListTodayFragment;
import com.vellevan.laikeyi.view.signin.view.SignInManagerActivity;
import com.vellevan.laikeyi.view.signin.view.SignInNewActivity;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import cn.finalteam.rxgalleryfinal.ui.activity.PhotoDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.vellevan.laikeyi.TestServer.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Field sign-in: sign in, pick a place, own records, manager overview, detail. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Every controller built through open, kept so the screens are torn down after each test,
     * including one that failed midway.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void start() {
        TestServer.start();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            try {
                // Pause, stop and destroy run in lifecycle order; a screen that already finished
                // may throw, and that is ignored so the remaining screens still close.
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
    }

    // ---- steps ----

    private static void logIn(String userNm, String password) {
        // Logs in under company 1001, then reloads the environment configuration for the new
        // session.
        TestServer.logIn(1001, userNm, password);
        ConfigHelper.initEnvironment();
        // The current user object is kept so the wait can tell, by identity, when fetchAccountInfo
        // has stored a new one.
        Object before = UserInfoCache.getInstance().getUserBean();
        UserInfoCache.getInstance().fetchAccountInfo();
        // Waits until both a fresh account object and a non-empty image URL prefix have arrived,
        // so screens opened next see a complete session.
        TestServer.awaitMain(() -> UserInfoCache.getInstance().getUserBean() != before
                && !ConfigHelper.getConfigValueByKey("app_image_url_prefix").isEmpty());
    }

    /** The device's network position (a run sets it through the framework location). */
    private static void deviceAt(double lat, double lng) {
        Context app = RuntimeEnvironment.getApplication();
        // Location, camera and external storage are granted together, since the sign-in flow
        // locates the device, takes photos and the test writes the photo file to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Only the network provider is enabled and fed, so the position arrives as a network fix.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Stamped with the current time so the fix reads as fresh.
        fix.setTime(System.currentTimeMillis());
        // Hands the fix to the location manager, which passes it to its listeners and keeps it as
        // the last known network position.
        shadowOf(manager).simulateLocation(fix);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume and makes it visible before it
        // is returned.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The screen the activity (or one of its fragments) started next, opened. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // Waits because a screen may be started later than the tap that asked for it.
        TestServer.awaitMain(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).peekNextStartedActivity();
        // Fails when the next launch is some other screen than the one expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the launched intent so its extras, such as coordinates, reach
        // it.
        return open(type, intent);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void toast(String text) {
        // Matches only the newest toast; it is reset afterwards so a later call cannot pass on
        // this same toast.
        TestServer.awaitMain(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** The sign-in rows (not the date headers) of a list, as "who|customer|address". */
    private static List<String> rows(List<SignInListBean> list) {
        List<String> rows = new ArrayList<>();
        for (SignInListBean b : list) {
            // Date header rows carry another item type and are skipped; a record with no customer
            // leaves the two bars side by side, as the history test expects.
            if (b.getItemType() == SignInListBean.SIGN_LIST) {
                rows.add(b.getAccountRealName() + "|" + b.getCustomerCompany() + "|" + b.getAddress());
            }
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private static List<SignInListBean> data(View recycler) {
        // Re-reads the adapter's data on every call, so polling inside awaitMain sees reloads.
        return ((BaseQuickAdapter<SignInListBean, ?>) ((RecyclerView) recycler).getAdapter()).getData();
    }

    /** Home, "我的" tab, its first item: the sign-in screen. */
    private SignInListActivity openSignInFromMine() {
        HomeActivity home = open(HomeActivity.class, new Intent());
        // The tab layout's first child holds the tab views, and index 3 is the fourth tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tablayout_common)).getChildAt(0);
        click(tabs.getChildAt(3));
        // fragment returns only fragments that have a view, so this waits until the tab has been
        // created and inflated.
        TestServer.awaitMain(() -> fragment(home, MineFragment.class) != null && fragment(home, MineFragment.class).getView() != null);
        RecyclerView list = fragment(home, MineFragment.class).getView().findViewById(R.id.rv_mine);
        // Laid out first so a view holder exists when findViewHolderForAdapterPosition is asked
        // for it.
        TestServer.layout(list);
        // Adapter position 1 is the sign-in entry.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        SignInListActivity signIn = next(home, SignInListActivity.class);
        // The screen hosts a today fragment and a history fragment, and both must have views
        // before the tests reach into them.
        TestServer.awaitMain(() -> fragment(signIn, SignInListTodayFragment.class) != null
                && fragment(signIn, SignInListFragment.class) != null);
        return signIn;
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F fragment(android.support.v4.app.FragmentActivity a, Class<F> type) {
        // Returns the first matching fragment that has a view, or null, which the waits above read
        // as not ready yet.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return (F) f;
            }
        }
        return null;
    }

    private static JSONObject call(String path, String json) {
        // A one-element array lets the callbacks set the reply from inside the lambdas.
        final JSONObject[] reply = new JSONObject[1];
        // A failure stores an empty object, so the wait still ends and getString("code") on it
        // yields null.
        ApiClient.getInstance().request(path, json).subscribe(s -> reply[0] = JSON.parseObject(s), e -> reply[0] = new JSONObject());
        TestServer.awaitMain(() -> reply[0] != null);
        return reply[0];
    }

    // ---- jobs ----

    @Test
    public void pickThePlaceFromNearbyPlaces() {
        logIn("zhangwei", "zw123456");
        deviceAt(29.8172, 121.5540);
        SignInNewActivity signIn = open(SignInNewActivity.class, new Intent());
        // The address field is filled once the position has been looked up, so the test waits for
        // that place name before opening the map.
        TestServer.awaitMain(() -> "天童南路公交站".equals(text(signIn, R.id.tv_address)));
        click(signIn.findViewById(R.id.tv_address));
        // The request intent is captured before next, because receiveResult needs it to match the
        // request code.
        Intent mapIntent = shadowOf(signIn).peekNextStartedActivityForResult().intent;
        MapPoiActivity map = next(signIn, MapPoiActivity.class);
        ListView places = map.findViewById(R.id.map_poi_result);
        // Nearby places arrive asynchronously.
        TestServer.awaitMain(() -> places.getAdapter().getCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < places.getAdapter().getCount(); i++) {
            names.add(((com.amap.api.services.core.PoiItem) places.getAdapter().getItem(i)).getTitle());
        }
        // the current position first, then the stored places of the searched kinds within 500 m, nearest first
        assertEquals(java.util.Arrays.asList("天童南路公交站", "宁波光源贸易有限公司", "鄞州万达广场", "宁波南部商务区"), names);
        // Index 3 is the last and farthest place in the list.
        places.performItemClick(null, 3, 3);
        // The map screen answers with result code 1008, which is handed back so the sign-in screen
        // takes the place into its address field.
        assertEquals(1008, shadowOf(map).getResultCode());
        shadowOf(signIn).receiveResult(mapIntent, 1008, shadowOf(map).getResultIntent());
        assertEquals("宁波南部商务区", text(signIn, R.id.tv_address));
    }

    @Test
    public void signInWithCustomerNoteAndPhotoShowsTheDialogAndTheRecord() throws Exception {
        logIn("zhangwei", "zw123456");
        deviceAt(29.8172, 121.5540);
        SignInListActivity list = openSignInFromMine();
        SignInListTodayFragment today = fragment(list, SignInListTodayFragment.class);
        click(today.getView().findViewById(R.id.btn_sign));
        // Kept to hand the sign-in screen's result back to the list later.
        Intent newIntent = shadowOf(list).peekNextStartedActivityForResult().intent;
        SignInNewActivity signIn = next(list, SignInNewActivity.class);
        TestServer.awaitMain(() -> "天童南路公交站".equals(text(signIn, R.id.tv_address)));

        // the customer, from the address book chooser
        click(signIn.findViewById(R.id.layout_choose_customer));
        Intent bookIntent = shadowOf(signIn).peekNextStartedActivityForResult().intent;
        AddressBookActivity book = next(signIn, AddressBookActivity.class);
        RecyclerView letters = book.findViewById(R.id.rv_address_book);
        TestServer.awaitMain(() -> letters.getAdapter().getItemCount() > 1);
        List<?> groups = ((BaseQuickAdapter<?, ?>) letters.getAdapter()).getData();
        // The book's outer list has one group per initial letter; the loop finds the Z group and
        // ends in an index error if there is none.
        int z = 0;
        while (!"Z".equals(((BookListBean) groups.get(z)).getLetter())) {
            z++;
        }
        TestServer.layout(letters);
        // The people of a letter sit in a nested list in the row after the letter's group entry,
        // scrolled into view so its holder gets bound.
        letters.scrollToPosition(z + 1);
        final int row = z + 1;
        TestServer.awaitMain(() -> letters.findViewHolderForAdapterPosition(row) != null);
        // The nested adapter of that row holds the persons searched by name below.
        BaseQuickAdapter<?, ?> people = (BaseQuickAdapter<?, ?>) ((RecyclerView) letters.findViewHolderForAdapterPosition(row)
                .itemView.findViewById(R.id.iv_person)).getAdapter();
        int zhao = 0;
        while (!"赵磊".equals(((PersonBean) people.getData().get(zhao)).getUserName())) {
            zhao++;
        }
        // The person is chosen by calling the nested adapter's child-click listener directly, with
        // a View whose getId returns layout_person, the id that listener is given for a tap on a
        // person.
        people.getOnItemChildClickListener().onItemChildClick(people, new View(book) {
            @Override
            public int getId() {
                return R.id.layout_person;
            }
        }, zhao);
        // The book's result is passed back exactly as the book set it, code and data both.
        shadowOf(signIn).receiveResult(bookIntent, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        assertEquals("宁波光源贸易有限公司", text(signIn, R.id.tv_choose_customer));

        // two photos from the camera (the add cell follows the photos)
        RecyclerView photos = signIn.findViewById(R.id.recycler_view);
        // The presenter holds the sign-in being built and is read by reflection so the test can
        // watch its picture list grow.
        SignInNewPresenter presenter = ReflectionHelpers.getField(signIn, "presenter");
        for (int i = 0; i < 2; i++) {
            // Taps cell i: with i photos taken, the add cell sits at index i.
            TestServer.tapRow(photos, i);
            Intent camera = shadowOf(signIn).peekNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // No camera runs, so the file it would have written is created under the requested
            // name in the cameras folder of external storage.
            File shot = new File(FileUtil.getExternalStoragePath() + "/cameras", out.getLastPathSegment());
            try (FileOutputStream o = new FileOutputStream(shot)) {
                // A small 64 by 48 JPEG at quality 90 gives the screen a real image to read.
                android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, o);
            }
            // The camera reply carries no data; the screen must rely on the file it named in the
            // request.
            shadowOf(signIn).receiveResult(camera, Activity.RESULT_OK, null);
            final int taken = i + 1;
            // Waits until the presenter's picture list holds exactly i + 1 entries.
            TestServer.awaitMain(() -> presenter.getSignInfo().getPicList() != null && presenter.getSignInfo().getPicList().size() == taken);
        }
        // the first one is deleted again from the full-screen preview
        TestServer.tapRow(photos, 0);
        Intent previewIntent = shadowOf(signIn).peekNextStartedActivityForResult().intent;
        PhotoDetailActivity preview = next(signIn, PhotoDetailActivity.class);
        click(preview.findViewById(R.id.iv_delete));
        shadowOf(signIn).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        // One image path remains once the preview's delete result has been taken back.
        assertEquals(1, signIn.getImagePaths().size());

        ((EditText) signIn.findViewById(R.id.et_content)).setText(" 送样品 ");
        click(signIn.findViewById(R.id.tv_right));
        // Submitting sets result code 1009 and finishes the screen once the server has answered.
        TestServer.awaitMain(() -> shadowOf(signIn).getResultCode() == 1009 && signIn.isFinishing());
        // Handing 1009 to the list is what makes the today fragment show its success dialog and
        // reload.
        shadowOf(list).receiveResult(newIntent, 1009, null);
        // The success dialog is expected as the first child fragment of the today fragment.
        TestServer.awaitMain(() -> !today.getChildFragmentManager().getFragments().isEmpty()
                && today.getChildFragmentManager().getFragments().get(0) instanceof SignSuccessDialog);
        View todayList = today.getView().findViewById(R.id.iv_sign_list);
        TestServer.awaitMain(() -> rows(data(todayList)).size() == 1);
        assertEquals("张伟|宁波光源贸易有限公司|天童南路公交站", rows(data(todayList)).get(0));
        SignInListBean mine = data(todayList).get(0);
        assertEquals("送样品", mine.getDescription());
        assertEquals(1, mine.getPhotos().size());
        // With a sign-in made today, the sign button's label changes.
        assertEquals("继续签到", ((TextView) today.getView().findViewById(R.id.btn_sign)).getText().toString());
    }

    @Test
    public void ownRecordsTodayAndHistoryByDate() {
        logIn("zhangwei", "zw123456");
        SignInListActivity list = openSignInFromMine();
        View todayView = fragment(list, SignInListTodayFragment.class).getView();
        // none today: the count is 0 and yesterday's count is shown below
        TestServer.awaitMain(() -> todayView.findViewById(R.id.tv_sign_count_yesterday) != null
                && "昨日签到数 2".equals(((TextView) todayView.findViewById(R.id.tv_sign_count_yesterday)).getText().toString()));
        // The today count reads 0 while the yesterday line, awaited above, reads 2.
        assertEquals("0", ((TextView) todayView.findViewById(R.id.tv_count)).getText().toString());

        View history = fragment(list, SignInListFragment.class).getView();
        View records = history.findViewById(R.id.rv_sign_in_list);
        // The history list opens on a range that holds three of the user's own records.
        TestServer.awaitMain(() -> rows(data(records)).size() == 3);
        assertEquals(java.util.Arrays.asList("张伟||鄞州万达广场", "张伟|宁波光源贸易有限公司|宁波光源贸易有限公司",
                "张伟|宁波光源贸易有限公司|宁波国际会展中心"), rows(data(records)));
        // Five items for three records means two day headers in front of them.
        assertEquals(5, data(records).size()); // with a date row before each day
        // The list starts with a header, dated yesterday.
        assertEquals(DateUtil.daysAgo(1), data(records).get(0).getSigninDate());

        // The yesterday filter keeps two of the three records, and the today filter keeps nothing,
        // not even a header.
        click(history.findViewById(R.id.tv_yesterday));
        TestServer.awaitMain(() -> rows(data(records)).size() == 2);
        click(history.findViewById(R.id.tv_today));
        TestServer.awaitMain(() -> data(records).isEmpty());
    }

    @Test
    public void managerOverviewFiltersByDateMemberAndClient() {
        logIn("zhangwei", "zw123456");
        SignInListActivity list = openSignInFromMine();
        TextView manage = list.findViewById(R.id.tv_right);
        // The overview entry is shown for this account.
        assertEquals(View.VISIBLE, manage.getVisibility());
        assertEquals("签到管理", manage.getText().toString());
        click(manage);
        SignInManagerActivity manager = next(list, SignInManagerActivity.class);
        View records = manager.findViewById(R.id.rv_sign_in_list);
        // The overview opens on a range with no records, shown through its empty text.
        TestServer.awaitMain(() -> "暂无签到记录".equals(TestServer.emptyText(records)));

        // The seven-day range brings in three records from different members.
        pick(manager, R.id.tv_date, "近7日");
        TestServer.awaitMain(() -> rows(data(records)).size() == 3);
        assertEquals("李娜|上海亮居装饰工程有限公司|上海亮居装饰工程有限公司", rows(data(records)).get(2));
        // Filters combine: picking a member narrows the seven-day range to that member's one
        // record, and the member filter's label takes the picked name.
        pick(manager, R.id.tv_member, "李娜");
        TestServer.awaitMain(() -> rows(data(records)).size() == 1);
        assertEquals("李娜", text(manager, R.id.tv_member));
        pick(manager, R.id.tv_member, "全部成员");
        // the overview shows the reply of the last request it got, so each filter's reply is awaited
        TestServer.awaitMain(() -> rows(data(records)).size() == 3);
        // The client filter keeps only that client's record within the seven days.
        pick(manager, R.id.tv_client, "宁波光源贸易有限公司");
        TestServer.awaitMain(() -> rows(data(records)).size() == 1);
        assertEquals("张伟|宁波光源贸易有限公司|宁波光源贸易有限公司", rows(data(records)).get(0));
    }

    /** The text of the empty view the list shows, or "" when it shows none. */
    /** Opens a filter of the overview and picks the entry of that name. */
    private static void pick(Activity manager, int filter, String name) {
        // Tapping a filter opens a popup window whose options are in rv_filter.
        click(manager.findViewById(filter));
        // Taken from the application shadow, the latest popup window is the one just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView options = popup.getContentView().findViewById(R.id.rv_filter);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) options.getAdapter();
        int i = 0;
        // Finds the option by name; a name that is not listed ends in an index error.
        while (!name.equals(((FilterBean) adapter.getData().get(i)).getName())) {
            i++;
        }
        TestServer.tapRow(options, i);
        // Idling the main looper runs the dismissal posted by the tap before the popup is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!popup.isShowing());
    }

    @Test
    public void detailShowsPhotosAndThePlaceOnTheMap() {
        logIn("zhangwei", "zw123456");
        SignInListActivity list = openSignInFromMine();
        View records = fragment(list, SignInListFragment.class).getView().findViewById(R.id.rv_sign_in_list);
        TestServer.awaitMain(() -> rows(data(records)).size() == 3);
        int row = 0;
        // Walks the list, headers included, to the first record with exactly two photos; headers
        // have no photos and are passed over.
        while (data(records).get(row).getPhotos() == null || data(records).get(row).getPhotos().size() != 2) {
            row++;
        }
        TestServer.tapRow((RecyclerView) records, row);
        SignInDetailActivity detail = next(list, SignInDetailActivity.class);
        // For the user's own record the detail shows 我 instead of a name.
        assertEquals("我", text(detail, R.id.tv_user_name));
        assertEquals("签到详情", text(detail, R.id.tv_title));
        assertEquals("[客户]宁波光源贸易有限公司", text(detail, R.id.tv_customer));
        assertEquals("拜访赵经理，确认灯具样品", text(detail, R.id.tv_content));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_photos)).getAdapter().getItemCount());

        click(detail.findViewById(R.id.tv_address));
        CheckMapPoiActivity map = next(detail, CheckMapPoiActivity.class);
        assertEquals("宁波光源贸易有限公司", text(map, R.id.tv_address));
        assertEquals("浙江省宁波市鄞州区天童南路588号", text(map, R.id.tv_full_address));
        // The coordinates reach the map screen as string extras on its intent.
        assertEquals("29.8171", map.getIntent().getStringExtra("latitude"));
        assertEquals("121.5532", map.getIntent().getStringExtra("longitude"));
    }

    @Test
    public void checksShowTheirMessages() {
        // without location the place reads "定位失败" and a sign-in is refused
        logIn("lina", "ln123456");
        // Location is denied after logIn, so the sign-in screen cannot get a fix.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SignInListActivity list = openSignInFromMine();
        // not a manager: no overview entry, and the server refuses its lists
        assertNotEquals(View.VISIBLE, list.findViewById(R.id.tv_right).getVisibility());
        // Asked of the server directly: for this account the sign-member list request comes back
        // with code 100014.
        assertEquals("100014", call("user/AccountSignin/getSignMemberList.do", "{}").getString("code"));

        click(fragment(list, SignInListTodayFragment.class).getView().findViewById(R.id.btn_sign));
        SignInNewActivity signIn = next(list, SignInNewActivity.class);
        assertEquals("定位失败", text(signIn, R.id.tv_address));
        // The refresh icon is shown beside the failed place.
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.iv_refresh).getVisibility());
        click(signIn.findViewById(R.id.tv_right));
        // The refusal appears as a toast with the no-location string.
        toast(signIn.getString(R.string.signin_failure_no_location));
        // The screen stays open after the refusal.
        assertTrue(!signIn.isFinishing());
    }
}

