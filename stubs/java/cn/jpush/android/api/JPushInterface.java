/*
 * Stand-in for the JPush push service's JPushInterface. The service cannot be reached, so the
 * device is never registered with it.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** The device's push registration id; "" means not registered. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
