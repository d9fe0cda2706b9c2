/*
 * Lets the user pick a province, city and district from nested JSON in assets through three
 * chained single-choice dialogs. init parses the file into three parallel lists, indexed by
 * province, then city, then district. showPickerView should follow a successful init, as shown by
 * isLoaded. Each tap opens the next dialog with the chosen index, and the callback receives three
 * names only after the last tap. remove dismisses the dialog on screen and drops the callback.
 */
package com.pelterel.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择：读取 assets/province.json，依次弹出省、市、区三个单选列表
 */
public class SelectAddressUtil {
    private final Activity activity;
    private final List<String> provinces = new ArrayList<>();
    /**
     * cities.get(p) holds the city names of province p, and districts.get(p).get(c) holds the
     * districts of city c in province p.
     */
    private final List<List<String>> cities = new ArrayList<>();
    private final List<List<List<String>>> districts = new ArrayList<>();
    /**
     * Set only after every province has parsed; any exception leaves it false.
     */
    private boolean loaded;
    private GetAddress getAddress;
    private AlertDialog dialog;

    public interface GetAddress {
        void getAddress(String province, String city, String district);
    }

    public SelectAddressUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * 解析省市区数据
     */
    public void init() {
        try {
            // A missing asset gives null from getJson, and that null, like malformed JSON, ends in
            // the catch below.
            JSONArray provinceArray = new JSONArray(new GetJsonDataUtil().getJson(activity, "province.json"));
            for (int i = 0; i < provinceArray.length(); i++) {
                JSONObject province = provinceArray.getJSONObject(i);
                JSONArray cityArray = province.getJSONArray("city");
                List<String> cityNames = new ArrayList<>();
                List<List<String>> cityDistricts = new ArrayList<>();
                for (int j = 0; j < cityArray.length(); j++) {
                    JSONObject city = cityArray.getJSONObject(j);
                    JSONArray areaArray = city.getJSONArray("area");
                    List<String> areaNames = new ArrayList<>();
                    for (int k = 0; k < areaArray.length(); k++) {
                        areaNames.add(areaArray.getString(k));
                    }
                    cityNames.add(city.getString("name"));
                    cityDistricts.add(areaNames);
                }
                // A province's name and lists are appended only after its inner loops finish, so
                // the three lists stay the same length even when a later province throws.
                provinces.add(province.getString("name"));
                cities.add(cityNames);
                districts.add(cityDistricts);
            }
            loaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setGetAddress(GetAddress getAddress) {
        this.getAddress = getAddress;
    }

    public void showPickerView() {
        // Indices pass down the chain, e.g. tapping the second province gives p=1, then the third
        // city gives c=2, so the last dialog lists districts.get(1).get(2).
        show("选择省份", provinces, (d, p) ->
                show("选择城市", cities.get(p), (d2, c) ->
                        show("选择区县", districts.get(p).get(c), (d3, a) -> {
                            if (getAddress != null) {
                                // The lambdas capture p, c and a, so the names come from the same
                                // positions the user tapped.
                                getAddress.getAddress(provinces.get(p), cities.get(p).get(c), districts.get(p).get(c).get(a));
                            }
                        })));
    }

    private void show(String title, List<String> items, DialogInterface.OnClickListener listener) {
        // The field keeps only the latest dialog, and an item list closes its dialog when an item
        // is tapped.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(items.toArray(new String[0]), listener)
                .show();
    }

    public void remove() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // With the callback cleared, a dialog still open elsewhere in the chain delivers nothing.
        getAddress = null;
    }
}
