/*
 * Fixed catalogue data held as interface constants: twelve categories, twenty backgrounds, a
 * two-entry border list, seven preset frames with seven names, and twenty layout definitions with
 * one Frame each. Every field is implicitly public, static and final and is built once when the
 * interface is first initialized. final only fixes the reference, so the arrays and lists stay
 * writable, and any change is seen by every reader.
 */
package com.TorvaLor.VehiclePhotoFrames.model;

import com.TorvaLor.VehiclePhotoFrames.R;

import java.util.ArrayList;

public interface DataHelper {

    /**
     * Twelve entries. In each, sample1 is 0 and items holds one drawable, the same one passed as
     * catRes.
     */
    public Category[] categories = new Category[]{
            new Category("Candy", R.drawable.frm_color_love2, 0, new int[]{R.drawable.frm_color_love2}),
            new Category("Birthday", R.drawable.frm_color_love2, 0, new int[]{R.drawable.frm_color_love2}),
            new Category("Bird", R.drawable.frm_color_love2, 0, new int[]{R.drawable.frm_color_love2}),
            new Category("Emoji", R.drawable.frm_color_love2, 0, new int[]{R.drawable.frm_color_love2}),
            new Category("Emotion", R.drawable.frm_color_love2, 0, new int[]{R.drawable.frm_color_love2}),
            new Category("Feather", R.drawable.frm_color_love2, 0, new int[]{R.drawable.frm_color_love2}),
            new Category("Love", R.drawable.frm_color_love2, 0, new int[]{R.drawable.frm_color_love2}),
            new Category("Pop", R.drawable.frm_color_love2, 0, new int[]{R.drawable.frm_color_love2}),
            new Category("Sparkle", R.drawable.frm_color_love2, 0, new int[]{R.drawable.frm_color_love2}),
            new Category("Text", R.drawable.frm_color_love2, 0, new int[]{R.drawable.frm_color_love2}),
            new Category("Tree", R.drawable.frm_color_love2, 0, new int[]{R.drawable.frm_color_love2}),
            new Category("Xoxo", R.drawable.frm_color_love2, 0, new int[]{R.drawable.frm_color_love2})
    };

    /**
     * Uses boxed Integer instead of int, so each entry is autoboxed at initialization. There are
     * twenty entries, index 0 holding background1 through index 19 holding background20.
     */
    public Integer[] bgs = new Integer[]{R.drawable.background1, R.drawable.background2, R.drawable.background3, R.drawable.background4,
            R.drawable.background5, R.drawable.background6, R.drawable.background7, R.drawable.background8,
            R.drawable.background9, R.drawable.background10, R.drawable.background11, R.drawable.background12,
            R.drawable.background13, R.drawable.background14, R.drawable.background15, R.drawable.background16,
            R.drawable.background17, R.drawable.background18, R.drawable.background19, R.drawable.background20};

    /**
     * Index 0 holds 0, which is never a valid Android resource id, so any code that loads these
     * entries must treat index 0 separately from the drawable at index 1.
     */
    int[] borders = new int[]{0,
            R.drawable.frm_color_love2};

    /**
     * Seven entries, the same count as preFramesName, so an index valid for one array is valid for
     * the other.
     */
    int[] preFrames = new int[]{R.drawable.frm_color_love2
            , R.drawable.frm_color_love2, R.drawable.frm_color_love2, R.drawable.frm_color_love2, R.drawable.frm_color_love2
            , R.drawable.frm_color_love2, R.drawable.frm_color_love2};
    String[] preFramesName = new String[]{"Simple", "Classic", "Starter", "Ultimate", "Minimal", "Featured", "Cool"};

