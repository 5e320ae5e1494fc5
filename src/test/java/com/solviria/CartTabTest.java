package com.solviria;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solviria.activity.MainActivity;
import com.solviria.activity.OrderDetailsActivity;
import com.solviria.activity.SubmitOrderOkActivity;
import com.solviria.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10 and 11: the cart tab's four kinds of row, select all, checkout, confirm and submit the order. */
@RunWith(RobolectricTestRunner.class)
public class CartTabTest {

    private ShopServer shop;

    private void get(String q) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + shop.port() + q + "&uid=" + shop.accounts.get("13800000000").uid + "&token=t1").openStream()) {
            in.read();
        }
    }

    @Test
    public void fourKindsOfRowCheckoutAndSubmit() throws Exception {
        shop = TestShop.start();
        ShopServer.Account a = shop.accounts.get("13800000000");
        a.token = "t1";
        TestShop.storeUser("13800000000", "123456", a.uid, "t1");
        a.addresses.add(JSONObject.parseObject("{address_id:'7',name:'张三',phone:'13800000000',address:'南京路1号',is_default:'1',"
                + "province_name:'上海市',city_name:'上海市',district_name:'黄浦区'}"));
        get("/Cart/addCart?type=1&goodId=9001");
        get("/Cart/addCart?type=3&goodId=101&sku_sn=R101-1-10");
        get("/Cart/addCart?type=4&goodId=104&materialId=1&diamondId=1");
        get("/Cart/addCart?type=4&goodId=104&materialId=2&diamondId=2");
        get("/Cart/addCart?type=1&goodId=9002");
        a.cart.getJSONObject(4).put("matched", a.cart.getJSONObject(3).getString("id"));

        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("shop", 3)).setup().get();
        ListView list = main.findViewById(R.id.shopcar_listview);
        TestShop.waitFor("the cart rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        for (int kind = 0; kind < 4; kind++) {
            boolean found = false;
            for (int i = 0; i < 4; i++) found |= list.getAdapter().getItemViewType(i) == kind;
            assertTrue("row kind " + kind, found);
        }
        main.findViewById(R.id.shopcar_ll_checkbox_select).performClick();
        // 12800 + 5499 + 1999 + (2599 + diamond 9002's price)
        String total = ((TextView) main.findViewById(R.id.shopcar_text_moneyq)).getText().toString();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        main.findViewById(R.id.shopcar_bt_settlement).performClick();
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());

        Activity od = Robolectric.buildActivity(OrderDetailsActivity.class, order).setup().get();
        TestShop.waitFor("the address", () -> ((TextView) od.findViewById(R.id.orderdetails_tv_phone)).getText().length() > 0);
        assertTrue(((TextView) od.findViewById(R.id.orderdetails_tv_account_number)).getText().toString().contains("6222"));
        od.findViewById(R.id.orderdetails_bt_submitorder).performClick();
        TestShop.waitFor("the success page", () -> shadowOf(od).peekNextStartedActivity() != null);
        Intent ok = shadowOf(od).getNextStartedActivity();
        assertEquals(SubmitOrderOkActivity.class.getName(), ok.getComponent().getClassName());
        assertEquals(a.orders.getJSONObject(0).getString("amount"), ok.getStringExtra("money"));
        assertTrue(total, total.contains(ok.getStringExtra("money").replace(".00", "")));
        assertEquals(0, a.cart.size());
        assertEquals("不选择发票", a.orders.getJSONObject(0).getString("invoice_name"));
    }
}
