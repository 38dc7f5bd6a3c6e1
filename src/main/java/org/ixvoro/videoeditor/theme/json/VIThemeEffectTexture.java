/*
 * Holds one texture's id, names, pixel size and a grid of rows and columns, each defaulting to
 * one.
 */
package org.ixvoro.videoeditor.theme.json;

public class VIThemeEffectTexture {
    /**
     * The -100 default is the value VIThemeEffectMaterial names NO_TEXTURE.
     */
    public int id = -100;
    public String name = null;
    public String fileName = null;
    public int width = 1024;
    public int height = 1024;
    public int rows = 1;
    public int cols = 1;
}
