package com.ni8.tospino.P.View;

import com.android.volley.VolleyError;

public interface PreView {


    void beforLogin(Object success);

    void afterLogin();

    void onerror(VolleyError error);
}
