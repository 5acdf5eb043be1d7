/*
 * Receives a widget's action code, the widget itself and extra arguments.
 */
package rui.action;

import rui.IRUIView;

public interface RUIActionListener {
    void onAction(int action, IRUIView view, Object... args);
}
