/*
 * Checks the JSON mapping of the OCR models with Gson: the guide response reads its code and
 * cards, and fields whose keys are absent keep their initial values. The upload result's
 * special-fail check is tried on a special code and on the OK code. Serializing the guide
 * parameter's data shows the card list together with a fixed os value.
 */
package com.didichuxing.security.globalOcr.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OcrModelsTest {

    @Test
    public void theGuideAnswerParsesItsCardsAndKeepsTheDefaultsOfMissingKeys() {
        // The JSON key is "dectConf" while the field is detectConf, so the model maps a different
        // serialized name.
        String json = "{\"code\":100000,\"waterMarking\":1,\"cards\":[{\"cardName\":\"CNH\",\"dectConf\":\"0.8\","
                + "\"timeOutSec\":20,\"flashlightSwitch\":true}]}";
        GlobalOcrGuideResponseResult result = new Gson().fromJson(json, GlobalOcrGuideResponseResult.class);
        assertEquals(100000, result.code);
        GlobalOcrGuideResponseResult.Card card = result.cards.get(0);
        assertEquals("CNH", card.cardName);
        assertEquals("0.8", card.detectConf);
        assertEquals(20, card.timeOutSec);
        assertTrue(card.flashlightSwitch);
        // guidePageSwitch, confirmUploadPageSwitch and detectBadFrameRatio are absent from the
        // JSON, yet read true, true and 1.0.
        assertTrue(card.guidePageSwitch);
        assertTrue(card.confirmUploadPageSwitch);
        // A delta of 0 requires exactly 1.0.
        assertEquals(1.0, card.detectBadFrameRatio, 0);

        // 100004 counts as a special failure code; the OK code does not.
        assertTrue(GlobalGodUploadRespResult.isSpecialFailCode(GlobalGodUploadRespResult.UPLOAD_CODE_100004));
        assertFalse(GlobalGodUploadRespResult.isSpecialFailCode(GlobalGodUploadRespResult.UPLOAD_CODE_OK));

        GlobalDoorgodGuideParam.DataJson data = new GlobalDoorgodGuideParam.DataJson();
        data.cardArray = Arrays.asList("CNH", "RG");
        String sent = new Gson().toJson(data);
        assertTrue(sent.contains("\"cardArray\":[\"CNH\",\"RG\"]"));
        // os is never set by the test, yet the serialized JSON carries "android".
        assertTrue(sent.contains("\"os\":\"android\""));
    }
}
