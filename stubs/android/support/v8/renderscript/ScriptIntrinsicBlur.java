/*
 * The blur runs in Java on the calling thread, and create ignores its RenderScript and Element,
 * where RenderScript rejects element types other than U8 and U8_4.
 */
package android.support.v8.renderscript;

/**
 * A small replacement written for this project from its callers: blurs the input allocation into
 * the output one in plain Java. Three box-blur passes in each direction, each with a box of half
 * the radius, come close to a Gaussian blur of that radius. A radius under 1 copies the pixels
 * unchanged.
 */
public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    /**
     * Any radius is kept, where RenderScript throws for one not above 0 or above 25.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    /**
     * Drops the input; nothing outside the Java heap is held.
     */
    public void destroy() {
        input = null;
    }

    /**
     * Writes the blurred input into out, which must have the input's size.
     */
    public void forEach(Allocation out) {
        int w = input.width;
        int h = input.height;
        int box = Math.round(radius / 2f);
        System.arraycopy(input.pixels, 0, out.pixels, 0, w * h);
        if (box < 1) {
            return;
        }
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            // Rows, then columns.
            boxBlur(out.pixels, tmp, h, w, w, 1, box);
            boxBlur(tmp, out.pixels, w, h, 1, w, box);
        }
    }

    /**
     * Averages each pixel with box pixels on either side along its line, repeating the edge
     * pixel past the ends. lineStep moves to the next line, step to the next pixel in a line.
     */
    private static void boxBlur(int[] src, int[] dst, int lines, int length, int lineStep, int step, int box) {
        int size = 2 * box + 1;
        int last = length - 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int k = -box; k <= box; k++) {
                int p = src[base + Math.min(Math.max(k, 0), last) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                dst[base + i * step] = (a / size) << 24 | (r / size) << 16 | (g / size) << 8 | b / size;
                int out = src[base + Math.max(i - box, 0) * step];
                int in = src[base + Math.min(i + box + 1, last) * step];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }
}
