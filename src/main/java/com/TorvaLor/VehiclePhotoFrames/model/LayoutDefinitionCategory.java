/*
 * Named group of layout definitions, labelled either by a text name or by a drawable resource.
 */
package com.TorvaLor.VehiclePhotoFrames.model;

import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

public class LayoutDefinitionCategory implements Serializable {
    public ArrayList<LayoutDefinition> layoutDefinitions;
    public String catName;
    public int catRes;

    public LayoutDefinitionCategory(String catName, ArrayList<LayoutDefinition> layoutDefinitions) {
        this.catName = catName;
        this.layoutDefinitions = layoutDefinitions;
    }

    public LayoutDefinitionCategory(int catRes, ArrayList<LayoutDefinition> layoutDefinitions) {
        this.catRes = catRes;
        this.layoutDefinitions = layoutDefinitions;
    }

    /**
     * Shows the name when one is set, otherwise empty text with the catRes drawable on the left.
     * Each branch resets what the other sets, so one TextView can be reused across categories
     * without leftover text or icon.
     */
    public void setCatName(TextView tvCatName) {
        if (catName != null) {
            tvCatName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvCatName.setText(catName);
        } else {
            tvCatName.setText("");
            tvCatName.setCompoundDrawablesWithIntrinsicBounds(catRes, 0, 0, 0);
        }
    }
}
