package recordings;

import java.io.File;

/**
 * A recording file in the list, and whether it is playing.
 */
public class RecordingItem {
    public File file;
    public boolean playing;
    public long lastModified;

    public RecordingItem(File file, boolean playing, long lastModified) {
        this.file = file;
        this.playing = playing;
        this.lastModified = lastModified;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
