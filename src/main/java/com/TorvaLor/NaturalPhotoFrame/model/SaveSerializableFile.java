/*
 * Keeps the app's collage layout catalogue as one shared object and stores it with Java
 * serialization in a private app file. getFrameList reads that file. If the read fails, it builds
 * the built-in catalogue: a "pip" category copied from DataHelper.layoutDefinitions and a "Grid"
 * category of fixed frame arrangements. Otherwise it merges the saved data into a fresh catalogue
 * once per instance. On every call it writes the result back. The other methods build on that
 * result: they filter by frame count or shape, add or spread new layouts into categories, and look
 * up layouts by id or fonts by file name.
 */
package com.TorvaLor.NaturalPhotoFrame.model;

import android.content.Context;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Reached only through getInstance, so the firstTimeFetched flag and the cached font list are
 * shared by every caller in the process.
 */
public class SaveSerializableFile {
    /**
     * Name of the file in the app's private storage that saveFrameList writes and getFrameList
     * reads; both methods must use the same name for saved layouts to come back.
     */
    private final String FILE_NAME = "FramesList";
    /**
     * Lazily created in getInstance and never reset, so it lives as long as the class stays
     * loaded.
     */
    private static SaveSerializableFile saveSerializableFile;
    /**
     * Filled on the first getFonts call and returned as the same list afterwards, so a change made
     * by one caller is seen by every later caller.
     */
    private ArrayList<String> fonts;
    /**
     * Public limits for other code; in this class the largest frame count among the built-in grid
     * layouts is 9, which equals maxSelectionPhotosForGrid.
     */
    public static final int maxSelectionPhotos = 7;
    public static final int maxSelectionPhotosForGrid = 9;
    /**
     * Turns true the first time getFrameList finds a saved catalogue, so updateFrame runs at most
     * once for this instance; it stays false while the file is missing or unreadable.
     */
    private boolean firstTimeFetched;

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private SaveSerializableFile() {
    }

    /**
     * Creates the instance on first use and returns the same object on every later call.
     */
    public static SaveSerializableFile getInstance() {
        if (saveSerializableFile == null) {
            saveSerializableFile = new SaveSerializableFile();
        }
        return saveSerializableFile;
    }


    /**
     * Builds the default catalogue from scratch, with "pip" first and "Grid" second. Because "pip"
     * ends up at index 0, addLayoutDefinition and updateFrame, which both work on the first
     * category, act on it in a freshly built catalogue. The context argument is not read here.
     */
    private LayoutDefMain setupFramList(Context context) {
        ArrayList<LayoutDefinitionCategory> layoutDefinitionCategory = new ArrayList<LayoutDefinitionCategory>();
        ArrayList<LayoutDefinition> allLayouts = new ArrayList<LayoutDefinition>();
        // addAll copies the entries into a new list, so later inserts into this category do not
        // add entries to DataHelper.layoutDefinitions itself, although the LayoutDefinition
        // objects are shared.
        allLayouts.addAll(DataHelper.layoutDefinitions);
        layoutDefinitionCategory.add(new LayoutDefinitionCategory("pip", allLayouts));
        ArrayList<LayoutDefinition> gridDefinitions = new ArrayList<LayoutDefinition>();
        // The empty list is filled by the call, and the call also adds it to the category list
        // under the name "Grid".
        gridAndFreeCollageSimpleFrame(gridDefinitions, layoutDefinitionCategory);
        return new LayoutDefMain(layoutDefinitionCategory);
    }


