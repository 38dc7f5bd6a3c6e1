/*
 * Serves a list of online materials as an ImageResSource, answering the count and per-index
 * lookups from the list set most recently.
 */
package org.ixvoro.sys.onlinestore.cache;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.onlinestore.material.OnlineMaterial;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.manager.ImageResSource;

public class MaterialListAdapter implements ImageResSource {

    Context context;
    private List<OnlineMaterial> materials;

    public MaterialListAdapter(Context context){
        this.context = context;
        this.materials = new ArrayList<>();
    }

    public void setMaterials(List<OnlineMaterial> materials) {
        // A null list is swapped for an empty one, and the constructor also starts with an empty
        // list, so getCount never meets null.
        this.materials = materials != null ? materials : new ArrayList<OnlineMaterial>();
    }

    @Override
    public int getCount() {
        return materials.size();
    }

    @Override
    public WBRes getRes(int index) {
        // An index at or past the end gives null instead of throwing. For example, with two
        // materials, index 2 returns null.
        return materials != null && materials.size() > index
                ? materials.get(index)
                : null;
    }
}
