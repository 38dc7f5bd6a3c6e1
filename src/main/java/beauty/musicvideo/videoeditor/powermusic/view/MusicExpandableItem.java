/*
 * Builds one expandable row of a music list: title, singer, duration, cover art, download, add and
 * play controls, and an embedded cut view. setMusicRes binds a MusicRes and picks which action
 * control is shown from its download status. Opening the row selects the play button and reports
 * the track's name, path, duration and head GIF container to the item listener, while collapsing
 * clears the selection, resets the cut range and reports the close. Open and close can come from
 * the list's click handling through onOpenStart and onCollapsed, or from the play button through
 * togglePlay.
 */
package beauty.musicvideo.videoeditor.powermusic.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import org.ixvoro.sys.marker.Logger;

import beauty.musicvideo.videoeditor.powermusic.R;
import beauty.musicvideo.videoeditor.powermusic.res.MusicListAdapter;
import beauty.musicvideo.videoeditor.powermusic.res.MusicRes;

/**
 * Description: Can Expand Item For Music List
 */
public class MusicExpandableItem extends ExpandableLayoutItem implements View.OnClickListener {
    private MusicRes musicRes;
    /**
     * Set in a field initializer, which runs after the superclass constructor, so the lookup sees
     * whatever layout that constructor has already attached.
     */
    private View playButton = findViewById(R.id.music_cut_play_btn);
    private View downloadContainer;
    private RoundProgressBar downingBar;
    private FrameLayout addButtonContainer;
    private MusicCutView cutView;
    private MusicListAdapter.OnMusicDownloadListener downloadListener;
    private MusicListAdapter.OnMusicItemListener itemListener;

    public MusicExpandableItem(Context context) {
        this(context, null);
    }

