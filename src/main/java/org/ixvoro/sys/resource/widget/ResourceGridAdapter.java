/*
 * Binds an array of resources to grid rows inflated from one layout, showing an icon or colour,
 * caption, download and like state, and marking one selected position by a border on the icon or
 * by swapped text colours. getView inflates or rebinds a row, keeps its ViewHolder in holders, and
 * files the row in itemViews under its position. setSelectedPosition, showLoading, hideLoading and
 * the failure handler find rows only through itemViews, so they act only on positions that are
 * bound. Each holder owns its icon bitmap and recycles it on rebind, except the shared
 * placeholderBitmap. recycleBitmaps releases those icons, the placeholder and the mask.
 */
package org.ixvoro.sys.resource.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.ixvoro.sys.R;
import org.ixvoro.sys.bitmap.BitmapUtils;
import org.ixvoro.sys.resource.ColorRes;
import org.ixvoro.sys.resource.ResourceMarker;
import org.ixvoro.sys.resource.WBImageRes;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.view.image.BorderImageView;

/**
 * Grid adapter for resource items. itemViews maps each bound position to its row view; a recycled
 * row is dropped from its old key, so one view is reachable from one position only.
 */
public class ResourceGridAdapter extends ArrayAdapter<WBRes> implements ResourceMarker {
    /**
     * -1 means nothing is selected; getView compares each bound position against it.
     */
    public int selectedPosition = -1;
    /**
     * The icon view and holder that currently show the selection, so the next selection can clear
     * them first.
     */
    BorderImageView selectedView;
    ResourceGridAdapter.ViewHolder selectedHolder;
    private int borderColor = Color.rgb(0, 235, 232);
    /**
     * Written only at the end of getView, so a position appears here only after its row has been
     * bound.
     */
    HashMap<Integer, View> itemViews = new HashMap();
    /**
     * Icon and item sizes are in dp and are converted with dip2px only when a row is inflated.
     */
    private int iconWidth = 52;
    private int iconHeight = 52;
    private LayoutInflater inflater;
    private int itemHeight = 60;
    /**
     * 0 keeps the layout's own bottom margin for the caption.
     */
    private int textBottomMargin = 0;
    /**
     * Gains one entry per inflated row and is never trimmed; recycleBitmaps walks it.
     */
    private List<ResourceGridAdapter.ViewHolder> holders = new ArrayList();
    private int textColor = Color.BLACK;
    /**
     * At inflation a value of 0 leaves the layout's background; a rebound row that is not selected
     * in text mode gets this value set even when it is 0.
     */
    private int textBackground = 0;
    private int selectedTextColor = -1;
    private int selectedTextBackground = -7829368;
    private int textWidth = 52;
    /**
     * Applied only when above 0.
     */
    private int textHeight = -1;
    private int textSize = 11;
    private boolean autoFitWidth = false;
    /**
     * When above 0 it replaces the minimum width worked out from iconWidth.
     */
    private int fixedWidth = 0;
    private ImageView.ScaleType scaleType;
    private ImageView.ScaleType selectedScaleType;
    private boolean applyScaleType;
    private boolean filletEnabled;
    private boolean useTextSelection;
    /**
     * When above 0 it overrides the width of the imgItemSelect view.
     */
    private int selectIconWidth;
    private boolean shadowEnabled;
    private float shadowRadius;
    float borderWidth;
    private boolean useSelectedScaleType;
    private int textMargin;
    Context context;
    /**
     * Length of the array given to the constructor, or 0 when it is null.
     */
    int itemCount;
    private String packageName;
    private boolean maskEnabled;
    private Bitmap maskBitmap;
    /**
     * The synchronous icon of the last async resource bound. It is shared, so rebinding never
     * recycles it through a holder.
     */
    private Bitmap placeholderBitmap;
    private Handler downloadHandler;

