/*
 * A bottom-anchored feedback dialog that collects free text and reports analytics events.
 * createDialog builds the dialog and sizes its window. onCreate inflates the layout, and initView
 * then applies theme resources and wires the close button, the OK button and the text watcher. The
 * show event and both click events read the shared mOmegaMap, so setOmegaMap must run before the
 * first show for its entries to appear in them.
 */
package global.didi.pay.view.dialog.feedback;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.didi.autotracker.AutoTrackHelper;
import com.didi.payment.wallet_ui.WalletToast;
import com.didi.unifiedPay.util.OmegaUtils;
import com.didi.unifiedPay.util.UIUtils;

import global.didi.pay.ui.theme.UnifiedPayThemeManager;

import java.util.HashMap;
import java.util.Map;

public class IBTFeedbackDialog extends Dialog {
    /**
     * Base analytics parameters shared by the show and click events; it is final and refilled in
     * place, so the caller's map is never held.
     */
    private final Map<String, Object> mOmegaMap = new HashMap<>();

    private EditText inputET;
    private TextView hintTV;
    private TextView countTV;
    private Button okBtn;

    public IBTFeedbackDialog(@NonNull Context context) {
        super(context);
    }

    public IBTFeedbackDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public IBTFeedbackDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Replaces all base parameters with the caller's entries, then forces popup_source to 1,
     * overwriting any caller value under that key; a null map makes putAll throw.
     */
    public void setOmegaMap(Map<String,Object> omegaMap) {
        mOmegaMap.clear();
        mOmegaMap.putAll(omegaMap);

        mOmegaMap.put("popup_source", 1);
    }

    /**
     * Window settings are applied here, before show, and combine with the bottom gravity to make a
     * full-width bottom sheet; zero decor padding removes the default inset beside the
     * screen-width layout width.
     */
    public static IBTFeedbackDialog createDialog(@NonNull Context context) {
        IBTFeedbackDialog dialog = new IBTFeedbackDialog(context, R.style.IBTDialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = UIUtils.getScreenWidth(context);
        window.setAttributes(params);
        window.setWindowAnimations(R.style.ibtDialogAnimation);
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_feedback_dialog);
        // With both flags off, back press and outside taps do nothing, so the close and OK
        // handlers are the only ways this code dismisses the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        ImageView closeIV = findViewById(R.id.close_iv);
        inputET = findViewById(R.id.input_et);
        okBtn = findViewById(R.id.ok_btn);
        countTV = findViewById(R.id.count_tv);
        hintTV = findViewById(R.id.hint_tv);

        ImageView topImg = findViewById(R.id.bg_iv);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.feedback_des_icon);
        if (drawable != null) {
            // setCompoundDrawables draws using the drawable's own bounds, so without this call the
            // icon would have zero size; 40 is in pixels, not dp.
            drawable.setBounds(0, 0, 40, 40);
            hintTV.setCompoundDrawables(drawable, null, null, null);
        }

        Drawable bg = AppCompatResources.getDrawable(getContext(), UnifiedPayThemeManager.getINS().getPayTheme(getContext()).getNewMainBtnBg());
        okBtn.setBackground(bg);

        okBtn.setTextColor(getContext().getResources().getColorStateList(UnifiedPayThemeManager.getINS().getPayTheme(getContext()).getPayBtnTxtColor()));
        topImg.setImageResource(UnifiedPayThemeManager.getINS().getPayTheme(getContext()).getFeedbackTopImg());

        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackHelper.trackViewOnClick(v);
                // Close is reported as button_name 0 and still sends whatever text was typed.
                trackCk(0, inputET.getText().toString());
                dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackHelper.trackViewOnClick(v);
                // OK is reported as button_name 1, and the success toast follows.
                trackCk(1, inputET.getText().toString());
                WalletToast.Companion.toastSuccess(getContext(), getContext().getString(R.string.wallet_feedback_success));
                dismiss();
            }
        });

        inputET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once text has been typed and fully deleted, OK is disabled again and the hint
                // returns; the initial state before any edit comes from the layout.
                if (TextUtils.isEmpty(s)) {
                    hintTV.setVisibility(View.VISIBLE);
                    okBtn.setEnabled(false);
                    countTV.setText("0/500");
                } else {
                    hintTV.setVisibility(View.GONE);
                    okBtn.setEnabled(true);
                    // For example, 12 characters show "12/500"; the 500 appears only in this
                    // label, and no limit is applied here.
                    countTV.setText(s.length() + "/500");
                }
            }
        });

        // Fires once per onCreate with whatever mOmegaMap holds at that moment.
        OmegaUtils.trackEvent("fin_feedback_popup_sw", mOmegaMap);
    }

    private void trackCk(int btnName, String msg) {
        // Copies the base map so that button_name and message stay out of mOmegaMap and later
        // events; message is omitted when the text is empty.
        Map<String, Object> map = new HashMap<>(mOmegaMap);
        map.put("button_name", btnName);
        if (!TextUtils.isEmpty(msg)) {
            map.put("message", msg);
        }
        OmegaUtils.trackEvent("fin_feedback_popup_ck", map);
    }
}
