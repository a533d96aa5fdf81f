/*
 * Keeps the app's catalogue of collage layouts as one Java-serialized LayoutDefMain in a private
 * internal file, and answers queries about it. getFrameList is the hub. It deserializes the stored
 * catalogue and falls back to the built-in 'pip' and 'Grid' categories when nothing can be read.
 * On its first successful read for this instance, it rebuilds the built-ins while carrying over
 * the downloaded entries. It writes the result back before returning it. Most other public methods
 * either call it or work on a category list it returned, to filter by frame count or shape, merge
 * downloaded definitions, check ids or resolve font paths. The instance is a lazily created
 * singleton, and its firstTimeFetched flag and cached font list are shared by every caller.
 */
package com.TorvaLor.WaterfallCollages.model;

import android.content.Context;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Holds only the read flag and the font cache; the layout catalogue itself is never kept in a
 * field, so each getFrameList call goes back to the file and returns a new object graph.
 */
public class SaveSerializableFile {
    /**
     * Name of the single file in app-private internal storage that holds the whole serialized
     * LayoutDefMain; saveFrameList writes it and getFrameList reads it.
     */
    private final String FILE_NAME = "FramesList";
    /**
     * Largest photo selection count. The grid limit adds 2, giving 9, which is the largest frame
     * count among the grid layouts built below and the highest count getFrameList(context,
     * imageCount) filters by.
     */
    public static final int maxSelectionPhotos = 7;
    public static final int maxSelectionPhotosForGrid = maxSelectionPhotos + 2;
    /**
     * Created on the first getInstance call and returned unchanged afterwards.
     */
    private static SaveSerializableFile saveSerializableFile;
    /**
     * Set on the first successful file read in getFrameList, so updateFrame runs at most once for
     * this instance; later reads return the stored list as it is.
     */
    private boolean firstTimeFetched;

