/*
 * One static instance keeps a list of activities that callers add and remove, and reads the app's
 * versionName through Base_App.
 */
package com.hc.tw81.util;

import android.app.Activity;

import com.hc.tw81.base.Base_App;

import java.util.ArrayList;
import java.util.List;

// 管理打开的Activity
public class Utl_AppManager {
    private static Utl_AppManager mInstance = new Utl_AppManager();
    /**
     * Duplicates are allowed; removeActivity drops only the first match.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    public static Utl_AppManager getInstance() {
        return mInstance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    // 软件版本号 versionName
    public String getAppVersion() {
        try {
            Base_App app = Base_App.getInstance();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // "-.--" is shown when the package lookup throws.
            return "-.--";
        }
    }
}
