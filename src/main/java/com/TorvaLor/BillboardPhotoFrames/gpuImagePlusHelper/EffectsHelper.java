package com.TorvaLor.BillboardPhotoFrames.gpuImagePlusHelper;

import com.TorvaLor.BillboardPhotoFrames.R;

/**
 * Constant holder: interface fields are implicitly public static final.
 */
public interface EffectsHelper {
    /**
     * The filters to pick from, in list order; each one's applyFilterIndex is its position here.
     * "None" has an empty rule, so picking it removes the filter.
     */
    Effect[] effects = new Effect[]{
            new Effect("None", R.drawable.thumb_filter_none, "", 0),
            new Effect("Mono", R.drawable.thumb_filter_mono, "@adjust saturation 0", 1),
            new Effect("Sepia", R.drawable.thumb_filter_sepia,
                    "@adjust saturation 0 @curve R(0,40)(255,255) G(0,20)(255,235) B(0,0)(255,195)", 2),
            new Effect("Invert", R.drawable.thumb_filter_invert, "@curve RGB(0,255)(255,0)", 3),
            new Effect("Bright", R.drawable.thumb_filter_bright, "@adjust brightness 0.25", 4),
            new Effect("Contrast", R.drawable.thumb_filter_contrast, "@adjust contrast 1.5", 5),
            new Effect("Vivid", R.drawable.thumb_filter_vivid, "@adjust saturation 1.6", 6),
            new Effect("Warm", R.drawable.thumb_filter_warm, "@curve R(0,0)(128,150)(255,255) B(0,0)(128,108)(255,255)", 7),
            new Effect("Cool", R.drawable.thumb_filter_cool, "@curve R(0,0)(128,108)(255,255) B(0,0)(128,150)(255,255)", 8),
            new Effect("Fade", R.drawable.thumb_filter_fade, "@curve RGB(0,40)(255,225)", 9),
            new Effect("Vignette", R.drawable.thumb_filter_vignette, "@vignette 0.1 0.9", 10)
    };

    /**
     * The effects applied to the edited image, their rules joined in this order. Slot 0 is the
     * filter picked from the list, with its intensity.
     */
    Effect[] effectConfigs = new Effect[]{
            new Effect("Filter", R.drawable.thumb_filter_none, "", 0)
    };
}
