/*
 * Holds one selectable track, whether bundled, stored on the device or online, along with its
 * download state. MusicListAdapter fills it from cursor rows and changes musicDownStatus and
 * musicPath as downloads start, fail and finish. getMusicDurationStr turns the stored duration
 * into minutes and seconds for display.
 */
package beauty.musicvideo.videoeditor.powermusic.res;

import java.io.Serializable;

public class MusicRes implements Serializable {
    /**
     * Download status codes: 1 means not downloaded, 2 means downloading and 0 means done. The
     * adapter only starts a download from 1, moves to 2, and ends at 0 on success or back at 1 on
     * failure.
     */
    public static final int STATUS_DOWNING = 2;
    public static final int STATUS_DOWN_DONE = 0;
    public static final int STATUS_NO_DOWN = 1;
    private int group_id;
    private String localSdPath;
    private String musicAlbum;
    private String musicAuthor;
    private String musicIconPath;
    private int musicId;
    private String musicName;
    private String musicPath;
    private String musicUrl;
    private int sort_num;
    private int musicDuration = 0;
    /**
     * Defaults to 0 (done), so an entry counts as available unless a status is set.
     */
    private int musicDownStatus = 0;
    private int musicDownProgress = 0;
    /**
     * Defaults to ASSERT; the adapter sets LOCAL_SD or ONLINE for each row it reads.
     */
    private MusicType type = MusicType.ASSERT;

    public enum MusicType {
        ASSERT,
        LOCAL_SD,
        ONLINE
    }

    public int getGroup_id() {
        return this.group_id;
    }

    public String getLocalSdPath() {
        return this.localSdPath;
    }

    public String getMusicAlbum() {
        return this.musicAlbum;
    }

    public String getMusicAuthor() {
        return this.musicAuthor;
    }

    public int getMusicDownProgress() {
        return this.musicDownProgress;
    }

    public int getMusicDownStatus() {
        return this.musicDownStatus;
    }

    public int getMusicDuration() {
        return this.musicDuration;
    }

    /**
     * Divides by 1000, so musicDuration is read as milliseconds, and any value under 1000, zero or
     * negative gives "00:00". For 125000: 125 s, 2 minutes, 5 seconds, "02:05". For 754000: 12
     * minutes, 34 seconds, "12:34". Seconds of 10 or more always have two digits, so %2d adds no
     * padding. Minutes of 100 or more print all their digits.
     */
    public String getMusicDurationStr() {
        int totalSeconds = this.musicDuration / 1000;
        if (totalSeconds <= 0) {
            return "00:00";
        }
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds - (minutes * 60);
        if (minutes < 10) {
            if (seconds < 10) {
                return String.format("0%d:0%d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)});
            }
            return String.format("0%d:%2d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)});
        } else if (seconds < 10) {
            return String.format("%d:0%d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)});
        } else {
            return String.format("%d:%2d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)});
        }
    }

    public String getMusicIconPath() {
        return this.musicIconPath;
    }

    public int getMusicId() {
        return this.musicId;
    }

    public String getMusicName() {
        return this.musicName;
    }

    public String getMusicPath() {
        return this.musicPath;
    }

    public String getMusicUrl() {
        return this.musicUrl;
    }

    public int getSort_num() {
        return this.sort_num;
    }

    public MusicType getType() {
        return this.type;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setLocalSdPath(String localSdPath) {
        this.localSdPath = localSdPath;
    }

    public void setMusicAlbum(String musicAlbum) {
        this.musicAlbum = musicAlbum;
    }

    public void setMusicAuthor(String musicAuthor) {
        this.musicAuthor = musicAuthor;
    }

    public void setMusicDownProgress(int musicDownProgress) {
        this.musicDownProgress = musicDownProgress;
    }

    public void setMusicDownStatus(int musicDownStatus) {
        this.musicDownStatus = musicDownStatus;
    }

    public void setMusicDuration(int musicDuration) {
        this.musicDuration = musicDuration;
    }

    public void setMusicIconPath(String musicIconPath) {
        this.musicIconPath = musicIconPath;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public void setSort_num(int sort_num) {
        this.sort_num = sort_num;
    }

    public void setType(MusicType type) {
        this.type = type;
    }
}
