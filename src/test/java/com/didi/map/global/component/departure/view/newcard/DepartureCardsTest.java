/*
 * Exercises three departure card views inside a launched activity: the single card, the
 * multi-recommendation card and the terminal chooser. Each view is added to the activity's content
 * view and laid out before use, then driven through its public setters while the tests check its
 * texts, colours and the calls its listeners receive. List rows are tapped by adapter position
 * once laid out, and the search tap's tracking is read back from the last event the adapter
 * recorded.
 */
package com.didi.map.global.component.departure.view.newcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.map.global.component.departure.model.DepartureAddress;
import com.didi.map.global.component.departure.model.SPoi;
import com.didi.map.global.component.departure.view.newcard.multi.DepartureMultiCardView;
import com.didi.map.global.component.departure.view.newcard.single.DepartureSingleCardView;
import com.didi.map.global.component.departure.view.newcard.terminal.ITerminalViewV2;
import com.didi.map.global.component.departure.view.newcard.terminal.TerminalViewV2;
import com.didi.sdk.app.Program;
import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.start3dmidia.digital.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DepartureCardsTest {

    /**
     * Builds a poi from a base info holding only an id, a display name and the nearest flag, which
     * the cards read for their rows.
     */
    private static RpcPoi poi(String id, String name, int nearest) {
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.poi_id = id;
        info.displayname = name;
        info.is_nearest = nearest;
        return new RpcPoi(info);
    }

    /**
     * Adding under android.R.id.content attaches the card to the activity's window, and idling
     * lets it measure and lay out so its child views and list rows exist.
     */
    private static <T extends View> T show(Activity activity, T card) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(card);
        Program.idle(1);
        return card;
    }

    private static void tapRow(View card, int recyclerId, int position) {
        RecyclerView list = card.findViewById(recyclerId);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
        // position must be one the list has already drawn.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void theSingleCardShowsItsKindAndItsButtonWaitsForAnAddress() {
        Activity activity = Program.launch();
        DepartureSingleCardView card = show(activity, new DepartureSingleCardView(activity));
        // Feature 3 selects the airport texts asserted below for the title and the button.
        card.requestPoiSelectCardFeature(3);
        assertEquals("Pick-up at the airport", card.getMainTitle().getText().toString());
        assertEquals("Choose your terminal", card.getButton().getText().toString());

        List<View> clicks = new ArrayList<>();
        card.setButtonOnClickListener(clicks::add);
        // While loading, the address title shows the finding text and the button ignores taps, so
        // the listener gets nothing.
        card.showLoading();
        assertEquals("Finding your location…", card.getAddressTitle().getText().toString());
        card.getButton().performClick();
        assertTrue(clicks.isEmpty());

        // Once an address is set, the same button passes one click through to the listener.
        card.setAddress("Av. Paulista, 1000");
        card.getButton().performClick();
        assertEquals(1, clicks.size());

        // The no-parking state swaps the address title's text and colours it red.
        card.showNoParking();
        assertEquals("No stopping here", card.getAddressTitle().getText().toString());
        assertEquals(Color.RED, card.getAddressTitle().getCurrentTextColor());
    }

    @Test
    public void theMultiCardListsRecommendationsAndATapPicksOne() {
        Activity activity = Program.launch();
        DepartureMultiCardView card = show(activity, new DepartureMultiCardView(activity));
        DepartureAddress address = new DepartureAddress();
        address.traceId = "t-1";
        address.multiRecPoi = Arrays.asList(poi("a", "Gate A", 0), poi("b", "Gate B", 1), poi("c", "Gate C", 0));
        // The second poi, the one flagged nearest, is passed as the selection: the title counts
        // all three and the address title shows the selected name.
        card.updateAddress(address, address.multiRecPoi.get(1));
        Program.idle(1);
        assertEquals("3 recommended pick-up points", card.getMainTitle().getText().toString());
        assertEquals("Gate B", card.getAddressTitle().getText().toString());

        List<RpcPoi> picked = new ArrayList<>();
        card.setItemClickListener(picked::add);
        // Tapping the third row reports the third poi, id c, not the selected one.
        tapRow(card, R.id.rv_addresses, 2);
        assertEquals("c", picked.get(0).base_info.poi_id);

        // A no-op listener is enough; the search tap must still record an event carrying the
        // address's trace id as trace_id.
        card.setSearchOnClickListener(v -> { });
        card.getSearchButton().performClick();
        OmegaSDKAdapter.Event last = OmegaSDKAdapter.getEvents().get(OmegaSDKAdapter.getEvents().size() - 1);
        assertEquals("t-1", last.attrs.get("trace_id"));
    }

    @Test
    public void theTerminalChooserListsDeparturesOrAreasAndReportsTaps() {
        Activity activity = Program.launch();
        TerminalViewV2 view = show(activity, new TerminalViewV2(activity));
        List<Object> events = new ArrayList<>();
        // Records items and the three button taps in one list, so the order of events can be
        // compared.
        view.setTerminalViewCallback(new ITerminalViewV2.Callback() {
            @Override
            public <T> void onItemClick(T data) {
                events.add(data);
            }

            @Override
            public void onClickChange() {
                events.add("change");
            }

            @Override
            public void onClickBroadOther() {
                events.add("other");
            }

            @Override
            public void onClickConfirm() {
                events.add("confirm");
            }
        });
        List<RpcPoi> departures = Arrays.asList(poi("a", "Exit 1", 1), poi("b", "Exit 2", 0));
        // Departure mode with the first exit selected shows the confirm text and a recommended
        // label.
        view.updateTerminalDeparture(departures, departures.get(0));
        Program.idle(1);
        assertEquals("Confirm pick-up point", ((android.widget.TextView) view.findViewById(R.id.tv_confirm)).getText().toString());
        assertTrue(Program.texts(activity).contains("Recommended"));
        // Row 1, then change, then confirm, must arrive as the second exit, change and confirm, in
        // that order.
        tapRow(view, R.id.rv_terminal, 1);
        view.findViewById(R.id.tv_change).performClick();
        view.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Arrays.asList(departures.get(1), "change", "confirm"), events);

        events.clear();
        List<SPoi> areas = Arrays.asList(new SPoi(new SPoi.Area("1", "Terminal 1")), new SPoi(new SPoi.Area("2", "Terminal 2")));
        // Area mode with the second terminal selected hides the change button; the broad-other tap
        // and row 0 then report other and the first area.
        view.updateTerminalArea(areas, areas.get(1));
        Program.idle(1);
        assertFalse(view.findViewById(R.id.tv_change).isShown());
        view.findViewById(R.id.tv_broad_other).performClick();
        tapRow(view, R.id.rv_terminal, 0);
        assertEquals(Arrays.asList("other", areas.get(0)), events);
        // A null main title falls back to the default drag text.
        view.setMainTitle(null);
        assertEquals("Drag the map to choose", ((android.widget.TextView) view.findViewById(R.id.tv_title_main)).getText().toString());
    }
}
