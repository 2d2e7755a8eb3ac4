/*
 * Exercises the address book screens end to end against the test server, with a fresh log-in
 * before each test. It covers grouping by letter with the side bar, the chooser mode that returns
 * a person, removing and clearing blacklist entries, contacts by category, keyword search, and
 * adding a client. Screens opened through CustomerTest's open helper are destroyed after each
 * test. The private helpers read the book's outer list of letter groups and the nested person list
 * inside each group row, waiting on the main looper wherever rows or data appear asynchronously.
 */
package com.vellevan.laikeyi.view.book;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.view.book.bean.BookListBean;
import com.vellevan.laikeyi.view.book.bean.ContactsCategoryBean;
import com.vellevan.laikeyi.view.book.bean.PersonBean;
import com.vellevan.laikeyi.view.book.view.AddClientActivity;
import com.vellevan.laikeyi.view.book.view.AddressBookActivity;
import com.vellevan.laikeyi.view.book.view.BlackListActivity;
import com.vellevan.laikeyi.view.book.view.ContactsCategoryActivity;
import com.vellevan.laikeyi.view.book.view.ContactsResultActivity;
import com.vellevan.laikeyi.view.book.view.SearchClientActivity;
import com.vellevan.laikeyi.view.customer.view.CustomerDetailActivity;
import com.vellevan.laikeyi.view.product.ProductTestSupport;
import com.vellevan.laikeyi.widget.SideBarMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.vellevan.laikeyi.view.customer.CustomerTest.adapter;
import static com.vellevan.laikeyi.view.customer.CustomerTest.ask;
import static com.vellevan.laikeyi.view.customer.CustomerTest.childClick;
import static com.vellevan.laikeyi.TestServer.click;
import static com.vellevan.laikeyi.view.customer.CustomerTest.destroyOpened;
import static com.vellevan.laikeyi.view.customer.CustomerTest.open;
import static com.vellevan.laikeyi.view.customer.CustomerTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The address book: by letter, as a customer chooser, the blacklist, contacts by category and
 * colleagues, searching and adding clients, against the company server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

    /**
     * Each test starts logged in with the home data loaded, so server calls carry a session.
     */
    @Before
    public void logIn() {
        ProductTestSupport.logInAndLoadHome();
    }

    @After
    public void closeScreens() {
        destroyOpened();
    }

    /**
     * More than one group means the reply has arrived and letter groups follow the first group.
     */
    private static AddressBookActivity openBook(Intent intent) {
        AddressBookActivity a = open(AddressBookActivity.class, intent);
        TestServer.awaitMain(() -> adapter(a, R.id.rv_address_book).getData().size() > 1);
        return a;
    }

    /**
     * Letters in adapter order; the first entry belongs to the key-customer group.
     */
    private static List<String> letters(AddressBookActivity a) {
        List<String> letters = new ArrayList<>();
        for (Object group : adapter(a, R.id.rv_address_book).getData()) {
            letters.add(((BookListBean) group).getLetter());
        }
        return letters;
    }

    /**
     * Returns null when no group has the letter.
     */
    private static BookListBean group(AddressBookActivity a, String letter) {
        for (Object group : adapter(a, R.id.rv_address_book).getData()) {
            if (((BookListBean) group).getLetter().equals(letter)) {
                return (BookListBean) group;
            }
        }
        return null;
    }

    /** The person list of a letter group as the book shows it (the header takes position 0). */
    private static BaseQuickAdapter personRows(AddressBookActivity a, String letter) {
        RecyclerView book = a.findViewById(R.id.rv_address_book);
        int position = letters(a).indexOf(letter) + 1;
        book.scrollToPosition(position);
        TestServer.awaitMain(() -> book.findViewHolderForAdapterPosition(position) != null);
        RecyclerView rows = book.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_person);
        return (BaseQuickAdapter) rows.getAdapter();
    }

    @Test
    public void bookIsGroupedByLetterWithKeyCustomersFirst() {
        AddressBookActivity a = openBook(new Intent());
        List<String> letters = letters(a);
        assertEquals("意向客户", letters.get(0));
        assertTrue(names(group(a, "意向客户").getPersons()).contains("韩雪"));
        // The groups after the first must already be in plain sorted order, so a sorted copy must
        // equal the original.
        List<String> sorted = new ArrayList<>(letters.subList(1, letters.size()));
        java.util.Collections.sort(sorted);
        assertEquals(sorted, letters.subList(1, letters.size()));
        assertTrue(names(group(a, "Z").getPersons()).contains("赵磊"));
        assertTrue(names(group(a, "L").getPersons()).contains("李娜"));
        // The side bar's private letter array is read by reflection; it begins with a marker entry
        // before the letters.
        String[] words = ReflectionHelpers.getField(a.findViewById(R.id.side_bar), "words");
        assertEquals("※", words[0]);
        assertTrue(Arrays.asList(words).contains("Z"));
        // A tap on the bar's third letter from the end (drawn 16dp below its row) brings that group to the top.
        SideBarMenu bar = a.findViewById(R.id.side_bar);
        float dp = a.getResources().getDisplayMetrics().density;
        String tapped = words[words.length - 3];
        // The formula takes each entry as 18dp tall, so an entry's centre is at 18 × index + 9 dp,
        // plus the 16dp drawing offset. With 20 entries, the tapped index 17 gives 306 + 9 + 16 =
        // 331dp, times the density. An x at 90% of the width lands inside the bar.
        float y = (18 * (words.length - 3) + 9 + 16) * dp;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.9f, y, 0));
        RecyclerView book = a.findViewById(R.id.rv_address_book);
        LinearLayoutManager layout = (LinearLayoutManager) book.getLayoutManager();
        // The tapped letter's group sits at its index plus one for the header; the wait ends once
        // that row is the first visible one.
        TestServer.awaitMain(() -> layout.findFirstVisibleItemPosition() == letters(a).indexOf(tapped) + 1);

        BaseQuickAdapter z = personRows(a, "Z");
        // The person is clicked through the layout_person child of their row in the Z group, which
        // opens the customer's detail page with the customer's id.
        childClick(z, a, R.id.layout_person, names(z.getData()).indexOf("赵磊"));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(40001, detail.getIntExtra("id", 0));
        // The title bar's right icon opens the add-client screen.
        assertEquals(AddClientActivity.class.getName(), clickFor(a, R.id.iv_right).getComponent().getClassName());
    }

    /**
     * Clicks a view, lets the main looper run, and returns the next activity the screen started,
     * or null if it started none.
     */
    private static Intent clickFor(android.app.Activity a, int id) {
        click(a.findViewById(id));
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void chooserReturnsThePickedCustomer() {
        // The customer_only extra turns the book into a chooser with its own title.
        AddressBookActivity a = openBook(new Intent().putExtra("customer_only", true));
        assertEquals("选择客户", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        BaseQuickAdapter key = personRows(a, "意向客户");
        childClick(key, a, R.id.layout_person, names(key.getData()).indexOf("韩雪"));
        assertTrue(a.isFinishing());
        // Picking a key customer finishes the chooser with result code 1005 and puts the chosen
        // PersonBean in the person_bean extra.
        assertEquals(1005, shadowOf(a).getResultCode());
        PersonBean picked = (PersonBean) shadowOf(a).getResultIntent().getSerializableExtra("person_bean");
        assertEquals(41001, picked.getUserId());
    }

    @Test
    public void blacklistRemovesOneThenClearsAll() {
        // Each step below waits for the list to change, since every removal goes through the
        // server.
        BlackListActivity a = open(BlackListActivity.class, new Intent());
        BaseQuickAdapter list = adapter(a, R.id.rv_black_list);
        TestServer.awaitMain(() -> names(list.getData()).contains("卫东"));
        assertTrue(names(list.getData()).contains("蒋琳"));

        // The delete button of one row removes just that person.
        childClick(list, a, R.id.tv_delete, names(list.getData()).indexOf("卫东"));
        TestServer.awaitMain(() -> !names(list.getData()).contains("卫东"));

        click(a.findViewById(R.id.tv_right));
        // Clearing everything first asks for confirmation in a popup; the popup's delete button
        // confirms.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("您将清空黑名单", ((TextView) confirm.getContentView().findViewById(R.id.tv_delete_msg)).getText().toString());
        click(confirm.getContentView().findViewById(R.id.tv_delete));
        TestServer.awaitMain(() -> list.getData().isEmpty());

        // Asked directly after the clear, the server's blacklist query answers with code 100006.
        assertEquals("100006", ask("user/contact/getContactList.do", "{\"isBlack\":1}").getString("code"));
        BlackListActivity again = open(BlackListActivity.class, new Intent());
        // A screen opened on the empty list hides the clear button and shows no rows.
        TestServer.awaitMain(() -> again.findViewById(R.id.tv_right).getVisibility() == android.view.View.GONE);
        assertTrue(adapter(again, R.id.rv_black_list).getData().isEmpty());

        // a list emptied row by row still offers 清空; tapping it then clears nothing and crashes nothing
        assertEquals("0", ask("user/contact/updateBlackList.do", "{\"custId\":\"51104\",\"blackList\":\"1\"}").getString("code"));
        // One customer has just been put back on the blacklist through the server. The new screen
        // shows that single row, which is deleted by hand before the clear button is tapped.
        BlackListActivity third = open(BlackListActivity.class, new Intent());
        BaseQuickAdapter rows = adapter(third, R.id.rv_black_list);
        TestServer.awaitMain(() -> rows.getData().size() == 1);
        childClick(rows, third, R.id.tv_delete, 0);
        TestServer.awaitMain(() -> rows.getData().isEmpty());
        click(third.findViewById(R.id.tv_right));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete));
        // The confirmed clear leaves the list empty; reaching this line means nothing threw.
        assertTrue(rows.getData().isEmpty());
    }

    @Test
    public void contactsByCategoryAndColleagues() {
        ContactsCategoryActivity a = open(ContactsCategoryActivity.class, new Intent());
        BaseQuickAdapter categories = adapter(a, R.id.rv_contacts_category);
        // Two category sections are expected. The first groups contacts by relation, and its
        // second type counts three colleagues.
        TestServer.awaitMain(() -> categories.getData().size() == 2);
        ContactsCategoryBean relation = (ContactsCategoryBean) categories.getData().get(0);
        assertEquals("同事", relation.getCustomerTypes().get(1).getTypeName());
        assertEquals(3, relation.getCustomerTypes().get(1).getCustomerNum());

        RecyclerView outer = a.findViewById(R.id.rv_contacts_category);
        TestServer.awaitMain(() -> outer.findViewHolderForAdapterPosition(0) != null);
        assertEquals("按联系人关系", ((TextView) outer.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_category)).getText().toString());
        // Each category row holds its own nested list of types. Tapping the second type opens the
        // result screen for that type's id.
        RecyclerView types = outer.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_category);
        TestServer.tapRow(types, 1);
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContactsResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("9999998", result.getStringExtra("typeId"));

        ContactsResultActivity colleagues = open(ContactsResultActivity.class, result);
        assertEquals("同事", ((TextView) colleagues.findViewById(R.id.tv_title)).getText().toString());
        // The result screen loads its list in a fragment, so the wait covers both the fragment's
        // arrival and its three rows.
        TestServer.awaitMain(() -> !colleagues.getSupportFragmentManager().getFragments().isEmpty()
                && adapterOf(colleagues.getSupportFragmentManager().getFragments().get(0), R.id.rv_contacts).getData().size() == 3);
        // The exact sequence is checked, so the order of the rows matters, not just their names.
        assertEquals(Arrays.asList("李娜", "体验用户", "王强"),
                names(adapterOf(colleagues.getSupportFragmentManager().getFragments().get(0), R.id.rv_contacts).getData()));
        // A tap on the name opens the person's page.
        RecyclerView people = colleagues.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_contacts);
        TestServer.awaitMain(() -> people.findViewHolderForAdapterPosition(0) != null);
        // performClick on layout_person, without idling, is enough to start the detail page.
        people.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_person).performClick();
        assertEquals(CustomerDetailActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the adapter of the RecyclerView with the given id inside a fragment's view.
     */
    private static BaseQuickAdapter adapterOf(Fragment f, int id) {
        return (BaseQuickAdapter) ((RecyclerView) f.getView().findViewById(id)).getAdapter();
    }

    /**
     * Types the keyword and fires the keyboard's search action. It returns the first fragment,
     * which the test goes on using across later searches on the same screen.
     */
    private static Fragment search(SearchClientActivity a, String keyword) {
        EditText box = a.findViewById(R.id.et_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return a.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void searchNeedsAKeywordAndFindsContactsOrClients() {
        SearchClientActivity contacts = open(SearchClientActivity.class, new Intent().putExtra("type", 1));
        // A keyword made only of spaces is rejected with a toast.
        search(contacts, "  ");
        assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
        Fragment found = search(contacts, "赵");
        TestServer.awaitMain(() -> names(adapterOf(found, R.id.rv_contacts).getData()).equals(Arrays.asList("赵磊")));

        // Type 2 searches clients rather than contacts, and a phone number finds a client as well.
        SearchClientActivity clients = open(SearchClientActivity.class, new Intent().putExtra("type", 2));
        Fragment byPhone = search(clients, "13700000002");
        TestServer.awaitMain(() -> names(adapterOf(byPhone, R.id.rv_add_client).getData()).equals(Arrays.asList("孙悦")));
        // The new search updates the same fragment's list, which empties, and the toast quotes the
        // keyword.
        search(clients, "不存在的人");
        TestServer.awaitMain(() -> adapterOf(byPhone, R.id.rv_add_client).getData().isEmpty());
        assertEquals("没有找到关键字为“不存在的人”的客户", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clientIsAddedAndShowsInTheBook() {
        // The add-client screen lists people in a fragment; the wait covers both its arrival and
        // the seeded person to add.
        AddClientActivity a = open(AddClientActivity.class, new Intent());
        TestServer.awaitMain(() -> !a.getSupportFragmentManager().getFragments().isEmpty()
                && names(adapterOf(a.getSupportFragmentManager().getFragments().get(0), R.id.rv_add_client).getData()).contains("吴迪"));
        BaseQuickAdapter list = adapterOf(a.getSupportFragmentManager().getFragments().get(0), R.id.rv_add_client);
        // The row index is fixed before the tap, so the wait watches the same item until the
        // server's answer marks it a customer.
        int row = names(list.getData()).indexOf("吴迪");
        childClick(list, a, R.id.tv_add_client, row);
        TestServer.awaitMain(() -> ((PersonBean) list.getData().get(row)).getIsCustomer() == 1);
        assertEquals("添加客户成功", ShadowToast.getTextOfLatestToast());
        // The search bar on this screen opens the client search.
        assertEquals(SearchClientActivity.class.getName(), clickFor(a, R.id.layout_search).getComponent().getClassName());

        // Reopening the book reloads it from the server, where the new client now appears in the W
        // group.
        AddressBookActivity book = openBook(new Intent());
        assertTrue(names(group(book, "W").getPersons()).contains("吴迪"));
    }
}
