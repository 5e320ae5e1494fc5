package com.solviria.ui.addressxuanze;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import com.solviria.R;
import com.solviria.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;
import java.util.function.Consumer;

/**
 * Region picker: three successive lists (province, city, county) read from res/raw/w_regions.json;
 * the names given to {@link #execute} are preselected when a region starts with them. The choice
 * is posted as a {@link MessageEvent} with province, city and county set.
 */
public class AddressInitTask {
    private final Activity mActivity;

    public AddressInitTask(Activity activity) {
        mActivity = activity;
    }

    public void execute(String prov, String city, String dist) {
        JSONArray provinces;
        try (InputStream in = mActivity.getResources().openRawResource(R.raw.w_regions)) {
            provinces = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            Toast.makeText(mActivity, "地区数据读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        pick("选择省份", provinces, prov, p -> pick("选择城市", p.optJSONArray("children"), city,
                c -> pick("选择区县", c.optJSONArray("children"), dist, d -> {
                    MessageEvent event = new MessageEvent();
                    event.province = new Province(p.optString("region_id"), p.optString("region_name"));
                    event.city = new City(c.optString("region_id"), c.optString("region_name"));
                    event.county = new County(d.optString("region_id"), d.optString("region_name"));
                    EventBus.getDefault().post(event);
                })));
    }

    /** Shows one list of regions; a tap closes it and hands the region on. */
    private void pick(String title, final JSONArray regions, String preset, final Consumer<JSONObject> next) {
        if (regions == null || regions.length() == 0) {
            return;
        }
        String[] names = new String[regions.length()];
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = regions.optJSONObject(i).optString("region_name");
            if (checked < 0 && preset != null && !preset.isEmpty() && names[i].startsWith(preset)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(mActivity).setTitle(title)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    dialog.dismiss();
                    next.accept(regions.optJSONObject(which));
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