    /**
     * The handler is created here, so failure messages run on this thread's looper.
     */
    public ResourceGridAdapter(Context context, WBRes[] resources) {
        super(context, R.layout.b_res_view_widget_selectitem, resources);
        this.scaleType = ImageView.ScaleType.FIT_CENTER;
        this.selectedScaleType = this.scaleType;
        this.applyScaleType = false;
        this.filletEnabled = false;
        this.useTextSelection = false;
        this.selectIconWidth = -1;
        this.shadowEnabled = false;
        this.shadowRadius = 500.0F;
        this.borderWidth = 5.0F;
        this.useSelectedScaleType = false;
        this.textMargin = 6;
        this.itemCount = 0;
        this.maskEnabled = false;
        this.maskBitmap = null;
        this.downloadHandler = new DownloadFailHandler(this);
        if (resources != null) {
            this.itemCount = resources.length;
        }

        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) this.getContext().getSystemService("layout_inflater");
        this.context = context;
        this.packageName = context.getApplicationInfo().packageName;
    }

    /**
     * Frees every bitmap the adapter owns: the placeholder, the icon of each holder ever inflated,
     * and the mask. Rows drawn after this show no icon until they are bound again.
     */
    public void recycleBitmaps() {
        int i;
        if (this.placeholderBitmap != null && !this.placeholderBitmap.isRecycled()) {
            this.placeholderBitmap.recycle();
        }

        for (i = 0; i < this.holders.size(); ++i) {
            ResourceGridAdapter.ViewHolder holder = this.holders.get(i);
            // The view is cleared first so it never draws a bitmap after it has been recycled.
            holder.iconView.setImageBitmap(null);
            if (holder.iconBitmap != null && !holder.iconBitmap.isRecycled()) {
                holder.iconBitmap.recycle();
            }

            holder.iconBitmap = null;
        }

        if (this.maskBitmap != null) {
            if (!this.maskBitmap.isRecycled()) {
                this.maskBitmap.recycle();
            }

            this.maskBitmap = null;
        }

    }

    /**
     * The position is stored even when no row is bound for it, and getView applies the marking
     * once that row appears. For a bound row, the previous selection is cleared first: its border
     * goes in icon mode, or its text colours return to normal in text mode. Then the new row is
     * marked. For example, selecting 3 and then 7 while both are on screen removes row 3's border
     * and draws row 7's.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        View view = this.itemViews.get(position);
        if (view != null) {
            ResourceGridAdapter.ViewHolder holder = (ResourceGridAdapter.ViewHolder) view.getTag();
            BorderImageView newView = holder.iconView;
            // Selecting the row that is already selected skips the clearing and only refreshes the
            // marking.
            if (newView != this.selectedView) {
                if (this.selectedView != null) {
                    if (!this.useTextSelection) {
                        this.selectedView.setShowBorder(false);
                        this.selectedView.setMask(this.maskEnabled, this.maskBitmap);
                        this.selectedView.invalidate();
                    } else if (this.selectedHolder != null && this.selectedHolder.textView != null) {
                        this.selectedHolder.textView.setTextColor(this.textColor);
                        this.selectedHolder.textView.setBackgroundColor(this.textBackground);
                    }
                }

                this.selectedView = newView;
                this.selectedHolder = holder;
            }

            if (this.selectedView != null) {
                this.selectedView.setBorderColor(this.borderColor);
                this.selectedView.setBorderWidth(this.borderWidth);
                if (!this.useTextSelection) {
                    this.selectedView.setShowBorder(true);
                    this.selectedView.setMask(this.maskEnabled, this.maskBitmap);
                    // Shadow is only switched on here, never off.
                    if (this.shadowEnabled) {
                        this.selectedView.setShadow(this.shadowEnabled, this.shadowRadius);
                    }

                    this.selectedView.invalidate();
                } else if (this.selectedHolder != null && this.selectedHolder.textView != null) {
                    this.selectedHolder.textView.setTextColor(this.selectedTextColor);
                    this.selectedHolder.textView.setBackgroundColor(this.selectedTextBackground);
                }
            }
        }

    }

    /**
     * Boxes the position into msg.obj with what 1 and queues it, so it can be called from a worker
     * thread. DownloadFailHandler does the view work on its own looper.
     */
    public void markDownloadFailed(int position) {
        Message message = this.downloadHandler.obtainMessage(1, position);
        message.sendToTarget();
    }

    /**
     * Does nothing for positions with no bound row, and leaves the download icon as it is.
     */
    public void hideLoading(int position) {
        View view = this.itemViews.get(position);
        if (view != null) {
            ResourceGridAdapter.ViewHolder holder = (ResourceGridAdapter.ViewHolder) view.getTag();
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.backgroundView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The icon and background are made invisible or visible and then faded to alpha 0, so in
     * effect only the progress bar is seen.
     */
    public void showLoading(int position) {
        View view = this.itemViews.get(position);
        if (view != null) {
            ResourceGridAdapter.ViewHolder holder = (ResourceGridAdapter.ViewHolder) view.getTag();
            holder.progressBar.setVisibility(View.VISIBLE);
            if (holder.downloadIcon != null) {
                holder.downloadIcon.setVisibility(View.INVISIBLE);
                holder.backgroundView.setVisibility(View.VISIBLE);
                this.fadeView(holder.downloadIcon, 0.0F);
                this.fadeView(holder.backgroundView, 0.0F);
            }

        }
    }

    /**
     * Reuses convertView when given, otherwise inflates and sizes a new row. It then binds icon or
     * colour, caption, and download and like state, and files the row in itemViews. Any exception
     * is printed and the row is returned as far as it got. If inflation itself throws, the null
     * convertView that was passed in is returned.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResourceGridAdapter.ViewHolder holder;
        try {
            WBRes resource = this.getItem(position);
            resource.setContext(this.context);

            // Only WBImageRes items can be undownloaded; every other resource counts as
            // downloaded.
            boolean downloaded;
            if (resource instanceof WBImageRes) {
                downloaded = ((WBImageRes) resource).isDownloaded(this.getContext());
            } else {
                downloaded = true;
            }

            boolean favorite = false;
            if (resource instanceof WBImageRes) {
                favorite = ((WBImageRes) resource).isLiked();
            }

            if (convertView != null) {
                holder = (ResourceGridAdapter.ViewHolder) convertView.getTag();
                // Retagging before any async request means a callback still pending for the old
                // resource finds a different tag and drops its bitmap.
                holder.iconView.setTag(resource);
                if (this.selectedPosition != position) {
                    if (this.useTextSelection) {
                        // In text mode this resets this row's colours.
                        if (holder.textView != null) {
                            holder.textView.setTextColor(this.textColor);
                            holder.textView.setBackgroundColor(this.textBackground);
                        }
                    } else {
                        holder.iconView.setShowBorder(false);
                    }
                } else {
                    // selectedHolder is updated here, so in text mode the selected colours go
                    // to this row.
                    this.selectedView = holder.iconView;
                    this.selectedHolder = holder;
                    if (this.useTextSelection) {
                        if (this.selectedHolder != null && this.selectedHolder.textView != null) {
                            this.selectedHolder.textView.setTextColor(this.selectedTextColor);
                            this.selectedHolder.textView.setBackgroundColor(this.selectedTextBackground);
                        }
                    } else {
                        holder.iconView.setBorderColor(this.borderColor);
                        holder.iconView.setShowBorder(true);
                        holder.iconView.setBorderWidth(this.borderWidth);
                        holder.iconView.setMask(this.maskEnabled, this.maskBitmap);
                        if (this.shadowEnabled) {
                            holder.iconView.setShadow(this.shadowEnabled, this.shadowRadius);
                        }
                    }
                }

                // The previous icon is released unless it is the shared placeholder.
                holder.iconView.setImageBitmap(null);
                if (holder.iconBitmap != this.placeholderBitmap && holder.iconBitmap != null && !holder.iconBitmap.isRecycled()) {
                    holder.iconBitmap.recycle();
                }

                holder.iconBitmap = null;
                ImageView selectIcon = holder.downloadIcon;
                ProgressBar progressBar = holder.progressBar;
                // Here selectIcon holds the downloadIcon view. Undownloaded rows show the icon and
                // background but leave the progress bar as the previous binding left it.
                if (selectIcon != null) {
                    if (downloaded) {
                        selectIcon.setVisibility(View.INVISIBLE);
                        holder.backgroundView.setVisibility(View.INVISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        selectIcon.setVisibility(View.VISIBLE);
                        holder.backgroundView.setVisibility(View.VISIBLE);
                    }
                }

                if (favorite) {
                    holder.likeIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.likeIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                // Size settings are read only on this path, so later calls to setIconSize or
                // setItemSize affect only rows inflated afterwards.
                convertView = this.inflater.inflate(R.layout.b_res_view_widget_selectitem, parent, false);
                BorderImageView imageView = (BorderImageView) convertView.findViewById(R.id.item_icon);
                if (this.filletEnabled) {
                    imageView.setFilletState(this.filletEnabled);
                }

                if (this.applyScaleType) {
                    imageView.setScaleType(this.scaleType);
                }

                // Height is set to itemHeight dp, and width is raised to at least iconWidth + 8 dp
                // (60 dp for the default 52). fixedWidth then replaces the width, and autoFitWidth
                // may widen it further.
                ViewGroup.LayoutParams packedLayout = convertView.getLayoutParams();
                if (packedLayout != null) {
                    packedLayout.height = ScreenUtils.dip2px(this.getContext(), this.itemHeight);
                    if (ScreenUtils.dip2px(this.getContext(), this.iconWidth + 8) > packedLayout.width) {
                        packedLayout.width = ScreenUtils.dip2px(this.getContext(), this.iconWidth + 8);
                    }

                    if (this.fixedWidth > 0) {
                        packedLayout.width = ScreenUtils.dip2px(this.getContext(), this.fixedWidth);
                    }

                    if (this.autoFitWidth) {
                        // Widen the item until the screen holds a count of items whose fraction lies between 0.4 and 0.6
                        float f_rowCount = (float) ScreenUtils.getScreenWidth(this.context);
                        int i_itemWidth = packedLayout.width;
                        // Works in pixels. For example, a screen 1080 px wide and an item 190 px
                        // wide give ratios 5.684, 5.654 and 5.625 for widths 190 to 192, all with
                        // fractions of at least 0.6. Width 193 gives 5.596, whose fraction 0.596
                        // stops the loop, so the width becomes 193 px.
                        do {
                            float rowcount = f_rowCount / (float) i_itemWidth;
                            if (!((double) (rowcount - (float) ((int) rowcount)) <= 0.4D) && !((double) (rowcount - (float) ((int) rowcount)) >= 0.6D)) {
                                packedLayout.width = i_itemWidth;
                                break;
                            }

                            ++i_itemWidth;
                        } while (true);
                    }
                }

                // The icon and its enclosing item_layout frame both get the icon size.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                if (params != null) {
                    params.width = ScreenUtils.dip2px(this.getContext(), this.iconWidth);
                    params.height = ScreenUtils.dip2px(this.getContext(), this.iconHeight);
                }

                if (this.useSelectedScaleType) {
                    imageView.setScaleType(this.selectedScaleType);
                }

                FrameLayout frameLayout = (FrameLayout) convertView.findViewById(R.id.item_layout);
                FrameLayout.LayoutParams packedParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
                if (packedParams != null) {
                    packedParams.width = ScreenUtils.dip2px(this.getContext(), this.iconWidth);
                    packedParams.height = ScreenUtils.dip2px(this.getContext(), this.iconHeight);
                }

                // For captioned items, both get a bottom margin of textMargin dp so the icon sits
                // above the text.
                if (resource.getIsShowText()) {
                    params.bottomMargin = ScreenUtils.dip2px(this.getContext(), this.textMargin);
                    packedParams.bottomMargin = ScreenUtils.dip2px(this.getContext(), this.textMargin);
                }

                ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
                ImageView downloadIcon = (ImageView) convertView.findViewById(R.id.imageDownload);
                ImageView backgroundView = (ImageView) convertView.findViewById(R.id.imageBackGround);
                ImageView selectIcon = (ImageView) convertView.findViewById(R.id.imgItemSelect);
                ImageView likeIcon = (ImageView) convertView.findViewById(R.id.imageLike);
                TextView textView = (TextView) convertView.findViewById(R.id.textView1);
                if (textView != null) {
                    textView.setTextColor(this.textColor);
                    // Only a non-zero background is applied here.
                    if (this.textBackground != 0) {
                        textView.setBackgroundColor(this.textBackground);
                    }

                    textView.setWidth(ScreenUtils.dip2px(this.getContext(), this.textWidth));
                    textView.setTextSize((float) this.textSize);
                    if (this.textHeight > 0) {
                        textView.setHeight(ScreenUtils.dip2px(this.getContext(), this.textHeight));
                    }

                    if (resource.getIsShowText()) {
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        textView.setVisibility(View.INVISIBLE);
                    }

                    if (this.textBottomMargin != 0) {
                        FrameLayout.LayoutParams textParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
                        textParams.bottomMargin = ScreenUtils.dip2px(this.getContext(), this.textBottomMargin);
                        textView.setLayoutParams(textParams);
                    }
                }

                if (this.selectIconWidth > 0) {
                    FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) selectIcon.getLayoutParams();
                    iconParams.width = ScreenUtils.dip2px(this.getContext(), this.selectIconWidth);
                    selectIcon.setLayoutParams(iconParams);
                }

                imageView.setTag(resource);
                holder = new ResourceGridAdapter.ViewHolder();
                holder.iconView = imageView;
                holder.progressBar = progressBar;
                holder.downloadIcon = downloadIcon;
                holder.backgroundView = backgroundView;
                holder.selectIcon = selectIcon;
                holder.likeIcon = likeIcon;
                holder.textView = textView;
                // A new row bound at the selected position takes over the selection.
                // selectedHolder was just set, so the text branch only has to check textView.
                if (this.selectedPosition == position) {
                    this.selectedView = holder.iconView;
                    this.selectedHolder = holder;
                    if (!this.useTextSelection) {
                        holder.iconView.setBorderColor(this.borderColor);
                        holder.iconView.setShowBorder(true);
                        holder.iconView.setBorderWidth(this.borderWidth);
                        holder.iconView.setMask(this.maskEnabled, this.maskBitmap);
                        if (this.shadowEnabled) {
                            holder.iconView.setShadow(this.shadowEnabled, this.shadowRadius);
                        }

                        holder.iconView.invalidate();
                    } else if (this.selectedHolder.textView != null) {
                        this.selectedHolder.textView.setTextColor(this.selectedTextColor);
                        this.selectedHolder.textView.setBackgroundColor(this.selectedTextBackground);
                    }
                }

                // An undownloaded row shows its download icon at half alpha over a background at
                // 0.2; a downloaded row fades both to 0.
                if (downloaded) {
                    downloadIcon.setVisibility(View.INVISIBLE);
                    holder.backgroundView.setVisibility(View.INVISIBLE);
                    this.fadeView(downloadIcon, 0.0F);
                    this.fadeView(backgroundView, 0.0F);
                } else {
                    downloadIcon.setVisibility(View.VISIBLE);
                    holder.backgroundView.setVisibility(View.VISIBLE);
                    this.fadeView(downloadIcon, 0.5F);
                    this.fadeView(backgroundView, 0.2F);
                }

                if (favorite) {
                    holder.likeIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.likeIcon.setVisibility(View.INVISIBLE);
                }

                convertView.setTag(holder);
                // Registered so that recycleBitmaps can free this row's icon later.
                this.holders.add(holder);
            }

            // Colour resources paint the icon view's background and own no bitmap.
            if (resource instanceof ColorRes) {
                ColorRes colorResource = (ColorRes)resource;
                holder.iconView.setBackgroundColor(colorResource.getColor2());
                holder.iconBitmap = null;
                if (holder.textView != null) {
                    if (resource.getIsShowText()) {
                        if (resource.getTextColor() != 0) {
                            holder.textView.setTextColor(resource.getTextColor());
                        }

                        holder.textView.setText(resource.getShowText());
                    } else {
                        holder.textView.setText("");
                    }
                }
            } else {
                Bitmap oldBitmap = holder.iconBitmap;
                Bitmap newBitmap = resource.getIconBitmap();
                if (oldBitmap != this.placeholderBitmap && oldBitmap != null && !oldBitmap.isRecycled()) {
                    holder.iconView.setImageBitmap(null);
                    oldBitmap.recycle();
                }

                if (holder.textView != null) {
                    if (resource.getIsShowText()) {
                        if (resource.getTextColor() != 0) {
                            holder.textView.setTextColor(resource.getTextColor());
                        }

                        holder.textView.setText(resource.getShowText());
                    } else {
                        holder.textView.setText("");
                    }
                }

                // The icon view stays cleared until BitmapLoadCallback delivers a bitmap. The
                // synchronous bitmap is kept only as the placeholder, which holder recycling
                // skips.
                if (resource.getAsyncIcon()) {
                    this.placeholderBitmap = newBitmap;
                    resource.getAsyncIconBitmap(new BitmapLoadCallback(this, resource, holder));
                } else {
                    // toCircle may recycle newBitmap when it resizes it, so the isRecycled check
                    // guards the second recycle. If toCircle returns null, the original bitmap is
                    // shown.
                    if (resource.isCircle()) {
                        Bitmap circleBitmap = this.toCircle(newBitmap);
                        if (circleBitmap != null && !circleBitmap.isRecycled()) {
                            if (newBitmap != null && !newBitmap.isRecycled()) {
                                newBitmap.recycle();
                            }

                            newBitmap = circleBitmap;
                        }
                    }

                    holder.iconView.setImageBitmap(newBitmap);
                    holder.iconBitmap = newBitmap;
                }
            }

            // Reapplied on every bind because the rebind path only sets visibility, and the alpha
            // from the row's previous item would otherwise remain.
            if (downloaded) {
                this.fadeView(holder.downloadIcon, 0.0F);
                this.fadeView(holder.backgroundView, 0.0F);
            } else {
                this.fadeView(holder.downloadIcon, 0.5F);
                this.fadeView(holder.backgroundView, 0.2F);
            }

            // Registers this position after binding; the view is first dropped from the position
            // it showed before.
            this.itemViews.values().removeAll(Collections.singleton(convertView));
            // Filed under its position only after binding succeeded.
            this.itemViews.put(position, convertView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Sizes are in dp and affect only rows inflated after the call.
     */
    public void setIconSize(int width, int height) {
        this.iconWidth = width;
        this.iconHeight = height;
    }

    /**
     * Sizes are in dp and affect only rows inflated after the call.
     */
    public void setItemSize(int itemHeight, int iconWidth, int iconHeight) {
        this.itemHeight = itemHeight;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
    }

    /**
     * Builds a round icon and returns it, or returns null for null or recycled input or on any
     * exception. The shorter side, capped at 90 px, sets a square that BitmapUtils resizes to.
     * When that resize returns a bitmap, the input is recycled, so callers must not reuse it. For
     * example, 200×120 becomes 90×90: a disc inset 10 px (10 to 80), the image kept inside it, and
     * a 3 px white ring at centre 45 with radius 40.
     */
    final Bitmap toCircle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            int size;
            if (bitmap.getWidth() > bitmap.getHeight()) {
                size = bitmap.getHeight();
            } else {
                size = bitmap.getWidth();
            }

            if (size > 90) {
                size = 90;
            }

            Bitmap scaled = BitmapUtils.resizeBitmap(bitmap, size, size);
            if (scaled != null) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }

                bitmap = scaled;
            }

            try {
                Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas;

                try {
                    canvas = new Canvas(output);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (output != null && !output.isRecycled()) {
                        output.recycle();
                    }

                    // If a Canvas cannot wrap the new bitmap, a mutable ARGB_8888 copy of the
                    // source is drawn on instead.
                    output = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    canvas = new Canvas(output);
                }

                Rect rectF = new Rect(0, 0, size, size);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                // Alpha 0 clears the output to transparent, so everything outside the disc stays
                // see-through.
                canvas.drawARGB(0, 255, 255, 255);
                paint.setColor(-12434878);
                RectF rect = new RectF(10.0F, 10.0F, (float) (bitmap.getWidth() - 10), (float) (bitmap.getHeight() - 10));
                canvas.drawArc(rect, 0.0F, 360.0F, true, paint);
                // SRC_IN keeps the source pixels only where the disc just drawn is opaque.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bitmap, rectF, rectF, paint);
                Paint paint1 = new Paint();
                paint1.setAntiAlias(true);
                paint1.setStrokeWidth(3.0F);
                paint1.setStyle(Paint.Style.STROKE);
                paint1.setColor(Color.WHITE);
                float radius = bitmap.getWidth() / 2.0F;
                canvas.drawCircle(radius, radius, radius - 5.0F, paint1);
                return output;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * A zero-length AlphaAnimation with fillAfter keeps the alpha as a lasting draw transform
     * without changing the view's alpha property. Visibility still decides whether the view is
     * drawn at all.
     */
    private void fadeView(View view, float alpha) {
        AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
        animation.setDuration(0L);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * One per inflated row, stored as the row's tag. iconBitmap is the bitmap this holder owns and
     * recycles on rebind or in recycleBitmaps.
     */
    class ViewHolder {
        public BorderImageView iconView;
        public Bitmap iconBitmap;
        public ProgressBar progressBar;
        public ImageView downloadIcon;
        public ImageView backgroundView;
        public TextView textView;
        public ImageView selectIcon;
        public ImageView likeIcon;

        private ViewHolder() {
        }
    }
}
