/*
 * Describes one text box on a layout: position, size, alignment, font, colour, line limit and
 * text. The text can instead come from the current date or a stored city name. applyStyleOnText
 * binds a TextView and applies all of this scaled by one factor, which maps the layout's design
 * coordinates to on-screen pixels. The view reference is transient and is cleared by
 * LayoutDefinition.destroyItems.
 */
package com.TorvaLor.VehiclePhotoFrames.model;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TorvaLor.VehiclePhotoFrames.utility.DateTimeUtils;
import com.TorvaLor.VehiclePhotoFrames.utility.SharedPrefUtils;

public class TextStyle implements LayoutObject {
    /**
     * Values for textalign; any other value centres the text.
     */
    public static final int LEFT = 1;
    public static final int CENTER = 2;
    public static final int RIGHT = 3;

    public Float width;
    public Float height;
    public Float x;
    public Float y;
    public Integer textalign;
    public Integer textsize;
    public String fontname;
    public Boolean fontbold;
    public Boolean fontitalic;
    public String textcolor;
    public String text;
    public Integer maxLines;
    public String dateFormat;
    public Boolean isCityName;

    public transient TextView textView;
    public String newText;

    /**
     * Adds an optional date format and a city-name flag, which applyStyleOnText shows in place of
     * the fixed text.
     */
    public TextStyle(float x, float y, float width, float height, int textalign, int textsize, String fontname, boolean fontbold, boolean fontitalic, String textcolor, String text, int maxLine, String dateFormat, Boolean isCityName) {
        this(x, y, width, height, textalign, textsize, fontname, fontbold, fontitalic, textcolor, text, maxLine);
        this.dateFormat = dateFormat;
        this.isCityName = isCityName;
    }

    public TextStyle(float x, float y, float width, float height, int textalign, int textsize, String fontname, boolean fontbold, boolean fontitalic, String textcolor, String text, int maxLine) {
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        this.textalign = textalign;
        this.textsize = textsize;
        this.fontname = fontname;
        this.fontbold = fontbold;
        this.fontitalic = fontitalic;
        this.textcolor = textcolor;
        this.text = text;
        this.maxLines = maxLine;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void applyStyleOnText(TextView textView, Resources resources, float scaledFactor, View.OnClickListener onClickListener) {
        this.textView = textView;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) (width * scaledFactor), (int) (height * scaledFactor));
        // Color.parseColor throws IllegalArgumentException if textcolor is not in a form it
        // accepts, such as #RRGGBB.
        this.textView.setTextColor(Color.parseColor(textcolor));
        float scaledTextSize = textsize * scaledFactor;
        // Text is set 2% below the scaled size: textsize 20 at factor 1.5 gives 30, then 29.4 px.
        scaledTextSize -= 0.02f * scaledTextSize;

        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledTextSize);
        Typeface custom_font;
        // A name starting with fonts/ is an asset path; any other is a file path.
        if (fontname.startsWith("fonts/")) {
            custom_font = Typeface.createFromAsset(resources.getAssets(), fontname);
        } else {
            custom_font = Typeface.createFromFile(fontname);
        }
        if (custom_font != null) {
            this.textView.setTypeface(custom_font);
            // The later call wins, so bold and italic together give BOLD_ITALIC.
            if (fontbold)
                this.textView.setTypeface(custom_font, Typeface.BOLD);
            if (fontitalic)
                this.textView.setTypeface(custom_font, fontbold ? Typeface.BOLD_ITALIC : Typeface.ITALIC);
        }

        if (textalign == LEFT)
            this.textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        else if (textalign == RIGHT)
            this.textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        else
            this.textView.setGravity(Gravity.CENTER);

        // Position, like the size in params, is the design value times scaledFactor, in pixels.
        this.textView.setX(x * scaledFactor);
        this.textView.setY(y * scaledFactor);
        this.textView.setLayoutParams(params);
        this.textView.setMaxLines(maxLines);
        this.textView.setEllipsize(TextUtils.TruncateAt.END);
        this.textView.setOnClickListener(onClickListener);

        // The date comes first, formatted from the time of this call. Next is a stored city name,
        // used when isCityName is true and one exists, and otherwise the fixed text.
        String shownText = text;
        if (dateFormat != null) {
            shownText = DateTimeUtils.getInstance().getDate(System.currentTimeMillis(), dateFormat);
        } else if (isCityName != null && isCityName) {
            String cityName = SharedPrefUtils.getInstance().getCityName(textView.getContext());
            if (cityName != null)
                shownText = cityName;
        }
        this.textView.setText(shownText);
    }
}
