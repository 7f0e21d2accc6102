// Stand-in for the ad SDK: points and a plain list of test offers, nothing leaves this process.
package com.sdk;

import android.content.Context;

import com.b.av;
import com.b.ax;

import java.util.ArrayList;
import java.util.HashMap;

public class SdkManager {

    // Starts at 0 (unpaid); only a test's own code sets it. com.b.c spends it.
    public static long points;
    static String key;
    static String serviceName;

    public static void init(Context context, String appKey) {
        key = appKey;
    }

    public static void setServiceName(String name) {
        serviceName = name;
    }

    // Answers the points through a(currency name, points), on the caller's thread.
    public static void request(Context context, ax callback) {
        callback.a("points", points);
    }

    // Answers the test offers through a(List), on the caller's thread.
    public static void request(Context context, av callback) {
        ArrayList list = new ArrayList();
        for (int i = 1; i <= 3; i++) {
            HashMap map = new HashMap();
            map.put("name", "Test offer " + i);
            map.put("text", "Test offer " + i + " text");
            map.put("size", i + ".0M");
            map.put("icon", "icon" + i);
            list.add(map);
        }
        callback.a(list);
    }
}
