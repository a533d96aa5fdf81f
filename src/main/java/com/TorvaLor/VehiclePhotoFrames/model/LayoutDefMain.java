/*
 * Serializable root that holds the list of layout categories and keeps the given list itself.
 */
package com.TorvaLor.VehiclePhotoFrames.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LayoutDefMain implements Serializable {
    public ArrayList<LayoutDefinitionCategory> categories;

    public LayoutDefMain(ArrayList<LayoutDefinitionCategory> categories) {
        this.categories = categories;
    }
}
