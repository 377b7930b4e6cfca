/*
 * Shares one Gson instance, created at class load, for all JSON conversion.
 */
package com.ni8.tospino.Utils;

import com.google.gson.Gson;

public class GsonUtils {

    private static final Gson gson = new Gson();

    public static Gson getInstance() {
        return gson;
    }
}
