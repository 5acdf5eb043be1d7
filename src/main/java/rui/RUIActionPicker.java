/*
 * Shows a title, a set of selectable options and a cancel button. Options are laid out either as
 * divided full-width buttons or as a four-column grid of image-and-text cells. Props drive the
 * content: the title prop shows or hides the title area, and the option-list prop copies the given
 * options into the picker's own list and rebuilds the option views. The layout type comes from a
 * view attribute at construction or later from Style, and a type change rebuilds the same list.
 * Taps report through onAction: the option's list index for a choice, no argument for cancel.
 */
package rui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.didi.autotracker.AutoTrackHelper;
import com.didi.passenger.R;

import java.util.ArrayList;
import java.util.List;

import rui.action.RUIActionListener;
import rui.debug.RUIDebugControl;
import rui.prop.PropControlFunction;
import rui.prop.RUIProps;
import rui.style.RUIWidgetStyle;
import rui.util.Util;

public class RUIActionPicker extends RUIFrameLayout {
  /**
   * Same value as ACTION_TYPE_CHOOSE_OPTION; the option listeners send the literal 2000 with the
   * option's list index as the only argument.
   */
  public static final int ACTION_DATA_OPTION_INDEX = 2000;

  /**
   * Sent with no arguments when the cancel button built in inflateLayout reports its action 1000.
   */
  public static final int ACTION_TYPE_CANCEL = 2001;

  public static final int ACTION_TYPE_CHOOSE_OPTION = 2000;

  /**
   * Cells per grid row, matching the 4 that fillGridOptions uses for row breaks and row weight
   * sum.
   */
  private static final int GRID_COLUMN_COUNT = 4;

  /**
   * Prop key for the option list; its handler copies the list and rebuilds the option views.
   */
  public static final int PROP_DATA_OPTION_LIST = 2001;

  /**
   * Prop key for the title; its handler writes the title text and toggles the title container.
   */
  public static final int PROP_DATA_TITLE = 2000;

  private static final int PROP_TITLE_ID = 2000;

  protected static final int RUI_VIEW_HIERARCHY = 2;

  private int itemDividerColor;

  private int itemDividerHeight;

  /**
   * The picker's own list. The option-list prop clears and refills it, and its get returns this
   * same list object.
   */
  private List<Option> options;

  private LinearLayout optionContainer;

  /**
   * 0 is linear and 1 is grid (see OptionType); every value other than 1 is laid out as linear.
   */
  private int optionType = 0;

  /**
   * Holds the title text under key 1000 and is bound to the title RUIText in inflateLayout.
   */
  private RUIProps props = RUIProps.obtain();

  private FrameLayout titleContainer;

  public RUIActionPicker(Context context) {
    this(context, null);
  }

