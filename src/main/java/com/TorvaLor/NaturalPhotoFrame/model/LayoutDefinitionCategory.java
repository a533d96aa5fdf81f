/*
 * Groups layout definitions under a label that is either a text name or a drawable resource;
 * `setCatName` shows one or the other on a `TextView`.
 */
package com.TorvaLor.NaturalPhotoFrame.model;

import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

public class LayoutDefinitionCategory implements Serializable {
    public String catName;
    public int catRes;
    public ArrayList<LayoutDefinition> layoutDefinitions;

    public LayoutDefinitionCategory(String catName, ArrayList<LayoutDefinition> layoutDefinitions) {
        this.catName = catName;
        this.layoutDefinitions = layoutDefinitions;
    }

    public LayoutDefinitionCategory(int catRes, ArrayList<LayoutDefinition> layoutDefinitions) {
        this.catRes = catRes;
        this.layoutDefinitions = layoutDefinitions;
    }


    /**
     * A non-null name wins and its compound drawables are cleared. Otherwise the text is emptied
     * and `catRes` is drawn at the start; `catRes` 0 draws nothing.
     */
    public void setCatName(TextView catName) {
        if (this.catName != null) {
            catName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            catName.setText(this.catName);

        } else {
            catName.setText("");
            catName.setCompoundDrawablesWithIntrinsicBounds(catRes, 0, 0, 0);

        }
    }
}
