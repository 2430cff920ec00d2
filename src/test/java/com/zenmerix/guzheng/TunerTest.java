/*
 * Robolectric tests of the tuner page. play() installs a ShadowAudioRecord source that synthesises
 * a sine at the hz field, grants the microphone and launches the activity. The tests then wait on
 * the count of samples handed out and idle the main looper so published readings are delivered.
 * Next they compare the display's private difference field, the four neighbour labels and the dot
 * in the auto frame with the expected note and cents. The source runs on the recording thread, so
 * hz, samples, hold and held are volatile fields it shares with the test thread. The last two
 * tests check the string list and the pitch arithmetic without audio.
 */
package com.zenmerix.guzheng;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.Manifest;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmerix.guzheng.fragment.TunerFragment;
import com.zenmerix.guzheng.tuningmodel.Note;
import com.zenmerix.guzheng.tuningmodel.PitchComparator;
import com.zenmerix.guzheng.tuningmodel.PitchDifference;
import com.zenmerix.guzheng.tuningmodel.Sampler;
import com.zenmerix.guzheng.utils.TuneYinUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

public class TunerTest extends AppTest {
    /**
     * NONE is the neighbour labels with no reading; AROUND_A3 is the two strings below and the two
     * above A3.
     */
    private static final List<String> NONE = asList("", "", "", ""), AROUND_A3 = asList("E3", "#F3", "B3", "D4");
    /**
     * Read by the recording thread on every sample, so a test can change the tone mid-run, as the
     * locked-tuner test does.
     */
    private volatile double hz;
    /**
     * Total 16-bit samples handed out so far; the waits compare it against a target computed from
     * its current value.
     */
    private volatile long samples;
    /**
     * hold parks the source in a sleep loop, and held is set once the recording thread is parked,
     * so the test knows no further frame will be produced.
     */
    private volatile boolean hold, held;
    private SecondActivity activity;
    private TunerFragment tuner;

