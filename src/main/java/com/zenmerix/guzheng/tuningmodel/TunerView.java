/*
 * Custom view that shows the latest reading and feeds a TunerLisenter. Each setPitchDifference
 * call builds a frequency-to-name map of the current tuning at the current reference pitch. It
 * then reports the matched name, plus a dot position and state derived from the deviation clamped
 * to ±50 cents. onDraw paints the note name large and the signed cent value below it: green inside
 * TOLERANCE, red outside.
 */
package com.zenmerix.guzheng.tuningmodel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenmerix.guzheng.fragment.TunerFragment;
import com.zenmerix.guzheng.interfaces.TunerLisenter;
import com.zenmerix.guzheng.tuning.NoteFrequencyCalculator;

import java.util.HashMap;
import java.util.Locale;

/**
 * 显示当前的音名和偏差, 并把圆点的位置交给 TunerLisenter.
 */
public class TunerView extends View {
    public static final double TOLERANCE = 5;//音准的误差(音分)
    private static final double RANGE = 50;//左右两端对应的音分

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Latest reading; null until one is set, or after a null is passed in, and onDraw then shows
     * "--".
     */
    private PitchDifference difference;

    public TunerView(Context context) {
        super(context);
    }

    public TunerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPitchDifference(PitchDifference difference, TunerLisenter lisenter) {
        this.difference = difference;
        // The reading is stored before this early return, so onDraw still shows it when there is
        // no listener.
        if (lisenter == null) {
            return;
        }

        // Keys are frequencies at the current reference pitch; two notes with equal frequency
        // would collapse into one entry.
        HashMap<Float, String> map = new HashMap<>();
        NoteFrequencyCalculator calculator = new NoteFrequencyCalculator(TunerFragment.getReferencePitch());
        for (Note note : TunerFragment.getCurrentTuning().getNotes()) {
            map.put(calculator.getFrequency(note), note.toString());
        }
        lisenter.updateMap(map);

        if (difference == null) {
            // With no reading, the dot goes to (0, 0) with state 2, kept apart from in-tune 0 and
            // out-of-tune 1.
            lisenter.updatePosition(0, 0, 2, "", null);
            return;
        }
        String name = difference.closest.toString();
        lisenter.updateName(name);

        //x: -50..+50 音分横跨整个宽度, 居中为准; y: 每偏 5 音分下沉一格
        double d = Math.max(-RANGE, Math.min(RANGE, difference.deviation));
        // Deviations beyond ±50 cents are clamped to the edges, so y tops out at 10. Example: a
        // 400 px view at +12 cents gives x = 62/100·400 = 248 and y = (int) 2.4 = 2.
        int x = (int) ((d + RANGE) / (2 * RANGE) * getWidth());
        int y = (int) (Math.abs(d) / TOLERANCE);
        lisenter.updatePosition(x, y, isInTune() ? 0 : 1, name, difference);
    }

    private boolean isInTune() {
        // The comparison is strict, so a reading exactly 5 cents off counts as out of tune.
        return Math.abs(difference.deviation) < TOLERANCE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(TunerFragment.isDarkModeEnabled() ? Color.WHITE : Color.BLACK);
        // Both text sizes scale with the view height: the name at one fifth, the cents at one
        // twelfth.
        paint.setTextSize(getHeight() / 5f);
        canvas.drawText(difference == null ? "--" : difference.closest.toString(), cx, getHeight() / 2f, paint);

        if (difference != null) {
            paint.setColor(isInTune() ? Color.rgb(0x2E, 0x9E, 0x4F) : Color.rgb(0xE0, 0x3C, 0x31));
            paint.setTextSize(getHeight() / 12f);
            // Locale.US keeps the decimal point a dot. %+.1f always prints the sign, as in +4.6 or
            // -12.0.
            canvas.drawText(String.format(Locale.US, "%+.1f 音分", difference.deviation), cx, getHeight() * 3 / 4f, paint);
        }
    }
}
