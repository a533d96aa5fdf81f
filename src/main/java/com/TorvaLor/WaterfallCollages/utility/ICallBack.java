/*
 * One-method callback that hands back a result of any type when work ends.
 */
package com.TorvaLor.WaterfallCollages.utility;

/**
 * Single result callback. The argument type is set by each caller, so receivers must cast it.
 */
public interface ICallBack {
    void onComplete(Object object);
}
