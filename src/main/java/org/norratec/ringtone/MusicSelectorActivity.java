/*
 * Lists music rows from the external MediaStore in a RecyclerView and turns a tapped row into a
 * file path for the subclass. onCreate builds the list with an empty MusicCursorAdapter and starts
 * loader 0. onCreateLoader queries the music rows sorted by title, and onLoadFinished and
 * onLoaderReset swap the cursor into and out of the adapter. A tap reads the DATA column of the
 * row at the tapped position and passes it to onMusicSelected. The browse button and activity
 * results go to the subclass through openFilePicker and handleActivityResult.
 */
package org.norratec.ringtone;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.norratec.ringtone.adapter.MusicCursorAdapter;

/**
 * Lists the device's music (MediaStore) with MusicCursorAdapter; a tap picks that file, and the
 * browse button lets the subclass open a file picker, whose result the subclass handles.
 */
public abstract class MusicSelectorActivity extends AppCompatActivity implements
        LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {

    /**
     * Projection of the loader's query. onItemClick needs DATA in it, because
     * getColumnIndexOrThrow throws when the column is absent.
     */
    static final String[] musicColumns = new String[]{
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.DATA
    };

    /**
     * Holds the loader's current cursor. It is created in onCreate before the loader starts.
     */
    protected MusicCursorAdapter adapter;

    /**
     * Opens another way to choose a file (e.g. the system picker).
     */
    protected abstract void openFilePicker();

    /**
     * Results of the activities started by openFilePicker.
     */
    protected abstract void handleActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * The chosen audio file.
     */
    protected abstract void onMusicSelected(String audioPath);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_selector);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back icon closes the activity without choosing a file.
                finish();
            }
        });
        RecyclerView listView = findViewById(R.id.music_selector_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // Starts without a cursor; rows appear once onLoadFinished delivers one.
        adapter = new MusicCursorAdapter(this, null);
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        findViewById(R.id.music_selector_browse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilePicker();
            }
        });
        // initLoader reuses an existing loader with id 0, so a recreated activity gets the loaded
        // cursor again instead of running a new query.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the subclass, whatever its request code.
        handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Selects rows whose IS_MUSIC is not 0, with the 0 bound as an argument, sorted by title.
        return new CursorLoader(this, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, musicColumns,
                "(" + MediaStore.Audio.Media.IS_MUSIC + " != ?)", new String[]{"0"},
                MediaStore.Audio.Media.TITLE);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.changeCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The loader is about to close its cursor, so the adapter must stop using it.
        adapter.changeCursor(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is taken as the cursor row number.
        Cursor cursor = adapter.getCursor();
        // A null cursor or a position outside the cursor gives no selection.
        if (cursor != null && cursor.moveToPosition(position)) {
            onMusicSelected(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
        }
    }
}
