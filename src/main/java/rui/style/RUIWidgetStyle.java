/*
 * Static factory methods that build preset Style objects for the rui widgets, one nested class per
 * widget. Most groups follow one pattern: base() constructs a new Style and sets the layout width
 * and height, and each named variant first calls base(), another variant or a RUICoreStyle preset
 * and then overwrites fields, so the last assignment wins. Composite presets, such as the slide,
 * combine and tag-group ones, fill their child-button fields by calling the button factories in
 * this class. Values are filled through DimenValue.layoutValue for layout constants,
 * DimenValue.normalValue for literal sizes and DimenValue.resId for referenced dimensions; no
 * state is kept between calls.
 */
package rui.style;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import rui.RUIActionPicker;
import rui.RUIBottomNavigator;
import rui.RUIButton;
import rui.RUICenterAlert;
import rui.RUICircleCountDown;
import rui.RUICombineButton;
import rui.RUICounter;
import rui.RUIEditText;
import rui.RUIIndicatorImage;
import rui.RUIIndicatorText;
import rui.RUIInsidePush;
import rui.RUILoadingButton;
import rui.RUIPictureViewer;
import rui.RUIProgressButton;
import rui.RUISelection;
import rui.RUISlideButton;
import rui.RUIStrikeThroughText;
import rui.RUITagButton;
import rui.RUITagButtonGroup;
import rui.RUIText;
import rui.RUITextChainButton;
import rui.RUIToastView;
import rui.RUITopBaseNavigator;
import rui.RUITopWebNavigator;

/**
 * Holds no fields or instance methods; every preset comes from a static call on one of its nested
 * classes.
 */
public class RUIWidgetStyle {
    /**
     * Counter presets form a chain: base() sets wrap-content layout and the count text colour,
     * small() and large() add sizes, margin and the two button drawables, and
     * largeProtrudeNumber() builds on large().
     */
    public static class Counter {
        /**
         * Creates a new Style on each call, so a caller can change the result without affecting
         * the next preset built from it.
         */
        public static RUICounter.Style<RUICounter> base() {
            RUICounter.Style<RUICounter> style = new RUICounter.Style<>();
            style.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            style.mLayoutHeight = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            style.mCountTextColorResId = 2131101367;
            return style;
        }

        /**
         * Same shape as large(), but with its own button size, margin and add/subtract drawables;
         * the count text size id, 2131167079, is the same value large() uses.
         */
        public static RUICounter.Style<RUICounter> small() {
            RUICounter.Style<RUICounter> style = base();
            style.mButtonSize = DimenValue.resId(2131166995);
            style.mCountTextSize = DimenValue.resId(2131167079);
            style.mViewMargin = DimenValue.resId(2131166996);
            style.mAddButtonResourceId = 2131234259;
            style.mSubtractButtonResourceId = 2131234260;
            return style;
        }

        /**
         * Starts from base(), so the wrap-content layout and count text colour are kept, and then
         * sets every size field the counter needs.
         */
        public static RUICounter.Style<RUICounter> large() {
            RUICounter.Style<RUICounter> style = base();
            style.mButtonSize = DimenValue.resId(2131166991);
            style.mCountTextSize = DimenValue.resId(2131167079);
            style.mViewMargin = DimenValue.resId(2131166993);
            style.mAddButtonResourceId = 2131234257;
            style.mSubtractButtonResourceId = 2131234258;
            return style;
        }

        /**
         * Calling large() first keeps its button size and drawables; only text size and margin are
         * replaced, so the result has button size 2131166991, text size 2131167083 and margin
         * 2131166992.
         */
        public static RUICounter.Style<RUICounter> largeProtrudeNumber() {
            RUICounter.Style<RUICounter> style = large();
            // Set before the size overrides, but the order of these three assignments does not
            // matter because they touch different fields.
            style.mProtrudeNumber = true;
            style.mCountTextSize = DimenValue.resId(2131167083);
            style.mViewMargin = DimenValue.resId(2131166992);
            return style;
        }
    }

