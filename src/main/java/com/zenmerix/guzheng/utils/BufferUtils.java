package com.zenmerix.guzheng.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;

public class BufferUtils {

    /**
     * TarsosDSP 的 {缓冲样本数, 重叠样本数}: 44100 Hz 单声道 16 位,
     * 不小于 4096 且不小于系统最小录音缓冲(字节数 / 2)的 2 的幂, 重叠 3/4.
     */
    public static int[] getMaxBuffer() {
        int minBytes = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        int size = 4096;
        while (size < minBytes / 2) {
            size *= 2;
        }
        return new int[]{size, size * 3 / 4};
    }
}
