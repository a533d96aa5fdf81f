/*
 * Plain holder for a category's name, resource, sample value and item resource ids.
 */
package com.TorvaLor.NaturalPhotoFrame.model;

public class Category {
	public String catName;
	public int catRes;
	public int sample1;
	public int[] items;
	
	public Category(String catName, int catRes, int sample1, int[] items){
		this.catName = catName;
		this.catRes = catRes;
		this.sample1 = sample1;
		this.items = items;
	}
}
