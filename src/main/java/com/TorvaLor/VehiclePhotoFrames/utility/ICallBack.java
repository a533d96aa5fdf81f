/*
 * Single-method callback that hands one untyped result object back to whoever registered it.
 */
package com.TorvaLor.VehiclePhotoFrames.utility;

public interface ICallBack {
    void onComplete(Object item);
}
