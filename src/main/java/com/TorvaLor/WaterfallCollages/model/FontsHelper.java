/*
 * Lists the font file paths the app offers, each built from one shared folder prefix, and gathers
 * them into an ordered list.
 */
package com.TorvaLor.WaterfallCollages.model;

import java.util.ArrayList;

public interface FontsHelper {
	/**
	 * Each name below joins this prefix to a string literal, so all of them are compile-time
	 * constants that callers inline. Changing one means recompiling its callers.
	 */
	static final String FONTS_PREFIX="fonts/";

	static final String HELVETICA=FONTS_PREFIX+"HelveticaNeueLTStd-Lt.otf";
	static final String ABEL_REGULAR=FONTS_PREFIX+"Abel-Regular.ttf";
	static final String COMIC_SANS=FONTS_PREFIX+"ComicSansMS3.ttf";
	/**
	 * Several names contain spaces, and those spaces are part of the path string.
	 */
	static final String CONSTANTIA =FONTS_PREFIX+"Constantia Bold Italic.ttf";
	static final String COOPER_HEWITT =FONTS_PREFIX+"CooperHewitt-Book.otf";
	static final String DANCING_SCRIPT =FONTS_PREFIX+"DancingScript-Regular.ttf";
	static final String MONOTYPE_CORSIVA =FONTS_PREFIX+"Monotype Corsiva.ttf";
	static final String GREAT_VIBES =FONTS_PREFIX+"GreatVibes-Regular.ttf";
	static final String BEBAS_NEUE_REGULAR =FONTS_PREFIX+"BebasNeue Regular.otf";
	static final String LOBSTER=FONTS_PREFIX+"Lobster_1.3.otf";
	static final String LUCIAN_SCHOENSCHRIFT=FONTS_PREFIX+"Lucian Schoenschrift CAT.ttf";
	static final String POETSEN_ONE =FONTS_PREFIX+"PoetsenOne-Regular.otf";
	static final String COURGETTE =FONTS_PREFIX+"Courgette-Regular.ttf";

	/**
	 * Thirteen entries in declaration order, so a font's index is its position here. The list is a
	 * mutable anonymous ArrayList subclass shared by every reader.
	 */
	ArrayList<String> fonts= new ArrayList<String>(){
		{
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
		}
	};
}
