/*
 * Callback that reports either success with an untyped object or failure with an error message.
 */
package com.TorvaLor.VehiclePhotoFrames.utility;

public interface ICallbackResult {
    void onSuccess(Object object);

    void onFailure(String error);
}
