/*
 * Makes the preset text labels shown in the label list. The constructor loads shared drawables and
 * typefaces into package-visible fields, then registers one LabelProvider per label in a fixed
 * order; providers read those fields only when create() runs. getDrawer(i) asks provider i for a
 * fresh TextDrawer and, when setLabelText has stored non-empty text, swaps that text in, so a
 * label's position in the providers list is the number callers pass.
 */
package org.ixvoro.instatextview.labelview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.instatextview.R;
import org.ixvoro.instatextview.textview.InstaTextView;
import org.ixvoro.sys.text.TextDrawer;

public class LabelDrawerFactory {
    /**
     * The providers shown build a new TextDrawer on each call, so getDrawer can overwrite its text
     * without touching labels made earlier.
     */
    public interface LabelProvider {
        TextDrawer create();
    }

    Context context;
    List<Typeface> typefaces;
    /**
     * Indexed by slot, then by image within the slot; slots loadDrawables leaves unset stay null.
     */
    Drawable[][] drawables;
    private List<LabelProvider> providers;
    /**
     * The typed text the labels are drawn with; null keeps each label's own text.
     */
    private String labelText;

    public LabelDrawerFactory(Context context) {
        this.context = context;
        this.providers = new ArrayList<>();
        this.drawables = new Drawable[24][];
        loadDrawables();
        loadTypefaces();
        createProviders();
    }

    /**
     * Fills slots 0-3 and 9-21; slots 4-8, 22 and 23 stay null, so a provider may only use filled
     * slots. Slots 17, 18, 19 and 21 hold two images, read as [n][0] and [n][1].
     */
    private void loadDrawables() {
        Resources res = context.getResources();
        drawables[0] = new Drawable[]{res.getDrawable(R.drawable.img_label_2)};
        drawables[1] = new Drawable[]{res.getDrawable( R.drawable.img_label_3)};
        drawables[2] = new Drawable[]{res.getDrawable( R.drawable.img_label_4)};
        drawables[3] = new Drawable[]{res.getDrawable(R.drawable.img_label_7)};
        drawables[9] = new Drawable[]{res.getDrawable( R.drawable.img_label_15)};
        drawables[10] = new Drawable[]{res.getDrawable(R.drawable.img_label_16)};
        drawables[11] = new Drawable[]{res.getDrawable( R.drawable.img_label_17)};
        drawables[12] = new Drawable[]{res.getDrawable( R.drawable.img_label_18)};
        drawables[13] = new Drawable[]{res.getDrawable(R.drawable.img_label_19)};
        drawables[14] = new Drawable[]{res.getDrawable( R.drawable.img_label_20)};
        drawables[15] = new Drawable[]{res.getDrawable( R.drawable.img_label_21)};
        drawables[16] = new Drawable[]{res.getDrawable( R.drawable.img_label_8)};
        drawables[17] = new Drawable[]{res.getDrawable( R.drawable.img_label_9), res.getDrawable(R.drawable.img_label_9_2)};
        drawables[18] = new Drawable[]{res.getDrawable( R.drawable.img_label_10), res.getDrawable(R.drawable.img_label_10_2)};
        drawables[19] = new Drawable[]{res.getDrawable( R.drawable.img_label_11), res.getDrawable(R.drawable.img_label_11_2)};
        drawables[20] = new Drawable[]{res.getDrawable(R.drawable.img_label_12)};
        drawables[21] = new Drawable[]{res.getDrawable( R.drawable.img_label_14), res.getDrawable( R.drawable.img_label_14_2)};

    }

    /**
     * Adds 21 providers whose list position is the label's number: e.g. getDrawer(7) gives
     * ILoveYouLabelProvider's label and getDrawer(8) GoodDayLabelProvider's. Reordering these
     * lines changes which label each number yields.
     */
    private void createProviders() {
        providers.add( new FirstLabelProvider(this));
        providers.add( new SecondLabelProvider(this));
        providers.add(new LoveYouLabelProvider(this));
        providers.add(new HolidayCheerLabelProvider(this));
        providers.add(new HolidaysLabelProvider(this));
        providers.add(new BestWishesLabelProvider(this));
        providers.add(new SnowDayLabelProvider(this));
        providers.add(new ILoveYouLabelProvider(this));
        providers.add(new GoodDayLabelProvider(this));

        providers.add(new CandyTimeTextFactory(this));
        providers.add( new GetLostTextFactory(this));
        providers.add(new HelloSunshineTextFactory(this));
        providers.add(new OnTheWayTextFactory(this));
        providers.add( new BeautifulTextFactory(this));
        providers.add(new Hello2015TextFactory(this));
        providers.add(new MissYouTextFactory(this));
        providers.add(new FontOverTextFactory(this));
        providers.add( new NewYearTextFactory(this));
        providers.add(new NineteenthLabelProvider(this));
        providers.add(new TwentiethLabelProvider(this));
        providers.add(new TwentyFirstLabelProvider(this));


    }

    /**
     * Copies 21 typefaces from InstaTextView's shared list in a fixed order, so providers use
     * factory indexes: factory index 5 is shared index 3. The shared list needs at least 26
     * entries, as index 25 is read; some repeat, e.g. shared 19 sits at factory 1 and 15.
     */
    private void loadTypefaces() {
        typefaces = new ArrayList<>();
        typefaces.add(InstaTextView.getTfList().get(18));
        typefaces.add(InstaTextView.getTfList().get(19));
        typefaces.add(InstaTextView.getTfList().get(24));
        typefaces.add(InstaTextView.getTfList().get(16));
        typefaces.add(InstaTextView.getTfList().get(9));
        typefaces.add(InstaTextView.getTfList().get(3));
        typefaces.add(InstaTextView.getTfList().get(10));
        typefaces.add(InstaTextView.getTfList().get(20));
        typefaces.add(InstaTextView.getTfList().get(22));
        typefaces.add(InstaTextView.getTfList().get(12));
        typefaces.add(InstaTextView.getTfList().get(1));
        typefaces.add(InstaTextView.getTfList().get(23));
        typefaces.add(InstaTextView.getTfList().get(25));
        typefaces.add(InstaTextView.getTfList().get(11));
        typefaces.add(InstaTextView.getTfList().get(6));
        typefaces.add(InstaTextView.getTfList().get(19));
        typefaces.add(InstaTextView.getTfList().get(4));
        typefaces.add(InstaTextView.getTfList().get(14));
        typefaces.add(InstaTextView.getTfList().get(4));
        typefaces.add(InstaTextView.getTfList().get(8));
        typefaces.add(InstaTextView.getTfList().get(16));
    }

    /**
     * Throws IndexOutOfBoundsException for i outside 0-20. Text is swapped only for non-empty
     * labelText: with "Hi" stored every label reads "Hi", with "" or null each keeps its own.
     */
    public TextDrawer getDrawer(int i) {
        TextDrawer drawer = providers.get(i).create();
        if (labelText != null && labelText.length() > 0) {
            drawer.setText(labelText);
        }
        return drawer;
    }

    /**
     * Takes effect on the next getDrawer call; drawers already made keep their text.
     */
    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }
}
