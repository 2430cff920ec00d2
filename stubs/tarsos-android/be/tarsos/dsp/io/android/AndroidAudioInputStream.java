// A small working stand-in for TarsosDSP's Android I/O part (be.tarsos.dsp.io.android), written from
// its callers in this app because no registry serves it. It runs on the served TarsosDSP core.
package be.tarsos.dsp.io.android;

import android.media.AudioRecord;

import be.tarsos.dsp.io.TarsosDSPAudioFormat;
import be.tarsos.dsp.io.TarsosDSPAudioInputStream;

/**
 * The bytes of a recording AudioRecord. A record that is not recording (never initialised, or
 * closed) reads as the end of the stream.
 */
public class AndroidAudioInputStream implements TarsosDSPAudioInputStream {
    private final AudioRecord record;
    private final TarsosDSPAudioFormat format;

    public AndroidAudioInputStream(AudioRecord record, TarsosDSPAudioFormat format) {
        this.record = record;
        this.format = format;
    }

    @Override
    public int read(byte[] b, int off, int len) {
        if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            return -1;
        }
        int read = record.read(b, off, len);
        return read < 0 ? -1 : read;
    }

    @Override
    public long skip(long bytesToSkip) {
        byte[] buffer = new byte[(int) Math.min(Math.max(bytesToSkip, 0), 4096)];
        long skipped = 0;
        while (skipped < bytesToSkip) {
            int read = read(buffer, 0, (int) Math.min(buffer.length, bytesToSkip - skipped));
            if (read <= 0) {
                break;
            }
            skipped += read;
        }
        return skipped;
    }

    @Override
    public void close() {
        if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            record.stop();
        }
        record.release();
    }

    @Override
    public TarsosDSPAudioFormat getFormat() {
        return format;
    }

    @Override
    public long getFrameLength() {
        return -1;
    }
}
