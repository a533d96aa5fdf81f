/*
 * Holds one filter entry: its list name and thumbnail, its rule string, and an intensity whose
 * range the constructor fixes to 0–1 with a default of 1. reset returns the intensity to that
 * default.
 */
package com.TorvaLor.WaterfallCollages.gpuImagePlusHelper;

/**
 * A filter: its name and thumbnail for the filter list and its CGE rule string, which carries the
 * filter's own parameters, e.g. "@adjust saturation 0". The value is the filter intensity, from 0
 * (the original image) to 1 (the full filter); the seek bar edits it in that range and it is applied
 * apart from the rule with setFilterIntensity.
 */
public class Effect {
    public String name;
    /**
     * Drawable resource id of the thumbnail shown in the filter list.
     */
    public int preRes;
    public boolean isFilter;
    public float min, max, defaultValue, value;
    /**
     * The position of the filter in EffectsHelper.effects.
     */
    public int applyFilterIndex;
    private String config;

    public Effect(String name, int preRes, String config, int applyFilterIndex) {
        this.name = name;
        this.preRes = preRes;
        this.config = config;
        this.applyFilterIndex = applyFilterIndex;
        // Every Effect starts as a filter at full intensity, since value is set equal to
        // defaultValue, which is 1.
        isFilter = true;
        min = 0f;
        max = 1f;
        defaultValue = 1f;
        value = defaultValue;
    }

    /**
     * An empty rule means no filter.
     */
    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void reset() {
        // Restores the intensity to defaultValue, which the constructor sets to 1, the full
        // filter.
        value = defaultValue;
    }
}
