/*
 * create ignores the context and starts no native context.
 */
package android.support.v8.renderscript;

import android.content.Context;

/**
 * A small replacement written for this project from its callers: the context that BlurBuilder
 * creates before its blur. The blur itself runs in plain Java, so this holds nothing.
 */
public class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /**
     * No thread or native context is held, so there is nothing to release.
     */
    public void destroy() {
    }
}
