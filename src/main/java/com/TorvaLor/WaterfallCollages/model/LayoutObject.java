/*
 * Marker interface with no methods, implemented by Frame and TextStyle, making both Serializable.
 */
package com.TorvaLor.WaterfallCollages.model;

import java.io.Serializable;

public interface LayoutObject extends Serializable{
}
