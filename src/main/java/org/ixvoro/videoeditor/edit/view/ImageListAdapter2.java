/*
 * Adapter for a SlideManager-backed image grid. Each cell shows a thumbnail or background colour,
 * the duration minus transition time, a transition-time label, a selection mark and a transition
 * thumbnail. Icons come from the manager's loader. When one is missing, ThumbnailRequestListener
 * is asked to fetch it. Transition bitmaps are kept in a per-adapter map keyed by file path.
 * Selection is held in selectedItems, with selectedIndex and selectedView tracking the last pick.
 * setDataSource resets it to the first resource, and selectPosition and toggleSelection change it.
 * multiSelect decides whether a toggle adds to the selection or replaces it.
 */
package org.ixvoro.videoeditor.edit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.slideshow.view.MyImageView;
import org.ixvoro.videoeditor.R;
import org.ixvoro.videoeditor.control.SlideManager;
import org.ixvoro.videoeditor.resouce.InputRes;

/**
 * 图片列表适配器
 */
public class ImageListAdapter2 extends BaseAdapter {

    /**
     * Used to inflate cells, load transition bitmaps and open the placeholder asset.
     */
    private Context context;
    /**
     * Asked by getView to fetch icons the loader does not hold.
     */
    private ThumbnailRequestListener listener;

    // 数据源
    private SlideManager dataSource = null;

    // 选择状态
    private List<InputRes> selectedItems = new ArrayList<>();
    /**
     * Cell of the last single pick. Its mark is hidden when another item is picked in
     * single-select mode. It is null after a deselect or a new data source.
     */
    private View selectedView = null;
    /**
     * Position of the last pick. It is -1 after a deselect, or when a data source is set with no
     * resources. selectPosition treats a position equal to this as no change.
     */
    private int selectedIndex = 0;
    /**
     * When true, toggleSelection adds resources to selectedItems instead of replacing it.
     */
    private boolean multiSelect = false;

    // Bitmap 缓存
    private Map<String, Bitmap> bitmapCache = new HashMap<>();

    /**
     * 缩略图请求监听器
     */
    public interface ThumbnailRequestListener {
        /**
         * Called from getView when the loader has no usable icon bitmap for res.
         */
        void onThumbnailNeeded(InputRes res);
    }

    public ImageListAdapter2(Context context) {
        this.context = context;
    }

    public void setListener(ThumbnailRequestListener listener) {
        this.listener = listener;
    }

    /**
     * 清除所有数据
     */
    public void clearAll() {
        // Only the two collections are emptied. dataSource, selectedIndex and selectedView keep
        // their values.
        if (selectedItems != null) {
            selectedItems.clear();
        }
        if (bitmapCache != null) {
            bitmapCache.clear();
        }
    }

    /**
     * 获取选中的项
     */
    public List<InputRes> getSelectedItems() {
        // Returns the field itself, so callers see later selection changes.
        return selectedItems;
    }

    /**
     * 选择所有
     */
    public void selectAll() {
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        // Without a data source the current selection is left as it is. selectedIndex and
        // selectedView are not updated here.
        if (dataSource != null) {
            selectedItems.clear();
            selectedItems.addAll(dataSource.getResList());
        }
    }

    /**
     * 清除选择
     */
    public void clearSelection() {
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        selectedItems.clear();
    }

    @Override
    public int getCount() {
        if (dataSource != null) {
            return dataSource.getResCount();
        }
        return 0;
    }

