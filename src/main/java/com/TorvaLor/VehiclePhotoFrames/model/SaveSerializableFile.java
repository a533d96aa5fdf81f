/*
 * Builds, stores and queries the app's collage layout list: a LayoutDefMain holding named
 * categories of LayoutDefinition objects, each one a set of frames on a fixed canvas. getFrameList
 * is the hub. It deserializes the list from a private app file, rebuilds it from built-in data
 * when nothing can be read, and on the first successful read per instance merges the stored
 * category-0 entries into a freshly built list. It then writes the result back before returning
 * it. The other public methods sit on top of that call to filter the list by frame count or shape,
 * add or merge definitions, check layout ids and resolve font paths, while one lazily created
 * instance holds the read-once flag and the font list.
 */
package com.TorvaLor.VehiclePhotoFrames.model;

import android.content.Context;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Reached only through getInstance. saveFrameList and getFrameList are synchronized on the
 * instance, so their reads and writes of the file through one instance do not interleave.
 */
public class SaveSerializableFile {
    /**
     * Upper limit on photos for a general selection, exposed to other classes as a constant.
     */
    public final static int maxSelectionPhotos = 7;
    /**
     * Upper limit on photos for grid selection. The largest built-in Grid layouts below have
     * exactly nine frames, so every photo count up to this value has at least one grid layout.
     */
    public final static int maxSelectionPhotosForGrid = 9;

    /**
     * Name of the file in the app's private storage that holds the serialized list. Save and load
     * both use it, so changing it makes the next getFrameList find nothing and rebuild the
     * built-in list.
     */
    private final String FILE_NAME = "FramesList";
    /**
     * The single shared instance, set on the first getInstance call and returned by every later
     * one.
     */
    private static SaveSerializableFile saveSerializableFile;
    /**
     * Starts false, and getFrameList sets it on the first successful read of a stored list, so
     * updateFrame runs at most once per instance. When the file is missing, the list is rebuilt
     * and saved without setting the flag, so the next call reads that saved list and still runs
     * updateFrame once.
     */
    private boolean firstTimeFetched;
    /**
     * Filled on the first getFonts call and reused afterwards; null means it has not been built
     * yet.
     */
    private ArrayList<String> fonts;

    /**
     * Private so that instances come only from getInstance.
     */
    private SaveSerializableFile() {
    }

    /**
     * Creates the instance on first use and returns the same object afterwards, so the read-once
     * flag and the font list are shared by every caller.
     */
    public static SaveSerializableFile getInstance() {
        if (saveSerializableFile == null)
            saveSerializableFile = new SaveSerializableFile();
        return saveSerializableFile;
    }


    /**
     * Builds the built-in list from scratch, with category 0 named "pip" holding the definitions
     * from DataHelper.layoutDefinitions and category 1 named "Grid" holding the hard-coded grid
     * layouts. The order matters because updateFrame and addLayoutDefinition both work on category
     * 0.
     */
    private LayoutDefMain setupFramList(Context c) {
        ArrayList<LayoutDefinitionCategory> categories = new ArrayList<>();
        ArrayList<LayoutDefinition> layoutDefinitions = new ArrayList<>();
        // Copies the references into a new list, so inserting into or removing from this category
        // later never changes DataHelper's own list.
        layoutDefinitions.addAll(DataHelper.layoutDefinitions);
        // The name given here is what updateFrame matches the stored category 0 against when it
        // merges kept definitions back in.
        categories.add(new LayoutDefinitionCategory("pip", layoutDefinitions));

        // Starts empty. gridAndFreeCollageSimpleFrame fills it and also appends the Grid category
        // to categories, so nothing else is added here.
        ArrayList<LayoutDefinition> grideLayoutDefinitions = new ArrayList<>();

        gridAndFreeCollageSimpleFrame(grideLayoutDefinitions, categories);

        // A new object on every call, so updateFrame can merge into it without touching the list
        // it read from the file.
        return new LayoutDefMain(categories);
    }

