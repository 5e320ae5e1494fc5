/*
 * Robolectric tests that drive the cart tab of MainActivity and the order screens it leads to,
 * against a ShopServer started for each test. setUp starts the server, logs an account in and
 * gives it a default address, so every order screen has one to show. Each test fills the account's
 * cart with HTTP GETs to the server's addCart route before opening the cart tab, because cartTab
 * waits for the server's rows. It then checks what the app sent by reading the account's cart,
 * orders and profile directly, and waits for toasts, dialogs and frames between clicks.
 */
package com.solviria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solviria.activity.GoodsListingActivity;
import com.solviria.activity.InvoiceInformationActivity;
import com.solviria.activity.MainActivity;
import com.solviria.activity.OrderDetailsActivity;
import com.solviria.activity.SubmitOrderOkActivity;
import com.solviria.server.ShopServer;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10 and 11: the cart tab (rows, select, quantity, delete, checkout) and confirming and submitting the order. */
@RunWith(RobolectricTestRunner.class)
public class CartTabTest {

    /**
     * The per-test server: its port builds the URLs in get, and route replaces the answer for a
     * path for the rest of the test.
     */
    private ShopServer shop;
    /**
     * The logged-in account: its uid and token sign every get, and its cart, orders and profile
     * are read and edited directly to set up and check each case.
     */
    private ShopServer.Account a;
    /**
     * Set by cartTab and read by row and the tests; it stays null until a cart tab is built.
     */
    private ListView list;

    @Before
    public void setUp() throws Exception {
        shop = TestShop.start();
        a = TestShop.logIn(shop);
        // The address is added before any activity is built, so the order screen that checkout
        // opens finds it and fills in its phone field.
        a.addresses.add(JSONObject.parseObject("{address_id:'7',name:'张三',phone:'13800000000',address:'南京路1号',is_default:'1',"
                + "province_name:'上海市',city_name:'上海市',district_name:'黄浦区'}"));
    }

    private void get(String q) throws Exception {
        // q must already hold a '?' and its first parameter, because the credentials are appended
        // with '&'.
        try (InputStream in = new URL("http://127.0.0.1:" + shop.port() + q + "&uid=" + a.uid + "&token=" + a.token).openStream()) {
            // Reading one byte blocks until the server has begun its answer, so the test does not
            // go on before the cart change is answered; the rest of the body is ignored.
            in.read();
        }
    }

    private Activity cartTab(int rows) {
        // The activity is built and set up here, and the cart list is looked up by its id.
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("shop", 3)).setup().get();
        list = main.findViewById(R.id.shopcar_listview);
        // rows counts cart rows, not items added: a matched pair shows as one row, so five adds
        // that include one pair give cartTab(4).
        TestShop.waitFor("the cart rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return main;
    }

    /** Lets a frame pass: ButterKnife takes one click a frame. */
    private static void frame() {
        TestShop.waitFor("a frame", () -> true);
    }

