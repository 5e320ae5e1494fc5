package com.solviria;

import android.app.AlertDialog;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.solviria.activity.AddressXuanZeActivity;
import com.solviria.activity.DiZhiguanliActivity;
import com.solviria.activity.EditAddressActivity;
import com.solviria.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: addresses — the list with its default, a new one with a region, edit, delete, next page. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Test
    public void newEditPageAndDelete() throws Exception {
        ShopServer.Account a = MineAccount.login();
        DiZhiguanliActivity list = MineAccount.open(MineAccount.mineTab(), R.id.address_ll, DiZhiguanliActivity.class);
        AddressXuanZeActivity add = MineAccount.open(list, R.id.newaddress_btn, AddressXuanZeActivity.class);
        TestShop.type(add, R.id.shouhuo_name, "张三");
        TestShop.type(add, R.id.shouhuo_phone, "13900000000");
        TestShop.type(add, R.id.menpai_et, "世纪大道1号");
        add.findViewById(R.id.xuanze_address_rl).performClick();
        for (int item : new int[]{1, 0, 2}) {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        }
        assertEquals("上海市-上海市-浦东新区", TestShop.text(add, R.id.xuanze_address_et));
        add.findViewById(R.id.edit_moren_rl).performClick();
        add.findViewById(R.id.baocun_btn).performClick();
        list = MineAccount.start(add, DiZhiguanliActivity.class);
        JSONObject saved = a.addresses.getJSONObject(0);
        assertEquals("310115 浦东新区 1", saved.getString("district_id") + " " + saved.getString("district_name") + " " + saved.getString("is_default"));
        GridView grid = list.findViewById(R.id.address_lv);
        TestShop.waitFor("the list", () -> grid.getChildCount() == 1);
        assertTrue(grid.getChildAt(0).findViewById(R.id.address_chack).isSelected());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        EditAddressActivity edit = MineAccount.start(list, EditAddressActivity.class);
        TestShop.type(edit, R.id.shouhuo_name, "李四");
        for (int i = 0; i < 20; i++) {
            a.addresses.add(((JSONObject) saved.clone()).fluentPut("address_id", "x" + i).fluentPut("is_default", "0"));
        }
        edit.findViewById(R.id.baocun_btn).performClick();
        list = MineAccount.start(edit, DiZhiguanliActivity.class);
        assertEquals("李四 310115", saved.getString("name") + " " + saved.getString("district_id"));

        // The next page keeps the page size: of 21 addresses, page 2 holds the last one.
        GridView grid2 = list.findViewById(R.id.address_lv);
        TestShop.waitFor("the first page", () -> grid2.getChildCount() == 20);
        ReflectionHelpers.setField(list, "isGetHttp", false);
        list.getData();
        TestShop.waitFor("the second page", () -> grid2.getChildCount() == 1);

        grid2.performItemClick(grid2.getChildAt(0), 0, 0);
        edit = MineAccount.start(list, EditAddressActivity.class);
        edit.findViewById(R.id.delete_iv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        MineAccount.start(edit, DiZhiguanliActivity.class);
        assertEquals(20, a.addresses.size());
        assertEquals("x18", a.addresses.getJSONObject(19).getString("address_id"));
    }
}
