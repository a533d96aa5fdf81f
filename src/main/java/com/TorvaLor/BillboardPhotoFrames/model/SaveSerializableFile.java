/*
 * Keeps the catalogue of photo-frame layouts, grouped into named categories, in one
 * Java-serialized file in app-private storage, and serves it through a single shared instance.
 * getFrameList is the hub: it reads the file, or falls back to a built-in catalogue of a "pip"
 * category copied from DataHelper and a hard-coded "Grid" category. On the first successful read
 * in each process it merges user entries into freshly built defaults, and it writes the result
 * back before returning it. Other methods filter that result by frame count or shape, insert a
 * layout into category 0, look up layout IDs, fold in downloaded layouts and resolve font paths.
 */
package com.TorvaLor.BillboardPhotoFrames.model;

import android.content.Context;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class SaveSerializableFile  {
    public static final int maxSelectionPhotos = 7;
    /**
     * Nine is the largest frame count among the grid layouts built below, and the upper end of the
     * 1 to 9 range that getFrameList(Context, int) filters on.
     */
    public static final int maxSelectionPhotosForGrid = 9;
    /**
     * The one shared instance, created lazily by getInstance. The synchronized methods lock on it,
     * so reads and writes of the file and of firstTimeFetched go through one lock when callers use
     * this instance.
     */
    private static SaveSerializableFile saveSerializableFile;

    private SaveSerializableFile() {

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so state
     * such as firstTimeFetched and the cached font list lasts for the whole process.
     */
    public static SaveSerializableFile getInstance() {
        if (saveSerializableFile == null)
            saveSerializableFile = new SaveSerializableFile();
        return saveSerializableFile;
    }

    /**
     * Every read and write in this class resolves this name through openFileInput or
     * openFileOutput, so there is exactly one stored catalogue.
     */
    private final String FILE_NAME = "FramesList";
    /**
     * Builds the default catalogue from scratch, with "pip" as category 0 and "Grid" as category
     * 1. The order matters because addLayoutDefinition and updateFrame treat category 0 as the
     * place for layouts added later.
     */
    private LayoutDefMain setupFramList(Context context) {
        ArrayList<LayoutDefinitionCategory> layoutDefinitionCategories = new ArrayList();

        // pip
        ArrayList<LayoutDefinition> layoutDefinitionsPIP = new ArrayList<>();

        // addAll copies the references into a new list, so later inserts into this category do not
        // grow DataHelper's own list. The definition objects themselves are still shared until a
        // serialization round trip separates them.
        layoutDefinitionsPIP.addAll(DataHelper.layoutDefinitions);

        layoutDefinitionCategories.add(new LayoutDefinitionCategory("pip", layoutDefinitionsPIP));

        // grid categories

        ArrayList<LayoutDefinition> layoutDefinitionsGrid = new ArrayList<>();
        // Fills the empty list and appends it as the "Grid" category, which therefore always comes
        // after "pip".
        gridAndFreeCollageSimpleFrame(layoutDefinitionsGrid, layoutDefinitionCategories);

        return new LayoutDefMain(layoutDefinitionCategories);
    }

    /**
     * Appends the built-in grid layouts to layoutDefinitions and then adds them as the "Grid"
     * category. All coordinates are x, y, width and height on the canvas size given to
     * LayoutDefinition, mostly 450 by 450. Halves are 225, thirds 150 and quarters 112.5. The last
     * argument is the frame count that filterWithImageCount matches on. Layouts are grouped in
     * ascending frame count, which sets the order they are listed in.
     */
    private void gridAndFreeCollageSimpleFrame(ArrayList<LayoutDefinition> layoutDefinitions, ArrayList<LayoutDefinitionCategory> layoutDefinitionCategories) {
        // Each layout below gets a fresh frames list even though the variable is reused, so no two
        // definitions share a list. This first layout is one frame covering the whole canvas.
        ArrayList<Frame> frames = new ArrayList<>();
        frames.add(new Frame(0f, 0f, 450f, 450f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558492", 450f, 450f, 1));

        frames = new ArrayList<>();
        frames.add(new Frame(0f, 0f, 225f, 450f, false, null));
        frames.add(new Frame(225f, 0f, 225f, 450f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558503", 450f, 450f, 2));

        frames = new ArrayList<>();
        frames.add(new Frame(0f, 0f, 450f, 225f, false, null));
        frames.add(new Frame(0f, 225f, 450f, 225f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558514", 450f, 450f, 2));

        // A 300 square at the bottom left (y 150 to 450) and a 150 square at the top right (x 300
        // to 450, y 0 to 150). Together they cover 112500 of the 202500 canvas area, so part of
        // the canvas stays uncovered.
        frames = new ArrayList<>();
        frames.add(new Frame(0f,      150f,    300f, 300f, false, null));
        frames.add(new Frame(  300f,    0f,    150f, 150f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558525", 450f, 450f, 2));

        // The diagonal counterpart: the 300 square sits at the top left and the 150 square fills
        // the bottom-right corner from 300 to 450 on both axes.
        frames = new ArrayList<>();
        frames.add(new Frame(  0f,    0f,    300f, 300f, false, null));
        frames.add(new Frame(300f,  300f,    150f, 150f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558535", 450f, 450f, 2));

        // Two 225-wide columns, each 360 tall, staggered by 90. The left column runs from y 90 to
        // 450 and the right one from 0 to 360.
        frames = new ArrayList<>();
        frames.add(new Frame(   0f,  90f,    225f,    360f, false, null));
        frames.add(new Frame( 225f,   0f,    225f,    360f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558537", 450f, 450f, 2));

        // The row form of the previous layout: 360-wide rows offset by 90 in x, with the top row
        // spanning x 90 to 450 and the bottom row x 0 to 360.
        frames = new ArrayList<>();
        frames.add(new Frame( 90f,    0f,    360f,    225f, false, null));
        frames.add(new Frame(  0f,  225f,    360f,    225f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558540", 450f, 450f, 2));

        // Three-frame layouts start here. This one is a full-height left half with the right half
        // split into two 225 squares.
        frames = new ArrayList<>();
        frames.add(new Frame(   0f,    0f, 225f, 450f, false, null));
        frames.add(new Frame( 225f,    0f, 225f, 225f, false, null));
        frames.add(new Frame( 225f,  225f, 225f, 225f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558543", 450f, 450f, 3));

        // The mirror of the previous layout: two 225 squares stacked on the left and a full-height
        // half on the right.
        frames = new ArrayList<>();
        frames.add(new Frame(   0f,   0f, 225f, 225f, false, null, null));
        frames.add(new Frame(   0f, 225f, 225f, 225f, false, null));
        frames.add(new Frame( 225f,   0f, 225f, 450f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558548", 450f, 450f, 3));

        frames = new ArrayList<>();
        frames.add(new Frame(0f, 0f, 150f, 450f, false, null));
        frames.add(new Frame(150f, 0f, 150f, 450f, false, null));
        frames.add(new Frame(300f, 0f, 150f, 450f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558493", 450f, 450f, 3));

        frames = new ArrayList<>();
        frames.add(new Frame(0f, 0f, 450f, 150f, false, null));
        frames.add(new Frame(0f, 150f, 450f, 150f, false, null));
        frames.add(new Frame(0f, 300f, 450f, 150f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558494", 450f, 450f, 3));

        frames = new ArrayList<>();
        frames.add(new Frame(0f, 0f, 225f, 225f, false, null));
        frames.add(new Frame(225f, 0f, 225f, 225f, false, null));
        frames.add(new Frame(0f, 225f, 450f, 225f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558495", 450f, 450f, 3));

        frames = new ArrayList<>();
        frames.add(new Frame(0f, 0f, 450f, 225f, false, null));
        frames.add(new Frame(0f, 225f, 225f, 225f, false, null));
        frames.add(new Frame(225f, 225f, 225f, 225f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558496", 450f, 450f, 3));

        // Three 150-wide columns, each 360 tall, stepping up by 45 from left to right, so their y
        // ranges are 90 to 450, 45 to 405 and 0 to 360.
        frames = new ArrayList<>();
        frames.add(new Frame(0f, 90f, 150f, 360f, false, null));
        frames.add(new Frame(150f, 45f, 150f, 360f, false, null));
        frames.add(new Frame(300f, 0f, 150f, 360f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558497", 450f, 450f, 3));

        frames = new ArrayList<>();
        // The row form of that staircase, with x ranges of 90 to 450, 45 to 405 and 0 to 360.
        frames.add(new Frame(90f, 0f, 360f, 150f, false, null));
        frames.add(new Frame(45f, 150f, 360f, 150f, false, null));
        frames.add(new Frame(0f, 300f, 360f, 150f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558498", 450f, 450f, 3));

        // Four-frame layouts start here. These are four full-width strips 112.5 tall at y 0,
        // 112.5, 225 and 337.5, which end exactly at 450.
        frames = new ArrayList<>();
        frames.add(new Frame(0f  ,   0f, 450f, 112.5f, false, null));
        frames.add(new Frame(0f  , 112.5f, 450f, 112.5f, false, null));
        frames.add(new Frame(0f  , 225f, 450f, 112.5f, false, null));
        frames.add(new Frame(0f  , 337.5f, 450f, 112.5f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558499", 450f, 450f, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0f , 0f, 112.5f, 450f, false, null));
        frames.add(new Frame(112.5f , 0f, 112.5f, 450f, false, null));
        frames.add(new Frame(225f, 0f, 112.5f, 450f, false, null));
        frames.add(new Frame(337.5f, 0f, 112.5f, 450f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558500", 450f, 450f, 4));

        frames = new ArrayList<>();
        // Two columns split unevenly in opposite directions, 300 over 150 on the left and 150 over
        // 300 on the right, so the inner horizontal edges do not line up.
        frames.add(new Frame(   0f,    0f, 225f, 300f, false, null));
        frames.add(new Frame(   0f,  300f, 225f, 150f, false, null));
        frames.add(new Frame( 225f,    0f, 225f, 150f, false, null));
        frames.add(new Frame( 225f,  150f, 225f, 300f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558501", 450f, 450f, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(   0f,  0f, 450f, 225f, false, null));
        frames.add(new Frame(   0f,  225f, 150f, 225f, false, null));
        frames.add(new Frame( 150f,  225f, 150f, 225f, false, null));
        frames.add(new Frame( 300f,  225f, 150f, 225f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558502", 450f, 450f, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(   0f,    0f, 225f, 450f, false, null));
        frames.add(new Frame( 225f,    0f, 225f, 150f, false, null));
        frames.add(new Frame( 225f,  150f, 225f, 150f, false, null));
        frames.add(new Frame( 225f,  300f, 225f, 150f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558504", 450f, 450f, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(   0f,    0f, 150f, 225f, false, null));
        frames.add(new Frame( 150f,    0f, 150f, 225f, false, null));
        frames.add(new Frame( 300f,    0f, 150f, 225f, false, null));
        frames.add(new Frame(   0f,  225f, 450f, 225f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558505", 450f, 450f, 4));

        frames = new ArrayList<>();
        frames.add(new Frame( 0f,   0f, 225f, 150f, false, null));
        frames.add(new Frame( 0f, 150f, 225f, 150f, false, null));
        frames.add(new Frame( 0f, 300f, 225f, 150f, false, null));
        frames.add(new Frame( 225f, 0f, 225f, 450f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558506", 450f, 450f, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(   0f,    0f, 150f, 450f, false, null));
        frames.add(new Frame( 150f,    0f, 150f, 225f, false, null));
        frames.add(new Frame( 150f,  225f, 150f, 225f, false, null));
        frames.add(new Frame( 300f,    0f, 150f, 450f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558507", 450f, 450f, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(   0f,    0f, 450f, 150f, false, null));
        frames.add(new Frame(   0f,  150f, 225f, 150f, false, null));
        frames.add(new Frame( 225f,  150f, 225f, 150f, false, null));
        frames.add(new Frame(   0f,  300f, 450f, 150f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558508", 450f, 450f, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0f, 0f, 225f, 150f, false, null));
        frames.add(new Frame(225f, 0f, 225f, 150f, false, null));
        frames.add(new Frame(0f, 150f, 450f, 150f, false, null));
        frames.add(new Frame(0f, 300f, 450f, 150f, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558509", 450f, 450f, 4));

        frames = new ArrayList<>();
        frames.add(new Frame( 0f  ,   0f, 150f, 225f, false, null));
        frames.add(new Frame( 0f  , 225f, 150f, 225f, false, null));
        frames.add(new Frame(150f  , 0f, 150f, 450f, false, null));
        frames.add(new Frame(300f , 0f, 150f, 450f, false, null));
        layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558510", 450f, 450f, 4) );

        frames = new ArrayList<>();
        frames.add(new Frame(   0f ,    0f, 450f, 150f, false, null));
        frames.add(new Frame(   0f ,  150f, 450f, 150f, false, null));
        frames.add(new Frame(   0f ,  300f, 225f, 150f, false, null));
        frames.add(new Frame( 225f ,  300f, 225f, 150f, false, null));
        layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558511", 450f, 450f, 4) );

        frames = new ArrayList<>();
        frames.add(new Frame(   0f ,    0f, 150f, 450f, false, null));
        frames.add(new Frame( 150f ,    0f, 150f, 450f, false, null));
        frames.add(new Frame( 300f ,    0f, 150f, 225f, false, null));
        frames.add(new Frame( 300f ,  225f, 150f, 225f, false, null));
        layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558512", 450f, 450f, 4) );

        frames = new ArrayList<>();
        // Five frames in a pinwheel: four 150 by 300 or 300 by 150 bars circle a central 150
        // square at (150, 150), and together they tile the 450 canvas with no gaps or overlaps.
        frames.add(new Frame(  0f,    0f, 150f, 300f, false, null));
        frames.add(new Frame(  150f,  0f,   300f, 150f, false, null));
        frames.add(new Frame(  0f,    300f, 300f, 150f, false, null));
        frames.add(new Frame(  300f,  150f  , 150f, 300f, false, null));
        frames.add(new Frame(  150f , 150f  ,150f, 150f, false, null));
        layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558513", 450f, 450f, 5) );

        frames = new ArrayList<>();
        frames.add(new Frame( 0f  ,    0f, 225f, 150f, false, null));
        frames.add(new Frame( 225f ,  0f, 225f, 150f, false, null));
        frames.add(new Frame( 0f ,    150f, 300f, 300f, false, null));
        frames.add(new Frame( 300f ,  150f, 150f, 150f, false, null));
        frames.add(new Frame( 300f ,  300f, 150f, 150f, false, null));
        layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558515", 450, 450, 5) );

        frames = new ArrayList<>();
        frames.add(new Frame( 0f, 0f, 150f, 150f, false, null));
        frames.add(new Frame( 0f, 150f, 150f, 150f, false, null));
        frames.add(new Frame(150f, 0f, 300f, 300f, false, null));
        frames.add(new Frame(0f  , 300f, 225f, 150f, false, null));
        frames.add(new Frame(225f, 300f, 225f, 150f, false, null));
        layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558516", 450f, 450f, 5) );

        frames = new ArrayList<>();
        // Five 90-tall rows, each 360 wide, alternating between x 0 and x 90, so the empty 90-wide
        // strip switches sides from row to row.
        frames.add(new Frame(0f    , 0f, 360f, 90f, false, null));
        frames.add(new Frame(90f   , 90f, 360f, 90f, false, null));
        frames.add(new Frame(0f    , 180f, 360f, 90f, false, null));
        frames.add(new Frame(90f   , 270f, 360f, 90f, false, null));
        frames.add(new Frame(0f    , 360f, 360f, 90f, false, null));
        layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558517", 450f, 450f, 5)  );

        frames = new ArrayList<>();
        // The column form: five 90-wide columns, each 360 tall, alternating between y 90 and y 0.
        frames.add(new Frame(0f    , 90f ,      90f, 360f, false, null));
        frames.add(new Frame(90f   , 0f,      90f, 360f, false, null));
        frames.add(new Frame(180f  , 90f,     90f, 360f, false, null));
        frames.add(new Frame(270f  , 0f,      90f, 360f, false, null));
        frames.add(new Frame(360f  , 90f,     90f, 360f, false, null));
        layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558518", 450f, 450f, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0f    , 0f, 450f, 90f, false, null));
        frames.add(new Frame(0f   , 90f, 450f, 90f, false, null));
        frames.add(new Frame(0f    , 180f, 450f, 90f, false, null));
        frames.add(new Frame(0f   , 270f, 450f, 90f, false, null));
        frames.add(new Frame(0f    , 360f, 450f, 90f, false, null));
        layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558519", 450f, 450f, 5) );

        frames = new ArrayList<>();
        frames.add(new Frame(0f    , 0f ,      90f, 450f, false, null));
        frames.add(new Frame(90f   , 0f,      90f, 450f, false, null));
        frames.add(new Frame(180f  , 0f,      90f, 450f, false, null));
        frames.add(new Frame(270f  , 0f,      90f, 450f, false, null));
        frames.add(new Frame(360f  , 0f,      90f, 450f, false, null));
        layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558520", 450f, 450f, 5) );

        frames = new ArrayList<>();
        // Five 300-wide rows shifted by 0, 75, 150, 75 and 0 in x, forming a chevron that points
        // right. The middle row ends exactly at 150 + 300 = 450.
        frames.add(new Frame( 0f    , 0f, 300f, 90f, false, null));
        frames.add(new Frame(75f   , 90f, 300f, 90f, false, null));
        frames.add(new Frame(150f    , 180f, 300f, 90f, false, null));
        frames.add(new Frame(75f   , 270f, 300f, 90f, false, null));
        frames.add(new Frame(0f    , 360f, 300f, 90f, false, null));
        layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558521", 450f, 450f, 5)  );

        frames = new ArrayList<>();
        // The same chevron turned on its side: five 300-tall columns starting at y 150, 75, 0, 75
        // and 150, with the middle column spanning 0 to 300.
        frames.add(new Frame(0f    , 150f ,      90f, 300f, false, null));
        frames.add(new Frame(90f   , 75f,      90f, 300f, false, null));
        frames.add(new Frame(180f  , 0f,     90f, 300f, false, null));
        frames.add(new Frame(270f  , 75f,      90f, 300f, false, null));
        frames.add(new Frame(360f  , 150f,     90f, 300f, false, null));
        layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558522", 450f, 450f, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0f, 0f, 150f, 450f      , false, null));
        frames.add(new Frame(150f, 0f, 150f, 150f      , false, null));
        frames.add(new Frame(150f, 150f  , 150f, 150f, false, null));
        frames.add(new Frame(150f  , 300f, 150f, 150f, false, null));
        frames.add(new Frame(300f, 0, 150f, 450f      , false, null));
        layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558523", 450f, 450f, 5) );

        frames = new ArrayList<>();
        frames.add(new Frame( 0f, 0f, 450f, 150f, false, null));
        frames.add(new Frame( 0f, 150f, 150f, 150f, false, null));
        frames.add(new Frame( 150f, 150f, 150f, 150f, false, null));
        frames.add(new Frame( 300f, 150f  , 150f, 150f, false, null));
        frames.add(new Frame( 0f  , 300f, 450f, 150f, false, null));
        layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558524", 450f, 450f, 5) );

        frames = new ArrayList<>();
        frames.add(new Frame( 0f, 0f, 150f, 225f, false, null));
        frames.add(new Frame( 0f, 225f, 150f, 225f, false, null));
        frames.add(new Frame( 150f, 0f, 150f, 450f, false, null));
        frames.add(new Frame( 300f, 0f  , 150f, 225f, false, null));
        frames.add(new Frame( 300f  , 225f, 150f, 225f, false, null));
        layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558526", 450f, 450f, 5) );

        frames = new ArrayList<>();
        frames.add(new Frame( 0f, 0f, 225f, 150f, false, null));
        frames.add(new Frame( 225f, 0f, 225f, 150f, false, null));
        frames.add(new Frame( 0f, 150f, 450f, 150f, false, null));
        frames.add(new Frame( 0f  , 300f, 225f, 150f, false, null));
        frames.add(new Frame( 225f  , 300f, 225f, 150f, false, null));
        layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558527", 450f, 450f, 5) );

        frames = new ArrayList<>();
        frames.add(new Frame( 0f, 0f, 150f, 225f, false, null));
        frames.add(new Frame( 150f, 0f, 150f, 225f, false, null));
        frames.add(new Frame( 300f, 0f, 150f, 225f, false, null));
        frames.add(new Frame( 0f, 225f  , 225f, 225f, false, null));
        frames.add(new Frame( 225f  , 225f, 225f, 225f, false, null));
        layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558528", 450f, 450f, 5) );

        frames = new ArrayList<>();
        frames.add(new Frame( 0f, 0f, 225f, 225f, false, null));
        frames.add(new Frame( 225f, 0f, 225f, 225f, false, null));
        frames.add(new Frame( 0f, 225f, 150f, 225f, false, null));
        frames.add(new Frame( 150f, 225f, 150f, 225f, false, null));
        frames.add(new Frame( 300f  , 225f, 150f, 225f, false, null));
        layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558529", 450f, 450f, 5) );

        frames = new ArrayList<>();
        frames.add(new Frame( 0f, 0f, 225f, 150f, false, null));
        frames.add(new Frame( 0f, 150f, 225f, 150f, false, null));
        frames.add(new Frame( 0f, 300f, 225f, 150f, false, null));
        frames.add(new Frame( 225f, 0f  , 225f, 225f, false, null));
        frames.add(new Frame( 225f  , 225f, 225f, 225f, false, null));
        layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558530", 450f, 450f, 5) );

        frames = new ArrayList<>();
        frames.add(new Frame( 0f, 0f, 225f, 225f, false, null));
        frames.add(new Frame( 0f, 225f, 225f, 225f, false, null));
        frames.add(new Frame( 225f, 0f, 225f, 150f, false, null));
        frames.add(new Frame( 225f, 150f, 225f, 150f, false, null));
        frames.add(new Frame( 225f  , 300f, 225f, 150f, false, null));
        layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558531", 450f, 450f, 5) );

        frames = new ArrayList<>();
        frames.add(new Frame( 0f, 0f, 150f, 450f, false, null));
        frames.add(new Frame( 150f, 0f, 150f, 225f, false, null));
        frames.add(new Frame( 300f, 0f, 150f, 225f, false, null));
        frames.add(new Frame( 150f, 225f  , 150f, 225f, false, null));
        frames.add(new Frame( 300f  , 225f, 150f, 225f, false, null));
        layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558532", 450f, 450f, 5) );

        frames = new ArrayList<>();
        frames.add(new Frame( 0f, 0f, 150f, 225f, false, null));
        frames.add(new Frame( 150f, 0f, 150f, 225f, false, null));
        frames.add(new Frame( 0f, 225f, 150f, 225f, false, null));
        frames.add(new Frame( 150f, 225f  , 150f, 225f, false, null));
        frames.add(new Frame( 300f  , 0f, 150f, 450f, false, null));
        layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558533", 450f, 450f, 5) );

        frames = new ArrayList<>();
        frames.add(new Frame( 0f, 0f, 450f, 150f, false, null));
        frames.add(new Frame( 0f, 150f, 225f, 150f, false, null));
        frames.add(new Frame( 0f, 300f, 225f, 150f, false, null));
        frames.add(new Frame( 225f, 150f  , 225f, 150f, false, null));
        frames.add(new Frame( 225f  , 300f, 225f, 150f, false, null));
        layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558534", 450f, 450f, 5) );

        frames = new ArrayList<>();
        // Six frames arranged as a 3 by 2 grid of 150 by 225 cells.
        frames.add(new Frame( 0f, 0f, 150f, 225f, false, null));
        frames.add(new Frame( 150f, 0f, 150f, 225f, false, null));
        frames.add(new Frame( 300f, 0f, 150f, 225f, false, null));
        frames.add(new Frame( 0f, 225f, 150f, 225f, false, null));
        frames.add(new Frame( 150f, 225f, 150f, 225f, false, null));
        frames.add(new Frame( 300f, 225f  , 150f, 225f, false, null));
        layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558536", 450f, 450f, 6) );

        frames = new ArrayList<>();
        // A 300 square at the top left, with five 150 squares wrapping its right and bottom sides
        // in an L.
        frames.add(new Frame( 0f, 0f, 300f, 300f, false, null));
        frames.add(new Frame( 300f, 0f, 150f, 150f, false, null));
        frames.add(new Frame( 300f, 150f, 150f, 150f, false, null));
        frames.add(new Frame( 0f, 300f, 150f, 150f, false, null));
        frames.add(new Frame( 150f, 300f, 150f, 150f, false, null));
        frames.add(new Frame( 300f, 300f  , 150f, 150f, false, null));
        layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558538", 450f, 450f, 6) );

        {
            // Sizes derived for a 450 by 450 canvas: width / 2 = 225 and height / 4 = 112.5. The
            // left column gets four 112.5-tall frames at y 0, 112.5, 225 and 337.5 (that is,
            // height - height / 4), and the right column gets two 225 squares.
            float width = 450;
            float height = 450;
            frames = new ArrayList<>();
            frames.add(new Frame( 0f, 0f, (width / 2), (height / 4), false, null));
            frames.add(new Frame( 0f, (height / 4), (width / 2), (height / 4), false, null));
            frames.add(new Frame( 0f, ( (height / 4) * 2 ), (width / 2), (height / 4), false, null));
            frames.add(new Frame( 0f, height - (height / 4), (width / 2), (height / 4), false, null));
            frames.add(new Frame((width / 2), 0f, (width / 2), (height / 2), false, null));
            frames.add(new Frame((width / 2), (height / 2), (width / 2), (height / 2), false, null));
            layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558539", width, height, 6) );
        }

        {
            // The same six-frame recipe on a 450 by 700 canvas. Here height / 4 = 175, so the left
            // rows start at y 0, 175, 350 and 525 and the right frames are 225 by 350. This is the
            // only non-square canvas among the grid layouts.
            float width = 450;
            float height = 700;
            frames = new ArrayList<>();
            frames.add(new Frame( 0f, 0f, (width / 2), (height / 4), false, null));
            frames.add(new Frame( 0f, (height / 4), (width / 2), (height / 4), false, null));
            frames.add(new Frame( 0f, ( (height / 4) * 2 ), (width / 2), (height / 4), false, null));
            frames.add(new Frame( 0f, height - (height / 4), (width / 2), (height / 4), false, null));
            frames.add(new Frame((width / 2), 0f, (width / 2), (height / 2), false, null));
            frames.add(new Frame((width / 2), (height / 2), (width / 2), (height / 2), false, null));
            layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558539", width, height, 6) );
        }

        // grid 7
        {

            // Seven frames: three 150-wide cells across the top half and four 112.5-wide cells
            // across the bottom half.
            frames = new ArrayList<>();
            frames.add(new Frame( 0f, 0f, 150f, 225f, false, null));
            frames.add(new Frame( 150f, 0f, 150f, 225f, false, null));
            frames.add(new Frame( 300f, 0f, 150f, 225f, false, null));
            frames.add(new Frame( 0f, 225f  , 112.5f, 225f, false, null));
            frames.add(new Frame( 112.5f, 225f  , 112.5f, 225f, false, null));
            frames.add(new Frame( 225f, 225f  , 112.5f, 225f, false, null));
            frames.add(new Frame( 337.5f  , 225f, 112.5f, 225f, false, null));
            layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558541", 450f, 450f, 7) );

            // The left half is split into four 112.5-tall rows and the right half into three
            // 150-tall rows.
            frames = new ArrayList<>();
            frames.add(new Frame( 0f, 0f, 225f, 112.5f, false, null));
            frames.add(new Frame( 0f, 112.5f, 225f, 112.5f, false, null));
            frames.add(new Frame( 0f, 225f, 225f, 112.5f, false, null));
            frames.add(new Frame( 0f, 337.5f, 225f, 112.5f, false, null));
            frames.add(new Frame( 225f, 0f, 225f, 150f, false, null));
            frames.add(new Frame( 225f, 150f, 225f, 150f, false, null));
            frames.add(new Frame( 225f, 300f  , 225f, 150f, false, null));
            layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558542", 450f, 450f, 7) );
        }

        // grid 8
        {
            // Eight frames arranged as a 2 by 4 grid of 225 by 112.5 cells.
            frames = new ArrayList<>();
            frames.add(new Frame( 0f, 0f, 225f, 112.5f, false, null));
            frames.add(new Frame( 225f, 0f, 225f, 112.5f, false, null));
            frames.add(new Frame( 0f, 112.5f, 225f, 112.5f, false, null));
            frames.add(new Frame( 225f, 112.5f, 225f, 112.5f, false, null));
            frames.add(new Frame( 0f, 225f, 225f, 112.5f, false, null));
            frames.add(new Frame( 225f, 225f, 225f, 112.5f, false, null));
            frames.add(new Frame( 0f, 337.5f  , 225f, 112.5f, false, null));
            frames.add(new Frame( 225f, 337.5f  , 225f, 112.5f, false, null));
            layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558544", 450f, 450f, 8) );
        }

        {
            // Two outer columns of three 150 squares, with a middle column of two 225-tall cells.
            frames = new ArrayList<>();
            frames.add(new Frame( 0f, 0f, 150f, 150f, false, null));
            frames.add(new Frame( 0f, 150f, 150f, 150f, false, null));
            frames.add(new Frame( 0f, 300f, 150f, 150f, false, null));
            frames.add(new Frame( 150f, 0f, 150f, 225f, false, null));
            frames.add(new Frame( 150f, 225f, 150f, 225f, false, null));
            frames.add(new Frame( 300f, 0f, 150f, 150f, false, null));
            frames.add(new Frame( 300f, 150f, 150f, 150f  , false, null));
            frames.add(new Frame( 300f, 300f  , 150f, 150f, false, null));
            layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558545", 450f, 450f, 8));
        }

        {
            // Nine frames as the plain 3 by 3 grid of 150 squares.
            frames = new ArrayList<>();
            frames.add(new Frame( 0f, 0f, 150f, 150f, false, null));
            frames.add(new Frame( 0f, 150f, 150f, 150f, false, null));
            frames.add(new Frame( 0f, 300f, 150f, 150f, false, null));
            frames.add(new Frame( 150f, 0f, 150f, 150f, false, null));
            frames.add(new Frame( 150f, 150f, 150f, 150f, false, null));
            frames.add(new Frame( 150f, 300f, 150f, 150f, false, null));
            frames.add(new Frame( 300f, 0f, 150f, 150f, false, null));
            frames.add(new Frame( 300f, 150f, 150f, 150f  , false, null));
            frames.add(new Frame( 300f, 300f  , 150f, 150f, false, null));
            layoutDefinitions.add(new LayoutDefinition( 0, frames, "2131558546", 450f, 450f, 9));
        }
        {
            // Four 112.5 squares along the top, one 450 by 225 band across the middle from y 112.5
            // to 337.5, and four squares along the bottom.
            frames = new ArrayList<>();
            frames.add(new Frame(0, 0, 112.5f, 112.5f, false, null));
            frames.add(new Frame(112.5f, 0, 112.5f, 112.5f, false, null));
            frames.add(new Frame(225f, 0, 112.5f, 112.5f, false, null));
            frames.add(new Frame(337.5f, 0, 112.5f, 112.5f, false, null));
            frames.add(new Frame(0, 112.5f, 450f, 225f, false, null));
            frames.add(new Frame(0, 337.5f, 112.5f, 112.5f, false, null));
            frames.add(new Frame(112.5f, 337.5f, 112.5f, 112.5f, false, null));
            frames.add(new Frame(225f, 337.5f, 112.5f, 112.5f, false, null));
            frames.add(new Frame(337.5f, 337.5f, 112.5f, 112.5f, false, null));
            layoutDefinitions.add(new LayoutDefinition(0, frames, "2131558547", 450, 450, 9));
        }
        // The list is added only after every layout has been appended, so the category holds all
        // of them in the order built above.
        layoutDefinitionCategories.add(new LayoutDefinitionCategory("Grid", layoutDefinitions));
    }

    /**
     * Replaces the stored catalogue with a Java serialization of the whole object graph. Every
     * class reachable from LayoutDefMain must be Serializable, or writeObject throws an
     * IOException. Failures are only printed and the caller is not told. If a failure happens
     * after the file is opened, the previous contents are not kept.
     */
    public synchronized void saveFrameList(Context context, LayoutDefMain layoutDefinitionCategorys) {
        try (FileOutputStream fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
             ObjectOutputStream os = new ObjectOutputStream(fos)) {
            os.writeObject(layoutDefinitionCategorys);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set on the first successful read in this process, so updateFrame runs at most once per
     * process. Because it lives on the singleton, a restart runs the merge again.
     */
    private boolean firstTimeFetched;

    /**
     * Reads the stored catalogue. Any failure leaves the result null: a missing file, another
     * IOException such as a class-format mismatch, or an unknown class. Every call writes its
     * result back and returns a new object graph rather than a cached one.
     */
    public synchronized LayoutDefMain getFrameList(Context context) {
        LayoutDefMain plate = null;
        try (FileInputStream fis = context.openFileInput(FILE_NAME);
             ObjectInputStream is = new ObjectInputStream(fis)) {
            plate = (LayoutDefMain) is.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        // When nothing readable was found, the code falls back to the built-in defaults, and the
        // save below then stores them.
        if (plate == null) {
            plate = setupFramList(context);
        } else if (!firstTimeFetched) {
            // Only the first successful read of the process merges; later reads return the stored
            // data unchanged.
            firstTimeFetched = true;
            plate = updateFrame(context, plate);
        }
        // Saving on every path stores freshly built defaults and merge results. For data that was
        // read unchanged, it rewrites the same content.
        saveFrameList(context, plate);
        return plate;
    }

    /**
     * Rebuilds the defaults and carries over entries from the stored first category whose
     * previewPath contains a non-digit character; entries with all-digit paths are dropped in
     * favour of the rebuilt list. The kept entries go, in their stored order, to the front of the
     * new category that has the same name. Stored categories after the first are not copied into
     * the result.
     */
    private LayoutDefMain updateFrame(Context context, LayoutDefMain plate) {
        LayoutDefMain newPlate = setupFramList(context);
        ArrayList<LayoutDefinition> layoutDefinitionsDuplicate = new ArrayList<>();
        // These lists belong to the stored plate and are only read here; all removals happen on
        // the duplicate list.
        ArrayList<LayoutDefinitionCategory> layoutDefinitionCategories = plate.categories;
        ArrayList<LayoutDefinition> layoutDefinitions = layoutDefinitionCategories.get(0).layoutDefinitions;
        // Removals go to the copy, so indexing over the original list is not disturbed while
        // entries are dropped.
        layoutDefinitionsDuplicate.addAll(layoutDefinitions);
        for (int j = 0; j < layoutDefinitions.size(); j++) {
            LayoutDefinition layoutDefinition = layoutDefinitions.get(j);
            if (TextUtils.isDigitsOnly(layoutDefinition.previewPath)) {
                layoutDefinitionsDuplicate.remove(layoutDefinition);
            }
        }
        // The match is by name rather than position. In a catalogue built by setupFramList, that
        // name is "pip". If no new category has that name, the kept entries are dropped.
        for (int k = 0; k < newPlate.categories.size(); k++) {
            if (newPlate.categories.get(k).catName.equals(layoutDefinitionCategories.get(0).catName)) {
                ArrayList<LayoutDefinition> definitions = newPlate.categories.get(k).layoutDefinitions;
                // Index 0 puts carried-over entries ahead of the rebuilt defaults, which is the
                // same position addLayoutDefinition inserts at.
                definitions.addAll(0, layoutDefinitionsDuplicate);
                break;
            }
        }

        return newPlate;
    }


    /**
     * Returns the whole catalogue for counts outside 1 to 9, including 0 and negatives, and a
     * filtered one otherwise. The filter runs after getFrameList has already saved, so it shapes
     * only the returned object, never the file.
     */
    public LayoutDefMain getFrameList(Context context, int imageCount) {
        LayoutDefMain layoutDefMain = getFrameList(context);
        if (imageCount > 0 && imageCount < 10)
            filterWithImageCount(layoutDefMain, imageCount);
        return layoutDefMain;
    }

    /**
     * Keeps only definitions whose framesCount equals imageCount, and drops categories that end up
     * empty. It changes the passed object and its category objects in place. For example, with
     * imageCount 8 the Grid category built in this class keeps its two eight-frame layouts, and
     * "pip" stays only if one of its definitions has framesCount 8.
     */
    private void filterWithImageCount(LayoutDefMain layoutDefM, int imageCount) {
        ArrayList<LayoutDefinitionCategory> layoutDefinitionCategoriesNew = new ArrayList<>();
        for (int i = 0; i < layoutDefM.categories.size(); i++) {
            LayoutDefinitionCategory layoutDefinitionCategory = layoutDefM.categories.get(i);
            ArrayList<LayoutDefinition> layoutDefinitions = layoutDefinitionCategory.layoutDefinitions;
            ArrayList<LayoutDefinition> layoutDefinitionsNew = new ArrayList<>();
            for (int j = 0; j < layoutDefinitions.size(); j++) {
                LayoutDefinition layoutDefinition = layoutDefinitions.get(j);
                if (layoutDefinition.framesCount == imageCount)
                    layoutDefinitionsNew.add(layoutDefinition);
            }
            // Assigns a new list to the category instead of removing entries, so the unfiltered
            // list object itself is left intact.
            layoutDefinitionCategory.layoutDefinitions = layoutDefinitionsNew;
            if (layoutDefinitionsNew.size() > 0)
                layoutDefinitionCategoriesNew.add(layoutDefinitionCategory);
        }
        layoutDefM.categories = layoutDefinitionCategoriesNew;
    }


    /**
     * Keeps definitions whose shape is PORTRAIT, in input order, and does not change the input
     * list. A null shape or any other value is skipped.
     */
    public ArrayList<LayoutDefinition> getPortraitList(ArrayList<LayoutDefinition> layoutDefinitions) {
        ArrayList<LayoutDefinition> layoutDefinitionsNew = new ArrayList<>();
        for (int j = 0; j < layoutDefinitions.size(); j++) {
            LayoutDefinition layoutDefinition = layoutDefinitions.get(j);
            if (layoutDefinition.shape == LayoutDefinition.LayoutShape.PORTRAIT)
                layoutDefinitionsNew.add(layoutDefinition);
        }
        return layoutDefinitionsNew;
    }

    /**
     * The same filter for SQUARE. Across the three shape methods, each input definition whose
     * shape is one of the three values lands in exactly one list.
     */
    public ArrayList<LayoutDefinition> getSquareList(ArrayList<LayoutDefinition> layoutDefinitions) {
        ArrayList<LayoutDefinition> layoutDefinitionsNew = new ArrayList<>();
        for (int j = 0; j < layoutDefinitions.size(); j++) {
            LayoutDefinition layoutDefinition = layoutDefinitions.get(j);
            if (layoutDefinition.shape == LayoutDefinition.LayoutShape.SQUARE)
                layoutDefinitionsNew.add(layoutDefinition);
        }
        return layoutDefinitionsNew;
    }

    /**
     * The same filter for LANDSCAPE.
     */
    public ArrayList<LayoutDefinition> getLandscapeList(ArrayList<LayoutDefinition> layoutDefinitions) {
        ArrayList<LayoutDefinition> layoutDefinitionsNew = new ArrayList<>();
        for (int j = 0; j < layoutDefinitions.size(); j++) {
            LayoutDefinition layoutDefinition = layoutDefinitions.get(j);
            if (layoutDefinition.shape == LayoutDefinition.LayoutShape.LANDSCAPE)
                layoutDefinitionsNew.add(layoutDefinition);
        }
        return layoutDefinitionsNew;
    }


    /**
     * Built lazily by getFonts and reused afterwards. Every entry carries the fonts/ prefix that
     * downloadedFontPath strips.
     */
    private ArrayList<String> fonts;

    /**
     * Returns the cached list itself, so any change a caller makes to it is seen by later calls.
     */
    public ArrayList<String> getFonts() {
        if (fonts == null) {
            fonts = new ArrayList();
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
     * Maps a bare font file name to a full path. Built-in fonts are tried first: stripping
     * "fonts/" turns "fonts/Abel-Regular.ttf" into "Abel-Regular.ttf", and a match returns the
     * full path. Otherwise it scans the texts of every definition in the given categories and
     * returns the first fontname whose last path part equals item. If nothing matches it returns
     * null.
     */
    public String downloadedFontPath(String item, ArrayList<LayoutDefinitionCategory> layoutDefinitionCategories) {
        ArrayList<String> fontNames = getFonts();
        for (int j = 0; j < fontNames.size(); j++) {
            String fnt = fontNames.get(j).replace("fonts/", "");
            if (fnt.equals(item))
                return fontNames.get(j);
        }

        for (int i = 0; i < layoutDefinitionCategories.size(); i++) {
            LayoutDefinitionCategory layoutDefinitionCategory = layoutDefinitionCategories.get(i);
            ArrayList<LayoutDefinition> layoutDefinitions = layoutDefinitionCategory.layoutDefinitions;
            for (int j = 0; j < layoutDefinitions.size(); j++) {
                LayoutDefinition layoutDefinition = layoutDefinitions.get(j);
                // Definitions without texts are skipped.
                if (layoutDefinition.texts != null) {
                    for (int k = 0; k < layoutDefinition.texts.size(); k++) {
                        String fontname = layoutDefinition.texts.get(k).fontname;
                        // Names with the fonts/ prefix are not considered in this pass, so only
                        // fontnames outside that prefix can match here.
                        if (!fontname.startsWith("fonts/")) {
                            // The part after the last "/" is compared, so "dir/X.ttf" gives
                            // "X.ttf". A name with no "/" gives lastIndexOf of -1, so substring(0)
                            // compares the whole name.
                            String fnt = fontname.substring(fontname.lastIndexOf("/") + 1);
                            if (fnt.equals(item))
                                return fontname;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Loads the catalogue through getFrameList, which also writes it back, and reports whether any
     * definition in any category carries this layoutID. The Integer field is unboxed and compared
     * by value, and definitions with a null ID never match.
     */
    public boolean isDownloaded(Context context, int layoutID) {
        LayoutDefMain layoutDefMain = getFrameList(context);
        for (int i = 0; i < layoutDefMain.categories.size(); i++) {
            LayoutDefinitionCategory layoutDefinitionCategory = layoutDefMain.categories.get(i);
            ArrayList<LayoutDefinition> layoutDefinitions = layoutDefinitionCategory.layoutDefinitions;
            for (int j = 0; j < layoutDefinitions.size(); j++) {
                LayoutDefinition layoutDefinition = layoutDefinitions.get(j);
                if (layoutDefinition.layoutID != null && layoutDefinition.layoutID == layoutID)
                    return true;
            }
        }
        return false;
    }

    /**
     * The same test on categories the caller already holds, with no file access.
     * getLayoutDefinitionsCategory uses it so that categories it has just extended are searched as
     * well.
     */
    public boolean isDownloaded(int layoutID, ArrayList<LayoutDefinitionCategory> categories) {
        for (int i = 0; i < categories.size(); i++) {
            LayoutDefinitionCategory layoutDefinitionCategory = categories.get(i);
            ArrayList<LayoutDefinition> layoutDefinitions = layoutDefinitionCategory.layoutDefinitions;
            for (int j = 0; j < layoutDefinitions.size(); j++) {
                LayoutDefinition layoutDefinition = layoutDefinitions.get(j);
                if (layoutDefinition.layoutID != null && layoutDefinition.layoutID == layoutID)
                    return true;
            }
        }
        return false;
    }

    /**
     * Sets the shape, inserts the definition at the front of category 0 and saves. Category 0 is
     * "pip" when the catalogue came from setupFramList or updateFrame. After a restart,
     * updateFrame keeps this entry only if its previewPath contains a non-digit character.
     */
    public void addLayoutDefinition(Context context, LayoutDefinition layoutDefinition) {
        layoutDefinition.setshape();
        LayoutDefMain layoutDefMain = getFrameList(context);
        LayoutDefinitionCategory newCategory = layoutDefMain.categories.get(0);
        newCategory.layoutDefinitions.add(0, layoutDefinition);
        saveFrameList(context, layoutDefMain);
    }

    /**
     * Merges downloaded layouts into the catalogue's categories and returns them without saving,
     * so the additions exist only in the returned list. A definition whose layoutID is already
     * present is skipped, and that layoutID must be non-null because it is unboxed to int. Each
     * other definition is appended to every category it names, and each name it lists that matches
     * no category gets a new category.
     */
    public ArrayList<LayoutDefinitionCategory> getLayoutDefinitionsCategory(Context context
            , ArrayList<LayoutDefinition> layoutDefinitionsAll) {
        ArrayList<LayoutDefinitionCategory> categories = getFrameList(context).categories;

        if (layoutDefinitionsAll != null) {
            for (LayoutDefinition layoutDefinitionN : layoutDefinitionsAll) {
                if (!isDownloaded(layoutDefinitionN.layoutID, categories)) {
                    layoutDefinitionN.setshape();
                    ArrayList<String> categoriesNotMatched = new ArrayList<>();
                    // Starts with every listed name and removes each one that finds a category,
                    // which leaves only the names that need a new category.
                    categoriesNotMatched.addAll(layoutDefinitionN.categoryName);
                    // categories.size() is read on each pass, so categories created for an earlier
                    // definition are matched by later ones. For example, two downloads that both
                    // list an unknown name "X" end up in one "X" category.
                    for (int i = 0; i < categories.size(); i++) {
                        LayoutDefinitionCategory layoutDefinitionCategory = categories.get(i);
                        for (int j = 0; j < layoutDefinitionN.categoryName.size(); j++) {
                            String category = layoutDefinitionN.categoryName.get(j);
                            if (category.equals(layoutDefinitionCategory.catName)) {
                                categoriesNotMatched.remove(category);
                                layoutDefinitionCategory.layoutDefinitions.add(layoutDefinitionN);
                            }
                        }
                    }


                    // Each unmatched name becomes a new category at the end of the list, holding
                    // only this definition.
                    for (int i = 0; i < categoriesNotMatched.size(); i++) {
                        ArrayList<LayoutDefinition> layoutDefinitions = new ArrayList<>();
                        layoutDefinitions.add(layoutDefinitionN);
                        categories.add(new LayoutDefinitionCategory(categoriesNotMatched.get(i), layoutDefinitions));
                    }
                }
            }
        }
        return categories;
    }
}
