package com.didiglobal.travel.biz.experim;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlobalExperimsTest {

    @Test
    public void switchesAnswerFromTheRemoteConfig() {
        // apollo_toggles.json: the cancel page's flag is 1, the address hint toggle is off
        assertTrue(GlobalExperims.checkCancelOrderNewPage());
        assertFalse(GlobalAbExperims.checkSugAddrPax());
    }
}
