/*
 * Declares a request call taking parameters, a path and a class.
 */
package com.ni8.tospino.P.Infacter;

import com.ni8.tospino.Http.Params;

public interface BasePre {

    void doBase(Params params, String path,  Class  clazz);
}
