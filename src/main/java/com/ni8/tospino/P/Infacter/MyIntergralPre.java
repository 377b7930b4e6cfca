/*
 * Declares one request call that takes request parameters and a path.
 */
package com.ni8.tospino.P.Infacter;

import com.ni8.tospino.Http.Params;

public interface MyIntergralPre {

    void doMyIntergral(Params params, String path);
}