    private View row(int position) {
        // Adapter positions become child indexes by subtracting the first visible position; a row
        // scrolled out of view has no child and gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Waits for the toast, then forgets the toasts shown. */
    private static void toasted(String text) {
        TestShop.waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the shown toasts stops a later wait for the same text, as after the two
        // quantity changes, from matching this toast again. It also restarts the toast count at
        // zero.
        shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().clear();
    }

    private static void confirm() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The message check makes sure the latest dialog is the delete question and not an older
        // one.
        assertEquals("确认要删除这个宝贝吗？", shadowOf(d).getMessage().toString());
        // Here the negative button is the one that goes ahead with the delete.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    /** Checks out the whole cart: select all, settle, and the order screen started as the cart tab starts it. */
    private Activity checkout(Activity main) {
        // The select-all box marks every row, so settlement checks out the whole cart.
        main.findViewById(R.id.shopcar_ll_checkbox_select).performClick();
        frame();
        main.findViewById(R.id.shopcar_bt_settlement).performClick();
        // Robolectric records the started intent instead of opening the screen, so the order
        // activity is built from that same intent.
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        Activity od = Robolectric.buildActivity(OrderDetailsActivity.class, order).setup().get();
        // Waiting for the phone text gives the order screen time to load the seeded address before
        // the caller clicks on it.
        TestShop.waitFor("the address", () -> ((TextView) od.findViewById(R.id.orderdetails_tv_phone)).getText().length() > 0);
        return od;
    }

    @Test
    public void fourKindsOfRowCheckoutAndSubmit() throws Exception {
        get("/Cart/addCart?type=1&goodId=9001");
        get("/Cart/addCart?type=3&goodId=101&sku_sn=R101-1-10");
        get("/Cart/addCart?type=4&goodId=104&materialId=1&diamondId=1");
        get("/Cart/addCart?type=4&goodId=104&materialId=2&diamondId=2");
        get("/Cart/addCart?type=1&goodId=9002");
        // The fifth item, a second diamond, is matched to the fourth, the mounting, so the two
        // show as one row and the tab lists four rows.
        a.cart.getJSONObject(4).put("matched", a.cart.getJSONObject(3).getString("id"));

        Activity main = cartTab(4);
        for (int kind = 0; kind < 4; kind++) {
            boolean found = false;
            // With four rows and four view types, each kind from 0 to 3 must turn up, so each
            // appears exactly once.
            for (int i = 0; i < 4; i++) found |= list.getAdapter().getItemViewType(i) == kind;
            assertTrue("row kind " + kind, found);
        }
        Activity od = checkout(main);
        // 12800 + 5499 + 1999 + (2599 + diamond 9002's price)
        String total = ((TextView) main.findViewById(R.id.shopcar_text_moneyq)).getText().toString();
        assertTrue(((TextView) od.findViewById(R.id.orderdetails_tv_account_number)).getText().toString().contains("6222"));
        od.findViewById(R.id.orderdetails_bt_submitorder).performClick();
        // The submit answer comes back from the server, so the next started activity is taken
        // through TestShop.nextStarted instead of being read at once.
        Intent ok = TestShop.nextStarted(od);
        assertEquals(SubmitOrderOkActivity.class.getName(), ok.getComponent().getClassName());
        assertEquals(a.orders.getJSONObject(0).getString("amount"), ok.getStringExtra("money"));
        // The total is matched with '.00' dropped: an amount of 20000.00 is looked for as 20000 in
        // the total text.
        assertTrue(total, total.contains(ok.getStringExtra("money").replace(".00", "")));
        // Submitting empties the cart. No invoice was chosen, and the default delivery mode is
        // '1'.
        assertEquals(0, a.cart.size());
        assertEquals("不选择发票", a.orders.getJSONObject(0).getString("invoice_name"));
        assertEquals("1", a.orders.getJSONObject(0).getString("delivery_mode"));
        // the success page shows the amount and the bank, and has the cart tab reload: now empty
        Activity done = Robolectric.buildActivity(SubmitOrderOkActivity.class, ok).setup().get();
        assertEquals("￥" + ok.getStringExtra("money"), ((TextView) done.findViewById(R.id.submitorder_tv_pay_money)).getText().toString());
        // main is still alive behind the success page, so its cart tab is checked for the reload:
        // the empty view shows and no rows remain.
        TestShop.waitFor("the emptied cart", () -> main.findViewById(R.id.shopcar_empty).isShown() && list.getAdapter().getCount() == 0);
    }

    @Test
    public void emptyOrNonJsonOrderAnswersShowTheirToasts() throws Exception {
        get("/Cart/addCart?type=3&goodId=101&sku_sn=R101-1-10");
        Activity main = cartTab(1);
        // The main screen's app info request must be answered before the appInfo route is emptied
        // below; otherwise that request could also get the empty answer and add a toast to the
        // count.
        TestShop.waitFor("the main screen's app info", () -> MyApplication.mCgpPhoneNumberBean != null);
        Activity od = checkout(main);
        // A 502 with an HTML body is not JSON, and the order screen reports it with the network
        // toast.
        shop.route("/Cart/Submit_Corder", r -> ShopServer.html("502", "<h1>Bad Gateway</h1>"));
        frame();
        od.findViewById(R.id.orderdetails_bt_submitorder).performClick();
        toasted("提交订单当前网络环境存在异常！");
        // the order and the phone number: each answer shows its toast (one Toast, so count them)
        shop.route("/cart/Data_Confirm_Cart", r -> "");
        shop.route("/Public/appInfo", r -> "");
        // A second order screen built from the same intent loads against the two emptied routes.
        // toasted cleared the shown toasts, so a count of two means one toast per empty answer.
        Robolectric.buildActivity(OrderDetailsActivity.class, od.getIntent()).setup();
        TestShop.waitFor("the two toasts", () -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size() == 2);
    }

    @Test
    public void quantityDeletesAndEmptyView() throws Exception {
        get("/Cart/addCart?type=1&goodId=9001");
        get("/Cart/addCart?type=3&goodId=101&sku_sn=R101-1-10");
        get("/Cart/addCart?type=4&goodId=104&materialId=1&diamondId=1");
        Activity main = cartTab(3);
        // rows: the diamond, the finished goods, the mounting; + and − change the quantity on the server
        row(1).findViewById(R.id.shopcar_itemchengping_iv_num_add).performClick();
        toasted("数量修改成功！");
        // Server cart index 1 is the finished goods, the second item added, whatever its row
        // position.
        assertEquals("2", a.cart.getJSONObject(1).getString("goods_number"));
        row(1).findViewById(R.id.shopcar_itemchengping_iv_num_delete).performClick();
        toasted("数量修改成功！");
        assertEquals("1", a.cart.getJSONObject(1).getString("goods_number"));
        // a diamond is one of a kind: the server refuses, the toast says why and the cart reloads
        row(0).findViewById(R.id.shopcar_itemluozuan_iv_num_add).performClick();
        toasted("数量不能为2");
        // The refused change leaves the quantity at 1, and the reloaded row shows it.
        TestShop.waitFor("the reload", () -> "1".equals(((TextView) row(0).findViewById(R.id.shopcar_itemluozuan_et_number)).getText().toString()));

        // swipe the finished goods away, after the confirm dialog
        View r = row(1);
        // The swipe starts 10 px inside the right edge, at the row's middle height.
        float y = r.getTop() + r.getHeight() / 2f, x = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        // Each pair holds an action and an offset, used both as milliseconds after t and as pixels
        // to the left. With a 480 px list: down at x 470, then move and up at x 270, 200 ms later.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + e[1], e[0], x - e[1], y, 0));
        }
        // The swiped row's second child is its menu, shown only after the swipe; the menu's first
        // child is the delete button.
        View menu = ((ViewGroup) r).getChildAt(1);
        assertTrue(menu.isShown());
        ((ViewGroup) menu).getChildAt(0).performClick();
        confirm();
        // the answer itself (not the row count, already met by the local removal) ends the swipe delete
        toasted("商品删除成功！");
        // With the finished goods removed on the server, two items are left and the mounting is at
        // index 1.
        assertEquals(2, a.cart.size());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("4", a.cart.getJSONObject(1).getString("goods_type"));

        // edit mode: the rows' boxes show, the chosen mounting is deleted
        main.findViewById(R.id.shopcar_text_edit).performClick();
        frame();
        // After that delete the rows are the diamond and the mounting, so row 1 is the mounting.
        CheckBox box = row(1).findViewById(R.id.shopcar_itemchengping_cb);
        assertTrue(box.isShown());
        assertFalse(row(1).findViewById(R.id.shopcar_itemchengping_iv_num_add).isShown());
        box.performClick();
        // In edit mode the settlement button deletes the chosen rows instead of checking out.
        main.findViewById(R.id.shopcar_bt_settlement).performClick();
        toasted("商品删除成功！");
        // Only the diamond, goods_type '0', is left.
        assertEquals("0", a.cart.getJSONObject(0).getString("goods_type"));
        assertEquals(1, a.cart.size());

        // − at one asks to delete the row: then the cart is empty and shows its empty view
        frame();
        // At quantity one, the minus button asks to delete the row instead of going to zero.
        row(0).findViewById(R.id.shopcar_itemluozuan_iv_num_delete).performClick();
        confirm();
        TestShop.waitFor("the empty view", () -> a.cart.isEmpty() && main.findViewById(R.id.shopcar_empty).isShown());
        assertFalse(list.isShown());
        frame();
        main.findViewById(R.id.shopcar_empty_bt_openhome).performClick();
        // The empty view's button leaves the cart tab, so the empty view stops being shown.
        TestShop.waitFor("the home tab", () -> !main.findViewById(R.id.shopcar_empty).isShown());
    }

