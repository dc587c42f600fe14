// Stand-in for RxAndroidAudio (com.github.piasy.rxandroidaudio): the microphone is a device that
// isn't here, so nothing is recorded, but the file the caller names exists once recording starts
// and stopRecord answers the time recorded in seconds.
package com.github.piasy.rxandroidaudio;

import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {

    private static final AudioRecorder instance = new AudioRecorder();

    private File file;
    private boolean recording;
    private long startedAt;

    public static AudioRecorder getInstance() {
        return instance;
    }

    public synchronized boolean prepareRecord(int audioSource, int outputFormat, int audioEncoder, File file) {
        this.file = file;
        return true;
    }

    public synchronized boolean startRecord() {
        if (file == null) {
            return false;
        }
        try {
            if (!file.exists() && !file.createNewFile()) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        recording = true;
        startedAt = SystemClock.elapsedRealtime();
        return true;
    }

    // seconds recorded, -1 when nothing was being recorded
    public synchronized int stopRecord() {
        if (!recording) {
            return -1;
        }
        recording = false;
        file = null;
        return (int) ((SystemClock.elapsedRealtime() - startedAt) / 1000);
    }

    // no microphone, so silence
    public synchronized int getMaxAmplitude() {
        return 0;
    }
}
