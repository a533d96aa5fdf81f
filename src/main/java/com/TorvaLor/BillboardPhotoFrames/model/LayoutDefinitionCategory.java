/*
 * Groups layout definitions under a header shown either as text (catName) or as a drawable
 * resource (catRes). setCatName shows the text when catName is set and otherwise shows the icon.
 */
package com.TorvaLor.BillboardPhotoFrames.model;

import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

public class LayoutDefinitionCategory implements Serializable {
    public String catName;
    public ArrayList<LayoutDefinition> layoutDefinitions;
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
     * Each branch clears the other form, so a reused TextView never shows an old label next to a
     * new icon.
     */
    public void setCatName(TextView textView) {
        if (catName != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            textView.setText(catName);
        } else {
            textView.setText("");
            // The icon goes on the left; catRes is 0, meaning no drawable, when the name
            // constructor was used.
            textView.setCompoundDrawablesWithIntrinsicBounds(catRes, 0, 0, 0);

        }
    }
}
