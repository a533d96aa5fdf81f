/*
 * Describes one text slot of a layout in layout units. `applyStyleOnText` scales position, box and
 * font size by `aspectRatio` onto a `TextView` and sets colour, font, alignment and click
 * handling. It then picks the shown text: the current date when `dateFormat` is set, otherwise the
 * saved city name when `isCityName` is true, otherwise `text`. The `TextView` reference is kept
 * until `LayoutDefinition.destroyItems` clears it.
 */
package com.TorvaLor.NaturalPhotoFrame.model;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TorvaLor.NaturalPhotoFrame.utility.DateTimeUtils;
import com.TorvaLor.NaturalPhotoFrame.utility.SharedPrefUtils;

public class TextStyle implements LayoutObject {
    public Float x;
    public Float y;
    public Float width;
    public Float height;
    /**
     * `LEFT` (1) and `RIGHT` (3) are matched; any other value, `CENTER` included, centres the
     * text.
     */
    public Integer textalign;
    public Integer textsize;
    public String fontname;
    public Boolean fontbold;
    public Boolean fontitalic;
    public String textcolor;
    public Integer maxLines;
    public String text;
    /**
     * Not read in this class; `destroyItems` sets it to null.
     */
    public String newText;
    public String dateFormat;
    public Boolean isCityName;
    transient public TextView textView;
    public static final int LEFT = 1;
    public static final int CENTER = 2;
    public static final int RIGHT = 3;


    /**
     * The shorter constructor leaves `dateFormat` and `isCityName` null, so plain `text` is shown.
     */
    public TextStyle(float x, float y, float width, float height, int textalign, int textsize, String fontname, boolean fontbold, boolean fontitalic, String textcolor, String text, int maxLines, String dateFormat, Boolean isCityName) {
        this(x, y, width, height, textalign, textsize, fontname, fontbold, fontitalic, textcolor, text, maxLines);
        this.dateFormat=dateFormat;
        this.isCityName=isCityName;
    }

    public TextStyle(float x, float y, float width, float height, int textalign, int textsize, String fontname, boolean fontbold, boolean fontitalic, String textcolor, String text, int maxLines) {

        this.width = width;
        this.height = height;
        this.x= x;
        this.y= y;
        this.textalign= textalign;
        this.textsize= textsize;
        this.fontname= fontname;
        this.fontbold= fontbold;
        this.fontitalic= fontitalic;
        this.textcolor= textcolor;
        this.text= text;
        this.maxLines= maxLines;
    }



    /**
     * Only stores the value; the view shows it on the next `applyStyleOnText`.
     */
    public void setText(String text) {
        this.text = text;
    }
    public void applyStyleOnText(TextView textView,Resources resources,float aspectRatio,View.OnClickListener onClickListener) {

        this.textView=textView;
        // Layout units times `aspectRatio`, truncated: width 200 at ratio 1.5 becomes 300 px.
        ViewGroup.LayoutParams layoutParams= new ViewGroup.LayoutParams((int)(width*aspectRatio),(int)(height*aspectRatio));
        // `Color.parseColor` accepts forms such as "#FF0000" and throws `IllegalArgumentException`
        // on anything it cannot parse.
        this.textView.setTextColor(Color.parseColor(textcolor));
        float textSize = (textsize*aspectRatio);
        // Scales, then takes off 2%: size 40 at ratio 1.5 gives 60, then 58.8 px.
        textSize = textSize-(.02f * textSize);
        // Pixel units, so no further density scaling happens.
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        Typeface custom_font=null;
        // A "fonts/" prefix loads from the app assets; any other value is read as a file path.
        if(fontname.startsWith("fonts/")){
            custom_font= Typeface.createFromAsset(resources.getAssets(),fontname);
        }else {
            custom_font= Typeface.createFromFile(fontname);
        }
        if(custom_font!=null){
            this.textView.setTypeface(custom_font);
            if(fontbold){
                this.textView.setTypeface(custom_font,Typeface.BOLD);
            }
            // Italic is applied after bold, using BOLD_ITALIC when both are set; with neither, the
            // plain typeface set above stays.
            if(fontitalic){
                this.textView.setTypeface(custom_font, fontbold ? Typeface.BOLD_ITALIC : Typeface.ITALIC);
            }
        }

        if(textalign==LEFT){
            this.textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        }else if(textalign==RIGHT){
            this.textView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        }else {
            this.textView.setGravity(Gravity.CENTER);
        }
        // Position uses the same scale as size.
        this.textView.setX(x * aspectRatio);
        this.textView.setY(y * aspectRatio);

        this.textView.setLayoutParams(layoutParams);
        this.textView.setMaxLines(maxLines);
        // Text beyond `maxLines` ends with an ellipsis.
        this.textView.setEllipsize(TextUtils.TruncateAt.END);
        this.textView.setOnClickListener(onClickListener);
        String textToDisplay=text;
        // `dateFormat` takes precedence over `isCityName`. The date is formatted once, at apply
        // time, and does not update afterwards.
        if(dateFormat!=null) {
            textToDisplay=DateTimeUtils.getInstance().getDate(System.currentTimeMillis(),dateFormat);
        }else if(isCityName!=null && isCityName){
            String cityName=SharedPrefUtils.getInstance().getCityName(textView.getContext());
            // With no saved city name, `text` is shown.
            if(cityName!=null)
                textToDisplay=cityName;
        }
        this.textView.setText(textToDisplay);


    }


}
