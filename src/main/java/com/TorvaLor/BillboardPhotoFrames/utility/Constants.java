/*
 * Groups shared string keys and int values as implicitly public static final fields, readable
 * through the interface.
 */
package com.TorvaLor.BillboardPhotoFrames.utility;

public interface Constants {
    String APP_NAME = "BillboardFrames";
    int IMAGE_SIZE = 2000;
    int MULTI_IMAGE_SELECT = 1001;
    String SELECTED_IMAGES  = "SELECTED_IMAGES";
    String PATH = "PATH";
    int FRAME_PURIKURA_WIDTH = 500;
    int FRAME_PURIKURA_HEIGHT = 700;
}
