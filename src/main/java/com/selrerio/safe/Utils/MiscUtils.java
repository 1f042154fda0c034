/*
 * Helpers shared by network tasks and screens: they log a request without its values, parse
 * answers with Gson, and check text or an activity before use.
 */
package com.selrerio.safe.Utils;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.ref.WeakReference;
import java.util.List;

import org.apache.http.NameValuePair;

public class MiscUtils {
    /** Logs the names of the params, never their values. */
    public static void printParam(String tag, String url, List<NameValuePair> params) {
        // Appends only to the local copy, so the caller's url is unchanged.
        for (NameValuePair param : params) url += " " + param.getName();
        Ti2Log.i(tag, url);
    }

    /** The answer read as the given type, or null when it is not JSON. */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            // Builds a new Gson on every call; a malformed answer ends as null, which the caller
            // must check.
            return new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** True when the activity is gone, so a late answer must not touch it. */
    public static boolean isActivityFinish(WeakReference<Activity> activity) {
        Activity target = activity.get();
        // Held weakly so that a running task does not keep a closed screen alive; null means the
        // screen was already collected.
        return target == null || target.isFinishing() || target.isDestroyed();
    }
}
