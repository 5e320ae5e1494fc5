/*
 * Tests XiaoXiActivity, opened from the Mine tab, which shows the logged-in account's messages
 * from the server in pages of 20. toEnd loads more by scrolling to the last row and sending an
 * idle scroll state to the grid's scroll listener, and pullDown refreshes with a downward drag. A
 * delete goes through the long-press dialog and changes the server's list; the tests then check
 * that list and the pages reloaded after it.
 */
package com.solviria;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.solviria.activity.XiaoXiActivity;
import com.solviria.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;

/** Job 21: messages — pages, pull to refresh, delete by long press, the empty view. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Test
    public void pagesRefreshAndDelete() throws Exception {
        ShopServer.Account a = MineAccount.login();
        // Adds m2 to m25; with the account's one starting message that gives 25, a first page of
        // 20 and a second of 5.
        for (int i = 2; i <= 25; i++) {
            a.messages.add(new JSONObject().fluentPut("msg_id", "m" + i).fluentPut("title", "消息" + i)
                    .fluentPut("content", "内容").fluentPut("create_time", "2024-01-01"));
        }
        XiaoXiActivity x = MineAccount.open(MineAccount.mineTab(), R.id.xiaoxi_iv, XiaoXiActivity.class);
        GridView list = gridOf(x);
        TestShop.waitFor("the first page", () -> list.getAdapter().getCount() == 20);
        toEnd(list);
        TestShop.waitFor("the second page", () -> list.getAdapter().getCount() == 25);

        // Removing the last of the 25 leaves 24, so the refreshed second page holds 4.
        a.messages.remove(24);
        list.setSelection(0);
        // The pull is sent only once the grid cannot scroll up, i.e. it is at the top.
        TestShop.waitFor("the top", () -> !list.canScrollVertically(-1));
        pullDown(x.findViewById(R.id.pull_refresh_grid));
        TestShop.waitFor("the refreshed first page", () -> list.getAdapter().getCount() == 20);
        toEnd(list);
        TestShop.waitFor("the second page again", () -> list.getCount() == 24);

        // A long press at position 1 targets the second message, m2; in this dialog the negative
        // button confirms the delete.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestShop.waitFor("the message deleted", () -> a.messages.size() == 23);
        // With m2 gone from the server's list, index 1 holds m3.
        assertEquals("m3", a.messages.getJSONObject(1).getString("msg_id"));
        // the list starts again from page 1, and the next page asked for is page 2
        TestShop.waitFor("the reloaded first page", () -> list.getCount() == 20);
        toEnd(list);
        TestShop.waitFor("the rest after the delete", () -> list.getCount() == 23);
    }

    @Test
    public void deletingTheLastMessageLeavesTheEmptyView() throws Exception {
        ShopServer.Account a = MineAccount.login();
        // Keeps only the first message.
        a.messages.subList(1, a.messages.size()).clear();
        XiaoXiActivity x = MineAccount.open(MineAccount.mineTab(), R.id.xiaoxi_iv, XiaoXiActivity.class);
        GridView list = gridOf(x);
        TestShop.waitFor("the one message", () -> list.getChildCount() == 1);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestShop.waitFor("the empty view", () -> x.findViewById(R.id.kongxiaoxi_ll).getVisibility() == View.VISIBLE);
        TestShop.waitFor("no row drawn", () -> list.getChildCount() == 0);
        // With no rows, toEnd targets position -1; ending the test on it shows that asking for
        // more on the empty list raises nothing.
        toEnd(list);
    }

    /** Scrolls to the last row and ends the scroll there. */
    private static void toEnd(GridView list) {
        list.setSelection(list.getCount() - 1);
        // The idle event is sent only after the last row is laid out, so the listener sees the
        // list at its end.
        TestShop.waitFor("the last row laid out", () -> list.getLastVisiblePosition() == list.getCount() - 1);
        ((AbsListView.OnScrollListener) ReflectionHelpers.getField(list, "mOnScrollListener")).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static GridView gridOf(XiaoXiActivity x) {
        // The GridView inside the pull-to-refresh wrapper, which holds the adapter and listeners.
        return ((com.solviria.ui.lib.PullToRefreshGridView) x.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
    }

    static void pullDown(View pull) {
        long t = android.os.SystemClock.uptimeMillis();
        // Down at y 10, eight moves of 100 px each to y 810, then up there: one downward drag of
        // 800 px.
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int i = 1; i <= 8; i++) {
            pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, 50, 10 + i * 100, 0));
        }
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 90, android.view.MotionEvent.ACTION_UP, 50, 810, 0));
    }
}
