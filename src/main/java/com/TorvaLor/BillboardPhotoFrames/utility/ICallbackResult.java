/*
 * Callback that splits an outcome into a success carrying an Object and a failure carrying a
 * message string.
 */
package com.TorvaLor.BillboardPhotoFrames.utility;

public interface ICallbackResult  {
    void onSuccess(Object object);

    void onFailure(String error);
}
