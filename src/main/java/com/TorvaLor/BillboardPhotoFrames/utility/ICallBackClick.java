/*
 * Callback pair reporting a tap and a long press, each carrying one untyped Object.
 */
package com.TorvaLor.BillboardPhotoFrames.utility;

public interface ICallBackClick {
    void onClick(Object obj);

    void onLongClick(Object obj);
}
