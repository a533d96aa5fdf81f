/*
 * Describes one text box of a collage layout and applies it to a TextView. applyStyleOnText scales
 * position, size and font size by scaleSize, and sets typeface, alignment, colour and line limit.
 * It then shows the stored text, the current date in dateFormat, or a saved city name. Only
 * textView is transient, so the other style fields are serialized with the layout.
 */
package com.TorvaLor.WaterfallCollages.model;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TorvaLor.WaterfallCollages.utility.DateTimeUtils;
import com.TorvaLor.WaterfallCollages.utility.SharedPrefUtils;

@SuppressWarnings({"BooleanMethodIsAlwaysInverted", "WeakerAccess", "CanBeFinal"})
public class TextStyle implements LayoutObject {

    // Values for textalign; any value other than LEFT or RIGHT is centred.
    public static final int LEFT = 1;
    public static final int CENTER = 2;
    public static final int RIGHT = 3;

    public Float x;
    public Float y;
    public Float width;
    public Float height;
    public Integer textalign;
    public Integer textsize;
    public String fontname;
    public Boolean fontbold;
    public Boolean fontitalic;
    public String textcolor;
    public String text;
    public transient TextView textView;
    public Integer maxLines;
    public String newText;
    // When set, the box shows the current date in this format instead of text.
    public String dateFormat;
    public Boolean isCityName;

    public TextStyle(float x, float y, float width, float height, int textalign, int textsize,
                     String fontname, boolean fontbold, boolean fontitalic, String textcolor, String text, int maxLines, String dateFormat, Boolean isCityName) {
        this(x, y, width, height, textalign, textsize, fontname, fontbold, fontitalic, textcolor, text, maxLines);

        this.dateFormat = dateFormat;
        this.isCityName = isCityName;
    }

    public TextStyle(float x, float y, float width, float height, int textalign, int textsize,
                     String fontname, boolean fontbold, boolean fontitalic, String textcolor, String text, int maxLines) {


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
        this.maxLines = maxLines;
    }

    public void setText(String text) {

        this.text = text;
    }

    public void applyStyleOnText(TextView textView, Resources resources, float scaleSize, View.OnClickListener onClickListener) {

        this.textView = textView;
        // Layout sizes are scaled as well: width 200 at scaleSize 1.5 gives 300 px.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) (width * scaleSize), (int) (height * scaleSize));
        // textcolor must be a string Color.parseColor accepts, such as #RRGGBB, or it throws
        // IllegalArgumentException.
        this.textView.setTextColor(Color.parseColor(textcolor));

        float textSize = (this.textsize * scaleSize);

        // Size is set in pixels, 2% under the scaled size: textsize 40 at scaleSize 1.5 gives 60,
        // set as 58.8.
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - (0.02f * textSize));

        Typeface custom_font = null;

        // A name under fonts/ is an asset path; anything else is loaded as a file path.
        if (fontname.startsWith("fonts/")) {
            custom_font = Typeface.createFromAsset(resources.getAssets(), fontname);
        } else {
            custom_font = Typeface.createFromFile(fontname);
        }

        if (custom_font != null) {
            this.textView.setTypeface(custom_font);

            // Each setTypeface call replaces the previous style, so bold and italic together end
            // as BOLD_ITALIC.
            if (fontbold)
                this.textView.setTypeface(custom_font, Typeface.BOLD);

            if (fontitalic)
                this.textView.setTypeface(custom_font, fontbold ? Typeface.BOLD_ITALIC : Typeface.ITALIC);
        }

        if (textalign == LEFT) this.textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        else if (textalign == RIGHT)
            this.textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        else this.textView.setGravity(Gravity.CENTER);

        this.textView.setX(this.x * scaleSize);
        this.textView.setY(this.y * scaleSize);
        this.textView.setLayoutParams(layoutParams);
        this.textView.setMaxLines(maxLines);
        this.textView.setEllipsize(TextUtils.TruncateAt.END);

        this.textView.setOnClickListener(onClickListener);

        String text = this.text;
        // A date format takes priority over the city name, and if no city name is saved the stored
        // text is shown. The local copy leaves the text field unchanged.
        if (dateFormat != null) {
            text = DateTimeUtils.getInstance().getDate(System.currentTimeMillis(), dateFormat);
        } else if (isCityName != null && isCityName) {

            String cityName = SharedPrefUtils.getInstance().getCityName(textView.getContext());

            if (cityName != null)
                text = cityName;
        }
        this.textView.setText(text);
    }
}
