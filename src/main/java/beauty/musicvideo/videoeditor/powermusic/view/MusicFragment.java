/*
 * Shows a horizontal list of recommended tracks fed by a cursor loader on the OnlineMusic table
 * and passes the adapter's callbacks on to an optional MusicSelectListener. The selection given to
 * newInstance reaches the adapter in onCreate, before any rows arrive. The loader starts in
 * onViewCreated and hands each cursor to the adapter, querying again when SYNC_SIGNAL_URI is
 * signalled. The adapter is made once per fragment and outlives its views: it is attached to each
 * new RecyclerView and detached in onDestroyView.
 */
package beauty.musicvideo.videoeditor.powermusic.view;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.musicvideo.videoeditor.powermusic.R;
import beauty.musicvideo.videoeditor.powermusic.db.DatabaseCursorLoader;
import beauty.musicvideo.videoeditor.powermusic.db.DatabaseHelper;
import beauty.musicvideo.videoeditor.powermusic.db.SyncSignal;
import beauty.musicvideo.videoeditor.powermusic.res.MusicBarRecListAdapter;
import beauty.musicvideo.videoeditor.powermusic.res.MusicRes;

/**
 * The editors' music panel: a row of recommended tracks (the two bundled ones first, then the
 * library's recommended ones, downloaded on a tap) with the track picked in the online library
 * shown third, and a button that opens the library. Picks and the adjust button go to the
 * MusicSelectListener.
 */
public class MusicFragment extends Fragment implements MusicBarRecListAdapter.OnMusicItemSelectListener,
        LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Callbacks for the host; while no listener is set, every event is dropped.
     */
    public interface MusicSelectListener {
        void onOpenLibrary();

        void onItemSelect(MusicRes res);

        void onSelectItemAdjust();
    }

    /**
     * Projection given to the loader; the adapter's cursor holds only these columns, so any column
     * it needs has to be listed here.
     */
    static final String[] musicColumns = new String[]{"music_id",
            "title", "_data",
            "artist", "duration",
            "url", "image",
            "sort_num", "down_status"};

    private MusicBarRecListAdapter adapter;
    private RecyclerView recyclerView;
    private MusicSelectListener musicSelectListener;

    /**
     * The track chosen before, if any, is shown selected.
     */
    public static MusicFragment newInstance(MusicRes selected) {
        MusicFragment fragment = new MusicFragment();
        Bundle bundle = new Bundle();
        // A null selection is stored as well and handed to the adapter as it is.
        bundle.putSerializable("musicRes", selected);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setMusicSelectListener(MusicSelectListener listener) {
        this.musicSelectListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new MusicBarRecListAdapter(getContext());
        // The adapter gets the same process-wide helper that the loader and OnlineResources use.
        adapter.setSQLiteOpenHelper(DatabaseHelper.getInstance(getContext().getApplicationContext()));
        adapter.setOnMusicItemSelectListener(this);
        if (getArguments() != null) {
            adapter.setReInitSelRes((MusicRes) getArguments().getSerializable("musicRes"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music, container, false);
        recyclerView = view.findViewById(R.id.music_rec_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // The attach call made by hand here is matched by the detach in onDestroyView; the two
        // must stay paired.
        adapter.onAttachedToAdapterView(recyclerView);
        view.findViewById(R.id.music_library_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (musicSelectListener != null) {
                    musicSelectListener.onOpenLibrary();
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With id 0, initLoader reuses a loader that already exists, so after the view is made
        // again its last cursor is delivered without a new query.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null) {
            adapter.onDetachedFromAdapterView(recyclerView);
            // Removing the adapter drops the old RecyclerView's hold on it, since the adapter
            // lives on with the fragment.
            recyclerView.setAdapter(null);
        }
    }

    /**
     * Rows with the same rec_sort fall back to music_id order, e.g. (rec_sort 2, id 40) comes
     * before (2, 57).
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Recommended rows; the bundled tracks have music_id 0 and come first.
        return new DatabaseCursorLoader(getContext(), "OnlineMusic", musicColumns,
                "(is_rec = ?)", new String[]{"1"}, null, "rec_sort, music_id",
                SyncSignal.SYNC_SIGNAL_URI, DatabaseHelper.getInstance(getContext().getApplicationContext()));
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Each reload replaces the cursor the adapter reads from.
        adapter.changeCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The adapter is given null so it stops using the cursor of the loader being reset.
        adapter.changeCursor(null);
    }

    @Override
    public void onItemSelect(MusicRes res) {
        if (musicSelectListener != null) {
            musicSelectListener.onItemSelect(res);
        }
    }

    @Override
    public void onSelectItemAdjust() {
        if (musicSelectListener != null) {
            musicSelectListener.onSelectItemAdjust();
        }
    }

    /**
     * Shows a track picked in the online library as the selected one.
     */
    public void setMusic(MusicRes res) {
        adapter.addOnlineSelRes(res);
    }

    public MusicRes getSelectedMusic() {
        return adapter.getSelRes();
    }

    /**
     * Drops the selection, e.g. after the music was deleted from the project.
     */
    public void clearSelection() {
        adapter.removeOnlineSelRes();
    }

    /**
     * Same effect as clearSelection.
     */
    public void reset() {
        clearSelection();
    }
}
