package com.vellevan.laikeyi.config;

import android.app.Activity;
import android.util.Log;

import java.util.Iterator;
import java.util.Stack;

/**
 * des: activity stack
 *
 */

public class AppActivityStack {

    public static Stack<Activity> activityStack;

    private static AppActivityStack instance;

    public static AppActivityStack getInstance() {

        if (instance == null) {
            instance = new AppActivityStack();
        }
        return instance;
    }

    // 寻找activity
    public Activity findActivity(String class_name) {
        if (activityStack == null)
            return null;
        Activity activity;
        if (class_name.contains("$"))
            class_name = class_name.substring(0, class_name.indexOf("$"));
        if (activityStack != null && activityStack.size() > 0)
            for (Iterator<Activity> goalIterator = activityStack.iterator(); goalIterator
                    .hasNext();
                 ) {
                activity = goalIterator.next();
                String activity_class_name = activity.getClass().getName();
                Log.d("CVC", "activity_class_name" + activity_class_name);
                Log.d("CVC", "class_name" + class_name);
                if (activity_class_name
                        .equals(class_name)) {

                    return activity;
                }
            }
        return null;

    }

    // 入栈
    public void push(Activity activity) {
        Activity old_activity = findActivity(activity.getClass().getName());//如果已经存在该界面，则remove后再压入到栈空间
        if (old_activity != null) {
            remove(old_activity);
        }
        if (activityStack == null || activityStack.size() == 0) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);

    }

    // 结束所有的activity
    public void finishAll() {
        if (activityStack != null && activityStack.size() > 0) {
            for (Iterator<Activity> it_goal = activityStack.iterator(); it_goal
                    .hasNext(); ) {
                Activity activity = it_goal.next();
                activity.finish();
            }
            activityStack.clear();
            activityStack = null;
        }
    }


    // 移除某Activity
    public void remove(Activity activity) {
        if (activityStack != null && activity != null) {

            activityStack.remove(activity);
            activity.finish();
        }
    }
}
