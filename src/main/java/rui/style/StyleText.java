package rui.style;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

public class StyleText {
    public static void titleNormal(TextView textView){
        titleStyle(textView, 2131167078, false);
    }

    public static void titleLarge(TextView textView){
        titleStyle(textView, 2131167081, true);
    }

    public static void titleStyle(TextView textView, int textSizeResourceId, boolean bold){
        // getDimension returns pixels, so the unit must be PX. Any other unit would scale the
        // value a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                textView.getContext().getResources().getDimension(textSizeResourceId));
        // When bold is false the typeface is set back to normal, so an earlier bold setting is cleared.
        if (bold){
            textView.setTypeface(null, Typeface.BOLD);
        } else {
            textView.setTypeface(null, Typeface.NORMAL);
        }
    }
}