    /**
     * Appends the fixed grid layouts in order of frame count, 1 to 9, and then registers the whole
     * list as the "Grid" category. In every block the last LayoutDefinition argument equals the
     * number of frames added just before it, which is what filterWithImageCount later compares
     * against. Most canvases are 450 by 450, so the frame numbers are fractions of 450: 225 is
     * half, 150 a third, 112.5 a quarter and 90 a fifth.
     */
    private void gridAndFreeCollageSimpleFrame(ArrayList<LayoutDefinition> layoutDefinitions,
                                               ArrayList<LayoutDefinitionCategory> layoutDefinitionCategory) {
        // preview paths are resource ids written as strings

        //1 single frames
        ArrayList<Frame> frames = new ArrayList<>();
        // One frame spanning the whole 450 by 450 canvas.
        frames.add(new Frame(0, 0, 450, 450, false, null));
        // A fresh frames list is created before each later layout, so no two LayoutDefinitions
        // share a frame list.
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558492", 450, 450, 1));

        //2 frames
        frames = new ArrayList<>();
        // Read as left, top, width and height, these two frames split the canvas into halves: the
        // second starts at x 225, where the first one's width of 225 ends.
        frames.add(new Frame(0, 0, 225, 450, false, null));
        frames.add(new Frame(225, 0, 225, 450, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558503", 450, 450, 2));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 450, 225, false, null));
        frames.add(new Frame(0, 225, 450, 225, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558514", 450, 450, 2));

        frames = new ArrayList<>();
        // Here the two frames do not cover the whole canvas: a 300 square at the bottom left and a
        // 150 square at the top right.
        frames.add(new Frame(0, 150, 300, 300, false, null));
        frames.add(new Frame(300, 0, 150, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558525", 450, 450, 2));
        frames = new ArrayList<>();

        frames.add(new Frame(0, 0, 300, 300, false, null));
        frames.add(new Frame(300, 300, 150, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558535", 450, 450, 2));
        frames = new ArrayList<>();

        // Staggered pair: each frame is 360 tall, and one is shifted down by 90, so 90 plus 360
        // reaches the 450 edge.
        frames.add(new Frame(0, 90, 225, 360, false, null));
        frames.add(new Frame(225, 0, 225, 360, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558537", 450, 450, 2));
        frames = new ArrayList<>();

        frames.add(new Frame(90, 0, 360, 225, false, null));
        frames.add(new Frame(0, 225, 360, 225, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558540", 450, 450, 2));

        //3 frames

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 225, 450, false, null));
        frames.add(new Frame(225, 0, 225, 225, false, null));
        frames.add(new Frame(225, 225, 225, 225, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558543", 450, 450, 3));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 225, 225, false, null, null));
        frames.add(new Frame(0, 225, 225, 225, false, null));
        frames.add(new Frame(225, 0, 225, 450, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558548", 450, 450, 3));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 150, 450, false, null));
        frames.add(new Frame(150, 0, 150, 450, false, null));
        frames.add(new Frame(300, 0, 150, 450, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558493", 450, 450, 3));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 450, 150, false, null));
        frames.add(new Frame(0, 150, 450, 150, false, null));
        frames.add(new Frame(0, 300, 450, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558494", 450, 450, 3));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 225, 225, false, null));
        frames.add(new Frame(225, 0, 225, 225, false, null));
        frames.add(new Frame(0, 225, 450, 225, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558495", 450, 450, 3));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 450, 225, false, null));
        frames.add(new Frame(0, 225, 225, 225, false, null));
        frames.add(new Frame(225, 225, 225, 225, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558496", 450, 450, 3));

        frames = new ArrayList<>();
        // Three 150-wide columns, each 360 tall, with tops at 90, 45 and 0, so they step up from
        // left to right.
        frames.add(new Frame(0, 90, 150, 360, false, null));
        frames.add(new Frame(150, 45, 150, 360, false, null));
        frames.add(new Frame(300, 0, 150, 360, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558497", 450, 450, 3));

        frames = new ArrayList<>();
        frames.add(new Frame(90, 0, 360, 150, false, null));
        frames.add(new Frame(45, 150, 360, 150, false, null));
        frames.add(new Frame(0, 300, 360, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558498", 450, 450, 3));

        //4 frames

        frames = new ArrayList<>();
        // Four equal bands: 450 / 4 = 112.5, so the tops fall at 0, 112.5, 225 and 337.5.
        frames.add(new Frame(0, 0, 450, 112.5f, false, null));
        frames.add(new Frame(0, 112.5f, 450, 112.5f, false, null));
        frames.add(new Frame(0, 225, 450, 112.5f, false, null));
        frames.add(new Frame(0, 337.5f, 450, 112.5f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558499", 450, 450, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 112.5f, 450, false, null));
        frames.add(new Frame(112.5f, 0, 112.5f, 450, false, null));
        frames.add(new Frame(225, 0, 112.5f, 450, false, null));
        frames.add(new Frame(337.5f, 0, 112.5f, 450, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558500", 450, 450, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 225, 300, false, null));
        frames.add(new Frame(0, 300, 225, 150, false, null));
        frames.add(new Frame(225, 0, 225, 150, false, null));
        frames.add(new Frame(225, 150, 225, 300, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558501", 450, 450, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 450, 225, false, null));
        frames.add(new Frame(0, 225, 150, 225, false, null));
        frames.add(new Frame(150, 225, 150, 225, false, null));
        frames.add(new Frame(300, 225, 150, 225, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558502", 450, 450, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 225, 450, false, null));
        frames.add(new Frame(225, 0, 225, 150, false, null));
        frames.add(new Frame(225, 150, 225, 150, false, null));
        frames.add(new Frame(225, 300, 225, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558504", 450, 450, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 150, 225, false, null));
        frames.add(new Frame(150, 0, 150, 225, false, null));
        frames.add(new Frame(300, 0, 150, 225, false, null));
        frames.add(new Frame(0, 225, 450, 225, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558505", 450, 450, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 225, 150, false, null));
        frames.add(new Frame(0, 150, 225, 150, false, null));
        frames.add(new Frame(0, 300, 225, 150, false, null));
        frames.add(new Frame(225, 0, 225, 450, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558506", 450, 450, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 150, 450, false, null));
        frames.add(new Frame(150, 0, 150, 225, false, null));
        frames.add(new Frame(150, 225, 150, 225, false, null));
        frames.add(new Frame(300, 0, 150, 450, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558507", 450, 450, 4));


        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 450, 150, false, null));
        frames.add(new Frame(0, 150, 225, 150, false, null));
        frames.add(new Frame(225, 150, 225, 150, false, null));
        frames.add(new Frame(0, 300, 450, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558508", 450, 450, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 225, 150, false, null));
        frames.add(new Frame(225, 0, 225, 150, false, null));
        frames.add(new Frame(0, 150, 450, 150, false, null));
        frames.add(new Frame(0, 300, 450, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558509", 450, 450, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 150, 225, false, null));
        frames.add(new Frame(0, 225, 150, 225, false, null));
        frames.add(new Frame(150, 0, 150, 450, false, null));
        frames.add(new Frame(300, 0, 150, 450, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558510", 450, 450, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 450, 150, false, null));
        frames.add(new Frame(0, 150, 450, 150, false, null));
        frames.add(new Frame(0, 300, 225, 150, false, null));
        frames.add(new Frame(225, 300, 225, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558511", 450, 450, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 150, 450, false, null));
        frames.add(new Frame(150, 0, 150, 450, false, null));
        frames.add(new Frame(300, 0, 150, 225, false, null));
        frames.add(new Frame(300, 225, 150, 225, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558512", 450, 450, 4));

        //5 frames
        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 150, 300, false, null));
        frames.add(new Frame(150, 0, 300, 150, false, null));
        frames.add(new Frame(0, 300, 300, 150, false, null));
        frames.add(new Frame(300, 150, 150, 300, false, null));
        frames.add(new Frame(150, 150, 150, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558513", 450, 450, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 225, 150, false, null));
        frames.add(new Frame(225, 0, 225, 150, false, null));
        frames.add(new Frame(0, 150, 300, 300, false, null));
        frames.add(new Frame(300, 150, 150, 150, false, null));
        frames.add(new Frame(300, 300, 150, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558515", 450, 450, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 150, 150, false, null));
        frames.add(new Frame(0, 150, 150, 150, false, null));
        frames.add(new Frame(150, 0, 300, 300, false, null));
        frames.add(new Frame(0, 300, 225, 150, false, null));
        frames.add(new Frame(225, 300, 225, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558516", 450, 450, 5));

        frames = new ArrayList<>();
        // Five 90-tall rows (5 × 90 = 450), each 360 wide, with the left edge alternating between
        // 0 and 90 so they zigzag.
        frames.add(new Frame(0, 0, 360, 90, false, null));
        frames.add(new Frame(90, 90, 360, 90, false, null));
        frames.add(new Frame(0, 180, 360, 90, false, null));
        frames.add(new Frame(90, 270, 360, 90, false, null));
        frames.add(new Frame(0, 360, 360, 90, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558517", 450, 450, 5));

        frames = new ArrayList<>();
        // The same zigzag turned on its side: five 90-wide columns whose tops alternate between 90
        // and 0.
        frames.add(new Frame(0, 90, 90, 360, false, null));
        frames.add(new Frame(90, 0, 90, 360, false, null));
        frames.add(new Frame(180, 90, 90, 360, false, null));
        frames.add(new Frame(270, 0, 90, 360, false, null));
        frames.add(new Frame(360, 90, 90, 360, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558518", 450, 450, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 450, 90, false, null));
        frames.add(new Frame(0, 90, 450, 90, false, null));
        frames.add(new Frame(0, 180, 450, 90, false, null));
        frames.add(new Frame(0, 270, 450, 90, false, null));
        frames.add(new Frame(0, 360, 450, 90, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558519", 450, 450, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 90, 450, false, null));
        frames.add(new Frame(90, 0, 90, 450, false, null));
        frames.add(new Frame(180, 0, 90, 450, false, null));
        frames.add(new Frame(270, 0, 90, 450, false, null));
        frames.add(new Frame(360, 0, 90, 450, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558520", 450, 450, 5));

        frames = new ArrayList<>();
        // Rows offset by 0, 75, 150, 75 and 0. With a width of 300, the middle row ends exactly at
        // 150 + 300 = 450.
        frames.add(new Frame(0, 0, 300, 90, false, null));
        frames.add(new Frame(75, 90, 300, 90, false, null));
        frames.add(new Frame(150, 180, 300, 90, false, null));
        frames.add(new Frame(75, 270, 300, 90, false, null));
        frames.add(new Frame(0, 360, 300, 90, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558521", 450, 450, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 150, 90, 300, false, null));
        frames.add(new Frame(90, 75, 90, 300, false, null));
        frames.add(new Frame(180, 0, 90, 300, false, null));
        frames.add(new Frame(270, 75, 90, 300, false, null));
        frames.add(new Frame(360, 150, 90, 300, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558522", 450, 450, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 150, 450, false, null));
        frames.add(new Frame(150, 0, 150, 150, false, null));
        frames.add(new Frame(150, 150, 150, 150, false, null));
        frames.add(new Frame(150, 300, 150, 150, false, null));
        frames.add(new Frame(300, 0, 150, 450, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558523", 450, 450, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 450, 150, false, null));
        frames.add(new Frame(0, 150, 150, 150, false, null));
        frames.add(new Frame(150, 150, 150, 150, false, null));
        frames.add(new Frame(300, 150, 150, 150, false, null));
        frames.add(new Frame(0, 300, 450, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558524", 450, 450, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 150, 225, false, null));
        frames.add(new Frame(0, 225, 150, 225, false, null));
        frames.add(new Frame(150, 0, 150, 450, false, null));
        frames.add(new Frame(300, 0, 150, 225, false, null));
        frames.add(new Frame(300, 225, 150, 225, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558526", 450, 450, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 225, 150, false, null));
        frames.add(new Frame(225, 0, 225, 150, false, null));
        frames.add(new Frame(0, 150, 450, 150, false, null));
        frames.add(new Frame(0, 300, 225, 150, false, null));
        frames.add(new Frame(225, 300, 225, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558527", 450, 450, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 150, 225, false, null));
        frames.add(new Frame(150, 0, 150, 225, false, null));
        frames.add(new Frame(300, 0, 150, 225, false, null));
        frames.add(new Frame(0, 225, 225, 225, false, null));
        frames.add(new Frame(225, 225, 225, 225, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558528", 450, 450, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 225, 225, false, null));
        frames.add(new Frame(225, 0, 225, 225, false, null));
        frames.add(new Frame(0, 225, 150, 225, false, null));
        frames.add(new Frame(150, 225, 150, 225, false, null));
        frames.add(new Frame(300, 225, 150, 225, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558529", 450, 450, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 225, 150, false, null));
        frames.add(new Frame(0, 150, 225, 150, false, null));
        frames.add(new Frame(0, 300, 225, 150, false, null));
        frames.add(new Frame(225, 0, 225, 225, false, null));
        frames.add(new Frame(225, 225, 225, 225, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558530", 450, 450, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 225, 225, false, null));
        frames.add(new Frame(0, 225, 225, 225, false, null));
        frames.add(new Frame(225, 0, 225, 150, false, null));
        frames.add(new Frame(225, 150, 225, 150, false, null));
        frames.add(new Frame(225, 300, 225, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558531", 450, 450, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 150, 450, false, null));
        frames.add(new Frame(150, 0, 150, 225, false, null));
        frames.add(new Frame(300, 0, 150, 225, false, null));
        frames.add(new Frame(150, 225, 150, 225, false, null));
        frames.add(new Frame(300, 225, 150, 225, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558532", 450, 450, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 150, 225, false, null));
        frames.add(new Frame(150, 0, 150, 225, false, null));
        frames.add(new Frame(0, 225, 150, 225, false, null));
        frames.add(new Frame(150, 225, 150, 225, false, null));
        frames.add(new Frame(300, 0, 150, 450, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558533", 450, 450, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 450, 150, false, null));
        frames.add(new Frame(0, 150, 225, 150, false, null));
        frames.add(new Frame(0, 300, 225, 150, false, null));
        frames.add(new Frame(225, 150, 225, 150, false, null));
        frames.add(new Frame(225, 300, 225, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558534", 450, 450, 5));

        //6 frames

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 150, 225, false, null));
        frames.add(new Frame(150, 0, 150, 225, false, null));
        frames.add(new Frame(300, 0, 150, 225, false, null));
        frames.add(new Frame(0, 225, 150, 225, false, null));
        frames.add(new Frame(150, 225, 150, 225, false, null));
        frames.add(new Frame(300, 225, 150, 225, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558536", 450, 450, 6));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 300, 300, false, null));
        frames.add(new Frame(300, 0, 150, 150, false, null));
        frames.add(new Frame(300, 150, 150, 150, false, null));
        frames.add(new Frame(0, 300, 150, 150, false, null));
        frames.add(new Frame(150, 300, 150, 150, false, null));
        frames.add(new Frame(300, 300, 150, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558538", 450, 450, 6));


        // w and h are reused by the next layout, so the same frame formulas give different sizes
        // for each canvas.
        float w = 450, h = 450;
        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, w / 2, h / 4, false, null));
        frames.add(new Frame(0, h / 4, w / 2, h / 4, false, null));
        frames.add(new Frame(0, h / 2, w / 2, h / 4, false, null));
        // h - h / 4 places the fourth left-hand frame in the last quarter: 450 - 112.5 = 337.5
        // here, and 700 - 175 = 525 in the next layout.
        frames.add(new Frame(0, h - h / 4, w / 2, h / 4, false, null));
        frames.add(new Frame(w / 2, 0, w / 2, h / 2, false, null));
        frames.add(new Frame(w / 2, h / 2, w / 2, h / 2, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558539", w, h, 6));

        // Same six-frame arrangement on a 450 by 700 canvas. Each left frame is 175 tall, the two
        // right frames are 350 tall, and the preview string is the same as in the 450 by 450
        // version.
        w = 450;
        h = 700;
        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, w / 2, h / 4, false, null));
        frames.add(new Frame(0, h / 4, w / 2, h / 4, false, null));
        frames.add(new Frame(0, h / 2, w / 2, h / 4, false, null));
        frames.add(new Frame(0, h - h / 4, w / 2, h / 4, false, null));
        frames.add(new Frame(w / 2, 0, w / 2, h / 2, false, null));
        frames.add(new Frame(w / 2, h / 2, w / 2, h / 2, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558539", w, h, 6));


        //7 frames
        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 150, 225, false, null));
        frames.add(new Frame(150, 0, 150, 225, false, null));
        frames.add(new Frame(300, 0, 150, 225, false, null));
        // The top row has three 150-wide frames and the bottom row has four 112.5-wide frames, for
        // 7 in total.
        frames.add(new Frame(0, 225, 112.5f, 225, false, null));
        frames.add(new Frame(112.5f, 225, 112.5f, 225, false, null));
        frames.add(new Frame(225, 225, 112.5f, 225, false, null));
        frames.add(new Frame(337.5f, 225, 112.5f, 225, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558541", 450, 450, 7));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 225, 112.5f, false, null));
        frames.add(new Frame(0, 112.5f, 225, 112.5f, false, null));
        frames.add(new Frame(0, 225, 225, 112.5f, false, null));
        frames.add(new Frame(0, 337.5f, 225, 112.5f, false, null));
        frames.add(new Frame(225, 0, 225, 150, false, null));
        frames.add(new Frame(225, 150, 225, 150, false, null));
        frames.add(new Frame(225, 300, 225, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558542", 450, 450, 7));

        //8 frames
        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 225, 112.5f, false, null));
        frames.add(new Frame(225, 0, 225, 112.5f, false, null));
        frames.add(new Frame(0, 112.5f, 225, 112.5f, false, null));
        frames.add(new Frame(225, 112.5f, 225, 112.5f, false, null));
        frames.add(new Frame(0, 225, 225, 112.5f, false, null));
        frames.add(new Frame(225, 225, 225, 112.5f, false, null));
        frames.add(new Frame(0, 337.5f, 225, 112.5f, false, null));
        frames.add(new Frame(225, 337.5f, 225, 112.5f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558544", 450, 450, 8));


        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 150, 150, false, null));
        frames.add(new Frame(0, 150, 150, 150, false, null));
        frames.add(new Frame(0, 300, 150, 150, false, null));
        frames.add(new Frame(150, 0, 150, 225, false, null));
        frames.add(new Frame(150, 225, 150, 225, false, null));
        frames.add(new Frame(300, 0, 150, 150, false, null));
        frames.add(new Frame(300, 150, 150, 150, false, null));
        frames.add(new Frame(300, 300, 150, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558545", 450, 450, 8));

        //9 frames
        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 150, 150, false, null));
        frames.add(new Frame(0, 150, 150, 150, false, null));
        frames.add(new Frame(0, 300, 150, 150, false, null));
        frames.add(new Frame(150, 0, 150, 150, false, null));
        frames.add(new Frame(150, 150, 150, 150, false, null));
        frames.add(new Frame(150, 300, 150, 150, false, null));
        frames.add(new Frame(300, 0, 150, 150, false, null));
        frames.add(new Frame(300, 150, 150, 150, false, null));
        frames.add(new Frame(300, 300, 150, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558546", 450, 450, 9));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 112.5f, 112.5f, false, null));
        frames.add(new Frame(112.5f, 0, 112.5f, 112.5f, false, null));
        // 112.5 × 2 = 225 and 112.5 × 3 = 337.5 give the x positions of the third and fourth top
        // squares.
        frames.add(new Frame(112.5f * 2, 0, 112.5f, 112.5f, false, null));
        frames.add(new Frame(112.5f * 3, 0, 112.5f, 112.5f, false, null));
        // One wide band 450 wide and 225 tall starting at y 112.5. It leaves room for a row of
        // four 112.5 squares above it and below it, at y 337.5.
        frames.add(new Frame(0, 112.5f, 112.5f * 4, 112.5f * 2, false, null));
        frames.add(new Frame(0, 112.5f * 3, 112.5f, 112.5f, false, null));
        frames.add(new Frame(112.5f, 112.5f * 3, 112.5f, 112.5f, false, null));
        frames.add(new Frame(112.5f * 2, 112.5f * 3, 112.5f, 112.5f, false, null));
        frames.add(new Frame(112.5f * 3, 112.5f * 3, 112.5f, 112.5f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558547", 450, 450, 9));

        // The category is registered only after the list is complete, under the name "Grid".
        layoutDefinitionCategory.add(new LayoutDefinitionCategory("Grid", layoutDefinitions));
    }


    /**
     * Serializes the whole catalogue, replacing the file contents. An IOException is printed and
     * swallowed, so callers get no signal that the save failed. The method is synchronized on the
     * singleton together with getFrameList.
     */
    public synchronized void saveFrameList(Context context, LayoutDefMain deft) {
        try (FileOutputStream fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
             ObjectOutputStream os = new ObjectOutputStream(fos)) {
            os.writeObject(deft);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing file, a read error or an unknown class leaves deft null, and the built-in
     * catalogue is used. A saved catalogue is merged through updateFrame only on the first
     * successful read for this instance. Later reads return the saved object as it is. Every path
     * saves the result before returning, and each call hands back a newly read or newly built
     * object.
     */
    public synchronized LayoutDefMain getFrameList(Context context) {
        LayoutDefMain deft = null;
        try (FileInputStream fis = context.openFileInput(FILE_NAME);
             ObjectInputStream is = new ObjectInputStream(fis)) {
            // The cast assumes the file holds the object written by saveFrameList.
            deft = (LayoutDefMain) is.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Building the defaults here does not set firstTimeFetched. The next call that finds the
        // saved file will therefore still run updateFrame once.
        if (deft == null) {
            deft = setupFramList(context);
        } else if (!firstTimeFetched) {
            // merge the saved list into the default list once per run
            firstTimeFetched = true;
            deft = updateFrame(context, deft);
        }

        // Saving happens on every call, including plain lookups such as isDownloaded, so the file
        // always matches what was last returned.
        saveFrameList(context, deft);
        return deft;
    }


    /**
     * Rebuilds the default catalogue and keeps only the saved first category's layouts whose
     * previewPath is not made of digits only. It puts those layouts, in their saved order, at the
     * front of the default category with the same name. Saved categories other than the first are
     * not carried over. If no default category has that name, the kept layouts are left out of the
     * result.
     */
    private LayoutDefMain updateFrame(Context context, LayoutDefMain deft) {
        // build the default list
        LayoutDefMain defMain = setupFramList(context);
        ArrayList<LayoutDefinition> newCategories = new ArrayList<>();
        //1) shallow copy of the saved first category
        ArrayList<LayoutDefinitionCategory> categories = deft.categories;
        // Assumes the saved catalogue has at least one category; get(0) throws on an empty list.
        ArrayList<LayoutDefinition> layoutDefinitions = categories.get(0).layoutDefinitions;
        newCategories.addAll(layoutDefinitions);
        //2) drop built-in layouts, whose preview path is a resource id
        for (int j = 0; j < layoutDefinitions.size(); j++) {
            LayoutDefinition definition = layoutDefinitions.get(j);
            // The built-in previews are digit strings, so this check removes them. The fresh
            // defaults already contain the built-in layouts, and keeping them would list each one
            // twice.
            if(TextUtils.isDigitsOnly(definition.previewPath)){
                newCategories.remove(definition);
            }
        }
        //3) put the remaining layouts at the front of the matching default category
        for (int k = 0; k < defMain.categories.size(); k++) {
            // The break stops at the first matching name, so the kept layouts are inserted only
            // once.
            if (defMain.categories.get(k).catName.equals(categories.get(0).catName)){
                defMain.categories.get(k).layoutDefinitions.addAll(0,newCategories);
                break;
            }
        }
        // The return value is the fresh default object, not the deserialized one passed in.
        return defMain;
    }

    /**
     * Filters only for imageCount 1 to 9. For example, 0 or 10 returns the full catalogue. The
     * filter runs after getFrameList has already saved, so it changes only the returned copy and
     * not the file.
     */
    public LayoutDefMain getFrameList(Context context, int imageCount) {
        LayoutDefMain deft = getFrameList(context);


        // The range 1 to 9 matches the frame counts found among the built-in layouts.
        if (imageCount > 0 && imageCount < 10) {
            filterWithImageCount(deft, imageCount);
        }


        return deft;
    }

    /**
     * Changes the given catalogue in place. Each category keeps only the layouts whose framesCount
     * equals imageCount, and categories left empty are removed. For example, with imageCount 8
     * only the two 8-frame layouts stay in "Grid", and any other category is kept only if it holds
     * an 8-frame layout.
     */
    private void filterWithImageCount(LayoutDefMain layoutDefMain, int imageCount) {
        ArrayList<LayoutDefinitionCategory> categories = new ArrayList<>();

        for (int i = 0; i < layoutDefMain.categories.size(); i++) {
            LayoutDefinitionCategory category = layoutDefMain.categories.get(i);
            ArrayList<LayoutDefinition> definitions = category.layoutDefinitions;
            ArrayList<LayoutDefinition> definitionsNew = new ArrayList<>();
            for (int j = 0; j < definitions.size(); j++) {
                LayoutDefinition def = definitions.get(j);
                if (def.framesCount == imageCount) {
                    definitionsNew.add(def);
                }
            }

            // Each category's list is replaced even when it ends up empty, and an empty category
            // is then left out below.
            category.layoutDefinitions = definitionsNew;
            if (definitionsNew.size() > 0) {
                categories.add(category);
            }
        }

        // Replacing the category list at the end keeps the original order of the categories that
        // remain.
        layoutDefMain.categories = categories;
    }


    /**
     * Returns, in their original order, the layouts whose shape field is PORTRAIT. The shape is
     * whatever setshape or the stored data set; layouts with another shape or none are skipped.
     */
    public ArrayList<LayoutDefinition> getPortraitList(ArrayList<LayoutDefinition> definitions) {
        ArrayList<LayoutDefinition> portrait = new ArrayList<>();
        for (int j = 0; j < definitions.size(); j++) {
            LayoutDefinition def = definitions.get(j);
            if (def.shape == LayoutDefinition.LayoutShape.PORTRAIT) {
                portrait.add(def);
            }
        }
        return portrait;
    }


    /**
     * Same filter as getPortraitList, but keeps layouts whose shape is SQUARE.
     */
    public ArrayList<LayoutDefinition> getSquareList(ArrayList<LayoutDefinition> definitions) {
        ArrayList<LayoutDefinition> square = new ArrayList<>();
        for (int j = 0; j < definitions.size(); j++) {
            LayoutDefinition def = definitions.get(j);
            if (def.shape == LayoutDefinition.LayoutShape.SQUARE) {
                square.add(def);
            }
        }
        return square;
    }


    /**
     * Same filter as getPortraitList, but keeps layouts whose shape is LANDSCAPE.
     */
    public ArrayList<LayoutDefinition> getLandscapeList(ArrayList<LayoutDefinition> definitions) {
        ArrayList<LayoutDefinition> landscape = new ArrayList<>();
        for (int j = 0; j < definitions.size(); j++) {
            LayoutDefinition def = definitions.get(j);
            if (def.shape == LayoutDefinition.LayoutShape.LANDSCAPE) {
                landscape.add(def);
            }
        }
        return landscape;
    }


    /**
     * Paths under the "fonts/" folder. downloadedFontPath removes that prefix to compare plain
     * file names.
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
     * Finds a font path from its file name. It checks the bundled list first, then the font names
     * used by text entries in the given categories. For example, "a.ttf" returns "fonts/a.ttf" if
     * that path is in getFonts(). Otherwise a text font of "dir/a.ttf" returns "dir/a.ttf". If
     * nothing matches, the result is null.
     */
    public String downloadedFontPath(String fontName, ArrayList<LayoutDefinitionCategory> categories) {
        ArrayList<String> fonts = getFonts();
        for (int j = 0; j < fonts.size(); j++) {
            // Local name that hides the fonts field; it holds the same list that getFonts returns.
            String fnt = fonts.get(j).replace("fonts/", "");
            if (fnt.equals(fontName)) {
                return fonts.get(j);
            }
        }
        // Runs only when no bundled name matched, so a bundled font wins over a text font with the
        // same file name.
        for (int i = 0; i < categories.size(); i++) {
            LayoutDefinitionCategory category = categories.get(i);
            ArrayList<LayoutDefinition> definitions = category.layoutDefinitions;
            for (int j = 0; j < definitions.size(); j++) {
                LayoutDefinition def = definitions.get(j);
                if (def.texts != null) {
                    for (int k = 0; k < def.texts.size(); k++) {
                        String path = def.texts.get(k).fontname;
                        // Bundled paths are skipped here because the first loop already checked
                        // them. The file name is whatever follows the last "/", or the whole
                        // string when there is none.
                        if (!path.startsWith("fonts/")) {
                            String fnt = path.substring(path.lastIndexOf("/") + 1);
                            if (fnt.equals(fontName)) {
                                return path;
                            }
                        }
                    }
                }
            }
        }
        // Null means neither list has a font with this file name.
        return null;
    }

    // check file is downloaded or not?
    public boolean isDownloaded(Context context, int id) {
        // Goes through getFrameList, so this lookup also reads the file, can trigger the one-time
        // merge, and writes the catalogue back.
        LayoutDefMain layoutDefMain = getFrameList(context);

        for (int i = 0; i < layoutDefMain.categories.size(); i++) {
            LayoutDefinitionCategory category = layoutDefMain.categories.get(i);
            ArrayList<LayoutDefinition> definitions = category.layoutDefinitions;
            for (int j = 0; j < definitions.size(); j++) {
                LayoutDefinition def = definitions.get(j);
                // layoutID can be null, and this check keeps the == comparison, which unboxes it,
                // from throwing NullPointerException.
                if (def.layoutID != null) {
                    if (def.layoutID == id) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Same search as the Context overload, but over a list the caller already holds, with no file
     * read or write. getLayoutDefinitionsCategory relies on it to skip ids that are already
     * present.
     */
    public boolean isDownloaded(int id, ArrayList<LayoutDefinitionCategory> categories) {

        for (int i = 0; i < categories.size(); i++) {
            LayoutDefinitionCategory category = categories.get(i);
            ArrayList<LayoutDefinition> definitions = category.layoutDefinitions;
            for (int j = 0; j < definitions.size(); j++) {
                LayoutDefinition def = definitions.get(j);
                if (def.layoutID != null) {
                    if (def.layoutID == id) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    // add new layout to main list here.
    public void addLayoutDefinition(Context context, LayoutDefinition definition) {
        // The shape is set before storing so that the portrait, square and landscape filters can
        // sort the new layout.
        definition.setshape();
        // Loading goes through getFrameList, which already saves. The second save below then
        // stores the catalogue with the new layout at index 0 of the first category.
        LayoutDefMain layoutDefMain = getFrameList(context);
        // always add to the first category
        LayoutDefinitionCategory category = layoutDefMain.categories.get(0);
        //always add to first index
        category.layoutDefinitions.add(0, definition);
        // The new layout will survive a later updateFrame only if its previewPath is not digits
        // only, because that merge drops digit-only paths from the first category.
        saveFrameList(context, layoutDefMain);
    }

    // merge the given layouts into the saved categories
    public ArrayList<LayoutDefinitionCategory> getLayoutDefinitionsCategory(Context context, ArrayList<LayoutDefinition> layoutDefinitionsAll) {
        // Works on a freshly loaded catalogue and writes none of the additions below back to the
        // file; only the returned list holds them.
        ArrayList<LayoutDefinitionCategory> categories = getFrameList(context).categories;

        // A null input returns the loaded categories unchanged.
        if (layoutDefinitionsAll != null)
            for (LayoutDefinition definition : layoutDefinitionsAll) {
                //check file is already added to cat or not
                if (!isDownloaded(definition.layoutID, categories)) {
                    // define shape like portrait,landscape,square
                    definition.setshape();
                    // A copy of the layout's category names; every name found among the existing
                    // categories is removed from it, and the names left over become new
                    // categories.
                    ArrayList<String> cat = new ArrayList<>();
                    cat.addAll(definition.categoryName);
                    for (int i = 0; i < categories.size(); i++) {
                        LayoutDefinitionCategory category = categories.get(i);
                        //check category is already exists or not
                        for (int j = 0; j < definition.categoryName.size(); j++) {
                            String catName = definition.categoryName.get(j);
                            // For example, with names ["Grid", "New"] where only "Grid" exists,
                            // the layout is appended to "Grid", and "New" stays in cat to be
                            // created below.
                            if (catName.equals(category.catName)) {
                                cat.remove(catName);
                                category.layoutDefinitions.add(definition);
                            }
                        }
                    }
                    // create the categories that don't exist yet
                    for (int i = 0; i < cat.size(); i++) {
                        // The new category is added to the same list that isDownloaded searches. A
                        // later input layout with this layoutID is therefore skipped, and one
                        // naming this category joins it instead of creating another.
                        ArrayList<LayoutDefinition> defns = new ArrayList<>();
                        defns.add(definition);
                        categories.add(new LayoutDefinitionCategory(cat.get(i), defns));
                    }

                }
            }


        // The list belongs to the catalogue object just loaded, so it now holds both the saved
        // layouts and the merged ones.
        return categories;
    }

}
