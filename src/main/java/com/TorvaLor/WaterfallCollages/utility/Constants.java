package com.TorvaLor.WaterfallCollages.utility;

/**
 * PATH and SELECTED_IMAGES hold values equal to their own names.
 */
public interface Constants {

    String APP_NAME = "Waterfall Collages";
    int FRAME_PURIKURA_HEIGHT = 700;
    int FRAME_PURIKURA_WIDTH = 500;
    int IMAGE_SIZE = 2000;
    int MULTI_IMAGE_SELECT = 1001;
    String PATH = "PATH";
    String SELECTED_IMAGES = "SELECTED_IMAGES";
}