    /**
     * Both text variants share base() for layout and the two colours, and differ only in the two
     * text sizes they set.
     */
    public static class IndicatorText {
        public static RUIIndicatorText.Style<RUIIndicatorText> base() {
            RUIIndicatorText.Style<RUIIndicatorText> style = new RUIIndicatorText.Style<>();
            style.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            style.mLayoutHeight = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            style.mCurrentPageTextColorResId = 2131101348;
            style.mTotalPageTextColorResId = 2131101350;
            return style;
        }

        /**
         * Uses one size id, 2131167002, for both the current-page and total-page text, so the two
         * parts render at the same size.
         */
        public static RUIIndicatorText.Style<RUIIndicatorText> normal() {
            RUIIndicatorText.Style<RUIIndicatorText> style = base();
            style.mCurrentPageTextSize = DimenValue.resId(2131167002);
            style.mTotalPageTextSize = DimenValue.resId(2131167002);
            return style;
        }

        /**
         * Gives the current and total page text different size ids, 2131167001 and 2131167003,
         * while keeping the colours from base().
         */
        public static RUIIndicatorText.Style<RUIIndicatorText> totalSmall() {
            RUIIndicatorText.Style<RUIIndicatorText> style = base();
            style.mCurrentPageTextSize = DimenValue.resId(2131167001);
            style.mTotalPageTextSize = DimenValue.resId(2131167003);
            return style;
        }
    }

    /**
     * Only layout is set here: full parent width and content height; every other field keeps the
     * Style's own default.
     */
    public static class IndicatorImage {
        public static RUIIndicatorImage.Style<RUIIndicatorImage> base() {
            RUIIndicatorImage.Style<RUIIndicatorImage> style = new RUIIndicatorImage.Style<>();
            style.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            return style;
        }
    }

    /**
     * Sets only full-width, content-height layout and leaves every other field at the Style
     * default.
     */
    public static class InsidePush {
        public static RUIInsidePush.Style<RUIInsidePush> base() {
            RUIInsidePush.Style<RUIInsidePush> style = new RUIInsidePush.Style<>();
            style.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            return style;
        }
    }

    /**
     * Fills the parent in both directions; no variants are defined for this widget.
     */
    public static class PictureViewer {
        public static RUIPictureViewer.Style<RUIPictureViewer> base() {
            RUIPictureViewer.Style<RUIPictureViewer> style = new RUIPictureViewer.Style<>();
            style.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = DimenValue.layoutValue(ViewGroup.LayoutParams.MATCH_PARENT);
            return style;
        }
    }

    /**
     * base() is not used directly by the colour presets; they go through normal(), which in turn
     * calls base(), so the chain is base, normal, then dark or orange.
     */
    public static class ProgressButton {
        public static RUIProgressButton.Style<RUIProgressButton> base() {
            RUIProgressButton.Style<RUIProgressButton> style = new RUIProgressButton.Style<>();
            style.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            style.mLayoutHeight = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Padding and minimum width and height are forced to literal zero here, so the
            // button's size comes from its layout and the later padding values rather than from
            // any default minimums.
            style.mTopPadding = DimenValue.normalValue(0);
            style.mBottomPadding = DimenValue.normalValue(0);
            style.mMinWidth = DimenValue.normalValue(0);
            style.mMinHeight = DimenValue.normalValue(0);
            // One line at most, with text past the width cut off at the end and shown with an
            // ellipsis.
            style.mMaxLines = 1;
            style.mEllipsize = TextUtils.TruncateAt.END;
            return style;
        }