    public MusicExpandableItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Registers this row as click handler for the play, download and add controls, and gives the
     * cut view its thumb image decoded from a drawable.
     */
    public MusicExpandableItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        playButton.setOnClickListener(this);
        downloadContainer = findViewById(R.id.down_btn_container);
        downloadContainer.setOnClickListener(this);
        downingBar = findViewById(R.id.downing_bar);
        addButtonContainer = findViewById(R.id.add_btn_container);
        addButtonContainer.setOnClickListener(this);
        cutView = findViewById(R.id.music_cut_view);
        cutView.setCutViewBitmap(BitmapFactory.decodeResource(getContext().getResources(), R
                .drawable.icon_music_seekbar_thumb));
        findViewById(R.id.add_btn).setOnClickListener(this);
    }

    /**
     * Both collapse callbacks reset the cut range and report the close, so a row collapsed by the
     * list ends in the same state as one closed by the user.
     */
    @Override
    public void onCollapsed() {
        super.onCollapsed();
        resetAndCollapse();
    }

    @Override
    public void onCollapseFinished() {
        super.onCollapseFinished();
        resetAndCollapse();
    }

    /**
     * The row opens only when the bound track's download status is 0; for any other status the
     * call is ignored and the superclass is not told to open. musicRes must have been set through
     * setMusicRes before this runs.
     */
    @Override
    public void onOpenStart() {
        if (musicRes.getMusicDownStatus() == 0) {
            super.onOpenStart();
            openItem();
        }
    }

    @Override
    public void onOpenFinished() {
        super.onOpenFinished();
        openItem();
    }

    /**
     * Empty hooks that run after the close or open has been reported to the listener, for
     * subclasses to extend.
     */
    protected void onItemClosed() {

    }

    protected void onItemOpened() {

    }

    /**
     * Resets the cut bar to its starting range before reporting the close, so the next opening
     * starts from the full range.
     */
    protected void resetAndCollapse() {
        MusicCutView cutView = findViewById(R.id.music_cut_view);
        cutView.reset();
        collapseItem();
    }

    protected void notifyAddClicked() {
        if (itemListener != null) {
            itemListener.onMusicAddBtnClick(position);
        }
    }

    /**
     * The play button's selected state is the row's open flag: selected means open, so a click on
     * an open row closes it and a click on a closed row opens it.
     */
    protected void togglePlay() {
        if (playButton.isSelected()) {
            collapseItem();
        } else {
            expandItem();
        }
    }

    private void collapseItem() {
        playButton.setSelected(false);
        if (itemListener != null) {
            itemListener.onMusicItemClose(position);
        }
        onItemClosed();
    }

    /**
     * Passes the head_gif_layout container so the listener can place its playing indicator inside
     * this row.
     */
    private void expandItem() {
        playButton.setSelected(true);
        if (itemListener != null) {
            itemListener.onMusicItemOpen(position, musicRes.getMusicName(), musicRes.getMusicPath(),
                    musicRes.getMusicDuration(), (ViewGroup) findViewById(R.id.head_gif_layout));
        }
        onItemOpened();
    }

    protected void openItem() {
        expandItem();
    }

    /**
     * Both the add container and the add button inside it lead to the same add callback.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.music_cut_play_btn) {
            togglePlay();
        } else if (i == R.id.down_btn_container) {
            if (downloadListener != null) {
                downloadListener.onMusicItemDownload();
            }
        } else if (i == R.id.add_btn_container || i == R.id.add_btn) {
            notifyAddClicked();
        }
    }

    /**
     * 改变条目的下载状态
     *
     * @param status 下载状态
     */
    public void setDownloadStatus(int status) {
        // 0 shows only the add control, 1 only the download control, and 2 only the progress bar;
        // any other value leaves visibility unchanged.
        switch (status) {
            case 0:
                downingBar.setVisibility(GONE);
                downloadContainer.setVisibility(GONE);
                addButtonContainer.setVisibility(VISIBLE);
                break;
            case 1:
                downingBar.setVisibility(GONE);
                downloadContainer.setVisibility(VISIBLE);
                addButtonContainer.setVisibility(GONE);
                break;
            case 2:
                downingBar.setVisibility(VISIBLE);
                downloadContainer.setVisibility(GONE);
                addButtonContainer.setVisibility(GONE);
                break;
        }
    }

    /**
     * Switches to the progress bar on the first progress update if it is not already showing,
     * hiding the download control, then applies the percentage.
     */
    public void setDownloading(int progress) {
        Logger.log("TAG", "onDownloading... " + progress + "%");
        if (downingBar.getVisibility() != VISIBLE) {
            downingBar.setVisibility(VISIBLE);
            downloadContainer.setVisibility(GONE);
        }
        downingBar.setProgress(progress);
    }

    public void setMusicRes(MusicRes musicRes) {
        this.musicRes = musicRes;
        // Only statuses 1 and 0 change the controls here; a row bound to a track with another
        // status keeps whatever the previous binding showed.
        if (musicRes.getMusicDownStatus() == 1) {
            downloadContainer.setVisibility(View.VISIBLE);
            downingBar.setVisibility(View.GONE);
            addButtonContainer.setVisibility(View.GONE);
        } else if (musicRes.getMusicDownStatus() == 0) {
            downloadContainer.setVisibility(View.GONE);
            downingBar.setVisibility(View.GONE);
            addButtonContainer.setVisibility(View.VISIBLE);
        }

        TextView durationText = findViewById(R.id.music_duration);
        durationText.setText(musicRes.getMusicDurationStr());

        TextView musicName = findViewById(R.id.music_name);
        musicName.setText(musicRes.getMusicName());

        TextView musicAuthName = findViewById(R.id.music_singer);
        musicAuthName.setText(musicRes.getMusicAuthor());

        ImageView ivImage = findViewById(R.id.iv_image);
        // Tracks from local storage always show the bundled default cover, while other tracks load
        // their album image with the default as placeholder; both cache all variants on disk.
        if (musicRes.getType() == MusicRes.MusicType.LOCAL_SD) {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable
                            .music_default);
            Glide.with(getContext())
                    .load(R.drawable.music_default)
                    .apply(options)
                    .into(ivImage);
        } else {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable
                            .music_default);
            Glide.with(getContext())
                    .load(musicRes.getMusicAlbum())
                    .apply(options)
                    .into(ivImage);
        }
        // Passes the track length to the cut view so its time labels can be derived from
        // percentages.
        cutView.setMusicDuration(musicRes.getMusicDuration());
    }

    public void setOnMusicDownloadListener(MusicListAdapter.OnMusicDownloadListener
                                                   downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setOnMusicItemListener(MusicListAdapter.OnMusicItemListener itemListener) {
        this.itemListener = itemListener;
        // The same listener also receives cut events, so it must implement
        // MusicCutView.OnCutViewListener as well.
        cutView.setOnMusicCutViewListener(itemListener);
    }
}
