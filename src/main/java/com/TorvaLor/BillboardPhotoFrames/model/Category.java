package com.TorvaLor.BillboardPhotoFrames.model;

/**
 * Category tags
 */

public class Category {
    /**
     * name of category
     */
    public String catName;
    /**
     * category thumbnail resource
     */
    public int catRes;
    /**
     * sample preview resource
     */
    public int sample1;
    /**
     * collection of tag resources for this category
     */
    public int[] items;

    /**
     * @param catName category name
     * @param catRes category thumbnail
     * @param sample1 sample resource
     * @param items resources of all items
     */
    public Category(String catName, int catRes, int sample1, int[] items) {

        // Stores resource ids as given. DataHelper passes 0 for sample1 in every category and a
        // single id for items.
        this.catName = catName;
        this.catRes = catRes;
        this.sample1 = sample1;
        this.items = items;
    }
}