        /**
         * Overrides the wrap-content layout from base() with full width and a fixed height, and
         * adds side margins, side padding, text size, a text length limit of 10 and the progress
         * background and corner radius.
         */
        public static RUIProgressButton.Style<RUIProgressButton> normal() {
            RUIProgressButton.Style<RUIProgressButton> style = base();
            style.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = DimenValue.resId(2131166958);
            style.mLayoutLeftMargin = DimenValue.resId(2131167000);
            // The right margin takes cloneData() of the left value instead of the same object, so
            // the two sides hold separate DimenValue instances with equal settings.
            style.mLayoutRightMargin = style.mLayoutLeftMargin.cloneData();
            style.mLeftPadding = DimenValue.resId(2131166959);
            // Right padding is built from the left padding the same way, giving symmetric padding
            // through separate objects.
            style.mRightPadding = style.mLeftPadding.cloneData();
            style.mTextSize = DimenValue.resId(2131167078);
            style.mMaxTextLength = 10;
            style.mProgressBackgroundColorResId = 2131101352;
            style.mProgressCornerRadius = DimenValue.resId(2131167038);
            return style;
        }

        /**
         * Shares the text colour id 2131101361 with orange(); only the background and progress
         * colour differ between the two presets.
         */
        public static RUIProgressButton.Style<RUIProgressButton> dark() {
            RUIProgressButton.Style<RUIProgressButton> style = normal();
            style.mTextColorResId = 2131101361;
            style.mBackgroundResId = 2131234249;
            style.mProgressColorResId = 2131101345;
            return style;
        }

        /**
         * Built on normal(), so it inherits all sizing and differs from dark() only in background
         * id 2131234250 and progress colour 2131101347.
         */
        public static RUIProgressButton.Style<RUIProgressButton> orange() {
            RUIProgressButton.Style<RUIProgressButton> style = normal();
            style.mTextColorResId = 2131101361;
            style.mBackgroundResId = 2131234250;
            style.mProgressColorResId = 2131101347;
            return style;
        }
    }

    /**
     * Both variants start from base(), which fixes full width, a set height and symmetric side
     * padding; they differ only in title text size.
     */
    public static class Selection {
        public static RUISelection.Style<RUISelection> base() {
            RUISelection.Style<RUISelection> style = new RUISelection.Style<>();
            style.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = DimenValue.resId(2131167053);
            style.mLeftPadding = DimenValue.resId(2131167000);
            // The right padding is a cloneData() copy of the left so each side holds its own
            // object.
            style.mRightPadding = style.mLeftPadding.cloneData();
            return style;
        }

        public static RUISelection.Style<RUISelection> normal() {
            RUISelection.Style<RUISelection> style = base();
            style.mTitleTextSize = DimenValue.resId(2131167078);
            style.mChoiceTextSize = DimenValue.resId(2131167078);
            return style;
        }

        /**
         * Only the title size changes from normal(); the choice text keeps the same id,
         * 2131167078.
         */
        public static RUISelection.Style<RUISelection> titleLarge() {
            RUISelection.Style<RUISelection> style = base();
            style.mTitleTextSize = DimenValue.resId(2131167082);
            style.mChoiceTextSize = DimenValue.resId(2131167078);
            return style;
        }
    }

    /**
     * base() fixes the outer size and side margins; the variants then fill in two nested button
     * styles of matching colour.
     */
    public static class SlideButton {
        public static RUISlideButton.Style<RUISlideButton> base() {
            RUISlideButton.Style<RUISlideButton> style = new RUISlideButton.Style<>();
            style.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = DimenValue.resId(2131166958);
            style.mLayoutLeftMargin = DimenValue.resId(2131167000);
            style.mLayoutRightMargin = style.mLayoutLeftMargin.cloneData();
            return style;
        }

        /**
         * Pairs the dark operate button from RUICoreStyle with this class's dark loading button,
         * so both child styles are built fresh on each call.
         */
        public static RUISlideButton.Style<RUISlideButton> dark() {
            RUISlideButton.Style<RUISlideButton> style = base();
            style.mOperateButtonStyle = RUICoreStyle.Button.mainDark();
            style.mLoadingButtonStyle = LoadingButton.dark();
            return style;
        }

        /**
         * The orange pairing mirrors dark(), calling the orange version of each child preset.
         */
        public static RUISlideButton.Style<RUISlideButton> orange() {
            RUISlideButton.Style<RUISlideButton> style = base();
            style.mOperateButtonStyle = RUICoreStyle.Button.mainOrange();
            style.mLoadingButtonStyle = LoadingButton.orange();
            return style;
        }
    }

