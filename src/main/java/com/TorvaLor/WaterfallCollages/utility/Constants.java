/*
 * App-wide names and numbers shared by the other classes.
 */
package com.TorvaLor.WaterfallCollages.utility;

/**
 * PATH holds a value equal to its own name.
 */
public interface Constants {

    String APP_NAME = "Waterfall Collages";
    int IMAGE_SIZE = 2000;
    int MULTI_IMAGE_SELECT = 1001;
    String PATH = "PATH";
}
