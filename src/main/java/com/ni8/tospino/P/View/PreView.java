/*
 * Callbacks a view gets around a request: before it, on success, on a Volley error.
 */
package com.ni8.tospino.P.View;

import com.android.volley.VolleyError;

public interface PreView {


    void onSuccess(Object success);

    void beforeRequest();

    void onerror(VolleyError error);
}