    /**
     * Loading button presets share base(), which gives full width, the same fixed height id as the
     * slide and progress buttons, and zeroed padding and minimum sizes.
     */
    public static class LoadingButton {
        public static RUILoadingButton.Style<RUILoadingButton> base() {
            RUILoadingButton.Style<RUILoadingButton> style = new RUILoadingButton.Style<>();
            style.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = DimenValue.resId(2131166958);
            // Only top and bottom padding are zeroed; left and right padding are not touched
            // anywhere in this group.
            style.mTopPadding = DimenValue.normalValue(0);
            style.mBottomPadding = DimenValue.normalValue(0);
            style.mMinWidth = DimenValue.normalValue(0);
            style.mMinHeight = DimenValue.normalValue(0);
            return style;
        }

        /**
         * Sets the bubble colour id 2131101351 and the same background id, 2131234249, that the
         * dark progress button uses.
         */
        public static RUILoadingButton.Style<RUILoadingButton> dark() {
            RUILoadingButton.Style<RUILoadingButton> style = base();
            style.mEnlargeEndBubbleColorResId = 2131101351;
            style.mBackgroundResId = 2131234249;
            return style;
        }

        /**
         * Uses bubble colour 2131101361 and background 2131234250, the same ids the orange
         * progress button uses for text colour and background.
         */
        public static RUILoadingButton.Style<RUILoadingButton> orange() {
            RUILoadingButton.Style<RUILoadingButton> style = base();
            style.mEnlargeEndBubbleColorResId = 2131101361;
            style.mBackgroundResId = 2131234250;
            return style;
        }
    }

    /**
     * base() only sizes to content; normal() adds the text and strike-through line settings.
     */
    public static class StrikeThroughText {
        public static RUIStrikeThroughText.Style<RUIStrikeThroughText> base() {
            RUIStrikeThroughText.Style<RUIStrikeThroughText> style = new RUIStrikeThroughText.Style<>();
            style.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            style.mLayoutHeight = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            return style;
        }

        /**
         * Text and line take the same colour id, 2131101350, so the strike line matches the text;
         * the line's height, extra width and corner radius each come from a separate dimension id.
         */
        public static RUIStrikeThroughText.Style<RUIStrikeThroughText> normal() {
            RUIStrikeThroughText.Style<RUIStrikeThroughText> style = base();
            style.mTextColorResId = 2131101350;
            style.mTextSize = DimenValue.resId(2131167065);
            style.mStrikeThroughLineHeight = DimenValue.resId(2131167057);
            style.mStrikeThroughLineExtraWidth = DimenValue.resId(2131167056);
            style.mStrikeThroughLineCornerRadiusSize = DimenValue.resId(2131167055);
            style.mStrikeThroughLineColorResId = 2131101350;
            return style;
        }
    }

    /**
     * Tag buttons share one base() with fixed height, zero vertical padding, symmetric horizontal
     * padding and a one-line ellipsized label capped at 10 by mMaxTextLength; the variants set
     * only colours and bold behaviour.
     */
    public static class TagButton {
        public static RUITagButton.Style<RUITagButton> base() {
            RUITagButton.Style<RUITagButton> style = new RUITagButton.Style<>();
            style.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            style.mLayoutHeight = DimenValue.resId(2131167061);
            // Vertical padding and minimum sizes are zeroed so the fixed height from 2131167061 is
            // what sizes the tag.
            style.mTopPadding = DimenValue.normalValue(0);
            style.mBottomPadding = DimenValue.normalValue(0);
            style.mLeftPadding = DimenValue.resId(2131166959);
            // The right padding is cloneData() of the left, matching the pattern used across this
            // class for symmetric spacing.
            style.mRightPadding = style.mLeftPadding.cloneData();
            style.mMinWidth = DimenValue.normalValue(0);
            style.mMinHeight = DimenValue.normalValue(0);
            style.mMaxLines = 1;
            style.mEllipsize = TextUtils.TruncateAt.END;
            style.mTextSize = DimenValue.resId(2131167078);
            style.mMaxTextLength = 10;
            return style;
        }

