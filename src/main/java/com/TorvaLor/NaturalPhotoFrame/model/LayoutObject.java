/*
 * Marker interface with no methods. It makes `Frame` and `TextStyle` Serializable.
 */
package com.TorvaLor.NaturalPhotoFrame.model;

import java.io.Serializable;

public interface LayoutObject extends Serializable {
}
