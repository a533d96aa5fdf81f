/*
 * Holds shared integer and string constants that other classes read by name; it declares no
 * behaviour.
 */
package com.TorvaLor.VehiclePhotoFrames.utility;

public interface Constants {
    int MULTI_IMAGE_SELECT = 1001;
    String PATH = "PATH";
    String SELECTED_IMAGES = "SELECTED_IMAGES";
    int IMAGE_SIZE = 2000;
    int FRAME_PURIKURA_WIDTH = 500;
    int FRAME_PURIKURA_HEIGHT = 700;

    String APP_NAME = "Vehicle Photo";
}
