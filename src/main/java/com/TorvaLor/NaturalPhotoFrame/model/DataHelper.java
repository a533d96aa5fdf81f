/*
 * Static catalogue of the app's drawable choices and layout presets. As interface fields these are
 * all implicitly public, static and final, built once when the interface is first used and shared
 * by every reader. Entries pair up by position: frame previews with their names, and each layout
 * definition with its single Frame. The arrays and the list can still be changed in place, because
 * final fixes only the reference, so a change made by one reader is seen by all of them.
 */
package com.TorvaLor.NaturalPhotoFrame.model;

import com.TorvaLor.NaturalPhotoFrame.R;

import java.util.ArrayList;

public interface DataHelper {
    /**
     * Twelve categories, each using the same drawable as its icon and as its only item, with
     * sample1 set to 0.
     */
    public final static Category[] categories = new Category[]{
            new Category("Candy", R.drawable.frm_color_love2, 0, new int[]{
                    R.drawable.frm_color_love2
            }),
            new Category("Birthday", R.drawable.frm_color_love2, 0, new int[]{
                    R.drawable.frm_color_love2
            }),
            new Category("Bird", R.drawable.frm_color_love2, 0, new int[]{
                    R.drawable.frm_color_love2
            }),
            new Category("Emoji", R.drawable.frm_color_love2, 0, new int[]{
                    R.drawable.frm_color_love2,
            }),
            new Category("Emotion", R.drawable.frm_color_love2, 0, new int[]{
                    R.drawable.frm_color_love2,
            }),
            new Category("Feather", R.drawable.frm_color_love2, 0, new int[]{
                    R.drawable.frm_color_love2
            }),
            new Category("Love", R.drawable.frm_color_love2, 0, new int[]{
                    R.drawable.frm_color_love2
            }),
            new Category("Pop", R.drawable.frm_color_love2, 0, new int[]{
                    R.drawable.frm_color_love2
            }),
            new Category("Sparkle", R.drawable.frm_color_love2, 0, new int[]{
                    R.drawable.frm_color_love2
            }),
            new Category("Text", R.drawable.frm_color_love2, 0, new int[]{
                    R.drawable.frm_color_love2
            }),
            new Category("Tree", R.drawable.frm_color_love2, 0, new int[]{
                    R.drawable.frm_color_love2
            }),
            new Category("Xoxo", R.drawable.frm_color_love2, 0, new int[]{
                    R.drawable.frm_color_love2
            })
    };

    /**
     * Boxed Integer rather than int, holding twenty background drawables in order from background1
     * to background20.
     */
    final static Integer[] bgs = new Integer[]{
            R.drawable.background1,
            R.drawable.background2,
            R.drawable.background3,
            R.drawable.background4,
            R.drawable.background5,
            R.drawable.background6,
            R.drawable.background7,
            R.drawable.background8,
            R.drawable.background9,
            R.drawable.background10,
            R.drawable.background11,
            R.drawable.background12,
            R.drawable.background13,
            R.drawable.background14,
            R.drawable.background15,
            R.drawable.background16,
            R.drawable.background17,
            R.drawable.background18,
            R.drawable.background19,
            R.drawable.background20
    };

    /**
     * Entry 0 is the literal 0, which is never a valid Android resource id, so it differs from
     * every real drawable; only index 1 names a resource.
     */
    final static int[] borders = new int[]{
            0,
            R.drawable.frm_color_love2
    };

    /**
     * Seven preview drawables, matched by index to preFramesName; both arrays must keep the same
     * length and order.
     */
    final static int[] preFrames = new int[]{
            R.drawable.frm_color_love2,
            R.drawable.frm_color_love2,
            R.drawable.frm_color_love2,
            R.drawable.frm_color_love2,
            R.drawable.frm_color_love2,
            R.drawable.frm_color_love2,
            R.drawable.frm_color_love2
    };
    /**
     * Display names for preFrames, index for index.
     */
    final static String[] preFramesName = new String[]{
            "Simple",
            "Classic",
            "Starter",
            "Ultimate",
            "Minimal",
            "Featured",
            "Cool"
    };

