/*
 * Keeps one shared list of live activities, added by BaseActivity.onCreate and removed in
 * onDestroy. Any code can use it to finish every entry, or every entry except the newest.
 */
package com.example.dell.teacher.AppLication;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 保存打开的界面，用于退出程序。
 */
public class ExitApplication {
    private static final ExitApplication instance = new ExitApplication();
    private final List<Activity> activityList = new LinkedList<>();

    private ExitApplication() {
    }

    public static ExitApplication getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /** 关闭除最新界面以外的所有界面 */
    public void clearAll() {
        // Starting at size()-2 skips the last-added activity; e.g. with 3 entries only indices 1
        // and 0 are finished. With 0 or 1 entries the loop does nothing.
        for (int i = activityList.size() - 2; i >= 0; i--) {
            activityList.get(i).finish();
        }
    }

    /** 关闭所有界面 */
    public void exit() {
        for (int i = activityList.size() - 1; i >= 0; i--) {
            activityList.get(i).finish();
        }
    }
}
