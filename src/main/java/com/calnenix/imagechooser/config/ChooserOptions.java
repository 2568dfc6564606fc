/*
 * Holds image-chooser settings in mutable fields. Each setter assigns its argument and returns the
 * same object so that calls can chain, and the getters read the values back. No setter checks or
 * clamps its input.
 */
package com.calnenix.imagechooser.config;

/**
 * Chainable chooser settings: every setter returns this.
 */
public final class ChooserOptions {
    private int selectMode = 0;
    /**
     * Stays null until setOutputDir is called, so getOutputDir can return null.
     */
    private String outputDir;
    private int minCount = 0;
    private int maxCount = 10;
    /**
     * Width, height and size limits default to -1, maxCount to 10 and selectMode to 0.
     */
    private int maxWidth = -1;
    private int maxHeight = -1;
    private int maxSize = -1;

    public int getSelectMode() {
        return selectMode;
    }

    public ChooserOptions setSelectMode(int mode) {
        this.selectMode = mode;
        return this;
    }

    public ChooserOptions setMinCount(int minCount) {
        this.minCount = minCount;
        return this;
    }

    /**
     * 裁剪框形状，与setMaxCount同一项：10方形，20圆形
     */
    public ChooserOptions setCropShape(int shape) {
        // Writes maxCount, so whichever of setCropShape or setMaxCount runs last sets the value
        // that getMaxCount returns.
        return setMaxCount(shape);
    }

    public ChooserOptions setOutputDir(String outputDir) {
        this.outputDir = outputDir;
        return this;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public ChooserOptions setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public ChooserOptions setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public ChooserOptions setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public String getOutputDir() {
        return outputDir;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public ChooserOptions setMaxSize(int fileSize) {
        // Stores fileSize exactly as given, with no unit conversion in this class.
        this.maxSize = fileSize;
        return this;
    }

    public int getMaxSize() {
        return maxSize;
    }
}
