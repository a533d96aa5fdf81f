/*
 * Plain holder for one category: a name, two int values and an int array. All are public and
 * stored by reference as given, so the caller's array is shared.
 */
package com.TorvaLor.VehiclePhotoFrames.model;

public class Category {
    public String catName;
    public int catRes;
    public int sample1;
    public int[] items;

    public Category(String catName, int catRes, int sample1, int[] items) {
        this.catName = catName;
        this.catRes = catRes;
        this.sample1 = sample1;
        this.items = items;
    }
}
