/*
 * One text box on a layout, with position, size, font, colour, alignment and content in layout
 * units. The content is the fixed text, today's date in a given format, or the saved city name.
 * applyStyleOnText scales all of this by ratio into a TextView, loads the font from assets or a
 * file, and keeps the view in textView. LayoutDefinition.destroyItems clears textView and newText.
 */
package com.TorvaLor.BillboardPhotoFrames.model;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TorvaLor.BillboardPhotoFrames.utility.DateTimeUtils;
import com.TorvaLor.BillboardPhotoFrames.utility.SharedPrefUtils;

public class TextStyle implements LayoutObject {
    public static final int LEFT=1;
    public static final int CENTER=2;
    public static final int RIGHT=3;
    public Float x, y, width, height;
    /**
     * textalign 1 is left, 3 is right, and any other value is centred, matching LEFT, CENTER and
     * RIGHT.
     */
    public Integer textalign, textsize;
    public String fontname;
    public Boolean fontbold, fontitalic;
    public String textcolor;
    public String text;
    public String newText;
    /**
     * When non-null, the current date in this format replaces text.
     */
    public String dateFormat;
    public Boolean isCityName;
    public Integer maxLines;
    public transient TextView textView;

    public TextStyle(final float _x, final float _y, final float _width, final float _height, final int _textalign, final int _textsize, final String _fontname, final boolean _fontBold, final boolean _fontItalic, final String _textcolor, final String _text, final int _maxLines) {
        // Passes null for both the date format and isCityName, so the stored text is shown as it
        // is.
        this(_x, _y, _width, _height, _textalign, _textsize, _fontname, _fontBold, _fontItalic, _textcolor, _text, _maxLines,null,null);
    }
    public TextStyle(float _x, float _y, float _width, float _height, int _textalign, int _textsize, String _fontname, boolean _fontbold, boolean _fontitalic, String _textcolor, String _text, int _maxLines,String _dateText,Boolean _isCityName) {
        width = _width;
        height = _height;
        x = _x;
        y = _y;
        textalign = _textalign;
        textsize = _textsize;
        fontname = _fontname;
        fontbold = _fontbold;
        fontitalic = _fontitalic;
        textcolor = _textcolor;
        text = _text;
        maxLines = _maxLines;
        dateFormat=_dateText;
        isCityName=_isCityName;
    }

    /**
     * Changes only the stored field; a TextView that is already styled keeps its text until
     * applyStyleOnText runs again.
     */
    public void setText(String _text) {
        text = _text;
    }

    public void applyStyleOnText(TextView _textView, Resources resources, float ratio, View.OnClickListener onClick) {
        textView=_textView;
        // Layout units times ratio, truncated to whole pixels. A width of 400 at ratio 0.5 gives
        // 200 px.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) (this.width * ratio), (int) (this.height * ratio));
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on anything else.
        textView.setTextColor(Color.parseColor(this.textcolor));
        float tSize = textsize * ratio;
        // Shrinks the size by 2%: textsize 40 at ratio 0.5 gives 20 and then 19.6. It is set in
        // raw pixels, so no user font scaling applies.
        tSize = tSize - (0.02f * tSize);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tSize);
        Typeface custom_font;
        // A "fonts/" prefix loads the font from the app's assets; any other name is treated as a
        // file path.
        if (this.fontname.startsWith("fonts/")) {
            custom_font = Typeface.createFromAsset(resources.getAssets(), this.fontname);
        } else {
            custom_font = Typeface.createFromFile(this.fontname);
        }
        if (custom_font != null) {
            textView.setTypeface(custom_font);
            // Bold and italic are applied by separate calls. The italic call comes last and keeps
            // bold when both flags are set.
            if (this.fontbold) {
                textView.setTypeface(custom_font, Typeface.BOLD);
            }
            if (this.fontitalic) {
                textView.setTypeface(custom_font, this.fontbold ? Typeface.BOLD_ITALIC : Typeface.ITALIC);
            }
        }
        // Text is always centred vertically; only the horizontal gravity follows textalign.
        if (this.textalign == 1) {
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else if (this.textalign == 3) {
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }else{
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        }

        // Position is scaled the same way as size, so the box keeps its place when the layout is
        // drawn at another ratio.
        textView.setX(this.x * ratio);
        textView.setY(this.y * ratio);
        textView.setLayoutParams(params);
        textView.setMaxLines(maxLines);
        // Text longer than maxLines is cut with an ellipsis at the end.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setOnClickListener(onClick);
        String textToSet=text;
        // The date wins over the city. The city is used only when the flag is true and a saved
        // name exists; otherwise the stored text is shown.
        if(dateFormat!=null){
            // Uses the time of styling, so the shown date does not change until this method is
            // called again.
            textToSet = DateTimeUtils.getInstance().getDate(System.currentTimeMillis(),dateFormat);
        }
        else if(isCityName!=null && isCityName){
            String city=SharedPrefUtils.getInstance().getCityName(_textView.getContext());
            if(city!=null)
                textToSet=city;
        }
        textView.setText(textToSet);
    }
}
