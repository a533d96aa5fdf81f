/*
 * Asset paths for the selectable fonts, each built from a shared folder prefix, plus a list
 * holding all thirteen in a fixed order.
 */
package com.TorvaLor.NaturalPhotoFrame.model;

import java.util.ArrayList;

public interface FontsHelper {
    /**
     * Changing this prefix moves every path below at once; the file names after it are used
     * exactly as written, spaces included.
     */
    final static String FONTS_PREFIX = "fonts/";
    final static String HELVETICA = FONTS_PREFIX + "HelveticaNeueLTStd-Lt.otf";
    final static String ABEL_REGULAR = FONTS_PREFIX + "Abel-Regular.ttf";
    final static String COMIC_SANS = FONTS_PREFIX + "ComicSansMS3.ttf";
    final static String CONSTANTIA = FONTS_PREFIX + "Constantia Bold Italic.ttf";
    final static String COOPER_HEWITT = FONTS_PREFIX + "CooperHewitt-Book.otf";
    final static String DANCING_SCRIPT = FONTS_PREFIX + "DancingScript-Regular.ttf";
    final static String MONOTYPE_CORSIVA = FONTS_PREFIX + "Monotype Corsiva.ttf";
    final static String GREAT_VIBES = FONTS_PREFIX + "GreatVibes-Regular.ttf";
    final static String BEBAS_NEUE_REGULAR = FONTS_PREFIX + "BebasNeue Regular.otf";
    final static String LOBSTER = FONTS_PREFIX + "Lobster_1.3.otf";
    final static String LUCIAN_SCHOENSCHRIFT = FONTS_PREFIX + "Lucian Schoenschrift CAT.ttf";
    final static String POETSEN_ONE = FONTS_PREFIX + "PoetsenOne-Regular.otf";
    final static String COURGETTE = FONTS_PREFIX + "Courgette-Regular.ttf";

    /**
     * A double-brace initialised anonymous ArrayList subclass: the add order fixes each font's
     * index, and the list stays mutable because final covers only the reference.
     */
    final static ArrayList<String> fonts = new ArrayList<String>() {{
        add(HELVETICA);
        add(ABEL_REGULAR);
        add(COMIC_SANS);
        add(CONSTANTIA);
        add(COOPER_HEWITT);
        add(DANCING_SCRIPT);
        add(MONOTYPE_CORSIVA);
        add(GREAT_VIBES);
        add(BEBAS_NEUE_REGULAR);
        add(LOBSTER);
        add(LUCIAN_SCHOENSCHRIFT);
        add(POETSEN_ONE);
        add(COURGETTE);
    }};

}
