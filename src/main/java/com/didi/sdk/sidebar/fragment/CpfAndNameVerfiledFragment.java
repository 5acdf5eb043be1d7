/*
 * Lets the user enter a first name and a CPF (or CURP outside the Brazil app) and submit both for
 * verification. onCreate reads the stored id and the state strings from the arguments.
 * onCreateView wires the inputs, filters and listeners, and setCpfMode switches between an
 * editable CPF field and a read-only display of the stored id. Text watchers and resetErrorViews
 * enable submit only while both the name and the active CPF view are non-empty. submitName sends
 * the request and either shows server errors, a toast or a drawer, or leaves the screen through
 * the business context's navigation.
 */
package com.didi.sdk.sidebar.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.didi.autotracker.AutoTrackHelper;
import com.didi.drouter.api.DRouter;
import com.didi.global.globaluikit.button.LEGOLoadingButton;
import com.didi.global.globaluikit.callback.LEGOOnAntiShakeClickListener;
import com.didi.global.globaluikit.drawer.LEGODrawer;
import com.didi.sdk.app.BaseBusinessContext;
import com.didi.sdk.app.BusinessContextManager;
import com.didi.sdk.app.IComponent;
import com.didi.sdk.app.IStatusBar;
import com.didi.sdk.sidebar.ProfileOmegaProvider;
import com.didi.sdk.sidebar.http.request.ProfileServices;
import com.didi.sdk.sidebar.http.response.NameVerifyWithCpfResponse;
import com.didi.sdk.sidebar.http.response.ProfileModifyVerifyResponse;
import com.didi.sdk.sidebar.util.ToastUtils;
import com.didi.sdk.util.ApkUtils;
import com.didi.sdk.util.AppUtils;
import com.didi.sdk.view.sheet.CpfBackBottomSheetFragment;
import com.didi.sdk.view.sheet.LegoDrawerBuilder;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CpfAndNameVerfiledFragment extends Fragment implements View.OnClickListener, IComponent<BaseBusinessContext>, IStatusBar {
    /**
     * Labels formatted into the description, hint and error strings; AppUtils.isBrazilApp picks
     * which one is used.
     */
    public static final String BRAZILE_CPF = "CPF";
    public static final String GLOBAL_CPF = "CURP";
    private BaseBusinessContext businessContext;

    private EditText nameInput;
    private EditText cpfInput;

    private View cpfClearButton;
    private View nameClearButton;

    private View addCpfButton;
    private LEGOLoadingButton submitButton;

    private TextView cpfText;
    private View editCpfButton;

    private TextView cpfErrorText;
    private TextView nameErrorText;

    private LinearLayout cpfContainer;
    private LinearLayout helpContainer;

    private View cpfUnderline;
    private View nameUnderline;

    /**
     * True while cpfInput is shown for typing, false while cpfText shows the stored cpfId; the
     * submit checks and submitName read whichever view this selects.
     */
    private boolean cpfMode;
    private LEGODrawer drawer;

    /**
     * Read from the arguments; an empty or null value starts the screen in cpf mode, and
     * submitName compares against it to decide whether cpf_id is sent.
     */
    private String cpfId;
    /**
     * These state strings are replaced by the argument values in onCreate and then forwarded
     * unchanged in the verify request, the update request and the tracking calls.
     */
    private String fromPage = "";
    private String avatarState = "";
    private String nameState = "";
    private String badgeState = "";
    private String source = "";

    @Override
    public boolean showStatusBar() {
        return false;
    }

    class EmojiFilter implements InputFilter {
        Pattern emojiPattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
            // The pattern runs over the full source sequence, not just the i..i1 slice, so pasting
            // "ab" plus one matching character drops the whole paste. Returning "" discards the
            // insertion; returning null keeps it as typed.
            return (emojiPattern.matcher(charSequence).find()) ? "" : null;
        }
    }

    class SpecialSymbolFilter implements InputFilter {
        /**
         * The pattern is wrapped in .* and checked with find(), so a single listed ASCII or
         * full-width symbol anywhere in the insertion rejects it. The ASCII dot is in the class,
         * so dots cannot be typed, while the hyphen is not.
         */
        private String patternIllegal = ".*[`~!@#$%^&*()+=|{}:;,\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]+.*";
        Pattern specialSymbolPattern;

        {
            specialSymbolPattern = Pattern.compile(patternIllegal, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        }

        @Override
        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
            return (specialSymbolPattern.matcher(charSequence).find()) ? "" : null;
        }
    }

    /**
     * Checked with matches(), so the whole text must fit. The unescaped dot accepts any character
     * as a separator: "123 456 789-09" passes.
     */
    Pattern cpfPattern = Pattern.compile("(\\d{3}.){2}\\d{3}-\\d{2}");
    private LegoDrawerBuilder.NativeDrawerData nativeDrawerData = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null here; the fragment has to be created with an arguments
        // bundle.
        cpfId = getArguments().getString("cpfId");

        fromPage = getArguments().getString("fromPage");
        avatarState = getArguments().getString("avatarState");
        nameState = getArguments().getString("nameState");
        badgeState = getArguments().getString("badgeState");
        source = getArguments().getString("source");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.global_profile_fragment_cpf_addaction, container, false);
        View backBtn = view.findViewById(R.id.iv_back);
        backBtn.setOnClickListener(this);

        cpfContainer = view.findViewById(R.id.cpf_container);
        cpfContainer.setOnClickListener(this);

        cpfInput = view.findViewById(R.id.et_cpf);
        cpfClearButton = view.findViewById(R.id.iv_cpf_clear);
        cpfClearButton.setOnClickListener(this);
        nameClearButton = view.findViewById(R.id.iv_name_clear);
        nameClearButton.setOnClickListener(this);

        addCpfButton = view.findViewById(R.id.btn_add_cpf);
        addCpfButton.setOnClickListener(this);

        submitButton = view.findViewById(R.id.btn_submit);
        submitButton.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackHelper.trackViewOnClick(v);
                submitName();
            }
        });

        cpfText = view.findViewById(R.id.tv_cpf);
        editCpfButton = view.findViewById(R.id.iv_cpf_edit);

        cpfErrorText = view.findViewById(R.id.tv_cpf_error);
        nameErrorText = view.findViewById(R.id.tv_name_error);

        editCpfButton.setOnClickListener(this);

        TextView cpfDescription = view.findViewById(R.id.tv_desc);
        // The chosen description resource is formatted with two values, the app name and then the
        // CPF or CURP label.
        cpfDescription.setText(String.format(AppUtils.isBrazilApp(getContext()) ? getResources().getString(R.string.global_profile_cpf_addaction_desc_first)
                : getResources().getString(R.string.global_profile_cpf_addaction_desc_first_forglobal), ApkUtils.getAppName(getContext()),
                AppUtils.isBrazilApp(getContext()) ? BRAZILE_CPF : GLOBAL_CPF));

        cpfUnderline = view.findViewById(R.id.cpf_underline);
        nameUnderline = view.findViewById(R.id.name_underline);

        if (AppUtils.isBrazilApp(getContext())) {
            cpfInput.setHint(String.format(getResources().getString(R.string.global_profile_cpf_addaction_input_hint), BRAZILE_CPF));
        } else {
            cpfInput.setHint(String.format(getResources().getString(R.string.global_profile_cpf_addaction_input_hint), GLOBAL_CPF));
        }

        nameInput = view.findViewById(R.id.name_input);
        nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The underline is orange while focused or holding text, and grey only when
                // unfocused and empty.
                nameUnderline.setBackgroundColor(Color.parseColor((hasFocus || !TextUtils.isEmpty(nameInput.getText())) ? "#FF8040" : "#D4D7D9"));
                ViewGroup.LayoutParams params = nameUnderline.getLayoutParams();
                if (params != null) {
                    // The underline is 3 pixels only when unfocused with text present; otherwise
                    // it is 1.
                    params.height = (hasFocus || TextUtils.isEmpty(nameInput.getText())) ? 1 : 3;
                    nameUnderline.setLayoutParams(params);
                }
                if (hasFocus) {
                    // Focusing either field hides both error texts and recomputes the submit state
                    // through resetErrorViews.
                    resetErrorViews();
                }
            }
        });
        cpfInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                cpfUnderline.setBackgroundColor(Color.parseColor((hasFocus || !TextUtils.isEmpty(cpfInput.getText())) ? "#FF8040" : "#D4D7D9"));
                // On leaving the field with a stored id present, the edit icon replaces the clear
                // icon.
                if (!hasFocus && !TextUtils.isEmpty(cpfId)) {
                    editCpfButton.setVisibility(View.VISIBLE);
                    cpfClearButton.setVisibility(View.GONE);
                }

                // Format validation runs only in the Brazil app and only on blur. An empty field
                // fails matches(), so leaving it empty shows the error.
                if (!hasFocus && AppUtils.isBrazilApp(getContext())) {
                    Matcher matcher = cpfPattern.matcher(cpfInput.getText().toString());
                    if (matcher.matches()) {
                        cpfErrorText.setVisibility(View.GONE);
                    } else {
                        cpfErrorText.setVisibility(View.VISIBLE);
                        cpfErrorText.setText(String.format(getResources().getString(R.string.global_profile_cpf_addaction_format_error_tip), AppUtils.isBrazilApp(getContext()) ? BRAZILE_CPF : GLOBAL_CPF));
                    }
                }
                ViewGroup.LayoutParams params = cpfUnderline.getLayoutParams();
                if (params != null) {
                    params.height = (hasFocus || TextUtils.isEmpty(cpfInput.getText())) ? 1 : 3;
                    cpfUnderline.setLayoutParams(params);
                }
                if (hasFocus) {
                    resetErrorViews();
                }

            }
        });
        // Submit starts disabled; the watchers and resetErrorViews turn it on once both values are
        // present.
        setSubmitEnabled(false);
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                nameClearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(s.toString())) {
                    // Non-empty name: submit follows the CPF source for the current mode. In cpf
                    // mode that is the typed value, otherwise the displayed stored id.
                    setSubmitEnabled(cpfMode ? !TextUtils.isEmpty(cpfInput.getText()) : !TextUtils.isEmpty(cpfText.getText()));
                } else {
                    setSubmitEnabled(false);
                }
            }
        });
        nameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done clears focus, which runs the focus listener, and returns false so default
                // handling still runs; other actions are consumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    nameInput.clearFocus();
                    return false;
                }
                return true;
            }
        });
        // Filters run in array order. The emoji or symbol filters drop an offending insertion
        // entirely, and LengthFilter caps each field at 50 characters.
        cpfInput.setFilters(new InputFilter[]{
                new EmojiFilter(),
                new InputFilter.LengthFilter(50), new SpecialSymbolFilter()
        });
        nameInput.setFilters(new InputFilter[]{
                new EmojiFilter(),
                new InputFilter.LengthFilter(50), new SpecialSymbolFilter()
        });
        cpfInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires only when cpfInput text changes, including the clear done by the add
                // button. It requires both fields to be non-empty.
                setSubmitEnabled((!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(nameInput.getText().toString())));
                cpfClearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
        // No stored id opens straight into editable entry; otherwise the stored id is shown
        // read-only.
        setCpfMode(TextUtils.isEmpty(cpfId));

        // The root view takes focus so its key listener receives the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key's ACTION_UP triggers the back handling, so one press acts
                // once. The listener returns true for every key, consuming all of them.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    handleBackPress();
                }

                return true;
            }
        });
        helpContainer = view.findViewById(R.id.help_container);
        helpContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackHelper.trackViewOnClick(v);
                DRouter.build("https://help.example/passenger/social-name-badge/").start();
            }
        });

        // The help entry's initial visibility comes from the layout; only the Brazil app forces it
        // visible here.
        if (AppUtils.isBrazilApp(getContext())) {
            helpContainer.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private void handleBackPress() {
        // Any avatarState other than "4" asks for confirmation through a bottom sheet. "4" pops
        // straight back to the badge page.
        if (!avatarState.equals(String.valueOf(4))) {
            final CpfBackBottomSheetFragment dialog = new CpfBackBottomSheetFragment();
            FragmentManager fragmentManager = null;
            try {
                // The sheet's manager comes from the current business context's context cast to
                // FragmentActivity. Any failure, such as a wrong type or null, is swallowed.
                fragmentManager = ((FragmentActivity) BusinessContextManager.getInstance().getCurBusinessContext().getContext()).getSupportFragmentManager();
            } catch (Exception ignored) {
            }

            if (fragmentManager == null) {
                // Without a manager the back press does nothing: no sheet and no navigation.
                return;
            }
            dialog.setMListener(new CpfBackBottomSheetFragment.ClickListener() {
                @Override
                public void onBack() {
                    dialog.dismiss();
                    // Pops back to the entry tagged "badgefragment" with flags 0, so that entry
                    // itself stays on the stack.
                    businessContext.getNavigation().popBackStack("badgefragment", 0);
                }

                @Override
                public void onStay() {
                    dialog.dismiss();
                }
            });
            // show fragment sheet
            dialog.show(fragmentManager, null);
        } else {
            businessContext.getNavigation().popBackStack("badgefragment", 0);
        }

    }

    /**
     * Enabled look and clickability are always toggled together, so a greyed button never accepts
     * taps.
     */
    private void setSubmitEnabled(boolean enabled) {
        submitButton.setButtonEnable(enabled);
        submitButton.setButtonClickable(enabled);
    }

    private void setCpfMode(boolean cpfMode) {
        this.cpfMode = cpfMode;
        // The editable branch leaves editCpfButton's visibility as it was. The display branch
        // writes cpfId into cpfText and hides the edit icon.
        if (cpfMode) {
            cpfInput.setVisibility(View.VISIBLE);
            cpfText.setVisibility(View.GONE);

            addCpfButton.setVisibility(View.GONE);
        } else {
            cpfInput.setVisibility(View.GONE);
            addCpfButton.setVisibility(View.VISIBLE);
            cpfText.setVisibility(View.VISIBLE);
            cpfText.setText(cpfId);
            editCpfButton.setVisibility(View.GONE);
        }
    }

    private void resetErrorViews() {
        nameErrorText.setVisibility(View.GONE);
        cpfErrorText.setVisibility(View.GONE);
        // Reads cpfInput in cpf mode, otherwise the displayed stored id.
        boolean shouldSubmitBeenable = !TextUtils.isEmpty(cpfMode ? cpfInput.getText() : cpfText.getText()) && !TextUtils.isEmpty(nameInput.getText());
        setSubmitEnabled(shouldSubmitBeenable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hiding the keyboard on destroy also clears focus, which runs the focus listeners one
        // last time.
        hideKeyboard();
    }

    private void hideKeyboard() {
        if (this.getActivity() != null) {
            try {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // A null current focus makes getCurrentFocus() throw; the catch keeps that from
                // escaping, and the focus clearing below still runs.
                imm.hideSoftInputFromWindow(this.getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Clearing focus fires the blur logic, including the Brazil format check on the CPF field.
        if (nameInput.isFocused()) {
            nameInput.clearFocus();
        }
        if (cpfInput.isFocused()) {
            cpfInput.clearFocus();
        }
    }

    @Override
    public void onClick(View v) {
        AutoTrackHelper.trackViewOnClick(v);
        // Tap targets are told apart by view id. The clear buttons empty their field, which runs
        // the watchers and disables submit.
        if (v.getId() == R.id.iv_back) {
            handleBackPress();
        } else if (v.getId() == R.id.iv_name_clear) {
            nameInput.setText("");
        } else if (v.getId() == R.id.iv_cpf_clear) {
            cpfInput.setText("");
        } else if (v.getId() == R.id.iv_cpf_edit) {
            setCpfMode(false);
        } else if (v.getId() == R.id.btn_add_cpf) {
            // Switching to entry mode empties the field and disables submit through the watcher.
            // It then focuses the field and raises the keyboard so the user can type at once.
            setCpfMode(true);
            cpfInput.setText("");
            cpfInput.setFocusableInTouchMode(true);
            cpfInput.setFocusable(true);
            cpfInput.requestFocus();
            showKeyboard();
        } else if (v.getId() == R.id.cpf_container) {
            // Tapping the container background dismisses the keyboard and blurs both fields.
            hideKeyboard();
        } else if (v.getId() == R.id.btn_submit) {
            submitName();
        }
    }

    private void submitName() {
        Map<String, Object> paraMap = new HashMap<>();
        // The name is trimmed before sending; the CPF text is read by mode below.
        paraMap.put("first_name", nameInput.getText().toString().trim());
        if (source != null) {
            paraMap.put("source", source.trim());
        }
        String cpf = cpfMode ? cpfInput.getText().toString() : cpfText.getText().toString();
        // Only send the CPF when it differs from the one already on file
        if (!(cpf.trim().equals(cpfId))) {
            paraMap.put("cpf_id", cpfInput.getText().toString().trim());
        }

        // The three state strings go as received, while fromPage is always sent as "cpf" rather
        // than the stored fromPage.
        paraMap.put("avatarState", avatarState);
        paraMap.put("nameState", nameState);
        paraMap.put("badgeState", badgeState);

        paraMap.put("fromPage", "cpf");

        ProfileServices.verifyNameWithCpf(getContext(), paraMap, new ProfileServices.CpfVerifyListener() {
            @Override
            public void onVerifyCallback(NameVerifyWithCpfResponse nameVerifyWithCpfResponse) {
                // A null response is ignored, as is onError, so the fields and button keep their
                // current state.
                if (nameVerifyWithCpfResponse == null) {
                    return;
                }
                int verifiedCode = nameVerifyWithCpfResponse.getVerifiedCode();
                // Zero is the success code; any other value goes through the message info.
                // Example: cpfMsg "x" with an empty nameMsg shows the CPF error, hides the name
                // error and disables submit.
                if (verifiedCode != 0) {
                    NameVerifyWithCpfResponse.CpfMsgInfo cpfMsgInfo = nameVerifyWithCpfResponse.getVerifyMsg();
                    if (cpfMsgInfo != null) {
                        if (!TextUtils.isEmpty(cpfMsgInfo.cpfMsg)) {
                            cpfErrorText.setVisibility(View.VISIBLE);
                            cpfErrorText.setText(cpfMsgInfo.cpfMsg);
                            setSubmitEnabled(false);
                        } else {
                            cpfErrorText.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(cpfMsgInfo.nameMsg)) {
                            nameErrorText.setVisibility(View.VISIBLE);
                            nameErrorText.setText(cpfMsgInfo.nameMsg);
                            setSubmitEnabled(false);
                            ProfileOmegaProvider.omegaCpfNameNotMatch(source);
                        } else {
                            nameErrorText.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(cpfMsgInfo.toast)) {
                            // The toast is shown with a fixed resource id taken as given.
                            ToastUtils.showToast(getContext(), cpfMsgInfo.toast, 2131234702);
                        }
                        if (cpfMsgInfo.sheet != null) {
                            try {
                                // Gson parses the sheet JSON. Parse errors are swallowed, and
                                // since nativeDrawerData is a field, the check below sees the new
                                // value or one left by an earlier response.
                                nativeDrawerData = new Gson().fromJson(cpfMsgInfo.sheet, LegoDrawerBuilder.NativeDrawerData.class);
                            } catch (Exception ignored) {

                            }
                            if (nativeDrawerData == null) {
                                return;
                            }
                            // Of the four callbacks, the first two forward buttons 0 and 1 when
                            // the list holds them. All four dismiss the drawer.
                            drawer = new LegoDrawerBuilder().buildNativeDrawer(getActivity(), nativeDrawerData, "", new LEGOOnAntiShakeClickListener() {
                                        @Override
                                        public void onAntiShakeClick(View view) {
                                            if (nativeDrawerData.buttons != null && nativeDrawerData.buttons.size() > 0) {
                                                handleDrawerButton(nativeDrawerData.buttons.get(0));
                                            }
                                            drawer.dismiss();

                                        }
                                    },
                                    new LEGOOnAntiShakeClickListener() {
                                        @Override
                                        public void onAntiShakeClick(View view) {
                                            if (nativeDrawerData.buttons != null && nativeDrawerData.buttons.size() > 1) {
                                                handleDrawerButton(nativeDrawerData.buttons.get(1));
                                            }
                                            drawer.dismiss();
                                        }
                                    },
                                    new LEGOOnAntiShakeClickListener() {
                                        @Override
                                        public void onAntiShakeClick(View view) {
                                            drawer.dismiss();
                                        }
                                    },
                                    new LEGOOnAntiShakeClickListener() {
                                        @Override
                                        public void onAntiShakeClick(View view) {
                                            drawer.dismiss();
                                        }
                                    }, null, null);

                            drawer.show();
                        }
                    }
                } else {
                    // On success a server-supplied route wins; without one, a single back-stack
                    // pop leaves the screen.
                    if (!TextUtils.isEmpty(nameVerifyWithCpfResponse.getSuccessRouter())) {
                        DRouter.build(nameVerifyWithCpfResponse.getSuccessRouter()).start();
                    } else {
                        businessContext.getNavigation().popBackStack();
                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    private void handleDrawerButton(LegoDrawerBuilder.ButtonModel buttonModel) {
        // Only the confirm action id does anything. It re-submits the trimmed first name with
        // useAnyway set and the state info, without a CPF, and pops back once errno is 0.
        if (buttonModel != null && "usercenter_cpf_comfirm_btn".equals(buttonModel.actionId)) {
            ProfileServices.ProfileUpdateParams profileParams = new ProfileServices.ProfileUpdateParams();
            ProfileServices.StateInfo stateInfo = new ProfileServices.StateInfo();
            stateInfo.fromPage = "cpf";
            stateInfo.avatarState = avatarState;
            stateInfo.badgeState = badgeState;
            stateInfo.nameState = nameState;
            profileParams.stateInfo = stateInfo;
            profileParams.firstName = nameInput.getText().toString().trim();
            profileParams.useAnyway = true;
            ProfileServices.updateProfileInfo(getContext(), profileParams, new ProfileServices.ProfileInfoUpdateCallback() {
                @Override
                public void onSuccess(ProfileModifyVerifyResponse response) {
                    if (null != response && response.errno == 0) {
                        businessContext.getNavigation().popBackStack();
                    }
                }

                @Override
                public void onError() {
                }
            });

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-show tracking fires on every resume, not just the first display.
        ProfileOmegaProvider.omegaCpfPageShow(fromPage, source);
    }

    private void showKeyboard() {
        try{
            // Any failure raising the keyboard is ignored; the field keeps its focus.
            InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(this.cpfInput, 0);
        } catch (Exception e) {

        }
    }

    @Override
    public BaseBusinessContext getBusinessContext() {
        return this.businessContext;
    }

    @Override
    public void setBusinessContext(BaseBusinessContext baseBusinessContext) {
        this.businessContext = baseBusinessContext;
    }
}
