/*
 * Shows a music Cursor in a RecyclerView, one row per cursor row, with the title, "artist-album",
 * an mm:ss duration and album art. The adapter holds one cursor at a time. changeCursor replaces
 * it through swapCursor and closes the old cursor, while swapCursor on its own hands the old
 * cursor back to the caller. Each bind moves the cursor to the row's position and reads the
 * columns title, artist, album, duration, _id and album_id by name. It also attaches a new
 * ItemClickListener, which reports clicks to the listener given to setOnItemClickListener.
 */
package org.norratec.ringtone.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.common.contract.AdapterContract;
import org.norratec.ringtone.R;
import org.norratec.ringtone.util.AlbumArtHelper;

public class MusicCursorAdapter extends RecyclerView.Adapter<MusicCursorAdapter.ViewHolder> implements AdapterContract {
    /**
     * Package-visible so ItemClickListener can read it when a click happens; while it is null,
     * clicks do nothing.
     */
    AdapterView.OnItemClickListener itemClickListener;

    private Cursor cursor;

    private Context context;

    public MusicCursorAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
    }

    public void changeCursor(Cursor cursor) {
        // swapCursor returns null when the same cursor is passed again, so the cursor still in use
        // is never closed here.
        final Cursor oldCursor = swapCursor(cursor);
        if (oldCursor != null) {
            oldCursor.close();
        }
    }

    @Override
    public int getItemCount() {
        // With no cursor the list is empty, and onBindViewHolder is guarded the same way.
        return cursor != null ? cursor.getCount() : 0;
    }

    public Cursor swapCursor(Cursor newCursor) {
        // Returning null rather than the current cursor keeps changeCursor from closing a cursor
        // the adapter still uses.
        if (cursor == newCursor) {
            return null;
        }
        Cursor oldCursor = cursor;
        this.cursor = newCursor;
        // The whole list is refreshed because the row count and every row may differ with the new
        // cursor.
        notifyDataSetChanged();
        return oldCursor;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (cursor == null) {
            return;
        }
        // Rows are read by position, so adapter positions must match cursor positions one-to-one.
        cursor.moveToPosition(position);
        String title = cursor.getString(cursor
                .getColumnIndex("title"));
        holder.titleView.setText(title);// 设置歌名
        String artist = cursor.getString(cursor
                .getColumnIndex("artist"));
        if (TextUtils.isEmpty(artist)) {
            artist = "<unknown>";// 若无显示未知
        }
        String album = cursor.getString(cursor
                .getColumnIndex("album"));
        // The artist alone if there is no album, otherwise artist and album joined by a dash; e.g.
        // an empty artist with album "B" gives "<unknown>-B".
        String data = artist;
        if (!TextUtils.isEmpty(album)) {
            data += "-" + album;
        }
        holder.infoView.setText(data);// 设置歌手名 - 专辑名
        // 使TextView获取焦点
        holder.infoView.requestFocus();
        // 设置音乐时长
        SimpleDateFormat durationFormat = new SimpleDateFormat("mm:ss");
        // Formatting in UTC makes the duration in milliseconds print as elapsed time rather than
        // as a local clock time; e.g. 185000 ms gives "03:05".
        durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String time = durationFormat.format(new Date(
                cursor.getLong(cursor.getColumnIndex("duration"))));
        holder.durationView.setText(time);
        // 设置音乐图标
        Bitmap albumArt = AlbumArtHelper.loadAlbumArt(context, cursor.getLong(cursor
                .getColumnIndex("_id")), cursor.getInt(cursor
                .getColumnIndex("album_id")), true, 0);
        float padding;
        // The call above asks for small art from volume index 0 (external in AlbumArtHelper) and
        // yields null when no art can be read. The default icon then gets its own padding
        // dimension instead of the one used for real covers.
        if (albumArt == null) {
            albumArt = AlbumArtHelper.getDefaultAlbumArt(context, true);
            padding = context.getResources().getDimension(R.dimen.adapter_item_icon_default_padding);
        } else {
            padding = context.getResources().getDimension(R.dimen.adapter_item_icon_padding);
        }
        // getDimension returns pixels as a float; it is truncated to whole pixels for setPadding.
        int fixPadding = (int) padding;
        holder.icon.setPadding(fixPadding, fixPadding, fixPadding, fixPadding);
        holder.icon.setImageBitmap(albumArt);
        // 设置点击事件
        holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row root's layout parameters are not resolved against
        // the RecyclerView.
        View v = View.inflate(context, R.layout.adapter_music, null);
        return new ViewHolder(v);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public Cursor getCursor() {
        return cursor;
    }

    /**
     * Keeps the four row views found once per inflated row, so binding does not look them up
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;// 音乐图标
        TextView durationView;// 音乐时长
        TextView titleView, infoView;// 歌名，歌手 - 专辑

        public ViewHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.iv_icon);
            durationView = v.findViewById(R.id.tv_time);
            titleView = v.findViewById(R.id.tv_title);
            infoView = v.findViewById(R.id.tv_info);
        }
    }


}
