package com.zenmerix.guzheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class SecondActivityTest extends AppTest {

    @Test
    public void startsOnTheTunerTabWithItsHighlight() {
        SecondActivity activity = launch();
        assertEquals(1, activity.pager.getCurrentItem());
        assertTrue(activity.tunerImg.isSelected());
        assertTrue(activity.tunerTxt.isSelected());
        assertFalse(activity.toolsTxt.isSelected());
    }
}
