/*
 * Runnable that pauses playback on the activity reached through the given progress task and
 * deselects that activity's play button.
 */
package org.ixvoro.mediautils.activity;

class AudioEditorResetTask implements Runnable
{
    final AudioEditorActivity.PlaybackProgressTask task;

    AudioEditorResetTask(AudioEditorActivity.PlaybackProgressTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        task.activity.pausePlayback();
        task.activity.playButton.setSelected(false);
    }
}