    /**
     * Double-brace initialisation: an anonymous ArrayList subclass whose instance initialiser adds
     * the twenty definitions in the order listed, which is the index order readers see.
     */
    final static ArrayList<LayoutDefinition> layoutDefinitions = new ArrayList<LayoutDefinition>() {{
        // Each definition passes 1, a one-Frame list, null, two numeric strings, 480, 800 and 1;
        // only the Frame values and the two strings change from entry to entry.
        add(new LayoutDefinition(1, new ArrayList<Frame>() {{
            add(new Frame(159, 7, 321, 401, false, null));
        }}, null, "2131230848", "2131230898", 480, 800, 1));
        add(new LayoutDefinition(1, new ArrayList<Frame>() {{
            add(new Frame(0, 3, 391, 484, false, null));
        }}, null, "2131230859", "2131230909", 480, 800, 1));
        add(new LayoutDefinition(1, new ArrayList<Frame>() {{
            add(new Frame(0, 15, 350, 501, false, null));
        }}, null, "2131230861", "2131230911", 480, 800, 1));
        add(new LayoutDefinition(1, new ArrayList<Frame>() {{
            add(new Frame(52, 8, 374, 474, false, null));
        }}, null, "2131230862", "2131230912", 480, 800, 1));
        add(new LayoutDefinition(1, new ArrayList<Frame>() {{
            add(new Frame(0, 7, 353, 467, false, null));
        }}, null, "2131230863", "2131230913", 480, 800, 1));
        add(new LayoutDefinition(1, new ArrayList<Frame>() {{
            add(new Frame(0, 0, 366, 477, false, null));
        }}, null, "2131230864", "2131230914", 480, 800, 1));
        add(new LayoutDefinition(1, new ArrayList<Frame>() {{
            add(new Frame(152, 0, 328, 455, false, null));
        }}, null, "2131230865", "2131230915", 480, 800, 1));
        add(new LayoutDefinition(1, new ArrayList<Frame>() {{
            add(new Frame(132, 116, 348, 473, false, null));
        }}, null, "2131230866", "2131230916", 480, 800, 1));
        add(new LayoutDefinition(1, new ArrayList<Frame>() {{
            add(new Frame(0, 0, 348, 468, false, null));
        }}, null, "2131230867", "2131230917", 480, 800, 1));
        add(new LayoutDefinition(1, new ArrayList<Frame>() {{
            add(new Frame(112, 88, 360, 478, false, null));
        }}, null, "2131230849", "2131230899", 480, 800, 1));
        add(new LayoutDefinition(1, new ArrayList<Frame>() {{
            add(new Frame(99, 220, 346, 464, false, null));
        }}, null, "2131230850", "2131230900", 480, 800, 1));
        add(new LayoutDefinition(1, new ArrayList<Frame>() {{
            add(new Frame(13, 11, 346, 453, false, null));
        }}, null, "2131230851", "2131230901", 480, 800, 1));
        add(new LayoutDefinition(1, new ArrayList<Frame>() {{
            add(new Frame(142, 368, 336, 432, false, null));
        }}, null, "2131230852", "2131230902", 480, 800, 1));
        add(new LayoutDefinition(1, new ArrayList<Frame>() {{
            add(new Frame(52, 46, 344, 438, false, null));
        }}, null, "2131230853", "2131230903", 480, 800, 1));
        add(new LayoutDefinition(1, new ArrayList<Frame>() {{
            add(new Frame(136, 17, 344, 472, false, null));
        }}, null, "2131230854", "2131230904", 480, 800, 1));
        add(new LayoutDefinition(1, new ArrayList<Frame>() {{
            add(new Frame(38, 7, 364, 472, false, null));
        }}, null, "2131230855", "2131230905", 480, 800, 1));
        add(new LayoutDefinition(1, new ArrayList<Frame>() {{
            add(new Frame(147, 15, 333, 472, false, null));
        }}, null, "2131230856", "2131230906", 480, 800, 1));
        add(new LayoutDefinition(1, new ArrayList<Frame>() {{
            add(new Frame(139, 12, 341, 436, false, null));
        }}, null, "2131230857", "2131230907", 480, 800, 1));
        add(new LayoutDefinition(1, new ArrayList<Frame>() {{
            add(new Frame(27, 0, 341, 451, false, null));
        }}, null, "2131230858", "2131230908", 480, 800, 1));
        add(new LayoutDefinition(1, new ArrayList<Frame>() {{
            add(new Frame(147, 9, 333, 436, false, null));
        }}, null, "2131230860", "2131230910", 480, 800, 1));
    }};
}
