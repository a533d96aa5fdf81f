/*
 * Single-method callback that delivers one result as an untyped Object, so the receiver must cast
 * it.
 */
package com.TorvaLor.BillboardPhotoFrames.utility;

public interface ICallBack {
    void onComplete(Object obj);
}