        /**
         * Changes only the text colour and background, so selection styling stays as the Style
         * class defines by default.
         */
        public static RUITagButton.Style<RUITagButton> dark() {
            RUITagButton.Style<RUITagButton> style = base();
            style.mTextColorResId = 2131101370;
            style.mBackgroundResId = 2131234266;
            return style;
        }

        /**
         * Besides colours, turns on mBoldTextWhenSelected, which dark() leaves unset.
         */
        public static RUITagButton.Style<RUITagButton> orange() {
            RUITagButton.Style<RUITagButton> style = base();
            style.mTextColorResId = 2131101371;
            style.mBackgroundResId = 2131234267;
            style.mBoldTextWhenSelected = true;
            return style;
        }
    }

    /**
     * The group preset sets full width, content height and symmetric side padding; each variant
     * embeds the tag button preset of the same name.
     */
    public static class TagButtonGroup {
        public static RUITagButtonGroup.Style<RUITagButtonGroup> base() {
            RUITagButtonGroup.Style<RUITagButtonGroup> style = new RUITagButtonGroup.Style<>();
            style.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            style.mLeftPadding = DimenValue.resId(2131167064);
            style.mRightPadding = style.mLeftPadding.cloneData();
            return style;
        }

        /**
         * Calls TagButton.dark() each time, so every group style gets its own tag button style
         * object.
         */
        public static RUITagButtonGroup.Style<RUITagButtonGroup> dark() {
            RUITagButtonGroup.Style<RUITagButtonGroup> style = base();
            style.mTagButtonStyle = TagButton.dark();
            return style;
        }

        public static RUITagButtonGroup.Style<RUITagButtonGroup> orange() {
            RUITagButtonGroup.Style<RUITagButtonGroup> style = base();
            style.mTagButtonStyle = TagButton.orange();
            return style;
        }
    }

    /**
     * base() zeroes padding and minimum sizes around a content-sized text button; variants set
     * only the text colour, with orangeUnderLine() adding one flag.
     */
    public static class TextChainButton {
        public static RUITextChainButton.Style<RUITextChainButton> base() {
            RUITextChainButton.Style<RUITextChainButton> style = new RUITextChainButton.Style<>();
            style.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            style.mLayoutHeight = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            style.mTopPadding = DimenValue.normalValue(0);
            style.mBottomPadding = DimenValue.normalValue(0);
            style.mMinWidth = DimenValue.normalValue(0);
            style.mMinHeight = DimenValue.normalValue(0);
            return style;
        }

        public static RUITextChainButton.Style<RUITextChainButton> dark() {
            RUITextChainButton.Style<RUITextChainButton> style = base();
            style.mTextColorResId = 2131101372;
            return style;
        }

        public static RUITextChainButton.Style<RUITextChainButton> orange() {
            RUITextChainButton.Style<RUITextChainButton> style = base();
            style.mTextColorResId = 2131101373;
            return style;
        }

        /**
         * Three levels deep: base() for layout, orange() for colour id 2131101373, and then the
         * underline flag set here.
         */
        public static RUITextChainButton.Style<RUITextChainButton> orangeUnderLine() {
            RUITextChainButton.Style<RUITextChainButton> style = orange();
            style.mShowUnderline = true;
            return style;
        }
    }

    /**
     * Content-sized in both directions; nothing beyond layout is set.
     */
    public static class ToastView {
        public static RUIToastView.Style<RUIToastView> base() {
            RUIToastView.Style<RUIToastView> style = new RUIToastView.Style<>();
            style.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            style.mLayoutHeight = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            return style;
        }
    }

    /**
     * Full width with a height taken from dimension id 2131167090, which the web navigator preset
     * below uses as well.
     */
    public static class TopBasebNavigator {
        public static RUITopBaseNavigator.Style<RUITopBaseNavigator> base() {
            RUITopBaseNavigator.Style<RUITopBaseNavigator> style = new RUITopBaseNavigator.Style<>();
            style.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = DimenValue.resId(2131167090);
            return style;
        }
    }

