/*
 * Groups an effect's resources: lists of textures, meshes, materials and screens, untyped filter
 * parameters, plus names and a parent path.
 */
package org.ixvoro.videoeditor.theme.json;

import java.util.List;

public class VIThemeEffectRes {
    public List<VIThemeEffectTexture> textures;
    public List<VIThemeEffectMeshe> meshes;
    public List<VIThemeEffectMaterial> materials;
    /**
     * Parameters are kept as plain Objects, so their types are checked only where they are used.
     */
    public List<Object> paramsOfFilter;
    public List<VIThemeEffectScreen> screens;

    public String name = null;
    public String iconName = null;
    public String filterName="ThemeFilter";
    public String parentPath = null;
    public boolean isAssertRes = true;
}
