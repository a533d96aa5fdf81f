/*
 * Holds the app's fixed resource tables as interface constants, each implicitly public, static and
 * final and built once when the interface is first used. categories lists 12 categories that all
 * point at the same drawable with a sample of 0, and bgs holds 20 backgrounds. borders starts with
 * 0 before a drawable, and preFrames and preFramesName both hold 7 entries that pair up by index.
 * layoutDefinitions is filled by anonymous ArrayList subclasses whose initializer blocks call add,
 * so each list keeps the order of its add calls. Only the references are final: the arrays and
 * lists can still be changed, and any change is seen by every reader.
 */
package com.TorvaLor.BillboardPhotoFrames.model;

import com.TorvaLor.BillboardPhotoFrames.R;

import java.util.ArrayList;

/**
 * All available resources
 */

public interface DataHelper {
    /**
     * Collection of all possible categories
     */
    Category[] categories = {
            new Category("Candy", R.drawable.frm_color_love2, 0,
                    new int[]{R.drawable.frm_color_love2,
                    }),
            new Category("Birthday", R.drawable.frm_color_love2, 0,
                    new int[]{R.drawable.frm_color_love2,
                    }),
            new Category("Bird", R.drawable.frm_color_love2, 0,
                    new int[]{R.drawable.frm_color_love2,
                    }),
            new Category("Emoji", R.drawable.frm_color_love2, 0,
                    new int[]{R.drawable.frm_color_love2,
                    }),
            new Category("Emotion", R.drawable.frm_color_love2, 0,
                    new int[]{R.drawable.frm_color_love2,
                    }),
            new Category("Feather", R.drawable.frm_color_love2, 0,
                    new int[]{R.drawable.frm_color_love2,
                    }),
            new Category("Love", R.drawable.frm_color_love2, 0,
                    new int[]{R.drawable.frm_color_love2,
                    }),
            new Category("Pop", R.drawable.frm_color_love2, 0,
                    new int[]{R.drawable.frm_color_love2,
                    }),
            new Category("Sparkle", R.drawable.frm_color_love2, 0,
                    new int[]{R.drawable.frm_color_love2,
                    }),
            new Category("Text", R.drawable.frm_color_love2, 0,
                    new int[]{R.drawable.frm_color_love2,
                    }),
            new Category("Tree", R.drawable.frm_color_love2, 0,
                    new int[]{R.drawable.frm_color_love2,
                    }),
            new Category("Xoxo", R.drawable.frm_color_love2, 0,
                    new int[]{R.drawable.frm_color_love2,
                    })
    };

    /**
     * Collection of all bg available resources
     */
    Integer[] bgs = {
            R.drawable.background1, R.drawable.background2, R.drawable.background3, R.drawable.background4,
            R.drawable.background5, R.drawable.background6, R.drawable.background7, R.drawable.background8,
            R.drawable.background9, R.drawable.background10, R.drawable.background11, R.drawable.background12,
            R.drawable.background13, R.drawable.background14, R.drawable.background15, R.drawable.background16,
            R.drawable.background17, R.drawable.background18, R.drawable.background19, R.drawable.background20
    };
    /**
     * Collection of all border available resources
     */
    int[] borders = new int[]{
            0, R.drawable.frm_color_love2
    };
    /**
     * preset frame resources
     */
    int[] preFrames = new int[]{
            R.drawable.frm_color_love2, R.drawable.frm_color_love2, R.drawable.frm_color_love2, R.drawable.frm_color_love2,
            R.drawable.frm_color_love2, R.drawable.frm_color_love2, R.drawable.frm_color_love2,
    };
    /**
     * preset frame names
     */
    String[] preFramesName = {
            "Simple", "Classic", "Starter", "Ultimate", "Minimal", "Featured", "Cool",
    };
    /**
     * @field layoutDefinitions is list of LayoutDefinitions, each LayoutDefinition represents different layout
     */
    ArrayList<LayoutDefinition> layoutDefinitions = new ArrayList<LayoutDefinition>() {{
        // Position 0. All 20 entries share the same shape: a leading 1, a list with one Frame,
        // null, two numeric strings, then 480, 800 and 1.
        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    // Every Frame in these lists passes false and null as its last two arguments;
                    // only the four leading numbers differ between entries.
                    add(new Frame(31, 32, 418, 575, false, null));
                }},
                null, "2131230848", "2131230898", 480, 800, 1));
        // List position and string value cannot be derived from each other: this position-1 entry
        // carries 2131230859, while 2131230849 sits at position 9.
        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(43, 76, 379, 523, false, null));
                }},
                null, "2131230859", "2131230909", 480, 800, 1));
        // Positions 2 to 8 carry 2131230861 through 2131230867 in rising order, skipping
        // 2131230860, which appears last.
        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(63, 148, 367, 513, false, null));
                }},
                null, "2131230861", "2131230911", 480, 800, 1));
        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(76, 99, 360, 626, false, null));
                }},
                null, "2131230862", "2131230912", 480, 800, 1));
        // In every entry the second string is 50 above the first, as 2131230863 and 2131230913
        // here.
        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(85, 165, 320, 464, false, null));
                }},
                null, "2131230863", "2131230913", 480, 800, 1));
        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(34, 260, 394, 339, false, null));
                }},
                null, "2131230864", "2131230914", 480, 800, 1));
        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(74, 288, 255, 358, false, null));
                }},
                null, "2131230865", "2131230915", 480, 800, 1));
        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(50, 74, 381, 558, false, null));
                }},
                null, "2131230866", "2131230916", 480, 800, 1));
        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(200, 272, 185, 286, false, null));
                }},
                null, "2131230867", "2131230917", 480, 800, 1));
        // Positions 9 to 18 carry 2131230849 through 2131230858 in rising order.
        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(62, 79, 346, 514, false, null));
                }},
                null, "2131230849", "2131230899", 480, 800, 1));
        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(78, 123, 339, 605, false, null));
                }},
                null, "2131230850", "2131230900", 480, 800, 1));
        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(84, 176, 312, 419, false, null));
                }},
                null, "2131230851", "2131230901", 480, 800, 1));
        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(66, 117, 340, 461, false, null));
                }},
                null, "2131230852", "2131230902", 480, 800, 1));
        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(136, 214, 266, 376, false, null));
                }},
                null, "2131230853", "2131230903", 480, 800, 1));
        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(97, 286, 216, 335, false, null));
                }},
                null, "2131230854", "2131230904", 480, 800, 1));
        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(57, 214, 233, 335, false, null));
                }},
                null, "2131230855", "2131230905", 480, 800, 1));
        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(126, 155, 300, 460, false, null));
                }},
                null, "2131230856", "2131230906", 480, 800, 1));
        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(90, 88, 304, 542, false, null));
                }},
                null, "2131230857", "2131230907", 480, 800, 1));
        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(72, 14, 338, 542, false, null));
                }},
                null, "2131230858", "2131230908", 480, 800, 1));
        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    // Last entry, at position 19; layoutDefinitions.size() is 20, so valid
                    // positions run from 0 to 19.
                    add(new Frame(45, 41, 394, 566, false, null));
                }},
                null, "2131230860", "2131230910", 480, 800, 1));
    }};


}
