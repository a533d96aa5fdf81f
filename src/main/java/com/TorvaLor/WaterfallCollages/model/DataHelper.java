/*
 * Holds the app's static catalogues as interface fields: categories, background drawables, border
 * choices, named preset frames and collage layout definitions. Each field is implicitly public
 * static final and is built once, when the interface is first initialized. The arrays and lists
 * themselves remain mutable, so changing an element changes it for every reader. The layout list
 * is filled by double-brace initialization: an anonymous ArrayList subclass runs its add calls in
 * an instance initializer.
 */
package com.TorvaLor.WaterfallCollages.model;

import com.TorvaLor.WaterfallCollages.R;

import java.util.ArrayList;

/**
 * Declares no methods, so it serves only as a holder of constants that code reaches by name.
 */
public interface DataHelper {
    /**
     * All twelve categories currently use the same drawable both as their second argument and as
     * their single item, with 0 as the third argument. The trailing commas inside these array
     * initializers are legal Java and add no elements.
     */
    public static Category[] categories ={
            new Category("Candy",R.drawable.frm_color_love2,0,new int[]{
                    R.drawable.frm_color_love2,

            }),
            new Category("Birthday",R.drawable.frm_color_love2,0,new int[]{
                    R.drawable.frm_color_love2,
            }),
            new Category("Bird",R.drawable.frm_color_love2,0,new int[]{
                    R.drawable.frm_color_love2,
            }),
            new Category("Emoji",R.drawable.frm_color_love2, 0,new int[]{
                    R.drawable.frm_color_love2,
            }),
            new Category("Emotion",R.drawable.frm_color_love2, 0,new int[]{
                    R.drawable.frm_color_love2,
            }),
            new Category("Feather",R.drawable.frm_color_love2,0,new int[]{
                    R.drawable.frm_color_love2,
            }),
            new Category("Love",R.drawable.frm_color_love2,0,new int[]{
                    R.drawable.frm_color_love2,
            }),
            new Category("Pop",R.drawable.frm_color_love2,0,new int[]{
                    R.drawable.frm_color_love2,
            }),
            new Category("Sparkle",R.drawable.frm_color_love2,0,new int[]{
                    R.drawable.frm_color_love2,
            }),
            new Category("Text",R.drawable.frm_color_love2,0,new int[]{
                    R.drawable.frm_color_love2,
            }),
            new Category("Tree",R.drawable.frm_color_love2,0,new int[]
                    {
                            R.drawable.frm_color_love2,
                    }),
            new Category("Xoxo",R.drawable.frm_color_love2,0,new int[]{
                    R.drawable.frm_color_love2,
            }),


    };

    /**
     * Twenty backgrounds in numeric order, so index i holds background i+1. They are boxed as
     * Integer rather than stored as int.
     */
    Integer[] bgs = new Integer[]{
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
            R.drawable.background20,
    };

    /**
     * Index 0 holds 0, which is not a valid resource id, and is followed by one drawable. The
     * trailing comma adds no third element.
     */
    int[] borders = new int[]{0, R.drawable.frm_color_love2,};
    /**
     * Seven names, matching the seven entries of preFrames below, so one index is valid in both
     * arrays. Adding to one array without the other breaks that match.
     */
    String[] preFramesName = new String[]{"Simple", "Classic", "Starter", "Ultimate", "Minimal", "Featured", "Cool"};
    /**
     * All seven entries currently reference the same drawable.
     */
    int[] preFrames = new int[]{
            R.drawable.frm_color_love2,
            R.drawable.frm_color_love2,
            R.drawable.frm_color_love2,
            R.drawable.frm_color_love2,
            R.drawable.frm_color_love2,
            R.drawable.frm_color_love2,
            R.drawable.frm_color_love2
    };

