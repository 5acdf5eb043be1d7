/*
 * Sidebar item that shows a name, a coloured description, a grade icon loaded from a URL and a
 * gradient background. createView inflates the layout and caches each child view, and the setters
 * then fill them in. Colour strings come in as text and are parsed with Color.parseColor. A bad
 * value is logged and skipped, so the item keeps its previous colour instead of failing.
 */
package com.didi.sdk.sidebar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.didi.sdk.app.DIDIApplication;
import com.nornefen.player.R;

public class GradeComponetView extends ComponentView {

    private TextView nameView;
    private TextView descView;
    private ImageView gradeIconView;
    private View backgroundView;
    /**
     * Holds the same context as the inherited field; it is used to resolve the pressed-state
     * drawable in setBackground.
     */
    private Context gradeContext;

    public GradeComponetView(Context context) {
        super(context);
        this.gradeContext = context;
    }

    @Override
    public View createView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.sidebar_component_grade_layout, null);
        nameView = (TextView) contentView.findViewById(2131367335);
        descView = (TextView) contentView.findViewById(R.id.component_grade_desc_tv);
        gradeIconView = (ImageView) contentView.findViewById(R.id.component_grade_icon);
        backgroundView = contentView.findViewById(R.id.component_grade_background);
        return contentView;
    }

    @Override
    public void setName(String name) {
        nameView.setText(name);
    }

    public void setDesc(String desc, String gradeColor) {
        // The text is set before parsing, so the description still updates when gradeColor is
        // empty or unparseable.
        descView.setText(desc);
        try {
            if (!TextUtils.isEmpty(gradeColor)) {
                descView.setTextColor(Color.parseColor(gradeColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBackground(String bgColor) {
        try {
            if (!TextUtils.isEmpty(bgColor)) {
                // Fades from opaque white on the left to the given colour on the right. For
                // example, "#FFAA00" gives a white-to-orange strip.
                int[] colors = {0xffffffff, Color.parseColor(bgColor)};
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                StateListDrawable stateListDrawable = new StateListDrawable();
                // When pressed, the item shows a flat colour resource in place of the gradient.
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, gradeContext.getResources().getDrawable(R.color.component_6a6e80));
                // StateListDrawable uses the first state set that matches, and an empty set
                // matches everything. The default must therefore be added after the pressed entry,
                // or the pressed state would never show.
                stateListDrawable.addState(new int[]{}, gradientDrawable);
                backgroundView.setBackground(stateListDrawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setGradeIcon(String iconUrl) {
        // Glide bound to the application context ties the load to the app's lifetime rather than
        // to this view's screen.
        Glide.with(DIDIApplication.getAppContext()).asBitmap().load(iconUrl).into(gradeIconView);
    }
}
