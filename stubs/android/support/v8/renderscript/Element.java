/*
 * The rs argument is ignored by U8_4.
 */
package android.support.v8.renderscript;

/**
 * A small replacement written for this project from its callers: the pixel type handed to
 * ScriptIntrinsicBlur.create. Only 8-bit RGBA (U8_4) is used, so it carries no data.
 */
public class Element {

    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