    /**
     * Same layout as TopBasebNavigator.base(), built on its own Style type.
     */
    public static class TopWebNavigator {
        public static RUITopWebNavigator.Style<RUITopWebNavigator> base() {
            RUITopWebNavigator.Style<RUITopWebNavigator> style = new RUITopWebNavigator.Style<>();
            style.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = DimenValue.resId(2131167090);
            return style;
        }
    }

    /**
     * Full width with its own height id, 2131166952, separate from the top navigators.
     */
    public static class BottomNavigator {
        public static RUIBottomNavigator.Style<RUIBottomNavigator> base() {
            RUIBottomNavigator.Style<RUIBottomNavigator> style = new RUIBottomNavigator.Style<>();
            style.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = DimenValue.resId(2131166952);
            return style;
        }
    }

    /**
     * base() gives full width, fixed height and side margins; dark() and orange() add a primary
     * and a secondary button, while centerAlert() reshapes the layout for the alert.
     */
    public static class CombineButton {
        public static RUICombineButton.Style<RUICombineButton> base() {
            RUICombineButton.Style<RUICombineButton> style = new RUICombineButton.Style<>();
            style.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = DimenValue.resId(2131166958);
            style.mLayoutLeftMargin = DimenValue.resId(2131167000);
            style.mLayoutRightMargin = style.mLayoutLeftMargin.cloneData();
            return style;
        }

        /**
         * The primary button is the dark combine preset and the secondary is the shared
         * combineSecondary(), whose margins mirror the primary's.
         */
        public static RUICombineButton.Style<RUICombineButton> dark() {
            RUICombineButton.Style<RUICombineButton> style = base();
            style.mPrimaryButtonStyle = Button.combinePrimaryDark();
            style.mSecondaryButtonStyle = Button.combineSecondary();
            return style;
        }

        /**
         * Only the primary button differs from dark(); the secondary preset is the same.
         */
        public static RUICombineButton.Style<RUICombineButton> orange() {
            RUICombineButton.Style<RUICombineButton> style = base();
            style.mPrimaryButtonStyle = Button.combinePrimaryOrange();
            style.mSecondaryButtonStyle = Button.combineSecondary();
            return style;
        }

        /**
         * Starts from base() and then overrides its layout: both sides fill the parent, and the
         * side margins base() set are cleared.
         */
        public static RUICombineButton.Style<RUICombineButton> centerAlert() {
            RUICombineButton.Style<RUICombineButton> style = base();
            style.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = DimenValue.layoutValue(ViewGroup.LayoutParams.MATCH_PARENT);
            // Setting the margins to null after base() removes them instead of leaving a value in
            // place; the Style must accept null here for this preset to be used.
            style.mLayoutLeftMargin = null;
            style.mLayoutRightMargin = null;
            style.mPrimaryButtonStyle = Button.centerAlertCombinePrimary();
            style.mSecondaryButtonStyle = Button.centerAlertCombineSecondary();
            return style;
        }
    }

    /**
     * base() fixes a square size, the time and unit text, and the two progress ring colours;
     * clockwise() adds the drawing angles.
     */
    public static class CircleCountDown {
        public static RUICircleCountDown.Style<RUICircleCountDown> base() {
            RUICircleCountDown.Style<RUICircleCountDown> style = new RUICircleCountDown.Style<>();
            style.mLayoutWidth = DimenValue.resId(2131166985);
            // Height is cloneData() of the width, so the widget is square with separate objects
            // for the two sides.
            style.mLayoutHeight = style.mLayoutWidth.cloneData();
            style.mTimeColorResId = 2131101348;
            style.mTimeSize = DimenValue.resId(2131167079);
            style.mUnitColorResId = 2131101348;
            style.mUnitSize = DimenValue.resId(2131167066);
            style.mProgressWidth = DimenValue.resId(2131166984);
            style.mFgProgressColorResId = 2131101347;
            style.mBgProgressColorResId = 2131101353;
            return style;
        }

