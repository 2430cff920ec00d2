// A small working stand-in for TarsosDSP's Android I/O part (be.tarsos.dsp.io.android), written from
// its callers in this app because no registry serves it. It runs on the served TarsosDSP core.
package be.tarsos.dsp.io.android;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.io.TarsosDSPAudioFormat;

public class AudioDispatcherFactory {

    /**
     * An AudioDispatcher over the microphone: mono, 16 bit signed little-endian PCM. Recording starts
     * here; closing the stream (when the dispatcher stops) stops and releases the AudioRecord.
     */
    public static AudioDispatcher fromDefaultMicrophone(int sampleRate, int audioBufferSize, int bufferOverlap) {
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        int bufferSize = Math.max(minBufferSize, audioBufferSize * 2);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        if (record.getState() == AudioRecord.STATE_INITIALIZED) {
            record.startRecording();
        }
        TarsosDSPAudioFormat format = new TarsosDSPAudioFormat(sampleRate, 16, 1, true, false);
        return new AudioDispatcher(new AndroidAudioInputStream(record, format), audioBufferSize, bufferOverlap);
    }
}
