/*
 * Keeps one private SharedPreferences file behind a process-wide instance, with a getter and
 * setter pair for each key. init must run before getInstance is used, or getInstance returns null;
 * a later init replaces the instance over the same file. Unset strings read as "" and unset ints
 * as 0, so a value never set cannot be told from one stored as empty or zero. Every write goes
 * through apply, and clearAllSharePreference wipes every key at once.
 */
package com.pelterel.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取：经纪人信息、支付中的订单号和类型、订单详情各资料项的展开状态
 */
public class PreferenceManager {
    /**
     * Assigned only by init and null until then. It is not synchronized, so init should run once,
     * early, on one thread.
     */
    private static PreferenceManager instance;
    private final SharedPreferences sp;

    private PreferenceManager(Context context) {
        sp = context.getSharedPreferences("pelterel_preference", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // The application context is stored, so the instance never keeps an activity alive.
        instance = new PreferenceManager(context.getApplicationContext());
    }

    public static PreferenceManager getInstance() {
        return instance;
    }

    private String getString(String key) {
        // "" is the fallback for a missing string, and callers cannot tell it from a stored empty
        // string.
        return sp.getString(key, "");
    }

    private void setString(String key, String value) {
        // apply updates the in-memory copy at once, so a following get sees the value, and writes
        // to disk in the background.
        sp.edit().putString(key, value).apply();
    }

    private int getInt(String key) {
        // 0 is the fallback for a missing int, so a stored 0 and no value read the same.
        return sp.getInt(key, 0);
    }

    private void setInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void clearAllSharePreference() {
        // Removes every key in the file, including phone, name and number along with the order and
        // expand-state values.
        sp.edit().clear().apply();
    }

    public String getPhone() {
        // Each key string is shared by one getter and its setter; changing a string in only one of
        // them, or in both, leaves values already stored under the old key unreadable.
        return getString("phone");
    }

    public void setPHone(String phone) {
        // setPHone writes the same "phone" key that getPhone reads.
        setString("phone", phone);
    }

    public String getName() {
        return getString("name");
    }

    public void setName(String name) {
        setString("name", name);
    }

    public String getNumber() {
        return getString("number");
    }

    public void setNumber(String number) {
        setString("number", number);
    }

    public String getOrdernumber() {
        // Returns "" when no order number has been stored, or after a clear.
        return getString("ordernumber");
    }

    public void setOrdernumber(String ordernumber) {
        setString("ordernumber", ordernumber);
    }

    public String getType() {
        return getString("type");
    }

    public void setType(String type) {
        setString("type", type);
    }

    public int getIdcard() {
        // The int keys from idcard down to marriages all read 0 until their setter has run once.
        return getInt("idcard");
    }

    public void setIdcard(int idcard) {
        setInt("idcard", idcard);
    }

    public int getPrincipal() {
        return getInt("principal");
    }

    public void setPrincipal(int principal) {
        setInt("principal", principal);
    }

    public int getOther() {
        return getInt("other");
    }

    public void setOther(int other) {
        setInt("other", other);
    }

    public int getHousing() {
        return getInt("housing");
    }

    public void setHousing(int housing) {
        setInt("housing", housing);
    }

    public int getClient() {
        return getInt("client");
    }

    public void setClient(int client) {
        setInt("client", client);
    }

    public int getHouse() {
        return getInt("house");
    }

    public void setHouse(int house) {
        setInt("house", house);
    }

    public int getProperty() {
        return getInt("property");
    }

    public void setProperty(int property) {
        setInt("property", property);
    }

    public int getUnmarried() {
        return getInt("unmarried");
    }

    public void setUnmarried(int unmarried) {
        setInt("unmarried", unmarried);
    }

    public int getInformation() {
        return getInt("information");
    }

    public void setInformation(int information) {
        setInt("information", information);
    }

    public int getHousehold() {
        return getInt("household");
    }

    public void setHousehold(int household) {
        setInt("household", household);
    }

    public int getClientStatus() {
        // "clientStatus" is the only mixed-case key, and key lookups are case-sensitive.
        return getInt("clientStatus");
    }

    public void setClientStatus(int clientStatus) {
        setInt("clientStatus", clientStatus);
    }

    public int getMarriages() {
        return getInt("marriages");
    }

    public void setMarriages(int marriages) {
        setInt("marriages", marriages);
    }
}
