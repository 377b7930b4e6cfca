/*
 * Declares the login request call, given request parameters and a path.
 */
package com.ni8.tospino.P.Infacter;

import com.ni8.tospino.Http.Params;

public interface LoginPre {

    void doLogin(Params params, String path);
}