    /**
     * Built with double-brace initialization: each {{ }} declares an anonymous ArrayList subclass
     * whose instance initializer calls add. Because these classes are declared in an interface,
     * they run in a static context and hold no outer instance. List order is the order of the add
     * calls, so an index refers to a definition by its position.
     */
    public java.util.ArrayList<LayoutDefinition> layoutDefinitions = new ArrayList<LayoutDefinition>(){{
        // All twenty entries share one form: 1, a one-element Frame list, null, two digit strings,
        // 600, 600 and 1. Only the Frame values and the strings differ. The strings are plain
        // String literals, so nothing checks them at compile time.
        add(new LayoutDefinition(1,  new ArrayList<Frame>(){{
                                         // In all twenty Frames, first plus third value and second
                                         // plus fourth value stay at or below 600; here 62 + 380 =
                                         // 442 and 156 + 250 = 406. Every Frame ends with false
                                         // and null.
                                         add(new Frame(62.f,156.f,380.f,250.f,false,null));
                                     }},
                        null,
                        "2131230848",
                        "2131230909",
                        600.f,
                        600.f,1));

        add(new LayoutDefinition(1,new ArrayList<Frame>(){{
                                        add(new Frame(122.f,312.f,316.f,101.f,false,null));
                                    }},
                        null,
                        "2131230859",
                        "2131230920",
                        600.f,
                        600.f,1));

        add(new LayoutDefinition(1,new ArrayList<Frame>(){{
                                        add(new Frame(336.f,157.f,245.f,215.f,false,null));
                                    }},
                        null,
                        "2131230861",
                        "2131230922",
                        600.f,
                        600.f,1));

        // Here the second pair reaches 64 + 439 = 503, while the first is 162 + 362 = 524.
        add(new LayoutDefinition(1,new ArrayList<Frame>(){{
                                        add(new Frame(162.f,64.f,362.f,439.f,false,null));
                                    }},
                        null,
                        "2131230862",
                        "2131230923",
                        600.f,
                        600.f,1));
        add(new LayoutDefinition(1,new ArrayList<Frame>(){{
                                        add(new Frame(263.f,155.f,313.f,277.f,false,null));
                                    }},
                        null,
                        "2131230863",
                        "2131230924",600.f
                        ,600.f,
                        1));

        add(new LayoutDefinition(1,new ArrayList<Frame>(){{
                                        add(new Frame(15.f,193.f,364.f,315.f,false,null));
                                    }},
                        null,
                        "2131230864",
                        "2131230925",
                        600.f,
                        600.f,
                        1));

        add(new LayoutDefinition(1,new ArrayList<Frame>(){{
                                        add(new Frame(12.f,277.f,375.f,215.f,false,null));
                                    }},
                        null,
                        "2131230865",
                        "2131230926",
                        600.f,
                        600.f,
                        1));

        add(new LayoutDefinition(1,new ArrayList<Frame>(){{
                                        add(new Frame(255.f,110.f,342.f,272.f,false,null));
                                    }},
                        null,
                        "2131230866",
                        "2131230927",
                        600.f,
                        600.f,
                        1));

        // The widest Frame value in the list: 53 + 532 = 585, with 27 + 398 = 425.
        add(new LayoutDefinition(1,new ArrayList<Frame>(){{
                                        add(new Frame(53.f,27.f,532.f,398.f,false,null));
                                    }},
                        null,
                        "2131230867",
                        "2131230928",
                        600.f,
                        600.f,
                        1));

        // First plus third here is 236 + 364 = 600, exactly the 600 given below.
        add(new LayoutDefinition(1,new ArrayList<Frame>(){{
                                        add(new Frame(236.f,43.f,364.f,448.f,false,null));
                                    }},
                        null,
                        "2131230849",
                        "2131230910",
                        600.f,
                        600.f,
                        1));

        add(new LayoutDefinition(1,new ArrayList<Frame>(){{
                                        add(new Frame(7.f,43.f,518.f,433.f,false,null));
                                    }},
                        null,
                        "2131230850",
                        "2131230911"
                        ,600.f,
                        600.f,
                        1));

        add(new LayoutDefinition(1,new ArrayList<Frame>(){{
                                        add(new Frame(26.f,204.f,428.f,236.f,false,null));
                                    }},
                        null,
                        "2131230851",
                        "2131230912",
                        600.f,
                        600.f,
                        1));

        // The tallest second-plus-fourth sum in the list: 48 + 477 = 525.
        add(new LayoutDefinition(1,new ArrayList<Frame>(){{
                                        add(new Frame(136.f,48.f,387.f,477.f,false,null));
                                    }},
                        null,
                        "2131230852",
                        "2131230913",
                        600.f,
                        600.f,
                        1));

        // Again at the limit: 65 + 535 = 600, while 152 + 219 = 371.
        add(new LayoutDefinition(1,new ArrayList<Frame>(){{
                                        add(new Frame(65.f,152.f,535.f,219.f,false,null));
                                    }},
                        null,
                        "2131230853",
                        "2131230914",
                        600.f,
                        600.f,
                        1));

        add(new LayoutDefinition(1,new ArrayList<Frame>(){{
                                        add(new Frame(11.f,190.f,488.f,178.f,false,null));
                                    }},
                        null,
                        "2131230854",
                        "2131230915",
                        600.f,
                        600.f,
                        1));

        add(new LayoutDefinition(1,new ArrayList<Frame>(){{
                                        add(new Frame(22.f,149.f,523.f,244.f,false,null));
                                    }},
                        null,
                        "2131230855",
                        "2131230916",
                        600.f,
                        600.f,
                        1));

        add(new LayoutDefinition(1,new ArrayList<Frame>(){{
                                        add(new Frame(129.f,166.f,455.f,192.f,false,null));
                                    }},
                        null,
                        "2131230856",
                        "2131230917",
                        600.f,
                        600.f,
                        1));

        add(new LayoutDefinition(1,new ArrayList<Frame>(){{
                                        add(new Frame(71.f,205.f,509.f,180.f,false,null));
                                    }},
                        null,
                        "2131230857",
                        "2131230918",
                        600.f,
                        600.f,
                        1));

        add(new LayoutDefinition(1,new ArrayList<Frame>(){{
                                        add(new Frame(78.f,77.f,466.f,392.f,false,null));
                                    }},
                        null,
                        "2131230858",
                        "2131230919",
                        600.f,
                        600.f,
                        1));

        // The twentieth and last definition, at index 19: 69 + 510 = 579 and 161 + 248 = 409.
        add(new LayoutDefinition(1,new ArrayList<Frame>(){{
                                        add(new Frame(69.f,161.f,510.f,248.f,false,null));
                                    }},
                        null,
                        "2131230860",
                        "2131230921",
                        600.f,
                        600.f,
                        1));
    }
    };
}
