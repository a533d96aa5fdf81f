/*
 * Shared marker for Frame and TextStyle that adds Serializable and declares no methods.
 */
package com.TorvaLor.BillboardPhotoFrames.model;

import java.io.Serializable;

public interface LayoutObject extends Serializable {

}
