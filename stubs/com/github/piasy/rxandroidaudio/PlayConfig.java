// Stand-in for RxAndroidAudio (com.github.piasy.rxandroidaudio): what RxAudioPlayer plays.
package com.github.piasy.rxandroidaudio;

import java.io.File;

public class PlayConfig {

    final File file;
    final boolean looping;

    private PlayConfig(File file, boolean looping) {
        this.file = file;
        this.looping = looping;
    }

    public static Builder file(File file) {
        return new Builder(file);
    }

    public static class Builder {
        private final File file;
        private boolean looping;

        Builder(File file) {
            this.file = file;
        }

        public Builder looping(boolean looping) {
            this.looping = looping;
            return this;
        }

        public PlayConfig build() {
            return new PlayConfig(file, looping);
        }
    }
}
