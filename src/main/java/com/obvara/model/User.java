/*
 * Process-wide current user backed by SharedPreferences. getUser and isLoginState load the
 * singleton from preferences through init on first use. save writes every field back and notifies
 * Analytics. logout clears the preferences and reloads, leaving a default user. A user counts as
 * logged in when the id is not empty.
 */
package com.obvara.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennovik.reader.common.Analytics;
import com.zennovik.reader.common.ApplicationX;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.PreferencesUtils;

import java.io.Serializable;

public class User implements Serializable {

    private static User instance;

    /**
     * Runs init with the application context only on first use, then returns the same object until
     * init runs again.
     */
    public synchronized static User getUser() {
        if (instance == null) {
            init(ApplicationX.getInstance());
        }
        return instance;
    }

    /**
     * Replaces the singleton with a fresh object, and missing keys give the field defaults, for
     * example sex 1 and vip 0. A reference taken earlier from getUser keeps pointing at the old
     * object.
     */
    public static void init(Context context) {
        instance = new User();
        SharedPreferences sp = PreferencesUtils.getPreferences(context);
        instance.id = sp.getString("id", "");
        instance.nickname = sp.getString("nickname", "");
        instance.cover = sp.getString("cover", "");
        instance.sex = sp.getInt("sex", 1);
        instance.vip = sp.getInt("vip", 0);
        instance.money = sp.getInt("money", 0);
        instance.voucher = sp.getInt("voucher", 0);
        instance.visitor = sp.getBoolean("visitor", false);
    }

    public synchronized static boolean isLoginState() {
        if (instance == null) {
            init(ApplicationX.getInstance());
        }
        return !CollectionUtils.isEmpty(instance.id);
    }

    public synchronized static void logout() {
        // Acts only when logged in. clear wipes every key in that preferences file, not just the
        // user keys, and the reload then gives an empty id.
        if (isLoginState()) {
            PreferencesUtils.getPreferences(ApplicationX.getInstance()).edit().clear().apply();
            init(ApplicationX.getInstance());
        }
    }

    /**
     * Does nothing before the singleton exists. Changes made to its fields stay in memory only
     * until this method runs.
     */
    public synchronized static void save() {
        if (instance == null) {
            return;
        }
        SharedPreferences sp = PreferencesUtils.getPreferences(ApplicationX.getInstance());
        PreferencesUtils.put(sp, "id", instance.id);
        PreferencesUtils.put(sp, "nickname", instance.nickname);
        PreferencesUtils.put(sp, "cover", instance.cover);
        PreferencesUtils.put(sp, "sex", instance.sex);
        PreferencesUtils.put(sp, "vip", instance.vip);
        PreferencesUtils.put(sp, "money", instance.money);
        PreferencesUtils.put(sp, "voucher", instance.voucher);
        PreferencesUtils.put(sp, "visitor", instance.visitor);

        Analytics.notifyUserChanged();
    }

    public String id = "";
    public String nickname = "";
    public String cover = "";

    public int sex = 1;

    public int vip = 0;

    public int money = 0;

    public int voucher = 0;

    // Temporary User
    public boolean visitor = false;

}
