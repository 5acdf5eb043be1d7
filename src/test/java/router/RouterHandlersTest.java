/*
 * Opens three 99onetravel deep links through Program.open and checks what the routes publish. The
 * two create_order_block links are expected to deliver "cancel" and then "continue". The wait_rsp
 * link is expected to deliver a Bundle whose action is "continue" and to record an Omega event
 * whose fixed attribute is "0".
 */
package router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.didi.component.never.core.event.BaseEventPublisher;
import com.didi.sdk.app.Program;
import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouterHandlersTest {

    @Test
    public void eachDialogAnswerRoutePublishesItsEvent() {
        List<Object> block = new ArrayList<>();
        List<Object> waitRsp = new ArrayList<>();
        // Both subscriptions are made before any link is opened, so no publication is missed.
        BaseEventPublisher.getPublisher().subscribe("event_create_order_block", (key, value) -> block.add(value));
        BaseEventPublisher.getPublisher().subscribe("event_waitrsp_cancel", (key, value) -> waitRsp.add(value));

        Program.open("99onetravel://one/create_order_block/cancel");
        Program.open("99onetravel://one/create_order_block/continue");
        Program.open("99onetravel://one/wait_rsp/continue?from=dialog");
        // Idling runs any work the routes queued on the main looper before the checks below.
        Program.idle(1);

        assertEquals(List.of("cancel", "continue"), block);
        assertEquals("continue", ((Bundle) waitRsp.get(0)).getString("action"));
        // anyMatch searches every recorded event instead of only the last one. "0".equals also
        // copes with an event that has no fixed attribute.
        assertTrue(OmegaSDKAdapter.getEvents().stream().anyMatch(e ->
                e.eventId.equals("pas_waitforresponse_cancelconfdlgno_ck") && "0".equals(e.attrs.get("fixed"))));
    }
}
