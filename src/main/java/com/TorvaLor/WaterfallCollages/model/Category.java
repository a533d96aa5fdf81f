/*
 * Plain mutable holder that pairs a category name with a drawable id, a second int and an id
 * array.
 */
package com.TorvaLor.WaterfallCollages.model;

public class Category {
	public String catName;
	public int catRes;
	public int sample1;
	public int[] items;


	public Category(String catName, int catRes, int sample1, int[] items) {
		super();
		this.catName = catName;
		this.catRes = catRes;
		this.sample1 = sample1;
		this.items = items;
	}
}
