/*
 * Groups layout definitions under a category label that is either a text name or a drawable
 * resource id.
 */
package com.TorvaLor.WaterfallCollages.model;

import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("unused")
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
     * A non-null catName is shown as text with all drawables cleared; otherwise catRes is shown as
     * a left drawable with empty text. Either way, a TextView reused for another category never
     * shows both.
     */
    public void setCatName(TextView textView) {
        if (catName != null) {

            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            textView.setText(catName);
        } else {
            textView.setText("");
            textView.setCompoundDrawablesWithIntrinsicBounds(catRes, 0, 0, 0);
        }
    }

}