    @Override
    public InputRes getItem(int position) {
        if (dataSource != null) {
            return dataSource.getResAtIndex(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is, so every field below has to be set again for the new
        // position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.edit_imagelist_item, parent, false);
        }

        // 标记当前 View 属于哪个位置
        convertView.setTag("" + position);

        // The position tag set just above is parsed back by toggleSelection with Integer.parseInt,
        // so it must stay a plain decimal string.
        MyImageView imageView = (MyImageView) convertView.findViewById(R.id.img_content);
        imageView.setName("ImageListAdapter2_image");

        MyImageView transView = (MyImageView) convertView.findViewById(R.id.img_trans_content);
        transView.setName("ImageListAdapter2_trams");

        // 初始选中
        if (selectedView == null && position == 0) {
            // When no cell is tracked, the first cell adopts selectedView if resource 0 is
            // selected. That lets a later single-select pick hide its mark.
            InputRes inputRes0 = getItem(0);
            if (inputRes0 != null && selectedItems.contains(inputRes0)) {
                selectedView = convertView;
                selectedIndex = 0;
            }
        }

        // A null resource leaves the inflated or reused cell without its contents being set.
        InputRes inputRes = getItem(position);
        if (inputRes != null) {
            // 设置图片视图 tag
            imageView.setTag("ImageListView" + inputRes.getItemKey());

            // 加载缩略图
            Bitmap iconBm = null;
            // Type 2 resources show their backgroundColor with no bitmap, and no thumbnail is
            // requested for them.
            if (inputRes.type == 2) {
                imageView.setImageBitmap(null);
                imageView.setBackgroundColor(inputRes.backgroundColor);
            } else {
                // Opaque black behind the thumbnail.
                imageView.setBackgroundColor(0xFF000000);

                // 尝试从 loader 获取
                iconBm = dataSource.loader.getBitmap(inputRes.getIconPath2());
                // dataSource cannot be null here, because getItem only returns a resource when it
                // is set. A null or recycled icon counts as missing and is passed to the listener.
                if (iconBm != null && !iconBm.isRecycled()) {
                    imageView.setImageBitmap(iconBm);
                } else {
                    // 通知外部加载
                    if (listener != null) {
                        listener.onThumbnailNeeded(inputRes);
                    }
                }
            }

            // 时长显示
            TextView duration = (TextView) convertView.findViewById(R.id.durationTv);
            if (duration != null) {
                // The value is treated as milliseconds and shown as mm:ss.cc. For example, t =
                // 65430 gives 1 minute, 5 seconds and 43 hundredths, shown as "01:05.43".
                int t = inputRes.computeLength() - inputRes.getTransTime();
                duration.setText(String.format("%02d:%02d.%02d", t / 1000 / 60, t / 1000 % 60, t % 1000 / 10));
            }

            TextView audio = (TextView) convertView.findViewById(R.id.audioTv);
            if (audio != null) {
                int xtime = inputRes.getTransTime();
                // Only a positive transition time is shown. For example, 1500 gives "1.50S".
                // INVISIBLE keeps the label's space in the layout.
                if (xtime > 0) {
                    audio.setVisibility(View.VISIBLE);
                    audio.setText(String.format("%d.%dS", xtime / 1000 % 60, xtime % 1000 / 10));
                } else {
                    audio.setVisibility(View.INVISIBLE);
                }
            }

            // 选中标记
            View mark = convertView.findViewById(R.id.selectmark);
            if (mark != null) {
                if (inputRes != null && selectedItems != null) {
                    if (selectedItems.contains(inputRes)) {
                        // The mark follows membership in selectedItems, so selectAll and
                        // clearSelection show up after notifyDataSetChanged.
                        mark.setVisibility(View.VISIBLE);
                    } else {
                        mark.setVisibility(View.GONE);
                    }
                } else {
                    mark.setVisibility(View.GONE);
                }
            }

            ImageView iv = convertView.findViewById(R.id.fftimage_ImageView);
            if (iv != null) {
                iv.setVisibility(View.VISIBLE);
                // The icon's selected state reflects whether the resource has type 0.
                if (inputRes.type == 0) {
                    iv.setSelected(true);
                } else {
                    iv.setSelected(false);
                }
            }

            // 转场缩略图
            Bitmap transBm = null;
            TransRes transRes = inputRes.getTransRes();
            if (transRes != null) {
                // Transition bitmaps are cached by file path. A missing or recycled entry is
                // removed and reloaded through TransRes.loadBitmap.
                String mapKey = transRes.getFilePath();
                if (mapKey != null && bitmapCache.containsKey(mapKey)) {
                    transBm = bitmapCache.get(mapKey);
                }

                if (transBm == null || transBm.isRecycled()) {
                    bitmapCache.remove(mapKey);
                    transBm = transRes.loadBitmap(context);
                    mapKey = transRes.getFilePath();
                    if (mapKey != null) {
                        // The loaded bitmap is stored even if null. A null entry then counts as
                        // missing again on the next bind.
                        bitmapCache.put(mapKey, transBm);
                    }
                }
            } else {
                // Resources without a transition share one placeholder decoded from
                // trans/group/none.jpg, cached under the key "none".
                String mapKey = "none";
                if (bitmapCache.containsKey(mapKey)) {
                    transBm = bitmapCache.get(mapKey);
                }
                if (transBm == null || transBm.isRecycled()) {
                    bitmapCache.remove(mapKey);
                    try {
                        transBm = BitmapFactory.decodeStream(context.getResources().getAssets()
                                .open("trans/group/none.jpg"));
                    } catch (Exception e) {
                        // If the asset cannot be opened or decoded, transBm stays null, nothing is
                        // cached, and the transition view is cleared below.
                        e.printStackTrace();
                    }
                    if (transBm != null && !transBm.isRecycled()) {
                        bitmapCache.put(mapKey, transBm);
                    }
                }
            }

            if (transBm != null && !transBm.isRecycled()) {
                transView.setImageBitmap(transBm);
            } else {
                // Clearing the image stops a reused cell from showing the previous item's
                // transition.
                transView.setImageBitmap(null);
            }
        }

        return convertView;
    }

    /**
     * 设置数据源
     */
    public void setDataSource(SlideManager manager) {
        // The selection is reset to the first resource when there is one. With an empty or null
        // source, nothing is selected and selectedIndex stays -1.
        this.dataSource = manager;
        selectedItems.clear();
        selectedView = null;
        selectedIndex = -1;
        if (this.dataSource != null && this.dataSource.getResCount() > 0) {
            this.selectedItems.add(this.dataSource.getResAtIndex(0));
            selectedIndex = 0;
        }
    }

    /**
     * 选择指定位置
     */
    public boolean selectPosition(int position) {
        // Returns true only when the selection actually changes. For example, after setDataSource
        // selectedIndex is 0, so selectPosition(0) returns false. With three or more resources,
        // selectPosition(2) replaces the selection with item 2 and returns true.
        if (dataSource == null || selectedIndex == position) {
            return false;
        }
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        // Out-of-range positions leave the selection untouched and return false.
        if (position >= 0 && position < dataSource.getResCount()) {
            selectedItems.clear();
            selectedIndex = position;
            selectedItems.add(dataSource.getResAtIndex(position));
            return true;
        }
        return false;
    }

    /**
     * 设置多选模式
     */
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    /**
     * 切换选择状态
     */
    public void toggleSelection(View view, int position) {
        // Only FrameLayout cells are handled. The position comes from the view's tag, not from the
        // position argument, so the view must be one bound by getView.
        if (view instanceof FrameLayout && selectedItems != null) {
            int pos = Integer.parseInt((String) view.getTag());
            InputRes res = getItem(pos);
            if (res != null) {
                // Tapping a selected resource always deselects it, in either mode, and stops
                // tracking any index or view.
                if (selectedItems.contains(res)) {
                    selectedItems.remove(res);
                    View mark = view.findViewById(R.id.selectmark);
                    if (mark != null) mark.setVisibility(View.GONE);
                    selectedIndex = -1;
                    selectedView = null;
                } else {
                    if (multiSelect) {
                        // In multi-select mode the resource is appended, so the last element of
                        // selectedItems is the most recent pick.
                        selectedItems.add(res);
                        View mark = view.findViewById(R.id.selectmark);
                        if (mark != null) mark.setVisibility(View.VISIBLE);
                        selectedIndex = pos;
                        selectedView = view;
                    } else {
                        // 单选模式：清除之前的选择
                        if (selectedView != null) {
                            // The previous single pick's mark is hidden directly, without waiting
                            // for a redraw.
                            View preMark = selectedView.findViewById(R.id.selectmark);
                            if (preMark != null) preMark.setVisibility(View.GONE);
                        }
                        selectedView = view;
                        selectedIndex = pos;
                        View curMark = selectedView.findViewById(R.id.selectmark);
                        if (curMark != null) curMark.setVisibility(View.VISIBLE);
                        // In single-select mode selectedItems always ends up holding just this
                        // resource.
                        selectedItems.clear();
                        selectedItems.add(res);
                    }
                }
            }
        }
    }
}