    public static SaveSerializableFile getInstance() {
        if (saveSerializableFile == null) {
            saveSerializableFile = new SaveSerializableFile();
        }
        return saveSerializableFile;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance and share its flag and font
     * cache.
     */
    private SaveSerializableFile() {
    }

    /**
     * Builds the default catalogue from scratch: category 0 'pip' from
     * DataHelper.layoutDefinitions, then category 1 'Grid' from the hard-coded frames.
     * getFrameList calls it when no stored file can be read, and updateFrame calls it to refresh
     * the built-ins.
     */
    private LayoutDefMain setupFramList(Context context) {
        ArrayList<LayoutDefinitionCategory> layoutDefinitionCategories = new ArrayList<>();
        ArrayList<LayoutDefinition> pipDefinitions = new ArrayList<>();
        // The pip definitions go into a new list, so later inserts into this category, such as
        // addLayoutDefinition's add at index 0, change this list and not
        // DataHelper.layoutDefinitions; the definition objects themselves are the same references.
        pipDefinitions.addAll(DataHelper.layoutDefinitions);
        // Added first, so 'pip' is at index 0 of a freshly built catalogue, the index that
        // updateFrame and addLayoutDefinition work on.
        layoutDefinitionCategories.add(new LayoutDefinitionCategory("pip", pipDefinitions));
        ArrayList<LayoutDefinition> gridDefinitions = new ArrayList<>();
        // gridDefinitions starts empty. The helper fills it and appends the 'Grid' category to
        // layoutDefinitionCategories itself, which is why it returns nothing.
        gridAndFreeCollageSimpleFrame(gridDefinitions, layoutDefinitionCategories);
        return new LayoutDefMain(layoutDefinitionCategories);
    }

    // Built-in grid layouts on a 450x450 canvas; the preview path is the preview resource id as digits.
    private void gridAndFreeCollageSimpleFrame(ArrayList<LayoutDefinition> layoutDefinitions, ArrayList<LayoutDefinitionCategory> layoutDefinitionCategories) {

        // Each block starts a fresh frames list and passes it to one LayoutDefinition, together
        // with a preview path, the canvas size (450x450 here) and, last, the number of frames
        // listed in that block.
        ArrayList<Frame> farmes = new ArrayList<>();
        // The first four numbers act as x, y, width and height in canvas units, as the tiling
        // below shows. This single frame covers the whole 450x450 canvas, and the next two blocks
        // split it at 225 into left and right halves, then top and bottom halves.
        farmes.add(new Frame(0, 0, 450, 450, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558492", 450, 450, 1));


        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 225, 450, false,null));
        farmes.add(new Frame(225, 0, 225, 450, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558503", 450, 450, 2));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 450, 225, false,null));
        farmes.add(new Frame(0, 225, 450, 225, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558514", 450, 450, 2));

        farmes = new ArrayList<>();
        // Not every layout fills the canvas. Here a 300x300 frame at (0,150) and a 150x150 frame
        // at (300,0) leave the areas x 0..300, y 0..150 and x 300..450, y 150..450 uncovered.
        farmes.add(new Frame(0, 150, 300, 300, false,null));
        farmes.add(new Frame(300, 0, 150, 150, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558525", 450, 450, 2));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 300, 300, false,null));
        farmes.add(new Frame(300, 300, 150, 150, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558535", 450, 450, 2));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 90, 225, 360, false,null));
        farmes.add(new Frame(225, 0, 225, 360, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558537", 450, 450, 2));

        farmes = new ArrayList<>();
        farmes.add(new Frame(90, 0, 360, 225, false,null));
        farmes.add(new Frame(0, 225, 360, 225, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558540", 450, 450, 2));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 225, 450, false,null));
        farmes.add(new Frame(225, 0, 225, 225, false,null));
        farmes.add(new Frame(225, 225, 225, 225, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558543", 450, 450, 3));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 225, 225, false,null, null));
        farmes.add(new Frame(0, 225, 225, 225, false,null));
        farmes.add(new Frame(225, 0, 225, 450, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558548", 450, 450, 3));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 150, 450, false,null));
        farmes.add(new Frame(150, 0, 150, 450, false,null));
        farmes.add(new Frame(300, 0, 150, 450, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558493", 450, 450, 3));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 450, 150, false,null));
        farmes.add(new Frame(0, 150, 450, 150, false,null));
        farmes.add(new Frame(0, 300, 450, 150, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558494", 450, 450, 3));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 225, 225, false,null));
        farmes.add(new Frame(225, 0, 225, 225, false,null));
        farmes.add(new Frame(0, 225, 450, 225, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558495", 450, 450, 3));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 450, 225, false,null));
        farmes.add(new Frame(0, 225, 225, 225, false,null));
        farmes.add(new Frame(225, 225, 225, 225, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558496", 450, 450, 3));

        farmes = new ArrayList<>();
        // Staggered columns: each is 360 high and starts 45 higher than the one to its left (90,
        // 45, 0), so together they span 0..450 vertically without any column doing so.
        farmes.add(new Frame(0, 90, 150, 360, false,null));
        farmes.add(new Frame(150, 45, 150, 360, false,null));
        farmes.add(new Frame(300, 0, 150, 360, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558497", 450, 450, 3));

        farmes = new ArrayList<>();
        farmes.add(new Frame(90, 0, 360, 150, false,null));
        farmes.add(new Frame(45, 150, 360, 150, false,null));
        farmes.add(new Frame(0, 300, 360, 150, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558498", 450, 450, 3));

        farmes = new ArrayList<>();
        // Quarter strips use 112.5 = 450 / 4, so the four rows start at 0, 112.5, 225 and 337.5
        // and the last ends exactly at 450. These need float literals because 450 does not divide
        // evenly by 4.
        farmes.add(new Frame(0, 0, 450, 112.5f, false,null));
        farmes.add(new Frame(0, 112.5f, 450, 112.5f, false,null));
        farmes.add(new Frame(0, 225, 450, 112.5f, false,null));
        farmes.add(new Frame(0, 337.5f, 450, 112.5f, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558499", 450, 450, 4));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 112.5f, 450, false,null));
        farmes.add(new Frame(112.5f, 0, 112.5f, 450, false,null));
        farmes.add(new Frame(225, 0, 112.5f, 450, false,null));
        farmes.add(new Frame(337.5f, 0, 112.5f, 450, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558500", 450, 450, 4));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 225, 300, false,null));
        farmes.add(new Frame(0, 300, 225, 150, false,null));
        farmes.add(new Frame(225, 0, 225, 150, false,null));
        farmes.add(new Frame(225, 150, 225, 300, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558501", 450, 450, 4));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 450, 225, false,null));
        farmes.add(new Frame(0, 225, 150, 225, false,null));
        farmes.add(new Frame(150, 225, 150, 225, false,null));
        farmes.add(new Frame(300, 225, 150, 225, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558502", 450, 450, 4));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 225, 450, false,null));
        farmes.add(new Frame(225, 0, 225, 150, false,null));
        farmes.add(new Frame(225, 150, 225, 150, false,null));
        farmes.add(new Frame(225, 300, 225, 150, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558504", 450, 450, 4));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 150, 225, false,null));
        farmes.add(new Frame(150, 0, 150, 225, false,null));
        farmes.add(new Frame(300, 0, 150, 225, false,null));
        farmes.add(new Frame(0, 225, 450, 225, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558505", 450, 450, 4));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 225, 150, false,null));
        farmes.add(new Frame(0, 150, 225, 150, false,null));
        farmes.add(new Frame(0, 300, 225, 150, false,null));
        farmes.add(new Frame(225, 0, 225, 450, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558506", 450, 450, 4));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 150, 450, false,null));
        farmes.add(new Frame(150, 0, 150, 225, false,null));
        farmes.add(new Frame(150, 225, 150, 225, false,null));
        farmes.add(new Frame(300, 0, 150, 450, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558507", 450, 450, 4));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 450, 150, false,null));
        farmes.add(new Frame(0, 150, 225, 150, false,null));
        farmes.add(new Frame(225, 150, 225, 150, false,null));
        farmes.add(new Frame(0, 300, 450, 150, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558508", 450, 450, 4));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 225, 150, false,null));
        farmes.add(new Frame(225, 0, 225, 150, false,null));
        farmes.add(new Frame(0, 150, 450, 150, false,null));
        farmes.add(new Frame(0, 300, 450, 150, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558509", 450, 450, 4));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 150, 225, false,null));
        farmes.add(new Frame(0, 225, 150, 225, false,null));
        farmes.add(new Frame(150, 0, 150, 450, false,null));
        farmes.add(new Frame(300, 0, 150, 450, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558510", 450, 450, 4));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 450, 150, false,null));
        farmes.add(new Frame(0, 150, 450, 150, false,null));
        farmes.add(new Frame(0, 300, 225, 150, false,null));
        farmes.add(new Frame(225, 300, 225, 150, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558511", 450, 450, 4));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 150, 450, false,null));
        farmes.add(new Frame(150, 0, 150, 450, false,null));
        farmes.add(new Frame(300, 0, 150, 225, false,null));
        farmes.add(new Frame(300, 225, 150, 225, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558512", 450, 450, 4));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 150, 300, false,null));
        farmes.add(new Frame(150, 0, 300, 150, false,null));
        farmes.add(new Frame(0, 300, 300, 150, false,null));
        farmes.add(new Frame(300, 150, 150, 300, false,null));
        farmes.add(new Frame(150, 150, 150, 150, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558513", 450, 450, 5));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 225, 150, false,null));
        farmes.add(new Frame(225, 0, 225, 150, false,null));
        farmes.add(new Frame(0, 150, 300, 300, false,null));
        farmes.add(new Frame(300, 150, 150, 150, false,null));
        farmes.add(new Frame(300, 300, 150, 150, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558515", 450, 450, 5));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 150, 150, false,null));
        farmes.add(new Frame(0, 150, 150, 150, false,null));
        farmes.add(new Frame(150, 0, 300, 300, false,null));
        farmes.add(new Frame(0, 300, 225, 150, false,null));
        farmes.add(new Frame(225, 300, 225, 150, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558516", 450, 450, 5));

        farmes = new ArrayList<>();
        // Five 90-high rows, each 360 wide, alternate between x 0 and x 90, so odd rows end at 360
        // and even rows end at the right edge at 450.
        farmes.add(new Frame(0, 0, 360, 90, false,null));
        farmes.add(new Frame(90, 90, 360, 90, false,null));
        farmes.add(new Frame(0, 180, 360, 90, false,null));
        farmes.add(new Frame(90, 270, 360, 90, false,null));
        farmes.add(new Frame(0, 360, 360, 90, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558517", 450, 450, 5));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 90, 90, 360, false,null));
        farmes.add(new Frame(90, 0, 90, 360, false,null));
        farmes.add(new Frame(180, 90, 90, 360, false,null));
        farmes.add(new Frame(270, 0, 90, 360, false,null));
        farmes.add(new Frame(360, 90, 90, 360, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558518", 450, 450, 5));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 450, 90, false,null));
        farmes.add(new Frame(0, 90, 450, 90, false,null));
        farmes.add(new Frame(0, 180, 450, 90, false,null));
        farmes.add(new Frame(0, 270, 450, 90, false,null));
        farmes.add(new Frame(0, 360, 450, 90, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558519", 450, 450, 5));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 90, 450, false,null));
        farmes.add(new Frame(90, 0, 90, 450, false,null));
        farmes.add(new Frame(180, 0, 90, 450, false,null));
        farmes.add(new Frame(270, 0, 90, 450, false,null));
        farmes.add(new Frame(360, 0, 90, 450, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558520", 450, 450, 5));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 300, 90, false,null));
        farmes.add(new Frame(75, 90, 300, 90, false,null));
        farmes.add(new Frame(150, 180, 300, 90, false,null));
        farmes.add(new Frame(75, 270, 300, 90, false,null));
        farmes.add(new Frame(0, 360, 300, 90, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558521", 450, 450, 5));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 150, 90, 300, false,null));
        farmes.add(new Frame(90, 75, 90, 300, false,null));
        farmes.add(new Frame(180, 0, 90, 300, false,null));
        farmes.add(new Frame(270, 75, 90, 300, false,null));
        farmes.add(new Frame(360, 150, 90, 300, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558522", 450, 450, 5));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 150, 450, false,null));
        farmes.add(new Frame(150, 0, 150, 150, false,null));
        farmes.add(new Frame(150, 150, 150, 150, false,null));
        farmes.add(new Frame(150, 300, 150, 150, false,null));
        farmes.add(new Frame(300, 0, 150, 450, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558523", 450, 450, 5));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 450, 150, false,null));
        farmes.add(new Frame(0, 150, 150, 150, false,null));
        farmes.add(new Frame(150, 150, 150, 150, false,null));
        farmes.add(new Frame(300, 150, 150, 150, false,null));
        farmes.add(new Frame(0, 300, 450, 150, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558524", 450, 450, 5));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 150, 225, false,null));
        farmes.add(new Frame(0, 225, 150, 225, false,null));
        farmes.add(new Frame(150, 0, 150, 450, false,null));
        farmes.add(new Frame(300, 0, 150, 225, false,null));
        farmes.add(new Frame(300, 225, 150, 225, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558526", 450, 450, 5));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 225, 150, false,null));
        farmes.add(new Frame(225, 0, 225, 150, false,null));
        farmes.add(new Frame(0, 150, 450, 150, false,null));
        farmes.add(new Frame(0, 300, 225, 150, false,null));
        farmes.add(new Frame(225, 300, 225, 150, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558527", 450, 450, 5));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 150, 225, false,null));
        farmes.add(new Frame(150, 0, 150, 225, false,null));
        farmes.add(new Frame(300, 0, 150, 225, false,null));
        farmes.add(new Frame(0, 225, 225, 225, false,null));
        farmes.add(new Frame(225, 225, 225, 225, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558528", 450, 450, 5));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 225, 225, false,null));
        farmes.add(new Frame(225, 0, 225, 225, false,null));
        farmes.add(new Frame(0, 225, 150, 225, false,null));
        farmes.add(new Frame(150, 225, 150, 225, false,null));
        farmes.add(new Frame(300, 225, 150, 225, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558529", 450, 450, 5));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 225, 150, false,null));
        farmes.add(new Frame(0, 150, 225, 150, false,null));
        farmes.add(new Frame(0, 300, 225, 150, false,null));
        farmes.add(new Frame(225, 0, 225, 225, false,null));
        farmes.add(new Frame(225, 225, 225, 225, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558530", 450, 450, 5));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 225, 225, false,null));
        farmes.add(new Frame(0, 225, 225, 225, false,null));
        farmes.add(new Frame(225, 0, 225, 150, false,null));
        farmes.add(new Frame(225, 150, 225, 150, false,null));
        farmes.add(new Frame(225, 300, 225, 150, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558531", 450, 450, 5));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 150, 450, false,null));
        farmes.add(new Frame(150, 0, 150, 225, false,null));
        farmes.add(new Frame(300, 0, 150, 225, false,null));
        farmes.add(new Frame(150, 225, 150, 225, false,null));
        farmes.add(new Frame(300, 225, 150, 225, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558532", 450, 450, 5));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 150, 225, false,null));
        farmes.add(new Frame(150, 0, 150, 225, false,null));
        farmes.add(new Frame(0, 225, 150, 225, false,null));
        farmes.add(new Frame(150, 225, 150, 225, false,null));
        farmes.add(new Frame(300, 0, 150, 450, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558533", 450, 450, 5));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 450, 150, false,null));
        farmes.add(new Frame(0, 150, 225, 150, false,null));
        farmes.add(new Frame(0, 300, 225, 150, false,null));
        farmes.add(new Frame(225, 150, 225, 150, false,null));
        farmes.add(new Frame(225, 300, 225, 150, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558534", 450, 450, 5));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 150, 225, false,null));
        farmes.add(new Frame(150, 0, 150, 225, false,null));
        farmes.add(new Frame(300, 0, 150, 225, false,null));
        farmes.add(new Frame(0, 225, 150, 225, false,null));
        farmes.add(new Frame(150, 225, 150, 225, false,null));
        farmes.add(new Frame(300, 225, 150, 225, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558536", 450, 450, 6));


        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 300, 300, false,null));
        farmes.add(new Frame(300, 0, 150, 150, false,null));
        farmes.add(new Frame(300, 150, 150, 150, false,null));
        farmes.add(new Frame(0, 300, 150, 150, false,null));
        farmes.add(new Frame(150, 300, 150, 150, false,null));
        farmes.add(new Frame(300, 300, 150, 150, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558538", 450, 450, 6));

        // From here the sizes are derived from width and height, so the same six-frame pattern can
        // be built for another canvas size. The left column is split into four rows and the right
        // column into two.
        float width = 450, height = 450;
        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, width / 2, height / 4, false,null));
        farmes.add(new Frame(0, height / 4, width / 2, height / 4, false,null));
        farmes.add(new Frame(0, height / 2, width / 2, height / 4, false,null));
        // height - height * 1 / 4 is computed in float, giving 450 - 112.5 = 337.5, the same start
        // as the fourth quarter. For the 700-high canvas below it gives 700 - 175 = 525.
        farmes.add(new Frame(0, height - (height * 1 / 4), width / 2, height / 4, false,null));
        farmes.add(new Frame(width / 2, 0, width / 2, height / 2, false,null));
        farmes.add(new Frame(width / 2, height / 2, width / 2, height / 2, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558539", width, height, 6));

        // A taller 450x700 canvas with the same pattern and the same preview path. The left rows
        // are 175 high, at y 0, 175, 350 and 525, and the right frames are 350 high, at y 0 and
        // 350.
        width = 450;
        height = 700;
        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, width / 2, height / 4, false,null));
        farmes.add(new Frame(0, height / 4, width / 2, height / 4, false,null));
        farmes.add(new Frame(0, height / 2, width / 2, height / 4, false,null));
        farmes.add(new Frame(0, height - (height * 1 / 4), width / 2, height / 4, false,null));
        farmes.add(new Frame(width / 2, 0, width / 2, height / 2, false,null));
        farmes.add(new Frame(width / 2, height / 2, width / 2, height / 2, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558539", width, height, 6));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 150, 225, false,null));
        farmes.add(new Frame(150, 0, 150, 225, false,null));
        farmes.add(new Frame(300, 0, 150, 225, false,null));
        farmes.add(new Frame(0, 225, 112.5f, 225, false,null));
        farmes.add(new Frame(112.5f, 225, 112.5f, 225, false,null));
        farmes.add(new Frame(225, 225, 112.5f, 225, false,null));
        farmes.add(new Frame(337.5f, 225, 112.5f, 225, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558541", 450, 450, 7));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 225, 112.5f, false,null));
        farmes.add(new Frame(0, 112.5f, 225, 112.5f, false,null));
        farmes.add(new Frame(0, 225, 225, 112.5f, false,null));
        farmes.add(new Frame(0, 337.5f, 225, 112.5f, false,null));
        farmes.add(new Frame(225, 0, 225, 150, false,null));
        farmes.add(new Frame(225, 150, 225, 150, false,null));
        farmes.add(new Frame(225, 300, 225, 150, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558542", 450, 450, 7));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 225, 112.5f, false,null));
        farmes.add(new Frame(225, 0, 225, 112.5f, false,null));
        farmes.add(new Frame(0, 112.5f, 225, 112.5f, false,null));
        farmes.add(new Frame(225, 112.5f, 225, 112.5f, false,null));
        farmes.add(new Frame(0, 225, 225, 112.5f, false,null));
        farmes.add(new Frame(225, 225, 225, 112.5f, false,null));
        farmes.add(new Frame(0, 337.5f, 225, 112.5f, false,null));
        farmes.add(new Frame(225, 337.5f, 225, 112.5f, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558544", 450, 450, 8));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 150, 150, false,null));
        farmes.add(new Frame(0, 150, 150, 150, false,null));
        farmes.add(new Frame(0, 300, 150, 150, false,null));
        farmes.add(new Frame(150, 0, 150, 225, false,null));
        farmes.add(new Frame(150, 225, 150, 225, false,null));
        farmes.add(new Frame(300, 0, 150, 150, false,null));
        farmes.add(new Frame(300, 150, 150, 150, false,null));
        farmes.add(new Frame(300, 300, 150, 150, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558545", 450, 450, 8));

        farmes = new ArrayList<>();
        farmes.add(new Frame(0, 0, 150, 150, false,null));
        farmes.add(new Frame(0, 150, 150, 150, false,null));
        farmes.add(new Frame(0, 300, 150, 150, false,null));
        farmes.add(new Frame(150, 0, 150, 150, false,null));
        farmes.add(new Frame(150, 150, 150, 150, false,null));
        farmes.add(new Frame(150, 300, 150, 150, false,null));
        farmes.add(new Frame(300, 0, 150, 150, false,null));
        farmes.add(new Frame(300, 150, 150, 150, false,null));
        farmes.add(new Frame(300, 300, 150, 150, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558546", 450, 450, 9));

        farmes = new ArrayList<>();
        // Nine frames: four 112.5 squares along the top, one 450x225 band across the middle
        // starting at 112.5, and four more squares starting at 337.5 = 112.5 + 225.
        farmes.add(new Frame(0, 0, 112.5f, 112.5f, false,null));
        farmes.add(new Frame(112.5f, 0, 112.5f, 112.5f, false,null));
        farmes.add(new Frame(225, 0, 112.5f, 112.5f, false,null));
        farmes.add(new Frame(337.5f, 0, 112.5f, 112.5f, false,null));
        farmes.add(new Frame(0, 112.5f, 450, 225, false,null));
        farmes.add(new Frame(0, 337.5f, 112.5f, 112.5f, false,null));
        farmes.add(new Frame(112.5f, 337.5f, 112.5f, 112.5f, false,null));
        farmes.add(new Frame(225, 337.5f, 112.5f, 112.5f, false,null));
        farmes.add(new Frame(337.5f, 337.5f, 112.5f, 112.5f, false,null));
        layoutDefinitions.add(new LayoutDefinition(0, farmes, "2131558547", 450, 450, 9));

        // Added after 'pip', so 'Grid' is index 1 in a freshly built catalogue.
        layoutDefinitionCategories.add(new LayoutDefinitionCategory("Grid", layoutDefinitions));
    }

    /**
     * Writes the whole catalogue in one serialization pass, replacing what the file held before.
     * It is synchronized on the singleton together with getFrameList, so a read and a write on
     * this instance never interleave.
     */
    public synchronized void saveFrameList(Context context, LayoutDefMain layoutDefList) {
        // MODE_PRIVATE creates or truncates the file in the app's own storage. Try-with-resources
        // closes the object stream and then the file stream, even when writing fails.
        try (FileOutputStream fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
             ObjectOutputStream os = new ObjectOutputStream(fos)) {
            os.writeObject(layoutDefList);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the catalogue and always saves it again before returning. A missing, unreadable or
     * incompatible file raises IOException or ClassNotFoundException and leaves layoutDefMain
     * null, so the defaults are built instead. Otherwise, the first successful read on this
     * instance goes through updateFrame. The returned object is newly deserialized or newly built,
     * so callers that change it affect the file only when they save it.
     */
    public synchronized LayoutDefMain getFrameList(Context context) {
        LayoutDefMain layoutDefMain = null;
        try (FileInputStream fis = context.openFileInput(FILE_NAME);
             ObjectInputStream is = new ObjectInputStream(fis)) {
            // The cast expects what saveFrameList writes: a single LayoutDefMain as the only
            // object in the stream.
            layoutDefMain = (LayoutDefMain) is.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (layoutDefMain == null) {
            layoutDefMain = setupFramList(context);
        } else {
            // The flag is set before the rebuild, so updateFrame is not attempted again on this
            // instance, even if it throws.
            if (!firstTimeFetched) {
                firstTimeFetched = true;
                layoutDefMain = updateFrame(context, layoutDefMain);
            }
        }
        // Saving here makes the defaults or the rebuilt list the stored content, so the next read
        // finds them in the file. It also means every getFrameList call rewrites the file,
        // including calls that only check or filter.
        saveFrameList(context, layoutDefMain);
        return layoutDefMain;
    }

    // Rebuilds the built-in layouts and keeps the saved downloaded ones (non-numeric preview path) of the first category.
    private LayoutDefMain updateFrame(Context context, LayoutDefMain layoutDefMain) {
        LayoutDefMain layoutDefNew = setupFramList(context);
        // Starts from a copy of saved category 0, then strips the built-in entries. The loop walks
        // the original list while removing from the copy, so removals never shift the indexes
        // being iterated.
        ArrayList<LayoutDefinition> downloadedDefinitions = new ArrayList<>();
        ArrayList<LayoutDefinitionCategory> categories = layoutDefMain.categories;
        ArrayList<LayoutDefinition> layoutDefinitions = categories.get(0).layoutDefinitions;
        downloadedDefinitions.addAll(layoutDefinitions);
        for (int j = 0; j < layoutDefinitions.size(); j++) {
            LayoutDefinition definition = layoutDefinitions.get(j);
            // A preview path made only of digits marks a built-in definition, whose preview is a
            // resource id. Anything else counts as downloaded and is kept. remove(Object) drops
            // the first element equal to the definition.
            if (TextUtils.isDigitsOnly(definition.previewPath)) {
                downloadedDefinitions.remove(definition);
            }
        }
        // Downloaded entries are placed in front of the fresh category whose catName matches saved
        // category 0; with the default layout that is 'pip'. If no rebuilt category has that name,
        // the loop finds no match and the downloaded entries are dropped from the result.
        for (int k = 0; k < layoutDefNew.categories.size(); k++) {
            if (layoutDefNew.categories.get(k).catName.equals(categories.get(0).catName)) {
                ArrayList<LayoutDefinition> categoryDefinitions = layoutDefNew.categories.get(k).layoutDefinitions;
                // Inserting at index 0 keeps the downloaded entries in their saved order, ahead of
                // every built-in definition.
                categoryDefinitions.addAll(0, downloadedDefinitions);
                break;
            }
        }
        return layoutDefNew;
    }

    /**
     * Returns the catalogue narrowed to layouts with exactly imageCount frames. Counts outside
     * 1..9, such as 0, negatives or 10, return the full list. getFrameList has already saved
     * before the filter runs, so the filter changes only the returned object.
     */
    public LayoutDefMain getFrameList(Context context, int imageCount) {

        LayoutDefMain layoutDefMain = getFrameList(context);
        if (imageCount > 0 && imageCount < 10) {
            filterWithImageCount(layoutDefMain, imageCount);
        }
        return layoutDefMain;
    }

    /**
     * Replaces each category's definitions with those whose framesCount equals imageCount and
     * drops categories left empty. For example, with imageCount 9, a category holding definitions
     * with framesCount 4, 5 and 9 keeps only the 9 one, and a category with none disappears from
     * the result.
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
            // The category objects themselves are changed, not copied, so the original definition
            // lists are replaced on the same LayoutDefinitionCategory instances.
            category.layoutDefinitions = definitionsNew;
            if (definitionsNew.size() > 0) {
                categories.add(category);
            }
        }
        // The list of categories is replaced too, so the removed categories are no longer
        // reachable from layoutDefMain.
        layoutDefMain.categories = categories;
    }

    /**
     * Returns a new list of the definitions whose shape is PORTRAIT, in input order, and leaves
     * the input unchanged. shape comes from setshape, which this class calls on definitions added
     * through addLayoutDefinition and getLayoutDefinitionsCategory.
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
     * Same filter as getPortraitList, keeping SQUARE definitions in a new list in input order.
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
     * Same filter again, keeping LANDSCAPE definitions in a new list in input order.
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
     * Filled on the first getFonts call and then shared by every caller, including
     * downloadedFontPath.
     */
    private ArrayList<String> fonts;

    /**
     * Built-in fonts as asset-relative paths under 'fonts/'. The twelve entries are added only
     * while fonts is null, and the same mutable list is returned each time.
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
     * Maps a bare font file name to a path: first among the built-in fonts, then among text fonts
     * used by any definition in categories. Returns null when neither matches.
     */
    public String downloadedFontPath(String fontName, ArrayList<LayoutDefinitionCategory> categories) {
        String path, fnt;
        ArrayList<String> fonts = getFonts();
        // The 'fonts/' prefix is removed before comparing, so fontName 'Abel-Regular.ttf' returns
        // 'fonts/Abel-Regular.ttf'. Names are compared exactly, including case and spaces.
        for (int j = 0; j < fonts.size(); j++) {
            fnt = fonts.get(j).replace("fonts/", "");
            if (fnt.equals(fontName)) {
                return fonts.get(j);
            }
        }
        // Only reached when no built-in font matched. Definitions with texts == null are skipped.
        for (int i = 0; i < categories.size(); i++) {
            LayoutDefinitionCategory category = categories.get(i);
            ArrayList<LayoutDefinition> definitions = category.layoutDefinitions;
            for (int j = 0; j < definitions.size(); j++) {
                LayoutDefinition def = definitions.get(j);
                if (def.texts != null) {
                    for (int k = 0; k < def.texts.size(); k++) {
                        path = def.texts.get(k).fontname;
                        // Paths starting with 'fonts/' are ignored in this pass; only other paths
                        // are matched against fontName.
                        if (!path.startsWith("fonts/")) {
                            // Compares the part after the last '/', so 'a/b/Foo.ttf' gives
                            // 'Foo.ttf'. With no '/', lastIndexOf returns -1 and the whole path is
                            // compared. The first match in category, then definition, then text
                            // order is returned.
                            fnt = path.substring(path.lastIndexOf("/") + 1);
                            if (fnt.equals(fontName)) {
                                return path;
                            }
                        }
                    }
                }

            }
        }
        return null;
    }

    /**
     * True when any stored definition has a layoutID equal to id. It goes through getFrameList, so
     * each check reads and rewrites the file; the overload below does the same search on a list
     * already in hand, without file access.
     */
    public boolean isDownloaded(Context context, int id) {
        LayoutDefMain layoutDefMain = getFrameList(context);
        for (int i = 0; i < layoutDefMain.categories.size(); i++) {
            LayoutDefinitionCategory category = layoutDefMain.categories.get(i);
            ArrayList<LayoutDefinition> definitions = category.layoutDefinitions;
            for (int j = 0; j < definitions.size(); j++) {
                LayoutDefinition def = definitions.get(j);
                // The null check skips definitions without a layoutID before the comparison with
                // the int id, which would otherwise unbox null and throw.
                if (def.layoutID != null && def.layoutID == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same search as the Context overload, over the given categories only.
     * getLayoutDefinitionsCategory passes the list it is extending, so definitions it has just
     * added are found as well.
     */
    public boolean isDownloaded(int id, ArrayList<LayoutDefinitionCategory> categories) {
        for (int i = 0; i < categories.size(); i++) {
            LayoutDefinitionCategory category = categories.get(i);
            ArrayList<LayoutDefinition> definitions = category.layoutDefinitions;
            for (int j = 0; j < definitions.size(); j++) {
                LayoutDefinition def = definitions.get(j);
                if (def.layoutID != null && def.layoutID == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stores one downloaded definition. It sets the shape, loads the catalogue, puts the
     * definition first in category 0 and saves. Newer additions therefore come first, and
     * updateFrame keeps them as long as their preview path is not all digits.
     */
    public void addLayoutDefinition(Context context, LayoutDefinition definition) {
        // The shape is set before storing, so the serialized copy already holds it for the shape
        // filters.
        definition.setshape();
        LayoutDefMain layoutDefMain = getFrameList(context);
        LayoutDefinitionCategory category = layoutDefMain.categories.get(0);
        category.layoutDefinitions.add(0, definition);
        // This second save stores the insert; the save inside getFrameList wrote the list before
        // the definition was added.
        saveFrameList(context, layoutDefMain);
    }

    /**
     * Merges the definitions in layoutDefinitionsAll whose layoutID is not yet present into the
     * stored categories, following each definition's categoryName list, and returns the merged
     * list. The merge happens in memory only: nothing here saves it. A null input returns the
     * stored categories unchanged.
     */
    public ArrayList<LayoutDefinitionCategory> getLayoutDefinitionsCategory(Context context, ArrayList<LayoutDefinition> layoutDefinitionsAll) {
        ArrayList<LayoutDefinitionCategory> categories = getFrameList(context).categories;
        if (layoutDefinitionsAll != null) {
            for (LayoutDefinition definition : layoutDefinitionsAll) {
                // Checked against the growing list, so a definition whose layoutID is already in
                // the file, or was added earlier in this loop, is skipped.
                if (!isDownloaded(definition.layoutID, categories)) {
                    definition.setshape();
                    // cat holds the names that still have no matching category; each match removes
                    // one occurrence of that name.
                    ArrayList<String> cat = new ArrayList<>();
                    cat.addAll(definition.categoryName);
                    int i, j;
                    // For example, categoryName ['Grid', 'Love'] with existing categories 'pip'
                    // and 'Grid' appends the definition to 'Grid' and leaves 'Love' in cat, so the
                    // next loop creates a 'Love' category holding only this definition.
                    for (i = 0; i < categories.size(); i++) {
                        LayoutDefinitionCategory category = categories.get(i);
                        for (j = 0; j < definition.categoryName.size(); j++) {
                            String catName = definition.categoryName.get(j);
                            if (catName.equals(category.catName)) {
                                cat.remove(catName);
                                category.layoutDefinitions.add(definition);
                            }
                        }
                    }
                    // New categories go at the end of the list. A later definition naming the same
                    // category finds it in the scan above and does not create another.
                    for (i = 0; i < cat.size(); i++) {
                        ArrayList<LayoutDefinition> defns = new ArrayList<>();
                        defns.add(definition);
                        categories.add(new LayoutDefinitionCategory(cat.get(i), defns));
                    }
                }
            }
        }
        return categories;
    }
}
