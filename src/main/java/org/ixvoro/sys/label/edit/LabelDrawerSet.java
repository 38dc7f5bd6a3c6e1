/*
 * Provides label text drawers by index: it loads icon drawables into a fixed table and a list of
 * typefaces, then builds one factory per style, each given this set. getDrawer(i) asks factory i
 * for a TextDrawer, so indices 0 to 20 are valid and the list order defines the style numbering.
 * Icons and fonts are filled before the factories are made, so a factory reading them through the
 * set during construction finds them loaded.
 */
package org.ixvoro.sys.label.edit;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.label.R;
import org.ixvoro.sys.text.TextDrawer;
import org.ixvoro.sys.text.font.FontManager;

public class LabelDrawerSet implements LabelDrawerProvider {
    Context context;
    /**
     * Indexed by style; a slot holds one or two drawables, and slots 4 to 8, 22 and 23 are never
     * set and stay null.
     */
    Drawable[][] icons;
    /**
     * Holds 21 typefaces picked from the FontManager list; entries 4, 16 and 19 of that list each
     * appear twice.
     */
    List<Typeface> fonts;

    private List<DrawerFactory> factories;

    /**
     * create() is called once per getDrawer() call; the set keeps no drawer of its own.
     */
    public interface DrawerFactory {
        TextDrawer create();
    }

    public LabelDrawerSet(Context context) {
        this.context = context;
        factories = new ArrayList<>();
        icons = new Drawable[24][];
        loadIcons();
        loadFonts();
        loadFactories();
    }

    /**
     * Loads every drawable eagerly during construction; Resources throws NotFoundException for an
     * unknown id, which would abort the constructor.
     */
    private void loadIcons() {
        Resources r = context.getResources();

        icons[0] = new Drawable[]{r.getDrawable(R.drawable.img_label_2)};
        icons[1] = new Drawable[]{r.getDrawable(R.drawable.img_label_3)};
        icons[2] = new Drawable[]{r.getDrawable(R.drawable.img_label_4)};
        icons[3] = new Drawable[]{r.getDrawable(R.drawable.img_label_7)};
        icons[9] = new Drawable[]{r.getDrawable(R.drawable.img_label_15)};
        icons[10] = new Drawable[]{r.getDrawable(R.drawable.img_label_16)};
        icons[11] = new Drawable[]{r.getDrawable(R.drawable.img_label_17)};
        icons[12] = new Drawable[]{r.getDrawable(R.drawable.img_label_18)};
        icons[13] = new Drawable[]{r.getDrawable(R.drawable.img_label_19)};
        icons[14] = new Drawable[]{r.getDrawable(R.drawable.img_label_20)};
        icons[15] = new Drawable[]{r.getDrawable(R.drawable.img_label_21)};
        icons[16] = new Drawable[]{r.getDrawable(R.drawable.img_label_8)};
        // Slots 17, 18, 19 and 21 each hold two variants, while slot 20 holds one in its own
        // array.
        icons[17] = new Drawable[]{
                r.getDrawable(R.drawable.img_label_9),
                r.getDrawable(R.drawable.img_label_9_2)
        };
        icons[18] = new Drawable[]{
                r.getDrawable(R.drawable.img_label_10),
                r.getDrawable(R.drawable.img_label_10_2)
        };
        icons[19] = new Drawable[]{
                r.getDrawable(R.drawable.img_label_11),
                r.getDrawable(R.drawable.img_label_11_2)
        };
        icons[20] = new Drawable[]{
                r.getDrawable(R.drawable.img_label_12)
        };
        icons[21] = new Drawable[]{
                r.getDrawable(R.drawable.img_label_14),
                r.getDrawable(R.drawable.img_label_14_2)
        };
    }


    /**
     * The add order is the index order: the first factory answers getDrawer(0) and the last
     * answers getDrawer(20).
     */
    private void loadFactories() {
        // index 0~3
        factories.add(new LabelStyle0Factory(this));
        factories.add(new LabelStyle1Factory(this));
        factories.add(new LabelStyle2Factory(this));
        factories.add(new LabelStyle3Factory(this));

        //index 4~8
        factories.add(new LabelStyle4Factory(this));
        factories.add(new LabelStyle5Factory(this));
        factories.add(new LabelStyle6Factory(this));
        factories.add(new LabelStyle7Factory(this));
        factories.add(new LabelStyle8Factory(this));

        // index 9~15
        factories.add(new LabelStyle9Factory(this));
        factories.add(new LabelStyle10Factory(this));
        factories.add(new LabelStyle11Factory(this));
        factories.add(new LabelStyle12Factory(this));

        factories.add(new LabelStyle13Factory(this));
        factories.add(new LabelStyle14Factory(this));
        factories.add(new LabelStyle15Factory(this));

//      index 16~20
        factories.add(new LabelStyle16Factory(this));
        factories.add(new LabelStyle17Factory(this));
        factories.add(new LabelStyle18Factory(this));
        factories.add(new LabelStyle19Factory(this));
        factories.add(new LabelStyle20Factory(this));
    }

    /**
     * Each get() indexes FontManager's shared list, which must hold at least 26 entries because
     * index 25 is read.
     */
    private void loadFonts() {
        fonts = new ArrayList<Typeface>();
        fonts.add(FontManager.getTypefaces().get(18));
        fonts.add(FontManager.getTypefaces().get(19));
        fonts.add(FontManager.getTypefaces().get(24));

        fonts.add(FontManager.getTypefaces().get(16));
        fonts.add(FontManager.getTypefaces().get(9));
        fonts.add(FontManager.getTypefaces().get(3));
        fonts.add(FontManager.getTypefaces().get(10));

        fonts.add(FontManager.getTypefaces().get(20));
        fonts.add(FontManager.getTypefaces().get(22));
        fonts.add(FontManager.getTypefaces().get(12));

        fonts.add(FontManager.getTypefaces().get(1));
        fonts.add(FontManager.getTypefaces().get(23));
        fonts.add(FontManager.getTypefaces().get(25));
        fonts.add(FontManager.getTypefaces().get(11));

        fonts.add(FontManager.getTypefaces().get(6));
        fonts.add(FontManager.getTypefaces().get(19));
        fonts.add(FontManager.getTypefaces().get(4));
        fonts.add(FontManager.getTypefaces().get(14));

        fonts.add(FontManager.getTypefaces().get(4));
        fonts.add(FontManager.getTypefaces().get(8));
        fonts.add(FontManager.getTypefaces().get(16));
    }

    @Override
    public TextDrawer getDrawer(int index) {
        return factories.get(index).create();
    }
}