    /**
     * Twenty layouts, each built as LayoutDefinition(1, a list of two frames, null, two numeric
     * strings, 480, 800, 2). In every entry the last argument, 2, equals the size of its frame
     * list. List order is insertion order and does not follow those strings, so an entry's index
     * is its position here.
     */
    ArrayList<LayoutDefinition> layoutDefinitions = new ArrayList<LayoutDefinition>() {
        {
            // The outer list and each of the twenty inner frame lists are separate anonymous
            // classes, 21 in all. Both frames here share 305 and 360 as third and fourth
            // arguments, and, like every Frame in this list, pass false and null last.
            add(new LayoutDefinition(
                    1,
                    new ArrayList<Frame>() {
                        {
                            add(new Frame(17, 35, 305, 360, false, null));
                            add(new Frame(148, 404, 305, 360, false, null));

                        }
                    },
                    null,
                    "2131230848",
                    "2131230909",
                    480,
                    800,
                    2));
            // Here the two frames differ in their third and fourth arguments: 278 and 328 against
            // 297 and 350.
            add(new LayoutDefinition(1,new ArrayList<Frame>() {
                {
                    add(new Frame(1,77,278,328,false,null));
                    add(new Frame(183,442,297,350,false,null));
                }
            },null,
            "2131230859",
                    "2131230920",
                    480,
                    800
                    ,2
            ));
            // Both frames pass 310 and 397 as third and fourth arguments.
            add(new LayoutDefinition(1,new ArrayList<Frame>() {
                {
                    add(new Frame(168,10,310,397,false,null));
                    // This frame's second and fourth arguments sum to 403 + 397 = 800, the same
                    // value passed as the layout's seventh argument.
                    add(new Frame(4,403,310,397,false,null));
                }
            },null,
            "2131230861",
                    "2131230922",
                    480,
                    800
                    ,2
            ));
            // Both frames share 362 and 306; only their first two arguments differ.
            add(new LayoutDefinition(1,new ArrayList<Frame>() {
                {
                    add(new Frame(0,31,362,306,false,null));
                    add(new Frame(118,424,362,306,false,null));
                }
            },null,
            "2131230862",
                    "2131230923",
                    480,
                    800
                    ,2
            ));
            // Both frames share 340 and 287 as third and fourth arguments.
            add(new LayoutDefinition(1,new ArrayList<Frame>() {
                {
                    add(new Frame(140,123,340,287,false,null));
                    add(new Frame(14,492,340,287,false,null));
                }
            },null,
            "2131230863",
                    "2131230924",
                    480,
                    800
                    ,2
            ));
            add(new LayoutDefinition(1,new ArrayList<Frame>() {
                {
                    add(new Frame(12,65,340,337,false,null));
                    // Unlike the frame above, this one's fourth argument is 347 rather than 337,
                    // though the third, 340, matches.
                    add(new Frame(134,449,340,347,false,null));
                }
            },null,
            "2131230864",
                    "2131230925",
                    480,
                    800
                    ,2
            ));
            // Both frames share 270 and 347.
            add(new LayoutDefinition(1,new ArrayList<Frame>() {
                {
                    add(new Frame(171,123,270,347,false,null));
                    add(new Frame(5,458,270,347,false,null));
                }
            },null,
            "2131230865",
                    "2131230926",
                    480,
                    800
                    ,2
            ));
            // Both frames share 270 and 278.
            add(new LayoutDefinition(1,new ArrayList<Frame>() {
                {
                    add(new Frame(73,151,270,278,false,null));
                    add(new Frame(176,505,270,278,false,null));
                }
            },null,
            "2131230866",
                    "2131230927",
                    480,
                    800
                    ,2
            ));
            add(new LayoutDefinition(1,new ArrayList<Frame>() {
                {
                    // The third arguments differ here, 286 and 310, while both fourth arguments
                    // are 335.
                    add(new Frame(55,68,286,335,false,null));
                    add(new Frame(142,465,310,335,false,null));
                }
            },null,
            "2131230867",
                    "2131230928",
                    480,
                    800
                    ,2
            ));
            // Here the frame added first has the larger second argument, 476 against 201, so
            // frames are not sorted by that value.
            add(new LayoutDefinition(1,new ArrayList<Frame>() {
                {
                    add(new Frame(0,476,276,324,false,null));
                    add(new Frame(204,201,276,324,false,null));
                }
            },null,
            "2131230849",
                    "2131230910",
                    480,
                    800
                    ,2
            ));
            add(new LayoutDefinition(1,new ArrayList<Frame>() {
                {
                    // The third arguments match at 276, but the fourth ones differ, 387 and 362.
                    add(new Frame(204,16,276,387,false,null));
                    add(new Frame(17,438,276,362,false,null));
                }
            },null,
            "2131230850",
                    "2131230911",
                    480,
                    800
                    ,2
            ));
            // The pairs differ here: 276 and 290 against 311 and 304.
            add(new LayoutDefinition(1,new ArrayList<Frame>() {
                {
                    add(new Frame(32,160,276,290,false,null));
                    add(new Frame(169,493,311,304,false,null));
                }
            },null,
            "2131230851",
                    "2131230912",
                    480,
                    800
                    ,2
            ));
            add(new LayoutDefinition(1,new ArrayList<Frame>() {
                {
                    // Reuses 311 and 304, the same pair as the second frame of the entry just
                    // above.
                    add(new Frame(45,167,311,304,false,null));
                    add(new Frame(207,510,267,290,false,null));
                }
            },null,
            "2131230852",
                    "2131230913",
                    480,
                    800
                    ,2
            ));
            // Both frames share 299 and 356.
            add(new LayoutDefinition(1,new ArrayList<Frame>() {
                {
                    add(new Frame(33,55,299,356,false,null));
                    add(new Frame(171,426,299,356,false,null));
                }
            },null,
            "2131230853",
                    "2131230914",
                    480,
                    800
                    ,2
            ));
            add(new LayoutDefinition(1,new ArrayList<Frame>() {
                {
                    add(new Frame(39,151,306,313,false,null));
                    add(new Frame(142,480,306,313,false,null));
                }
            },null,
            "2131230854",
                    "2131230915",
                    480,
                    800
                    ,2
            ));
            // Uses the same 306 and 313 pair as the entry just above; only the first two arguments
            // differ.
            add(new LayoutDefinition(1,new ArrayList<Frame>() {
                {
                    add(new Frame(1,105,306,313,false,null));
                    add(new Frame(147,478,306,313,false,null));
                }
            },null,
            "2131230855",
                    "2131230916",
                    480,
                    800
                    ,2
            ));
            add(new LayoutDefinition(1,new ArrayList<Frame>() {
                {
                    // The first frame passes 0 for both of its first two arguments.
                    add(new Frame(0,0,306,377,false,null));
                    add(new Frame(204,400,276,370,false,null));
                }
            },null,
            "2131230856",
                    "2131230917",
                    480,
                    800
                    ,2
            ));
            // The third arguments match at 276; the fourth ones are 302 and 278.
            add(new LayoutDefinition(1,new ArrayList<Frame>() {
                {
                    add(new Frame(169,181,276,302,false,null));
                    add(new Frame(22,509,276,278,false,null));
                }
            },null,
            "2131230857",
                    "2131230918",
                    480,
                    800
                    ,2
            ));
            // Both frames share 297 and 304.
            add(new LayoutDefinition(1,new ArrayList<Frame>() {
                {
                    add(new Frame(16,142,297,304,false,null));
                    add(new Frame(175,485,297,304,false,null));
                }
            },null,
            "2131230858",
                    "2131230919",
                    480,
                    800
                    ,2
            ));
            add(new LayoutDefinition(1,new ArrayList<Frame>() {
                {
                    // Third arguments are 297 and 279, while both fourth arguments are 379.
                    add(new Frame(11,0,297,379,false,null));
                    add(new Frame(177,403,279,379,false,null));
                }
            },null,
            "2131230860",
                    "2131230921",
                    480,
                    800
                    ,2
            ));
        }

    };
}
