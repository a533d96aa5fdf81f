/*
 * Font file paths built from FONTS_PREFIX plus a file name, with a list that holds all thirteen in
 * a fixed order. All fields are implicitly public, static and final, but the list itself stays
 * mutable and is shared by every reader.
 */
package com.TorvaLor.VehiclePhotoFrames.model;

import java.util.ArrayList;

public interface FontsHelper {
    /**
     * These strings are compile-time constants, so they are inlined where used; code that reads
     * them must be recompiled after a change.
     */
    String FONTS_PREFIX = "fonts/";
    public String HELVETICA = FONTS_PREFIX + "HelveticaNeueLTStd-Lt.otf";
    public String ABEL_REGULAR = FONTS_PREFIX + "Abel-Regular.ttf";
    public String COMIC_SANS = FONTS_PREFIX + "ComicSansMS3.ttf";
    /**
     * Some file names contain spaces, and the path must match the file name exactly, spaces
     * included.
     */
    public String CONSTANTIA = FONTS_PREFIX + "Constantia Bold Italic.ttf";
    public String COOPER_HEWITT = FONTS_PREFIX + "CooperHewitt-Book.otf";
    public String DANCING_SCRIPT = FONTS_PREFIX + "DancingScript-Regular.ttf";
    public String MONOTYPE_CORSIVA = FONTS_PREFIX + "Monotype Corsiva.ttf";
    public String GREAT_VIBES = FONTS_PREFIX + "GreatVibes-Regular.ttf";
    public String BEBAS_NEUE_REGULAR = FONTS_PREFIX + "BebasNeue Regular.otf";
    public String LOBSTER = FONTS_PREFIX + "Lobster_1.3.otf";
    public String LUCIAN_SCHOENSCHRIFT = FONTS_PREFIX + "Lucian Schoenschrift CAT.ttf";
    public String POETSEN_ONE = FONTS_PREFIX + "PoetsenOne-Regular.otf";
    public String COURGETTE = FONTS_PREFIX + "Courgette-Regular.ttf";

    /**
     * Double-brace list in add order with thirteen entries, HELVETICA at index 0 and COURGETTE at
     * index 12.
     */
    public ArrayList<String> fonts = new ArrayList<String>() {{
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
