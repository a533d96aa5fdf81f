/*
 * Marker type for layout elements; it adds only Serializable and declares no methods.
 */
package com.TorvaLor.VehiclePhotoFrames.model;

import java.io.Serializable;

public interface LayoutObject extends Serializable {
}