  public RUIActionPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public RUIActionPicker(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  /**
   * Rebuilds the grid so that row j/4 holds the option at index j. Six options, for example, give
   * rows started at j=0 and j=4, the second holding indexes 4 and 5. An empty list only clears the
   * container.
   */
  private void fillGridOptions(LinearLayout container, List<Option> optionList) {
    container.removeAllViews();
    int size = optionList.size();
    if (size == 0)
      return;
    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
    LinearLayout linearLayout = null;
    for (int j = 0; j < size; j++) {
      Option option = optionList.get(j);
      // Start a new row every four options, before a null option is skipped, so that the row
      // exists for the options after it.
      if (j % 4 == 0) {
        linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(0);
        linearLayout.setWeightSum(4.0F);
        container.addView((View)linearLayout);
      }
      if (option == null) {
        if (RUIDebugControl.isDebug())
          throw new IllegalStateException("mOptionList should not has null element");
        continue;
      }
      // The index is the position in the full list, null entries included, so listeners can find
      // the option in that same list.
      Integer index = Integer.valueOf(j);
      RUIProps rUIProps1 = RUIProps.obtain();
      RUIProps rUIProps2 = RUIProps.obtain();
      rUIProps1.putData(Integer.valueOf(1000), option.mText);
      rUIProps2.putData(Integer.valueOf(1000), option.mImageLoadData);
      // Passing the row as parent without attaching gives the cell layout params for a
      // LinearLayout; it is added to the row explicitly.
      ViewGroup viewGroup = (ViewGroup)layoutInflater.inflate(2131560154,
          (ViewGroup)linearLayout, false);
      linearLayout.addView((View)viewGroup);
      RUIText rUIText = viewGroup.findViewById(2131367025);
      RUIImage rUIImage = viewGroup.findViewById(2131367011);
      rUIText.updateProps(rUIProps1);
      rUIImage.updateProps(rUIProps2);
      viewGroup.findViewById(2131363738)
          .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // The tap is reported to AutoTrackHelper before the picker action fires.
              AutoTrackHelper.trackViewOnClick(view);
              RUIActionPicker.this.onAction(2000, new Object[] {index});
            }
          });
    }
  }

  /**
   * Rebuilds the linear layout as buttons separated by full-width divider views in
   * itemDividerColor. Three options give button, divider, button, divider, button.
   */
  private void fillLinearOptions(LinearLayout container, List<Option> optionList) {
    container.removeAllViews();
    int size = optionList.size();
    if (size == 0)
      return;
    for (int j = 0; j < size; j++) {
      Option option = optionList.get(j);
      if (option == null) {
        if (RUIDebugControl.isDebug())
          throw new IllegalStateException("mOptionList should not has null element");
        continue;
      }
      Integer integer = Integer.valueOf(j);
      RUIButton rUIButton = new RUIButton(getContext());
      container.addView((View)rUIButton);
      // Special options override the text color and set the max text length to -1 on the style
      // obtained here.
      RUIButton.Style style = RUIWidgetStyle.Button.actionPickerOption();
      if (option.mIsSpecial) {
        style.mTextColorResId = 2131101347;
        style.mMaxTextLength = -1;
      }
      // Key 1000 carries the label and key 2147483647 the button style, as for the cancel button.
      rUIButton.updateProps(RUIProps.obtain()
          .putData(Integer.valueOf(1000), option.mText)
          .putData(Integer.valueOf(2147483647), style));
      rUIButton.setActionListener(new RUIActionListener() {
        @Override
        public void onAction(int action, IRUIView view, Object... args) {
          // Only the button's action 1000 is forwarded, as choice 2000 with this option's list
          // index.
          if (action == 1000)
            RUIActionPicker.this.onAction(2000, new Object[] {integer});
        }
      });
      // No divider after the last option.
      if (j == size - 1)
        continue;
      View view = new View(getContext());
      view.setBackgroundColor(this.itemDividerColor);
      // -1 is MATCH_PARENT, so the divider spans the width at itemDividerHeight pixels.
      container.addView(view,
          new LinearLayout.LayoutParams(-1, this.itemDividerHeight));
    }
  }

  /**
   * Order matters. inflateLayout must set optionContainer, and the divider values and empty
   * options list must exist, before readAttributes, because setOptionType may call a fill method
   * that uses them.
   */
  private void init(Context context, AttributeSet attrs) {
    this.itemDividerColor = getResources().getColor(2131101352);
    this.itemDividerHeight = getResources().getDimensionPixelSize(2131166935);
    this.options = new ArrayList<Option>();
    inflateLayout(context);
    readAttributes(context, attrs);
    registerPropControls();
  }

  /**
   * Inflates the picker layout into this view and binds the title text to props. The cancel button
   * is appended as the last child of the LinearLayout that holds the title container.
   */
  private void inflateLayout(Context context) {
    LayoutInflater.from(context).inflate(2131560153, this, true);
    LinearLayout linearLayout = findViewById(2131365382);
    this.titleContainer = linearLayout.findViewById(2131363739);
    RUIText rUIText = linearLayout.findViewById(2131367026);
    this.optionContainer = findViewById(2131365383);
    this.props.bind((IRUIView)rUIText);
    RUIButton rUIButton = new RUIButton(getContext());
    rUIButton.updateProps(RUIProps.obtain()
        .putData(Integer.valueOf(1000), getResources().getString(2131891460))
        .putData(Integer.valueOf(2147483647), RUIWidgetStyle.Button.actionPickerOption()));
    // Cancel forwards as action 2001 with no arguments.
    rUIButton.setActionListener(new RUIActionListener() {
      @Override
      public void onAction(int action, IRUIView view, Object... args) {
        if (action == 1000)
          RUIActionPicker.this.onAction(2001);
      }
    });
    linearLayout.addView((View)rUIButton);
  }

  /**
   * Reads the option type from the first attribute of R.styleable.RUIActionPicker, keeping the
   * current type (0) when the attribute or attrs is absent.
   */
  private void readAttributes(Context context, AttributeSet attrs) {
    int type = this.optionType;
    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs,
          R.styleable.RUIActionPicker);
      type = typedArray.getInt(0, type);
      // recycle returns the TypedArray to the system pool, so it must not be read after this.
      typedArray.recycle();
    }
    // With the default 0 nothing is rebuilt, since setOptionType acts only on a change.
    setOptionType(type);
  }

  private void registerPropControls() {
    registerPropsControlFunction(2000, new PropControlFunction<CharSequence>() {
      @Override
      public CharSequence get() {
        return (CharSequence) RUIActionPicker.this.props.getData(Integer.valueOf(1000));
      }

      @Override
      public void update(CharSequence title) {
        // A null or empty title only hides the container (8 is GONE); the previous text stays in
        // props, so get still returns it.
        if (TextUtils.isEmpty(title)) {
          RUIActionPicker.this.titleContainer.setVisibility(8);
        } else {
          RUIActionPicker.this.props.putData(Integer.valueOf(1000), title);
          // 0 is VISIBLE.
          RUIActionPicker.this.titleContainer.setVisibility(0);
        }
      }
    });
    registerPropsControlFunction(2001, new PropControlFunction<List<Option>>() {
      @Override
      public List<RUIActionPicker.Option> get() {
        return RUIActionPicker.this.options;
      }

      @Override
      public void update(List<RUIActionPicker.Option> optionList) {
        // The list is rebuilt when the new list is null or when Util.isObjectEquals reports it
        // different from the current contents. A null list leaves the picker empty.
        if (optionList == null || !Util.isObjectEquals(RUIActionPicker.this.options, optionList)) {
          RUIActionPicker.this.options.clear();
          if (optionList != null)
            RUIActionPicker.this.options.addAll(optionList);
          // Any type other than 1 uses the linear layout.
          if (RUIActionPicker.this.optionType != 1) {
            RUIActionPicker rUIActionPicker = RUIActionPicker.this;
            rUIActionPicker.fillLinearOptions(rUIActionPicker.optionContainer,
                RUIActionPicker.this.options);
          } else {
            RUIActionPicker rUIActionPicker = RUIActionPicker.this;
            rUIActionPicker.fillGridOptions(rUIActionPicker.optionContainer,
                RUIActionPicker.this.options);
          }
        }
      }
    });
  }

  /**
   * Rebuilds the current options only when the type changes. Switching 0 to 1 redraws the same
   * list as a grid, while setting 1 again does nothing. It is protected final so Style can call
   * it.
   */
  protected final void setOptionType(int type) {
    if (this.optionType != type) {
      this.optionType = type;
      if (type != 1) {
        fillLinearOptions(this.optionContainer, this.options);
      } else {
        fillGridOptions(this.optionContainer, this.options);
      }
    }
  }

  /**
   * Option value built by chaining setters that return this, as in
   * Option.create().setText("Share").setIsSpecial(true). Outside code obtains instances through
   * create.
   */
  public static class Option {
    private RUIImage.ImageLoadData mImageLoadData;

    /**
     * Read only by the linear layout, where it changes text color and text length limit; grid
     * cells ignore it.
     */
    private boolean mIsSpecial = false;

    private CharSequence mText;

    private Option() {}

    public static Option create() {
      return new Option();
    }

    /**
     * Two options are equal when the special flag matches and Util.isObjectEquals holds for both
     * text and image data.
     */
    @Override
    public boolean equals(Object other) {
      boolean bool = true;
      if (other == this)
        return true;
      if (!(other instanceof Option))
        return false;
      Option option = (Option)other;
      if (this.mIsSpecial != option.mIsSpecial ||
          !Util.isObjectEquals(this.mText, option.mText) ||
          !Util.isObjectEquals(this.mImageLoadData, option.mImageLoadData))
        bool = false;
      return bool;
    }

    public RUIImage.ImageLoadData getImageLoadData() {
      return this.mImageLoadData;
    }

    public CharSequence getText() {
      return this.mText;
    }

    public boolean isSpecial() {
      return this.mIsSpecial;
    }

    public Option setImageLoadData(RUIImage.ImageLoadData imageLoadData) {
      this.mImageLoadData = imageLoadData;
      return this;
    }

    public Option setIsSpecial(boolean isSpecial) {
      this.mIsSpecial = isSpecial;
      return this;
    }

    public Option setText(String text) {
      this.mText = text;
      return this;
    }
  }

  /**
   * Values for optionType and Style.mOptionType.
   */
  public static class OptionType {
    public static final int GRID = 1;

    public static final int LINEAR = 0;
  }

  public static class Style<T extends RUIActionPicker> extends RUIFrameLayout.Style<T> {
    public int mOptionType = 0;

    @Override
    public void updateView(T picker) {
      super.updateView(picker);
      // Applied after the base style, so the default 0 switches a grid picker back to linear.
      picker.setOptionType(this.mOptionType);
    }
  }
}
