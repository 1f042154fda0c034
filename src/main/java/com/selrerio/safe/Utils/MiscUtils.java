package com.selrerio.safe.Utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.List;

import org.apache.http.NameValuePair;

public class MiscUtils {
    public static void printParam(String tag, String url, List<NameValuePair> params) {
        Ti2Log.i(tag, url + " " + params);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** True when the activity is gone, so a late answer must not touch it. */
    public static boolean isActivityFinish(WeakReference<Activity> activity) {
        Activity target = activity.get();
        return target == null || target.isFinishing() || target.isDestroyed();
    }
}
