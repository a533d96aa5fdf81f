/*
 * Two callbacks, one per kind of press; implementers must cast the payload, as ICallBack receivers
 * do.
 */
package com.TorvaLor.WaterfallCollages.utility;

/**
 * Click listener that passes an untyped payload for short and long presses.
 */
public interface ICallBackClick {
    void onClick(Object object);
    void onLongClick(Object object);
}
