/*
 * Serializable root object holding every layout category, each with its own list of layout
 * definitions.
 */
package com.TorvaLor.NaturalPhotoFrame.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LayoutDefMain implements Serializable {
    public ArrayList<LayoutDefinitionCategory> categories;

    public LayoutDefMain(ArrayList<LayoutDefinitionCategory> categories) {
        this.categories = categories;
    }
}
