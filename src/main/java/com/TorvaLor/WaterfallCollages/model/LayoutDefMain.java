/*
 * Top-level serializable container for the layout catalogue, holding the list of layout categories
 * as passed in.
 */
package com.TorvaLor.WaterfallCollages.model;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("unused")
public class LayoutDefMain implements Serializable {

    public ArrayList<LayoutDefinitionCategory> categories;

    public LayoutDefMain(ArrayList<LayoutDefinitionCategory> categories) {

        this.categories = categories;
    }

}
