/*
 * Callback pair that reports a click or a long click, each with an untyped object.
 */
package com.TorvaLor.VehiclePhotoFrames.utility;

public interface ICallBackClick {
    void onClick(Object object);

    void onLongClick(Object object);
}