        /**
         * Adds anti-aliasing and the start and sweep angles on top of base().
         */
        public static RUICircleCountDown.Style<RUICircleCountDown> clockwise() {
            RUICircleCountDown.Style<RUICircleCountDown> style = base();
            style.mAntiAlias = true;
            // Under the Canvas arc convention, where 0 degrees points right and angles grow
            // clockwise, 270f is the top of the circle and a 360f sweep is a full turn.
            style.mStartAngle = 270f;
            style.mSweepAngle = 360f;
            return style;
        }
    }

    /**
     * Content-sized in both directions; the alert's buttons come from CombineButton.centerAlert()
     * and the Button presets below.
     */
    public static class CenterAlert {
        public static RUICenterAlert.Style<RUICenterAlert> base() {
            RUICenterAlert.Style<RUICenterAlert> style = new RUICenterAlert.Style<>();
            style.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            style.mLayoutHeight = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            return style;
        }
    }

    /**
     * base() sets only layout; linear() and grid() set only the option type.
     */
    public static class ActionPicker {
        public static RUIActionPicker.Style<RUIActionPicker> base() {
            RUIActionPicker.Style<RUIActionPicker> style = new RUIActionPicker.Style<>();
            style.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            return style;
        }

        /**
         * Starts from a new Style rather than base(), so it sets only mOptionType to 0 and leaves
         * the layout fields at the Style defaults.
         */
        public static RUIActionPicker.Style<RUIActionPicker> linear() {
            RUIActionPicker.Style<RUIActionPicker> style = new RUIActionPicker.Style<>();
            style.mOptionType = 0;
            return style;
        }

        /**
         * Same as linear() except mOptionType is 1.
         */
        public static RUIActionPicker.Style<RUIActionPicker> grid() {
            RUIActionPicker.Style<RUIActionPicker> style = new RUIActionPicker.Style<>();
            style.mOptionType = 1;
            return style;
        }
    }

    /**
     * RUIButton presets that the composite styles above plug in, each starting from a RUICoreStyle
     * button preset and then overriding layout, padding, text and background.
     */
    public static class Button {
        /**
         * Weight 1f with margin on the left and zero on the right; combineSecondary() uses the
         * mirror image, so paired in one row the gap id 2131166986 sits on the outside edges and
         * not between the two buttons.
         */
        public static RUIButton.Style<RUIButton> combinePrimaryDark() {
            RUIButton.Style<RUIButton> style = RUICoreStyle.Button.mainDark();
            style.mLayoutWeight = 1f;
            style.mLayoutLeftMargin = DimenValue.resId(2131166986);
            // Zero right margin is set explicitly so any margin from the core preset does not stay
            // on that side.
            style.mLayoutRightMargin = DimenValue.normalValue(0);
            style.mLeftPadding = DimenValue.resId(2131166961);
            style.mRightPadding = style.mLeftPadding.cloneData();
            style.mMaxTextLength = 8;
            return style;
        }

        /**
         * Identical to combinePrimaryDark() apart from starting from the orange core preset.
         */
        public static RUIButton.Style<RUIButton> combinePrimaryOrange() {
            RUIButton.Style<RUIButton> style = RUICoreStyle.Button.mainOrange();
            style.mLayoutWeight = 1f;
            style.mLayoutLeftMargin = DimenValue.resId(2131166986);
            style.mLayoutRightMargin = DimenValue.normalValue(0);
            style.mLeftPadding = DimenValue.resId(2131166961);
            style.mRightPadding = style.mLeftPadding.cloneData();
            style.mMaxTextLength = 8;
            return style;
        }

        /**
         * Starts from a different core preset and also replaces its text colour and background, so
         * the secondary looks the same beside both the dark and the orange primary.
         */
        public static RUIButton.Style<RUIButton> combineSecondary() {
            RUIButton.Style<RUIButton> style = RUICoreStyle.Button.staticNormal();
            style.mLayoutWeight = 1f;
            style.mLayoutLeftMargin = DimenValue.normalValue(0);
            style.mLayoutRightMargin = DimenValue.resId(2131166986);
            style.mLeftPadding = DimenValue.resId(2131166961);
            style.mRightPadding = style.mLeftPadding.cloneData();
            // Text colour and background are set after the core preset call, so these values win
            // over whatever staticNormal() chose.
            style.mTextColorResId = 2131101345;
            style.mBackgroundResId = 2131234251;
            style.mMaxTextLength = 8;
            return style;
        }

