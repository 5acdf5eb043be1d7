/*
 * Builds an RUIActionPicker as the activity's content and sets its title, options and style
 * through RUIProps. Each reported action is recorded as the action code, followed by ":" and the
 * first argument when there is one. The linear test checks the texts shown and the two clicks. The
 * grid test puts a null before the real options.
 */
package rui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.didi.sdk.app.Program;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rui.prop.RUIProps;

@RunWith(RobolectricTestRunner.class)
public class RUIActionPickerTest {
    private final List<String> actions = new ArrayList<>();

    /**
     * mOptionType picks the layout, either LINEAR or GRID, and it reaches the picker through the
     * style prop.
     */
    private RUIActionPicker picker(Activity activity, int type, RUIActionPicker.Option... options) {
        RUIActionPicker picker = new RUIActionPicker(activity);
        activity.setContentView(picker);
        RUIActionPicker.Style<RUIActionPicker> style = new RUIActionPicker.Style<>();
        style.mOptionType = type;
        picker.updateProps(RUIProps.obtain()
                .putData(RUIActionPicker.PROP_DATA_TITLE, "Share with")
                .putData(RUIActionPicker.PROP_DATA_OPTION_LIST, Arrays.asList(options))
                .putData(IRUIView.PROP_STYLE, style));
        picker.setActionListener((action, view, args) ->
                actions.add(action + (args.length > 0 ? ":" + args[0] : "")));
        return picker;
    }

    @Test
    public void listShowsTitleOptionsAndCancelAndReportsTheChoice() {
        Activity activity = Program.launch();
        picker(activity, RUIActionPicker.OptionType.LINEAR,
                RUIActionPicker.Option.create().setText("Copy link"),
                RUIActionPicker.Option.create().setText("Report").setIsSpecial(true));
        Program.idle(1);
        List<String> texts = Program.texts(activity);
        // Passing the text list as the message shows every text found if one of the expected texts
        // is missing.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Share with", "Copy link", "Report", "Cancel")));

        ViewGroup options = activity.findViewById(2131365383);
        // The third child of this group is expected to report action 2000 with argument 1.
        options.getChildAt(2).performClick();
        ViewGroup content = activity.findViewById(2131365382);
        // The last child of this group is expected to report 2001 with no argument.
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertEquals(Arrays.asList("2000:1", "2001"), actions);
    }

    @Test
    public void gridKeepsRowsWhenAnOptionIsMissing() {
        Activity activity = Program.launch();
        // The option list is [null, Facebook, Email]. The first row is expected to hold two
        // children, and clicking the second one is expected to report 2000:2, which is Email's
        // position counting the null.
        picker(activity, RUIActionPicker.OptionType.GRID, null,
                RUIActionPicker.Option.create().setText("Facebook"),
                RUIActionPicker.Option.create().setText("Email"));
        ViewGroup options = activity.findViewById(2131365383);
        LinearLayout row = (LinearLayout) options.getChildAt(0);
        assertEquals(2, row.getChildCount());
        row.getChildAt(1).findViewById(2131363738).performClick();
        assertEquals(Arrays.asList("2000:2"), actions);
    }
}