    @Test
    public void orderGoodsListInvoiceDeliveryAndApproval() throws Exception {
        get("/Cart/addCart?type=3&goodId=101&sku_sn=R101-1-10");
        get("/Cart/addCart?type=4&goodId=104&materialId=1&diamondId=1");
        get("/Cart/addCart?type=1&goodId=9001");
        // The third item, the diamond, is matched to the second, the mounting, which makes a set;
        // the cart tab shows two rows.
        a.cart.getJSONObject(2).put("matched", a.cart.getJSONObject(1).getString("id"));
        Activity od = checkout(cartTab(2));
        // the goods list: the set's diamond, the finished goods and the mounting
        od.findViewById(R.id.orderdetails_ll_open_goodslisting).performClick();
        Activity gl = Robolectric.buildActivity(GoodsListingActivity.class, shadowOf(od).getNextStartedActivity()).setup().get();
        RecyclerView rv = gl.findViewById(R.id.goodslisting_recyclerview);
        // The set is listed as its two parts, so two cart rows give three goods rows.
        TestShop.waitFor("the goods rows", () -> rv.getChildCount() == 3);
        // The diamond row shows its weight in carats, and the finished goods row shows its
        // quantity.
        assertEquals("0.50ct", ((TextView) rv.getChildAt(0).findViewById(R.id.goodslisting_item_tv_number)).getText().toString());
        assertEquals("x1", ((TextView) rv.getChildAt(1).findViewById(R.id.goodslisting_item_tv_number)).getText().toString());

        // a company invoice with its title comes back to the order
        frame();
        od.findViewById(R.id.orderdetails_rl_invoice).performClick();
        // The invoice screen is started for a result; its request intent is kept so the answer can
        // be paired with it.
        Intent ask = shadowOf(od).getNextStartedActivityForResult().intent;
        Activity inv = Robolectric.buildActivity(InvoiceInformationActivity.class, ask).setup().get();
        inv.findViewById(R.id.invoice_information_rb_gongsi_invoice).performClick();
        ((TextView) inv.findViewById(R.id.invoice_information_et_content)).setText("示例公司");
        frame();
        inv.findViewById(R.id.invoice_information_bt_ok).performClick();
        // The invoice screen's result is handed back by hand, with the request intent, as the
        // system would do on return.
        shadowOf(od).receiveResult(ask, shadowOf(inv).getResultCode(), shadowOf(inv).getResultIntent());

        // the second delivery mode instead of the first
        CheckBox first = od.findViewById(R.id.orderdetails_cb_logistics_way), second = od.findViewById(R.id.orderdetails_cb_scene_way);
        assertTrue(first.isChecked());
        frame();
        // Clicking the second mode's row checks its box and unchecks the first, so only one mode
        // is chosen.
        od.findViewById(R.id.orderdetails_ll_scene_way).performClick();
        assertTrue(second.isChecked() && !first.isChecked());

        // needing approval, the server answers 102: the call dialog with the shop's number
        a.profile.put("user_is_validate_login_show_product", "1");
        frame();
        od.findViewById(R.id.orderdetails_bt_submitorder).performClick();
        TestShop.waitFor("the call dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("400-800-1234"));
        // The refused submit stored no order.
        assertTrue(a.orders.isEmpty());
        // With the flag gone, the same screen submits again and keeps its invoice and delivery
        // choices.
        a.profile.remove("user_is_validate_login_show_product");
        frame();
        od.findViewById(R.id.orderdetails_bt_submitorder).performClick();
        TestShop.waitFor("the order", () -> a.orders.size() == 1);
        // The invoice text is built from the company choice and the title typed on the invoice
        // screen; delivery_mode '2' is the second mode.
        assertEquals("选择公司发票，发票抬头为：示例公司", a.orders.getJSONObject(0).getString("invoice_name"));
        assertEquals("2", a.orders.getJSONObject(0).getString("delivery_mode"));
    }
}