    /** Opens the tuner, microphone granted, hearing a sine of hz (0: silence) as 16-bit PCM. */
    private void play(double tone) {
        hz = tone;
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Kept across reads so the sine stays continuous from one buffer to the next.
            double phase;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                while (hold) {
                    held = true;
                    try { Thread.sleep(1); } catch (InterruptedException cancelled) { }
                }
                // Steps over byte pairs; the bound leaves room for i + 1, so an odd trailing byte
                // is left untouched.
                for (int i = offset; i < offset + size - 1; i += 2) {
                    // Amplitude 12000, about 37% of the signed 16-bit range. With hz 0 the phase
                    // never moves from 0, so every sample is 0, which is silence.
                    short s = (short) (12000 * Math.sin(phase));
                    // Advances by 2π·hz/44100 per sample and wraps at 2π; at 220 Hz that is about
                    // 0.0313 rad, one period every 200.45 samples.
                    phase = (phase + 2 * Math.PI * hz / 44100) % (2 * Math.PI);
                    // Low byte first, then high byte, which is little-endian order.
                    data[i] = (byte) s;
                    data[i + 1] = (byte) (s >> 8);
                }
                samples += size / 2;
                return size;
            }
        });
        // Granted before launch so the tuner starts recording instead of showing its permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity = launch();
        // Reads the activity's private tunerFragment field by reflection.
        tuner = getField(activity, "tunerFragment");
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /** Lets 45 frames (3 batches of 15) be heard and delivers what they published. */
    private void hearSomeBatches() throws InterruptedException {
        // 16384 samples plus 45 frames of 4096 gives 200,704 samples beyond the current count.
        long target = samples + 16384 + 45 * 4096;
        waitFor(() -> samples > target);
        // Runs the readings the recording side has posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertShown(PitchDifference reading, List<String> neighbours, int dots) {
        // PitchDifference equality; null means nothing has been shown.
        assertEquals(reading, getField(view(R.id.activity_main_display), "difference"));
        List<String> texts = new ArrayList<>();
        for (int id : new int[]{R.id.activity_main_yin_left1, R.id.activity_main_yin_left2,
                R.id.activity_main_yin_right1, R.id.activity_main_yin_right2}) {
            texts.add(text(activity, id).getText().toString());
        }
        assertEquals(neighbours, texts);
        assertEquals(dots, ((FrameLayout) view(R.id.activity_main_auto_frame)).getChildCount());
    }

    /** Waits for the note, then checks its cents, neighbours and the dot: type (colour), band and x (-50..+50 cents). */
    private void assertTuned(String note, double cents, List<String> neighbours, int type, int band) throws Exception {
        View display = view(R.id.activity_main_display);
        FrameLayout frame = view(R.id.activity_main_auto_frame);
        // Polls until a dot exists and the display's reading names the expected note; the pattern
        // binds reading only when the field is non-null.
        waitFor(() -> frame.getChildCount() > 0
                && getField(display, "difference") instanceof PitchDifference reading
                && note.equals(reading.closest.toString()));
        PitchDifference reading = getField(display, "difference");
        assertEquals(cents, reading.deviation, 1);
        assertShown(reading, neighbours, 1);
        View dot = frame.getChildAt(0);
        assertEquals(type, dot.getTag());
        FrameLayout.LayoutParams at = (FrameLayout.LayoutParams) dot.getLayoutParams();
        // Each band is one avgHeight tall, so band 5 sits five avgHeights down.
        assertEquals(band * (int) getField(frame, "avgHeight"), at.topMargin);
        float x = at.leftMargin + activity.getResources().getDimension(R.dimen.count_text_offset) / 2;
        // Maps the dot's centre across the display's width onto -50..+50 cents. For example, on a
        // 1000-pixel display, x = 222 gives 22.2 - 50 = -27.8 cents.
        assertEquals(cents, x * 100 / display.getWidth() - 50, 1.5);
    }

    @After
    @Override
    public void closeActivity() {
        try {
            if (tuner != null) { // holds the microphone, so all published readings are delivered before closing
                hold = true;
                waitFor(() -> held);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The activity closes while the microphone is held, so no new reading can arrive
            // during teardown.
            super.closeActivity();
            // Released only after closing, so the recording thread returns from its read and can
            // see the cancellation.
            hold = false;
            if (tuner != null) { // the cancelled task stops on its next frame
                waitFor(() -> ReflectionHelpers.<AsyncTask<?, ?, ?>>getField(tuner, "pitchListener").getStatus()
                        != AsyncTask.Status.RUNNING);
            }
        } catch (InterruptedException e) {
            // closeActivity declares no checked exceptions, so an interrupted wait surfaces as a
            // test failure.
            throw new AssertionError(e);
        } finally {
            // Cleared even on failure, so the next test starts without this source.
            ShadowAudioRecord.clearSource();
        }
    }

    @Test
    public void aSteadyA3ReadsInTuneWithItsNeighboursAndAGreenCentredDot() throws Exception {
        play(220);
        assertTuned("A3", 0, AROUND_A3, 0, 0);
    }

    @Test
    public void aToneBetweenTwoStringsReadsAsTheNearestWithItsDeviation() throws Exception {
        play(243); // between A3 (220 Hz) and B3 (246.94 Hz): B3, 1200 * log2(243 / 246.94) = -27.8 cents
        assertTuned("B3", -27.8, asList("#F3", "A3", "D4", "E4"), 1, 5);
    }

    @Test
    public void silenceGivesNoReadingAndALockedTunerIgnoresATone() throws Exception {
        play(0);
        hearSomeBatches();
        assertShown(null, NONE, 0);

        // Locks the tuner; the tone switched on next is ignored while the lock image is shown.
        tuner.setMember(false);
        hz = 220;
        hearSomeBatches();
        assertEquals(View.VISIBLE, view(R.id.activity_main_zz_down).getVisibility());
        assertShown(null, NONE, 0);

        // Unlocking hides the lock image, and the tone already playing then reads as A3 without a
        // new play().
        tuner.setMember(true);
        assertEquals(View.INVISIBLE, view(R.id.activity_main_zz_down).getVisibility());
        assertTuned("A3", 0, AROUND_A3, 0, 0);
    }

    @Test
    public void turningTheScreenWhileTuningDropsTheReadingsQueuedForTheOldOne() throws Exception {
        play(220);
        // 16384 samples plus 16 frames, one frame more than a 15-frame batch, counted from the
        // current total.
        long target = samples + 16384 + 16 * 4096;
        while (samples < target) { // a batch is published, and not yet delivered
            Thread.sleep(1);
        }
        // The old activity is destroyed with a batch still queued on the main looper; idle() then
        // runs it, and the new screen must still settle on A3.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        activity = controller.get(); // the pager shows the tuner restored from the old screen's state
        tuner = (TunerFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof TunerFragment).findFirst().get();
        assertTuned("A3", 0, AROUND_A3, 0, 0);
    }

    @Test
    public void theStringListShowsTheTwentyOneStringsWithNumbersNamesAndOctaveDots() {
        activity = launch();
        RecyclerView list = view(R.id.activity_main_recycle);
        RecyclerView.Adapter adapter = list.getAdapter();
        Note[] notes = TunerFragment.getCurrentTuning().getNotes();
        assertEquals(21, adapter.getItemCount());
        int[] dots = {R.id.adapter_gz_bottom_1, R.id.adapter_gz_bottom_2, R.id.adapter_gz_top_1, R.id.adapter_gz_top_2};
        for (int i = 0; i < 21; i++) {
            // Holders are created and bound directly, so all 21 rows are checked whether or not
            // they are laid out on screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            View row = holder.itemView;
            // The number cycles through 1 2 3 5 6 by position in each group of five; for example,
            // row 7 gives '3'.
            assertEquals("12356".charAt(i % 5) + " " + notes[i],
                    ((TextView) row.findViewById(R.id.adapter_gz_yin)).getText() + " "
                            + ((TextView) row.findViewById(R.id.adapter_gz_yin_diao)).getText());
            int octave = i / 5; // D2..B2: two dots below, 3: one, 4: none, 5: one above, D6: two above
            // Flags in the order bottom_1, bottom_2, top_1, top_2. Row 17 has octave 3, so only
            // top_1 shows; row 12 has octave 2, so none show.
            boolean[] shown = {octave <= 1, octave == 0, octave >= 3, octave == 4};
            for (int d = 0; d < 4; d++) {
                assertEquals("row " + i, shown[d], row.findViewById(dots[d]).getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void nearestStringCentsAveragesAndNeighboursAtTheEnds() {
        Note a4 = PitchComparator.retrieveNote(440).closest, b4 = PitchComparator.retrieveNote(494).closest;
        assertEquals("A4 B4", a4 + " " + b4);
        assertEquals(0, PitchComparator.retrieveNote(440).deviation, 0.01);
        // 1200·log2(445/440) ≈ 19.56 cents.
        assertEquals(19.56, PitchComparator.retrieveNote(445).deviation, 0.05);
        assertEquals(a4, PitchComparator.retrieveNote(452).closest); // +46.6 cents, B4 -150
        assertEquals("A3", PitchComparator.retrieveNote(233).closest.toString()); // A3/B3 midway: 233.08 Hz
        assertEquals(99.4, PitchComparator.retrieveNote(233).deviation, 0.1);

        List<PitchDifference> batch = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            batch.add(i < 6 ? new PitchDifference(b4, -30) : new PitchDifference(a4, i % 3 == 0 ? 16 : 10));
        }
        // The assertions require that the note with more entries wins (nine A4 against six B4) and
        // that only its deviations are averaged.
        PitchDifference average = Sampler.calculateAverageDifference(batch);
        assertEquals(a4, average.closest);
        assertEquals(12, average.deviation, 1e-9); // (6 * 10 + 3 * 16) / 9, B4's -30 left out

        // Five labels: two below, the note itself and two above, left blank where the strings run
        // out at D2 and D6.
        assertEquals(asList("", "", "D2", "E2", "#F2"), asList(TuneYinUtils.getYin("D2")));
        assertEquals(asList("A5", "B5", "D6", "", ""), asList(TuneYinUtils.getYin("D6")));
    }
}
