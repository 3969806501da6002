/*
 * Frees a MediaPlayer once its clip ends. Every event value calls release, so event only tags
 * which caller created the player.
 */
package app.exam.ui;

import android.media.MediaPlayer;

public final class ReleasePlayerListener implements MediaPlayer.OnCompletionListener {
    public final int event;

    public ReleasePlayerListener(int event) {
        this.event = event;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // A released player cannot be started again, so callers create a fresh one for each clip.
        switch (event) {
            case 0: mp.release(); break;
            case 1: mp.release(); break;
            case 2: mp.release(); break;
            case 3: mp.release(); break;
            case 4: mp.release(); break;
            case 5: mp.release(); break;
            case 6: mp.release(); break;
            case 7: mp.release(); break;
            default: mp.release(); break;
        }
    }
}
