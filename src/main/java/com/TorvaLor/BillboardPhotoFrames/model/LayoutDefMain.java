/*
 * Serializable root that holds the layout categories, keeping the list exactly as it was passed
 * in.
 */
package com.TorvaLor.BillboardPhotoFrames.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LayoutDefMain implements Serializable {

    public ArrayList<LayoutDefinitionCategory> categories;

    public LayoutDefMain(ArrayList<LayoutDefinitionCategory> _categories) {
        categories = _categories;
    }
}
