package rui;

import rui.action.RUIActionListener;
import rui.prop.RUIProps;

/**
 * A RUI widget: it takes its data and style as props and reports user actions to one listener.
 */
public interface IRUIView {
    /** Props key whose value is the widget's style (a RUIViewStyle). */
    int PROP_STYLE = Integer.MAX_VALUE;

    void updateProps(RUIProps props);

    void setActionListener(RUIActionListener listener);
}
