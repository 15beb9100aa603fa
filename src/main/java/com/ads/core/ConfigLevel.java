/*
 * Wraps an integer level and attaches a label chosen by that level at construction. The ten label
 * constants are produced once, when the class loads, by static calls to XorDecoderA.decrypt.
 * applyLabel picks one of them for levels 1 through 10, and setLabel can replace it afterwards.
 */
package com.ads.core;

public class ConfigLevel {
    private int level;
    private String label;

    /**
     * Each label constant is computed during class initialization, so every ConfigLevel instance
     * shares the same ten values.
     */
    private static final String labelForLevel10 = com.XorDecoderA.decrypt(new byte[]{}, "");

    private static final String labelForLevel9 = com.XorDecoderA.decrypt(new byte[]{}, "");

    private static final String labelForLevel8 = com.XorDecoderA.decrypt(new byte[]{}, "");

    private static final String labelForLevel7 = com.XorDecoderA.decrypt(new byte[]{}, "");

    private static final String labelForLevel6 = com.XorDecoderA.decrypt(new byte[]{}, "");

    private static final String labelForLevel5 = com.XorDecoderA.decrypt(new byte[]{}, "");

    private static final String labelForLevel4 = com.XorDecoderA.decrypt(new byte[]{}, "");

    private static final String labelForLevel3 = com.XorDecoderA.decrypt(new byte[]{}, "");

    private static final String labelForLevel2 = com.XorDecoderA.decrypt(new byte[]{}, "");

    private static final String labelForLevel1 = com.XorDecoderA.decrypt(new byte[]{}, "");

    /**
     * applyLabel runs inside the constructor, so a new instance starts with its level's label
     * before any setLabel call.
     */
    public ConfigLevel(int level) {
        this.level = level;
        applyLabel();
    }

    /**
     * A null argument leaves the current label untouched; returning this lets calls chain, e.g.
     * new ConfigLevel(3).setLabel(x).
     */
    public ConfigLevel setLabel(String label) {
        if (label != null) {
            this.label = label;
        }
        return this;
    }

    private void applyLabel() {
        // Levels outside 1 to 10, such as 0 or 11, match no case and leave label null.
        switch (level) {
            case 1:
                label = labelForLevel1;
                break;
            case 2:
                label = labelForLevel2;
                break;
            case 3:
                label = labelForLevel3;
                break;
            case 4:
                label = labelForLevel4;
                break;
            case 5:
                label = labelForLevel5;
                break;
            case 6:
                label = labelForLevel6;
                break;
            case 7:
                label = labelForLevel7;
                break;
            case 8:
                label = labelForLevel8;
                break;
            case 9:
                label = labelForLevel9;
                break;
            case 10:
                label = labelForLevel10;
                break;
        }
    }

    public int getLevel() {
        return level;
    }
}
