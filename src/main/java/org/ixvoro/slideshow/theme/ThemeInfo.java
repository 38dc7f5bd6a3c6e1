/*
 * Public-field holder for a theme's name, type, position, count, key-frame effects, layers and GPU
 * filter; position starts at -1 and the lists and filter start null.
 */
package org.ixvoro.slideshow.theme;

import java.util.List;

import org.ixvoro.slideshow.useless.ITheme;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

public class ThemeInfo implements ITheme {
    public String name = null;
    public int type = 0;
    public int position = -1;
    public int count = 0;
    public List<KeyFrame> effects = null;
    public List<LayerSource> layers = null;
    public GPUImageFilter filter = null;

    @Override
    public void ita() {

    }

    @Override
    public void itb() {

    }

    @Override
    public void itc() {

    }
}