    // Built-in grid layouts; their preview paths are numeric resource ids, which lets updateFrame tell them apart from downloaded ones.
    private void gridAndFreeCollageSimpleFrame(ArrayList<LayoutDefinition> layoutDefinitions, ArrayList<LayoutDefinitionCategory> categories) {
        // Side of the square canvas used by every layout below except the 450 x 700 one. Frame
        // values are fractions of it, laid out as left, top, width, height: with defSize 450,
        // halves are 225, thirds 150, quarters 112.5, fifths 90, sixths 75 and tenths 45. The last
        // LayoutDefinition argument equals the number of frames added to that layout's list.
        final float defSize = 450;

        ArrayList<Frame> frames = new ArrayList<>();
        frames.add(new Frame(0, 0, defSize, defSize, false, null));
        // One frame covering the whole 450 x 450 canvas. This is the only built-in grid layout
        // with a single frame, so a photo count of 1 leaves just this one in the Grid category.
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558492", defSize, defSize, 1));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, defSize / 2.f, defSize, false, null));
        frames.add(new Frame((defSize / 2.f), 0, (defSize / 2.f), defSize, false, null));
        // Two side-by-side columns, (0, 0, 225, 450) and (225, 0, 225, 450).
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558503", defSize, defSize, 2));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, defSize, defSize / 2.f, false, null));
        frames.add(new Frame(0, (defSize / 2.f), defSize, defSize / 2.f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558514", defSize, defSize, 2));

        frames = new ArrayList<>();
        // Two frames that do not tile the canvas: a 300 x 300 frame at (0, 150) in the lower left
        // and a 150 x 150 frame at (300, 0) in the upper right. The rest of the canvas stays
        // empty.
        frames.add(new Frame(0, defSize / 3.0f, (defSize / 3.0f) * 2.0f, (defSize / 3.0f) * 2.0f, false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, 0, defSize / 3.0f, defSize / 3.0f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558525", defSize, defSize, 2));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, (defSize / 3.0f) * 2.0f, (defSize / 3.0f) * 2.0f, false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, ((defSize / 3.0f) * 2.0f), defSize / 3.0f, defSize / 3.0f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558535", defSize, defSize, 2));

        frames = new ArrayList<>();
        // Staggered columns, both 225 wide and 360 tall. The left one starts at y = 90 and the
        // right one at y = 0, so their bottoms sit at 450 and 360.
        frames.add(new Frame(0, defSize / 5.0f, (defSize / 2.0f), defSize / 5.0f * 4.0f, false, null));
        frames.add(new Frame((defSize / 2.0f), 0, (defSize / 2.0f), defSize / 5.0f * 4.0f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558537", defSize, defSize, 2));

        frames = new ArrayList<>();
        frames.add(new Frame(defSize / 5.0f, 0, (defSize / 5.0f) * 4.0f, (defSize / 2.0f), false, null));
        frames.add(new Frame(0, (defSize / 2.0f), defSize / 5.0f * 4.0f, (defSize / 2.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558540", defSize, defSize, 2));

        frames = new ArrayList<>();
        // The left half is one full-height frame, and the right half is split into two 225 x 225
        // squares at y = 0 and y = 225.
        frames.add(new Frame(0, 0, (defSize / 4.0f) * 2.0f, defSize, false, null));
        frames.add(new Frame((defSize / 4.0f) * 2.0f, 0, (defSize / 4.0f) * 2.0f, (defSize / 4.0f) * 2.0f, false, null));
        frames.add(new Frame((defSize / 4.0f) * 2.0f, (defSize / 4.0f) * 2.0f, (defSize / 4.0f) * 2.0f, (defSize / 4.0f) * 2.0f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558543", defSize, defSize, 3));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, (defSize / 4.0f) * 2.0f, (defSize / 4.0f) * 2.0f, false, null, null));
        frames.add(new Frame(0, (defSize / 4.0f) * 2.0f, (defSize / 4.0f) * 2.0f, (defSize / 4.0f) * 2.0f, false, null));
        frames.add(new Frame((defSize / 4.0f) * 2.0f, 0, (defSize / 4.0f) * 2.0f, defSize, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558548", defSize, defSize, 3));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, (defSize / 3.0f), defSize, false, null));
        frames.add(new Frame((defSize / 3.0f), 0, (defSize / 3.0f), defSize, false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, 0, (defSize / 3.0f), defSize, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558493", defSize, defSize, 3));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, defSize, (defSize / 3.0f), false, null));
        frames.add(new Frame(0, (defSize / 3.0f), defSize, (defSize / 3.0f), false, null));
        frames.add(new Frame(0, (defSize / 3.0f) * 2.0f, defSize, (defSize / 3.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558494", defSize, defSize, 3));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, (defSize / 2.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 2.0f), 0, (defSize / 2.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame(0, (defSize / 2.0f), defSize, (defSize / 2.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558495", defSize, defSize, 3));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, defSize, (defSize / 2.0f), false, null));
        frames.add(new Frame(0, (defSize / 2.0f), (defSize / 2.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 2.0f), (defSize / 2.0f), (defSize / 2.0f), (defSize / 2.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558496", defSize, defSize, 3));

        frames = new ArrayList<>();
        // Three 150-wide, 360-tall columns stepping upward, with tops at y = 90, 45 and 0.
        frames.add(new Frame(0, (defSize / 5.0f), (defSize / 3.0f), defSize / 5.0f * 4.0f, false, null));
        frames.add(new Frame((defSize / 3.0f), defSize / 10.0f, (defSize / 3.0f), defSize / 5.0f * 4.0f, false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, 0, (defSize / 3.0f), defSize / 5.0f * 4.0f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558497", defSize, defSize, 3));

        frames = new ArrayList<>();
        frames.add(new Frame((defSize / 5.0f), 0, defSize / 5.0f * 4.0f, (defSize / 3.0f), false, null));
        frames.add(new Frame(defSize / 10.0f, (defSize / 3.0f), defSize / 5.0f * 4.0f, (defSize / 3.0f), false, null));
        frames.add(new Frame(0, (defSize / 3.0f) * 2.0f, defSize / 5.0f * 4.0f, (defSize / 3.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558498", defSize, defSize, 3));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, defSize, (defSize / 4.0f), false, null));
        frames.add(new Frame(0, (defSize / 4.0f), defSize, (defSize / 4.0f), false, null));
        frames.add(new Frame(0, (defSize / 4.0f) * 2.0f, defSize, (defSize / 4.0f), false, null));
        frames.add(new Frame(0, (defSize / 4.0f) * 3.0f, defSize, (defSize / 4.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558499", defSize, defSize, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, (defSize / 4.0f), defSize, false, null));
        frames.add(new Frame((defSize / 4.0f), 0, (defSize / 4.0f), defSize, false, null));
        frames.add(new Frame((defSize / 4.0f) * 2.0f, 0, (defSize / 4.0f), defSize, false, null));
        frames.add(new Frame((defSize / 4.0f) * 3.0f, 0, (defSize / 4.0f), defSize, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558500", defSize, defSize, 4));

        frames = new ArrayList<>();
        // Two columns with opposite splits: the left one is 300 then 150 tall, the right one 150
        // then 300 tall.
        frames.add(new Frame(0, 0, (defSize / 2.0f), (defSize / 3.0f) * 2.0f, false, null));
        frames.add(new Frame(0, (defSize / 3.0f) * 2.0f, (defSize / 2.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 2.0f), 0, (defSize / 2.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 2.0f), (defSize / 3.0f), (defSize / 2.0f), (defSize / 3.0f) * 2.0f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558501", defSize, defSize, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, defSize, (defSize / 2.0f), false, null));
        frames.add(new Frame(0, (defSize / 2.0f), (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 3.0f), (defSize / 2.0f), (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, (defSize / 2.0f), (defSize / 3.0f), (defSize / 2.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558502", defSize, defSize, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, (defSize / 2.0f), defSize, false, null));
        frames.add(new Frame((defSize / 2.0f), 0, (defSize / 2.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 2.0f), (defSize / 3.0f), (defSize / 2.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 2.0f), (defSize / 3.0f) * 2.0f, (defSize / 2.0f), (defSize / 3.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558504", defSize, defSize, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 3.0f), 0, (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, 0, (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame(0, (defSize / 2.0f), defSize, (defSize / 2.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558505", defSize, defSize, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, (defSize / 2.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame(0, (defSize / 3.0f), (defSize / 2.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame(0, (defSize / 3.0f) * 2.0f, (defSize / 2.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 2.0f), 0, (defSize / 2.0f), defSize, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558506", defSize, defSize, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, (defSize / 3.0f), defSize, false, null));
        frames.add(new Frame((defSize / 3.0f), 0, (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 3.0f), (defSize / 2.0f), (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, 0, (defSize / 3.0f), defSize, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558507", defSize, defSize, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, defSize, (defSize / 3.0f), false, null));
        frames.add(new Frame(0, (defSize / 3.0f), (defSize / 2.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 2.0f), (defSize / 3.0f), (defSize / 2.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame(0, (defSize / 3.0f) * 2.0f, defSize, (defSize / 3.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558508", defSize, defSize, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, (defSize / 2.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 2.0f), 0, (defSize / 2.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame(0, (defSize / 3.0f), defSize, (defSize / 3.0f), false, null));
        frames.add(new Frame(0, (defSize / 3.0f) * 2.0f, defSize, (defSize / 3.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558509", defSize, defSize, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame(0, (defSize / 2.0f), (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 3.0f), 0, (defSize / 3.0f), defSize, false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, 0, (defSize / 3.0f), defSize, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558510", defSize, defSize, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, defSize, (defSize / 3.0f), false, null));
        frames.add(new Frame(0, (defSize / 3.0f), defSize, (defSize / 3.0f), false, null));
        frames.add(new Frame(0, (defSize / 3.0f) * 2.0f, (defSize / 2.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 2.0f), (defSize / 3.0f) * 2.0f, (defSize / 2.0f), (defSize / 3.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558511", defSize, defSize, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, (defSize / 3.0f), defSize, false, null));
        frames.add(new Frame((defSize / 3.0f), 0, (defSize / 3.0f), defSize, false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, 0, (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, (defSize / 2.0f), (defSize / 3.0f), (defSize / 2.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558512", defSize, defSize, 4));

        // A pinwheel of five frames. Four rectangles of 150 x 300 or 300 x 150 wrap around a 150 x
        // 150 centre square at (150, 150); for example, the top one is (150, 0, 300, 150) and the
        // right one is (300, 150, 150, 300). Together they fill the whole 450 square.
        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, (defSize / 3.0f), (defSize / 3.0f) * 2.0f, false, null));
        frames.add(new Frame((defSize / 3.0f), 0, (defSize / 3.0f) * 2.0f, (defSize / 3.0f), false, null));
        frames.add(new Frame(0, (defSize / 3.0f) * 2.0f, (defSize / 3.0f) * 2.0f, (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, (defSize / 3.0f), (defSize / 3.0f), (defSize / 3.0f) * 2.0f, false, null));
        frames.add(new Frame((defSize / 3.0f), (defSize / 3.0f), (defSize / 3.0f), (defSize / 3.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558513", defSize, defSize, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, (defSize / 2.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 2.0f), 0, (defSize / 2.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame(0, (defSize / 3.0f), (defSize / 3.0f) * 2.0f, (defSize / 3.0f) * 2.0f, false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, (defSize / 3.0f), (defSize / 3.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, (defSize / 3.0f) * 2.0f, (defSize / 3.0f), (defSize / 3.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558515", defSize, defSize, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, (defSize / 3.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame(0, (defSize / 3.0f), (defSize / 3.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 3.0f), 0, (defSize / 3.0f) * 2.0f, (defSize / 3.0f) * 2.0f, false, null));
        frames.add(new Frame(0, (defSize / 3.0f) * 2.0f, (defSize / 2.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 2.0f), (defSize / 3.0f) * 2.0f, (defSize / 2.0f), (defSize / 3.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558516", defSize, defSize, 5));

        frames = new ArrayList<>();
        // Five 360-wide, 90-tall rows whose left edge alternates between 0 and 90, giving a brick
        // pattern.
        frames.add(new Frame(0, 0, (defSize / 5.0f) * 4.0f, defSize / 5.0f, false, null));
        frames.add(new Frame(defSize / 5.0f, defSize / 5.0f, (defSize / 5.0f) * 4.0f, defSize / 5.0f, false, null));
        frames.add(new Frame(0, (defSize / 5.0f) * 2.0f, (defSize / 5.0f) * 4.0f, defSize / 5.0f, false, null));
        frames.add(new Frame(defSize / 5.0f, (defSize / 5.0f) * 3.0f, (defSize / 5.0f) * 4.0f, defSize / 5.0f, false, null));
        frames.add(new Frame(0, (defSize / 5.0f) * 4.0f, (defSize / 5.0f) * 4.0f, defSize / 5.0f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558517", defSize, defSize, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, defSize / 5.0f, defSize / 5.0f, (defSize / 5.0f) * 4.0f, false, null));
        frames.add(new Frame(defSize / 5.0f, 0, defSize / 5.0f, (defSize / 5.0f) * 4.0f, false, null));
        frames.add(new Frame((defSize / 5.0f) * 2.0f, defSize / 5.0f, defSize / 5.0f, (defSize / 5.0f) * 4.0f, false, null));
        frames.add(new Frame((defSize / 5.0f) * 3.0f, 0, defSize / 5.0f, (defSize / 5.0f) * 4.0f, false, null));
        frames.add(new Frame((defSize / 5.0f) * 4.0f, defSize / 5.0f, defSize / 5.0f, (defSize / 5.0f) * 4.0f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558518", defSize, defSize, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, defSize, defSize / 5.0f, false, null));
        frames.add(new Frame(0, defSize / 5.0f, defSize, defSize / 5.0f, false, null));
        frames.add(new Frame(0, (defSize / 5.0f) * 2.0f, defSize, defSize / 5.0f, false, null));
        frames.add(new Frame(0, (defSize / 5.0f) * 3.0f, defSize, defSize / 5.0f, false, null));
        frames.add(new Frame(0, (defSize / 5.0f) * 4.0f, defSize, defSize / 5.0f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558519", defSize, defSize, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, defSize / 5.0f, defSize, false, null));
        frames.add(new Frame(defSize / 5.0f, 0, defSize / 5.0f, defSize, false, null));
        frames.add(new Frame((defSize / 5.0f) * 2.0f, 0, defSize / 5.0f, defSize, false, null));
        frames.add(new Frame((defSize / 5.0f) * 3.0f, 0, defSize / 5.0f, defSize, false, null));
        frames.add(new Frame((defSize / 5.0f) * 4.0f, 0, defSize / 5.0f, defSize, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558520", defSize, defSize, 5));

        frames = new ArrayList<>();
        // Five 300-wide, 90-tall rows with left edges at 0, 75, 150, 75 and 0, so the rows zigzag
        // right and back.
        frames.add(new Frame(0, 0, (defSize / 3.0f) * 2.0f, (defSize / 5.0f), false, null));
        frames.add(new Frame((defSize / 6.0f), (defSize / 5.0f), (defSize / 3.0f) * 2.0f, defSize / 5.0f, false, null));
        frames.add(new Frame((defSize / 3.0f), (defSize / 5.0f) * 2.0f, (defSize / 3.0f) * 2.0f, defSize / 5.0f, false, null));
        frames.add(new Frame((defSize / 6.0f), (defSize / 5.0f) * 3.0f, (defSize / 3.0f) * 2.0f, defSize / 5.0f, false, null));
        frames.add(new Frame(0, (defSize / 5.0f) * 4.0f, (defSize / 3.0f) * 2.0f, defSize / 5.0f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558521", defSize, defSize, 5));

        frames = new ArrayList<>();
        // The same zigzag turned on its side: five 90-wide, 300-tall columns with tops at 150, 75,
        // 0, 75 and 150.
        frames.add(new Frame(0, (defSize / 3.0f), (defSize / 5.0f), (defSize / 3.0f) * 2.0f, false, null));
        frames.add(new Frame((defSize / 5.0f), (defSize / 6.0f), defSize / 5.0f, (defSize / 3.0f) * 2.0f, false, null));
        frames.add(new Frame((defSize / 5.0f) * 2.0f, 0, defSize / 5.0f, (defSize / 3.0f) * 2.0f, false, null));
        frames.add(new Frame((defSize / 5.0f) * 3.0f, (defSize / 6.0f), defSize / 5.0f, (defSize / 3.0f) * 2.0f, false, null));
        frames.add(new Frame((defSize / 5.0f) * 4.0f, (defSize / 3.0f), defSize / 5.0f, (defSize / 3.0f) * 2.0f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558522", defSize, defSize, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, (defSize / 3.0f), defSize, false, null));
        frames.add(new Frame((defSize / 3.0f), 0, (defSize / 3.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 3.0f), (defSize / 3.0f), (defSize / 3.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 3.0f), (defSize / 3.0f) * 2.0f, (defSize / 3.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, 0, (defSize / 3.0f), defSize, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558523", defSize, defSize, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, defSize, (defSize / 3.0f), false, null));
        frames.add(new Frame(0, (defSize / 3.0f), (defSize / 3.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 3.0f), (defSize / 3.0f), (defSize / 3.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, (defSize / 3.0f), (defSize / 3.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame(0, (defSize / 3.0f) * 2.0f, defSize, (defSize / 3.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558524", defSize, defSize, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame(0, (defSize / 2.0f), (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 3.0f), 0, (defSize / 3.0f), defSize, false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, 0, (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, (defSize / 2.0f), (defSize / 3.0f), (defSize / 2.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558526", defSize, defSize, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, (defSize / 2.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 2.0f), 0, (defSize / 2.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame(0, (defSize / 3.0f), defSize, (defSize / 3.0f), false, null));
        frames.add(new Frame(0, (defSize / 3.0f) * 2.0f, (defSize / 2.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 2.0f), (defSize / 3.0f) * 2.0f, (defSize / 2.0f), (defSize / 3.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558527", defSize, defSize, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 3.0f), 0, (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, 0, (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame(0, (defSize / 2.0f), (defSize / 2.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 2.0f), (defSize / 2.0f), (defSize / 2.0f), (defSize / 2.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558528", defSize, defSize, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, (defSize / 2.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 2.0f), 0, (defSize / 2.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame(0, (defSize / 2.0f), (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 3.0f), (defSize / 2.0f), (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, (defSize / 2.0f), (defSize / 3.0f), (defSize / 2.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558529", defSize, defSize, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, (defSize / 2.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame(0, (defSize / 3.0f), (defSize / 2.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame(0, (defSize / 3.0f) * 2.0f, (defSize / 2.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 2.0f), 0, (defSize / 2.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 2.0f), (defSize / 2.0f), (defSize / 2.0f), (defSize / 2.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558530", defSize, defSize, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, (defSize / 2.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame(0, (defSize / 2.0f), (defSize / 2.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 2.0f), 0, (defSize / 2.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 2.0f), (defSize / 3.0f), (defSize / 2.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 2.0f), (defSize / 3.0f) * 2.0f, (defSize / 2.0f), (defSize / 3.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558531", defSize, defSize, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, (defSize / 3.0f), defSize, false, null));
        frames.add(new Frame((defSize / 3.0f), 0, (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, 0, (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 3.0f), (defSize / 2.0f), (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, (defSize / 2.0f), (defSize / 3.0f), (defSize / 2.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558532", defSize, defSize, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 3.0f), 0, (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame(0, (defSize / 2.0f), (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 3.0f), (defSize / 2.0f), (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, 0, (defSize / 3.0f), defSize, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558533", defSize, defSize, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, defSize, (defSize / 3.0f), false, null));
        frames.add(new Frame(0, (defSize / 3.0f), (defSize / 2.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame(0, (defSize / 3.0f) * 2.0f, (defSize / 2.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 2.0f), (defSize / 3.0f), (defSize / 2.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 2.0f), (defSize / 3.0f) * 2.0f, (defSize / 2.0f), (defSize / 3.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558534", defSize, defSize, 5));

        frames = new ArrayList<>();
        // Two rows of three 150 x 225 cells.
        frames.add(new Frame(0, 0, (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 3.0f), 0, (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, 0, (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame(0, (defSize / 2.0f), (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 3.0f), (defSize / 2.0f), (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, (defSize / 2.0f), (defSize / 3.0f), (defSize / 2.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558536", defSize, defSize, 6));

        frames = new ArrayList<>();
        // A 300 x 300 main frame in the upper left, with five 150 squares wrapped along its right
        // side and bottom.
        frames.add(new Frame(0, 0, (defSize / 3.0f) * 2.0f, (defSize / 3.0f) * 2.0f, false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, 0, (defSize / 3.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, (defSize / 3.0f), (defSize / 3.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame(0, (defSize / 3.0f) * 2.0f, (defSize / 3.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 3.0f), (defSize / 3.0f) * 2.0f, (defSize / 3.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, (defSize / 3.0f) * 2.0f, (defSize / 3.0f), (defSize / 3.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558538", defSize, defSize, 6));

        // Width and height are kept separate from defSize so that the next layout can reuse the
        // same fractions on a taller canvas.
        float width = 450.0f;
        float height = 450.0f;
        frames = new ArrayList<>();
        // The left column has four 225 x 112.5 cells at y = 0, 112.5, 225 and 337.5, the last
        // placed as height minus a quarter. The right column has two 225 x 225 cells.
        frames.add(new Frame(0, 0, width / 2.0f, height / 4.0f, false, null));
        frames.add(new Frame(0, height / 4.0f, width / 2.0f, height / 4.0f, false, null));
        frames.add(new Frame(0, height / 2.0f, width / 2.0f, height / 4.0f, false, null));
        frames.add(new Frame(0, height - (height / 4.0f), width / 2.0f, height / 4.0f, false, null));
        frames.add(new Frame(width / 2.0f, 0, width / 2.0f, height / 2.0f, false, null));
        frames.add(new Frame(width / 2.0f, height / 2.0f, width / 2.0f, height / 2.0f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558539", width, height, 6));

        // The same six-frame arrangement on a 450 x 700 canvas. Left cells become 225 x 175 at y =
        // 0, 175, 350 and 525, and right cells become 225 x 350. It passes the same preview path
        // as the previous layout.
        width = 450.0f;
        height = 700.0f;
        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, width / 2.0f, height / 4.0f, false, null));
        frames.add(new Frame(0, height / 4.0f, width / 2.0f, height / 4.0f, false, null));
        frames.add(new Frame(0, height / 2.0f, width / 2.0f, height / 4.0f, false, null));
        frames.add(new Frame(0, height - (height / 4.0f), width / 2.0f, height / 4.0f, false, null));
        frames.add(new Frame(width / 2.0f, 0, width / 2.0f, height / 2.0f, false, null));
        frames.add(new Frame(width / 2.0f, height / 2.0f, width / 2.0f, height / 2.0f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558539", width, height, 6));

        frames = new ArrayList<>();
        // Seven frames: a top row of three 150 x 225 cells and a bottom row of four 112.5 x 225
        // cells.
        frames.add(new Frame(0, 0, (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 3.0f), 0, (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, 0, (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame(0, (defSize / 2.0f), (defSize / 4.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 4.0f), (defSize / 2.0f), (defSize / 4.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 4.0f) * 2.0f, (defSize / 2.0f), (defSize / 4.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 4.0f) * 3.0f, (defSize / 2.0f), (defSize / 4.0f), (defSize / 2.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558541", defSize, defSize, 7));

        frames = new ArrayList<>();
        // A left column of four 225 x 112.5 cells beside a right column of three 225 x 150 cells.
        frames.add(new Frame(0, 0, (defSize / 2.0f), (defSize / 4.0f), false, null));
        frames.add(new Frame(0, (defSize / 4.0f), (defSize / 2.0f), (defSize / 4.0f), false, null));
        frames.add(new Frame(0, (defSize / 4.0f) * 2.0f, (defSize / 2.0f), (defSize / 4.0f), false, null));
        frames.add(new Frame(0, (defSize / 4.0f) * 3.0f, (defSize / 2.0f), (defSize / 4.0f), false, null));
        frames.add(new Frame((defSize / 2.0f), 0, (defSize / 2.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 2.0f), (defSize / 3.0f), (defSize / 2.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 2.0f), (defSize / 3.0f) * 2.0f, (defSize / 2.0f), (defSize / 3.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558542", defSize, defSize, 7));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, (defSize / 2.0f), (defSize / 4.0f), false, null));
        frames.add(new Frame((defSize / 2.0f), 0, (defSize / 2.0f), (defSize / 4.0f), false, null));
        frames.add(new Frame(0, (defSize / 4.0f), (defSize / 2.0f), (defSize / 4.0f), false, null));
        frames.add(new Frame((defSize / 2.0f), (defSize / 4.0f), (defSize / 2.0f), (defSize / 4.0f), false, null));
        frames.add(new Frame(0, (defSize / 4.0f) * 2.0f, (defSize / 2.0f), (defSize / 4.0f), false, null));
        frames.add(new Frame((defSize / 2.0f), (defSize / 4.0f) * 2.0f, (defSize / 2.0f), (defSize / 4.0f), false, null));
        frames.add(new Frame(0, (defSize / 4.0f) * 3.0f, (defSize / 2.0f), (defSize / 4.0f), false, null));
        frames.add(new Frame((defSize / 2.0f), (defSize / 4.0f) * 3.0f, (defSize / 2.0f), (defSize / 4.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558544", defSize, defSize, 8));

        frames = new ArrayList<>();
        // Outer columns of three 150 squares each, with the middle column split into two 150 x 225
        // halves.
        frames.add(new Frame(0, 0, (defSize / 3.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame(0, (defSize / 3.0f), (defSize / 3.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame(0, (defSize / 3.0f) * 2.0f, (defSize / 3.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 3.0f), 0, (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 3.0f), (defSize / 2.0f), (defSize / 3.0f), (defSize / 2.0f), false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, 0, (defSize / 3.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, (defSize / 3.0f), (defSize / 3.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, (defSize / 3.0f) * 2.0f, (defSize / 3.0f), (defSize / 3.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558545", defSize, defSize, 8));

        frames = new ArrayList<>();
        // A regular three-by-three grid of 150 squares, one of the two nine-frame layouts.
        frames.add(new Frame(0, 0, (defSize / 3.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame(0, (defSize / 3.0f), (defSize / 3.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame(0, (defSize / 3.0f) * 2.0f, (defSize / 3.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 3.0f), 0, (defSize / 3.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 3.0f), (defSize / 3.0f), (defSize / 3.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 3.0f), (defSize / 3.0f) * 2.0f, (defSize / 3.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, 0, (defSize / 3.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, (defSize / 3.0f), (defSize / 3.0f), (defSize / 3.0f), false, null));
        frames.add(new Frame((defSize / 3.0f) * 2.0f, (defSize / 3.0f) * 2.0f, (defSize / 3.0f), (defSize / 3.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558546", defSize, defSize, 9));

        frames = new ArrayList<>();
        // Nine frames: four 112.5 squares along the top, one 450 x 225 band across the middle at y
        // = 112.5, and four 112.5 squares along the bottom at y = 337.5.
        frames.add(new Frame(0, 0, (defSize / 4.0f), (defSize / 4.0f), false, null));
        frames.add(new Frame((defSize / 4.0f), 0, (defSize / 4.0f), (defSize / 4.0f), false, null));
        frames.add(new Frame((defSize / 4.0f) * 2.0f, 0, (defSize / 4.0f), (defSize / 4.0f), false, null));
        frames.add(new Frame((defSize / 4.0f) * 3.0f, 0, (defSize / 4.0f), (defSize / 4.0f), false, null));
        frames.add(new Frame(0, (defSize / 4.0f), defSize, (defSize / 2.0f), false, null));
        frames.add(new Frame(0, (defSize / 4.0f) * 3.0f, (defSize / 4.0f), (defSize / 4.0f), false, null));
        frames.add(new Frame((defSize / 4.0f), (defSize / 4.0f) * 3.0f, (defSize / 4.0f), (defSize / 4.0f), false, null));
        frames.add(new Frame((defSize / 4.0f) * 2.0f, (defSize / 4.0f) * 3.0f, (defSize / 4.0f), (defSize / 4.0f), false, null));
        frames.add(new Frame((defSize / 4.0f) * 3.0f, (defSize / 4.0f) * 3.0f, (defSize / 4.0f), (defSize / 4.0f), false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558547", defSize, defSize, 9));
        // Appended after "pip", so Grid always sits at index 1 of a freshly built list.
        categories.add(new LayoutDefinitionCategory("Grid", layoutDefinitions));


    }

    /**
     * Writes the whole object graph with Java serialization, replacing any earlier file content,
     * so every class reachable from deft must be Serializable. Any IOException, including
     * NotSerializableException, is only printed, so the caller is not told that a save failed.
     */
    public synchronized void saveFrameList(Context c, LayoutDefMain deft) {
        try (FileOutputStream fos = c.openFileOutput(FILE_NAME, c.MODE_PRIVATE);
             ObjectOutputStream os = new ObjectOutputStream(fos)) {
            os.writeObject(deft);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The load path shared by most public methods. A missing, unreadable or incompatible file
     * gives a fresh built-in list. A stored list read for the first time on this instance goes
     * through updateFrame, and later reads return the stored list as it is. Each call both reads
     * and writes the file.
     */
    public synchronized LayoutDefMain getFrameList(Context c) {

        LayoutDefMain deft = null;

        // On a first run, openFileInput throws FileNotFoundException, which is an IOException, so
        // control lands in the catch below with nothing read.
        try (FileInputStream fis = c.openFileInput(FILE_NAME);
             ObjectInputStream is = new ObjectInputStream(fis)) {
            // The cast expects the object that saveFrameList writes to this file.
            deft = (LayoutDefMain) is.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Null here covers every read failure, so a damaged file is replaced by the built-in list
        // on the save below.
        if (deft == null)
            deft = setupFramList(c);
        else if (!firstTimeFetched) {
            // Set before updateFrame runs, so the merge happens once per instance even if the save
            // after it fails.
            firstTimeFetched = true;
            deft = updateFrame(c, deft);
        }

        // Persists the rebuilt or merged list, so the next call reads it back instead of
        // rebuilding.
        saveFrameList(c, deft);
        return deft;
    }

    // Rebuilds the built-in list and puts the stored downloaded definitions (non-numeric preview paths) in front of the matching category.
    private LayoutDefMain updateFrame(Context c, LayoutDefMain deft) {
        // Starts from a freshly built list, so changes to the built-in layouts in code take effect
        // even when a stored list exists.
        LayoutDefMain deftMain = setupFramList(c);

        ArrayList<LayoutDefinition> downloadedDefinitions = new ArrayList<>();
        ArrayList<LayoutDefinitionCategory> cat = deft.categories;
        // Only category 0 of the stored list is examined. Definitions kept in any other stored
        // category are not carried into the result.
        ArrayList<LayoutDefinition> storedDefinitions = cat.get(0).layoutDefinitions;
        // Works on a copy, so the loop below can remove from it while indexing storedDefinitions
        // unchanged.
        downloadedDefinitions.addAll(storedDefinitions);

        for (int j = 0; j < storedDefinitions.size(); j++) {
            LayoutDefinition layoutDefinition = storedDefinitions.get(j);
            // Digits-only preview paths are dropped because the fresh list already holds those
            // entries; anything else is kept. For example, a stored category 0 holding one entry
            // with a numeric path and one with a file path keeps only the second.
            if (TextUtils.isDigitsOnly(layoutDefinition.previewPath)) {
                // remove(Object) takes out the first element equal to this definition.
                downloadedDefinitions.remove(layoutDefinition);
            }
        }

        for (int j = 0; j < deftMain.categories.size(); j++) {
            // Matches the stored category 0 by name. If no fresh category has that name, the kept
            // definitions are lost; when both are "pip", they return to category 0.
            if (deftMain.categories.get(j).catName.equals(cat.get(0).catName)) {
                ArrayList<LayoutDefinition> categoryDefinitions = deftMain.categories.get(j).layoutDefinitions;
                // Inserted at the front in their stored order, the same place addLayoutDefinition
                // puts new definitions.
                categoryDefinitions.addAll(0, downloadedDefinitions);
                break;
            }
        }
        return deftMain;
    }

    /**
     * Loads the list through getFrameList and then trims it. Counts from 1 to 9 filter the list,
     * while 0, negative counts and 10 or more return the full list. The save inside getFrameList
     * happens before the trim, so the file keeps the full list unless the trimmed object is saved
     * later.
     */
    public LayoutDefMain getFrameList(Context c, int totalImages) {
        LayoutDefMain layoutDefMain = getFrameList(c);

        // The upper bound matches the largest built-in grid layout, nine frames. For example,
        // totalImages = 8 leaves the two eight-frame Grid layouts plus any eight-frame definitions
        // in other categories.
        if (totalImages > 0 && totalImages < 10) {
            filterWithImageCount(layoutDefMain, totalImages);
        }
        return layoutDefMain;
    }

    /**
     * Changes layoutDefMain in place. Every category gets a new list holding only the definitions
     * whose framesCount equals totalImages, in their original order, and categories left empty are
     * removed from the category list.
     */
    private void filterWithImageCount(LayoutDefMain layoutDefMain, int totalImages) {
        ArrayList<LayoutDefinitionCategory> newCategory = new ArrayList<>();

        for (int i = 0; i < layoutDefMain.categories.size(); i++) {
            LayoutDefinitionCategory layoutDefinitionCategory = layoutDefMain.categories.get(i);
            ArrayList<LayoutDefinition> layoutDefinitions = layoutDefinitionCategory.layoutDefinitions;
            ArrayList<LayoutDefinition> newDefinitions = new ArrayList<>();

            for (int j = 0; j < layoutDefinitions.size(); j++) {
                LayoutDefinition layoutDefinition = layoutDefinitions.get(j);
                // The comparison is exact, so a layout with more frames than photos is not
                // offered. With totalImages = 1, Grid keeps only its single-frame layout.
                if (layoutDefinition.framesCount == totalImages) {
                    newDefinitions.add(layoutDefinition);
                }
            }
            // Assigned even when empty; such categories are then left out of newCategory.
            layoutDefinitionCategory.layoutDefinitions = newDefinitions;
            if (newDefinitions.size() > 0)
                newCategory.add(layoutDefinitionCategory);
        }
        // Building a new list instead of removing while iterating keeps the index loop above
        // valid.
        layoutDefMain.categories = newCategory;
    }

    /**
     * Returns a new list of the definitions whose shape is PORTRAIT, in input order, leaving the
     * input unchanged. Matching depends on shape having been set, which this class does through
     * setshape for definitions it adds or merges.
     */
    public ArrayList<LayoutDefinition> getPortraitList(ArrayList<LayoutDefinition> definitions) {
        ArrayList<LayoutDefinition> portraitList = new ArrayList<>();

        for (int j = 0; j < definitions.size(); j++) {
            LayoutDefinition layoutDefinition = definitions.get(j);

            if (layoutDefinition.shape == LayoutDefinition.LayoutShape.PORTRAIT)
                portraitList.add(layoutDefinition);
        }
        return portraitList;
    }

    /**
     * The same filter as getPortraitList, for SQUARE.
     */
    public ArrayList<LayoutDefinition> getSquareList(ArrayList<LayoutDefinition> definitions) {
        ArrayList<LayoutDefinition> squareList = new ArrayList<>();

        for (int j = 0; j < definitions.size(); j++) {
            LayoutDefinition layoutDefinition = definitions.get(j);

            if (layoutDefinition.shape == LayoutDefinition.LayoutShape.SQUARE)
                squareList.add(layoutDefinition);
        }
        return squareList;
    }

    /**
     * The same filter as getPortraitList, for LANDSCAPE.
     */
    public ArrayList<LayoutDefinition> getLandscapeList(ArrayList<LayoutDefinition> definitions) {
        ArrayList<LayoutDefinition> landscapeList = new ArrayList<>();

        for (int j = 0; j < definitions.size(); j++) {
            LayoutDefinition layoutDefinition = definitions.get(j);

            if (layoutDefinition.shape == LayoutDefinition.LayoutShape.LANDSCAPE)
                landscapeList.add(layoutDefinition);
        }
        return landscapeList;
    }


    /**
     * Built once per instance and then returned as the same list object, so a caller that changes
     * it changes it for every later caller. Every entry starts with "fonts/", which
     * downloadedFontPath strips to match bare file names.
     */
    public ArrayList<String> getFonts() {
        if (fonts == null) {
            fonts = new ArrayList<>();
            fonts.add("fonts/Abel-Regular.ttf");
            fonts.add("fonts/ComicSansMS3.ttf");
            fonts.add("fonts/Constantia Bold Italic.ttf");
            fonts.add("fonts/CooperHewitt-Book.otf");
            fonts.add("fonts/DancingScript-Regular.ttf");
            fonts.add("fonts/Monotype Corsiva.ttf");
            fonts.add("fonts/GreatVibes-Regular.ttf");
            fonts.add("fonts/BebasNeue Regular.otf");
            fonts.add("fonts/Lobster_1.3.otf");
            fonts.add("fonts/Lucian Schoenschrift CAT.ttf");
            fonts.add("fonts/PoetsenOne-Regular.otf");
            fonts.add("fonts/Courgette-Regular.ttf");
        }
        return fonts;
    }

    /**
     * Maps a bare font file name to a full path. Built-in fonts are checked first: for
     * "Abel-Regular.ttf", the stripped entry matches and "fonts/Abel-Regular.ttf" is returned.
     * Otherwise, each text font of each definition in newCategories that is not under "fonts/" is
     * compared by the part after its last slash, and the first match returns the whole stored
     * path. Null means neither place matched.
     */
    public String downloadedFontPath(String fontName, ArrayList<LayoutDefinitionCategory> newCategories) {
        ArrayList<String> fonts = getFonts();

        for (int i = 0; i < fonts.size(); i++) {
            // Comparison is exact and case-sensitive: "fonts/Lobster_1.3.otf" becomes
            // "Lobster_1.3.otf" before the equals check.
            String s = fonts.get(i).replace("fonts/", "");
            if (s.equals(fontName)) {
                return fonts.get(i);
            }
        }

        // Runs only when no built-in font matched, so a built-in name wins over a definition font
        // with the same file name.
        for (int i = 0; i < newCategories.size(); i++) {
            LayoutDefinitionCategory cat = newCategories.get(i);
            ArrayList<LayoutDefinition> initGridLayoutDefinitions = cat.layoutDefinitions;
            for (int j = 0; j < initGridLayoutDefinitions.size(); j++) {
                LayoutDefinition layoutDefinition = initGridLayoutDefinitions.get(j);

                // Definitions may carry no texts list, so a null one is skipped rather than
                // iterated.
                if (layoutDefinition.texts != null) {
                    for (int k = 0; k < layoutDefinition.texts.size(); k++) {
                        String pathName = layoutDefinition.texts.get(k).fontname;
                        if (!pathName.startsWith("fonts/")) {
                            // With no slash, lastIndexOf returns -1 and the substring starts at 0,
                            // so the whole name is compared. For "dir/sub/Font.ttf", the compared
                            // part is "Font.ttf".
                            String s = pathName.substring(pathName.lastIndexOf("/") + 1);
                            if (s.equals(fontName)) {
                                return pathName;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Searches the loaded list for a definition with this layoutID. Because it goes through
     * getFrameList, it also reads and rewrites the file and can trigger the one-time merge.
     */
    public boolean isDownloaded(Context c, int id) {
        LayoutDefMain layoutDefMain = getFrameList(c);

        for (int i = 0; i < layoutDefMain.categories.size(); i++) {
            LayoutDefinitionCategory cat = layoutDefMain.categories.get(i);
            ArrayList<LayoutDefinition> initGridLayoutDefinitions = cat.layoutDefinitions;
            for (int j = 0; j < initGridLayoutDefinitions.size(); j++) {
                LayoutDefinition layoutDefinition = initGridLayoutDefinitions.get(j);
                // layoutID is a boxed value. The null check comes first because comparing a null
                // one with the int would throw while unboxing; after it, == compares numeric
                // values.
                if (layoutDefinition.layoutID != null && layoutDefinition.layoutID == id)
                    return true;
            }
        }
        return false;
    }

    /**
     * The same search as the other overload, over the given categories only and with no file
     * access. getLayoutDefinitionsCategory calls it on its growing list.
     */
    public boolean isDownloaded(int id, ArrayList<LayoutDefinitionCategory> newCategories) {

        for (int i = 0; i < newCategories.size(); i++) {
            LayoutDefinitionCategory cat = newCategories.get(i);
            ArrayList<LayoutDefinition> initGridLayoutDefinitions = cat.layoutDefinitions;
            for (int j = 0; j < initGridLayoutDefinitions.size(); j++) {
                LayoutDefinition layoutDefinition = initGridLayoutDefinitions.get(j);
                if (layoutDefinition.layoutID != null && layoutDefinition.layoutID == id)
                    return true;

            }
        }
        return false;
    }

    /**
     * Sets the definition's shape, puts it first in category 0 of the loaded list and saves. It
     * survives the next updateFrame rebuild only if its previewPath is not all digits and the
     * fresh list has a category with category 0's name.
     */
    public void addLayoutDefinition(Context c, LayoutDefinition layoutDefinition) {
        layoutDefinition.setshape();
        // Loading first means the save below writes the current list with the new definition
        // added, not the new definition alone.
        LayoutDefMain layoutDefMain = getFrameList(c);
        LayoutDefinitionCategory cat = layoutDefMain.categories.get(0);
        cat.layoutDefinitions.add(0, layoutDefinition);
        saveFrameList(c, layoutDefMain);
    }

    /**
     * Merges fetched definitions into the loaded categories in memory. A definition goes to the
     * end of every existing category named in its categoryName list, and each name that matches
     * none becomes a new category holding just that definition, which a later definition with the
     * same name then finds. The returned list is the loaded LayoutDefMain's own categories list,
     * and nothing is written to the file here.
     */
    public ArrayList<LayoutDefinitionCategory> getLayoutDefinitionsCategory(Context c, ArrayList<LayoutDefinition> fetchedDefinitions) {
        ArrayList<LayoutDefinitionCategory> newCategories = getFrameList(c).categories;

        // With null fetchedDefinitions, the loaded categories are returned unchanged.
        if (fetchedDefinitions != null) {
            for (LayoutDefinition layoutDefinition : fetchedDefinitions) {
                // Definitions whose layoutID is already present are skipped. newCategories grows
                // as definitions are added, so a repeated layoutID later in fetchedDefinitions is
                // skipped too.
                if (!isDownloaded(layoutDefinition.layoutID, newCategories)) {
                    // Shape is set only for definitions that are merged; skipped ones keep
                    // whatever shape they had.
                    layoutDefinition.setshape();
                    // A working copy of the names still without a matching category; each match
                    // removes one occurrence.
                    ArrayList<String> newCat = new ArrayList<>();
                    newCat.addAll(layoutDefinition.categoryName);
                    for (int j = 0; j < newCategories.size(); j++) {
                        LayoutDefinitionCategory cat = newCategories.get(j);

                        for (int i = 0; i < layoutDefinition.categoryName.size(); i++) {
                            String catName = layoutDefinition.categoryName.get(i);
                            if (catName.equals(cat.catName)) {
                                newCat.remove(catName);
                                // The same object is added to each matching category, so a
                                // definition naming two existing categories appears in both.
                                cat.layoutDefinitions.add(layoutDefinition);
                            }
                        }
                    }

                    // For example, categoryName ["pip", "New"] with only "pip" and "Grid" present
                    // appends the definition to "pip" and then creates "New" with the definition
                    // as its only entry.
                    for (int j = 0; j < newCat.size(); j++) {
                        ArrayList<LayoutDefinition> definitions = new ArrayList<>();
                        definitions.add(layoutDefinition);
                        newCategories.add(new LayoutDefinitionCategory(newCat.get(j), definitions));
                    }

                }
            }
        }
        return newCategories;
    }

}
