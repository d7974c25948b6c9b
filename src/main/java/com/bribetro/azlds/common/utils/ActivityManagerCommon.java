package com.bribetro.azlds.common.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面栈管理
 * <p/>
 * 两份记录：
 * 1. 所有存活的页面（BaseActivity 在 onCreate 登记、onDestroy 注销）；
 * 2. 某个流程里用 addActivity 加入的页面（登录、认证等），finishActivities 关闭它们。
 */
public class ActivityManagerCommon {

    private static ActivityManagerCommon instance;

    /** 存活的页面，按创建顺序 */
    private final List<Activity> liveActivities = new ArrayList<Activity>();

    /** 流程中用 addActivity 加入的页面 */
    private final List<Activity> flowActivities = new ArrayList<Activity>();

    private ActivityManagerCommon() {
    }

    public static synchronized ActivityManagerCommon getInstance() {
        if (instance == null) {
            instance = new ActivityManagerCommon();
        }
        return instance;
    }

    /**
     * 登记一个存活页面（BaseActivity.onCreate）
     */
    public synchronized void registerActivity(Activity activity) {
        if (!liveActivities.contains(activity)) {
            liveActivities.add(activity);
        }
    }

    /**
     * 页面销毁时注销（BaseActivity.onDestroy）
     */
    public synchronized void unregisterActivity(Activity activity) {
        liveActivities.remove(activity);
        flowActivities.remove(activity);
    }

    /**
     * 把页面加入当前流程，流程结束时由 finishActivities 一起关闭
     */
    public synchronized void addActivity(Activity activity) {
        if (!flowActivities.contains(activity)) {
            flowActivities.add(activity);
        }
    }

    /**
     * 关闭并清空流程中的页面
     */
    public synchronized void finishActivities() {
        List<Activity> toFinish = new ArrayList<Activity>(flowActivities);
        flowActivities.clear();
        for (Activity activity : toFinish) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 有流程页面（addActivity 加入的）时，关闭整个流程，回到流程之前的页面（如认证完成回到首页）；
     * 没有流程时，关闭最新创建的页面之外的所有页面：在新页面的 onCreate 里调用时，
     * 它之前的页面全部关闭，它自己留下（如 MainDrawerActivity 关闭启动页）。
     */
    public synchronized void finishAllActivities() {
        if (!flowActivities.isEmpty()) {
            finishActivities();
            return;
        }
        if (liveActivities.isEmpty()) {
            return;
        }
        Activity newest = liveActivities.get(liveActivities.size() - 1);
        List<Activity> toFinish = new ArrayList<Activity>(liveActivities);
        toFinish.remove(newest);
        for (Activity activity : toFinish) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭所有存活的页面（退出应用）
     */
    public synchronized void exitAll() {
        List<Activity> toFinish = new ArrayList<Activity>(liveActivities);
        flowActivities.clear();
        for (Activity activity : toFinish) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
