// Stand-in for RxAndroidAudio (com.github.piasy.rxandroidaudio): the microphone is a device that
// isn't here, so nothing is recorded, but the file the caller names exists once recording starts
// and stopRecord answers the time recorded in seconds. Members named as the app calls them.
package com.github.piasy.rxandroidaudio;

import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {

    private static final AudioRecorder instance = new AudioRecorder();

    private File file;
    private boolean recording;
    private long startedAt;

    // getInstance
    public static AudioRecorder a() {
        return instance;
    }

    // prepareRecord(audioSource, outputFormat, audioEncoder, file)
    public synchronized boolean a(int audioSource, int outputFormat, int audioEncoder, File file) {
        this.file = file;
        return true;
    }

    // startRecord
    public synchronized boolean c() {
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

    // stopRecord: seconds recorded, -1 when nothing was being recorded
    public synchronized int d() {
        if (!recording) {
            return -1;
        }
        recording = false;
        file = null;
        return (int) ((SystemClock.elapsedRealtime() - startedAt) / 1000);
    }

    // getMaxAmplitude: no microphone, so silence
    public synchronized int b() {
        return 0;
    }
}
