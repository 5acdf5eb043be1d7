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
        // apollo_toggles.json: the cancel page's flag is 0, the address hint toggle is on (a missing
        // toggle would answer the other way for both)
        assertFalse(GlobalExperims.checkCancelOrderNewPage());
        assertTrue(GlobalAbExperims.checkSugAddrPax());
    }
}