        /**
         * Fills its parent with weight 1f, so several such buttons in one row share space evenly.
         */
        public static RUIButton.Style<RUIButton> centerAlertNormalButton() {
            RUIButton.Style<RUIButton> style = RUICoreStyle.Button.base();
            style.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = DimenValue.layoutValue(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutWeight = 1f;
            style.mTextSize = DimenValue.resId(2131167078);
            style.mTextColorResId = 2131101347;
            style.mBackgroundResId = 2131234252;
            return style;
        }

        /**
         * Height is cloneData() of the width value, so both take the match-parent setting through
         * separate objects.
         */
        public static RUIButton.Style<RUIButton> centerAlertCombinePrimary() {
            RUIButton.Style<RUIButton> style = RUICoreStyle.Button.base();
            style.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.MATCH_PARENT);
            // Copying the width value rather than building a new one keeps the height tied to
            // whatever width is set two lines above.
            style.mLayoutHeight = style.mLayoutWidth.cloneData();
            style.mLayoutWeight = 1f;
            style.mTextColorResId = 2131101347;
            style.mTextSize = DimenValue.resId(2131167079);
            style.mBackgroundResId = 2131234253;
            return style;
        }

        /**
         * Same layout and text size as the primary; only the text colour and background ids
         * differ.
         */
        public static RUIButton.Style<RUIButton> centerAlertCombineSecondary() {
            RUIButton.Style<RUIButton> style = RUICoreStyle.Button.base();
            style.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = style.mLayoutWidth.cloneData();
            style.mLayoutWeight = 1f;
            style.mTextColorResId = 2131101350;
            style.mTextSize = DimenValue.resId(2131167079);
            style.mBackgroundResId = 2131234254;
            return style;
        }

        /**
         * Full width with a fixed height id; the text is capped at 10 by mMaxTextLength like the
         * other single-label buttons.
         */
        public static RUIButton.Style<RUIButton> actionPickerOption() {
            RUIButton.Style<RUIButton> style = RUICoreStyle.Button.base();
            style.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = DimenValue.resId(2131166939);
            style.mTextSize = DimenValue.resId(2131167082);
            style.mTextColorResId = 2131101348;
            style.mBackgroundResId = 2131234246;
            style.mMaxTextLength = 10;
            return style;
        }
    }

    /**
     * Edit text preset built on RUICoreStyle.EditText.normal() for a row layout.
     */
    public static class EditText {
        public static RUIEditText.Style<RUIEditText> bottomAlertContent() {
            RUIEditText.Style<RUIEditText> style = RUICoreStyle.EditText.normal();
            // Width 0 with weight 1f is the layout-weight pattern: the width comes from the weight
            // share, not from the content.
            style.mLayoutWidth = DimenValue.layoutValue(0);
            style.mLayoutWeight = 1f;
            style.mLayoutGravity = Gravity.CENTER_VERTICAL;
            style.mIsSingleLine = true;
            style.mTextSize = DimenValue.resId(2131167080);
            return style;
        }
    }

    /**
     * Text preset built on RUICoreStyle.Text.base() with full width, content height and side
     * margins.
     */
    public static class Text {
        public static RUIText.Style<RUIText> bottomAlertContent() {
            RUIText.Style<RUIText> style = RUICoreStyle.Text.base();
            style.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            // The right margin is cloneData() of the left, giving equal margins through separate
            // objects.
            style.mLayoutLeftMargin = DimenValue.resId(2131167000);
            style.mLayoutRightMargin = style.mLayoutLeftMargin.cloneData();
            style.mTextColorResId = 2131101348;
            style.mTextSize = DimenValue.resId(2131167078);
            return style;
        }
    }
}
