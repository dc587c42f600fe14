// Stand-in for RxAndroidAudio (com.github.piasy.rxandroidaudio): plays one audio file at a time
// through Android's MediaPlayer.
package com.github.piasy.rxandroidaudio;

import android.media.MediaPlayer;

public class RxAudioPlayer {

    private static final RxAudioPlayer instance = new RxAudioPlayer();

    private MediaPlayer player;

    public static RxAudioPlayer getInstance() {
        return instance;
    }

    // false when the file can't be played
    public synchronized boolean playNonRxy(PlayConfig config, final MediaPlayer.OnCompletionListener onCompletion,
                                  final MediaPlayer.OnErrorListener onError) {
        stopPlay();
        final MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(config.file.getAbsolutePath());
            mediaPlayer.setLooping(config.looping);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    onCompletion.onCompletion(mp);
                    release(mediaPlayer);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    boolean handled = onError.onError(mp, what, extra);
                    release(mediaPlayer);
                    return handled;
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            mediaPlayer.release();
            return false;
        }
        player = mediaPlayer;
        return true;
    }

    public synchronized boolean stopPlay() {
        if (player == null) {
            return false;
        }
        MediaPlayer playing = player;
        player = null;
        try {
            playing.stop();
        } catch (IllegalStateException e) {
            // not started
        }
        playing.release();
        return true;
    }

    private synchronized void release(MediaPlayer mediaPlayer) {
        if (player == mediaPlayer) {
            player = null;
        }
        mediaPlayer.release();
    }
}
