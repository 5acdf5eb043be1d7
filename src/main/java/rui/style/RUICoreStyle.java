/*
 * Static factories that build widget styles, each returning a fresh style object, so a caller can
 * change the result without touching other presets. Each widget group starts from a base() that
 * sets width and height to WRAP_CONTENT, and every other preset calls base() or another preset and
 * then overwrites fields, so the last assignment wins. For example, Button.mainDark runs base,
 * then staticNormal, then sets its colours. Numbers wrapped in DimenValue.resId are dimension
 * resource IDs that DimenValue.getDimenPixels resolves through Resources when the style is
 * applied; the other numeric IDs are given straight to the style's *ResId fields.
 */
package rui.style;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import rui.RUIButton;
import rui.RUIEditText;
import rui.RUIImage;
import rui.RUIImageButton;
import rui.RUISwitch;
import rui.RUIText;
import rui.RUIView;

/**
 * RUI核心样式。
 */
public class RUICoreStyle {

    public static class View {
        /**
         * WRAP_CONTENT is stored as a layout value: it is negative, so getDimenPixels returns it
         * unchanged (-2) instead of converting it as a pixel size.
         */
        public static RUIView.Style<RUIView> base() {
            RUIView.Style<RUIView> s = new RUIView.Style<>();
            s.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            s.mLayoutHeight = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            return s;
        }

        /**
         * The dot is square because the height is a clone of the width and points at the same
         * dimension resource; the background comes from a resource ID.
         */
        public static RUIView.Style<RUIView> badgeDot() {
            RUIView.Style<RUIView> s = base();
            s.mLayoutWidth = DimenValue.resId(2131167097);
            s.mLayoutHeight = s.mLayoutWidth.cloneData();
            s.mBackgroundResId = 2131234268;
            return s;
        }
    }

    /**
     * Every text preset starts from base(), so all of them wrap content, and most of them change
     * only the text size resource.
     */
    public static class Text {

        public static RUIText.Style<RUIText> base() {
            RUIText.Style<RUIText> s = new RUIText.Style<>();
            s.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            s.mLayoutHeight = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            return s;
        }

        /**
         * titleLarge, titleMain and title set mIsBold; titleLittle and the presets after it change
         * only the text size and leave mIsBold at the style's own default.
         */
        public static RUIText.Style<RUIText> titleLarge() {
            RUIText.Style<RUIText> s = base();
            s.mTextSize = DimenValue.resId(2131167081);
            s.mIsBold = true;
            return s;
        }

        public static RUIText.Style<RUIText> titleMain() {
            RUIText.Style<RUIText> s = base();
            s.mTextSize = DimenValue.resId(2131167083);
            s.mIsBold = true;
            return s;
        }

        public static RUIText.Style<RUIText> title() {
            RUIText.Style<RUIText> s = base();
            s.mTextSize = DimenValue.resId(2131167080);
            s.mIsBold = true;
            return s;
        }

        public static RUIText.Style<RUIText> titleLittle() {
            RUIText.Style<RUIText> s = base();
            s.mTextSize = DimenValue.resId(2131167082);
            return s;
        }

        public static RUIText.Style<RUIText> normal() {
            RUIText.Style<RUIText> s = base();
            s.mTextSize = DimenValue.resId(2131167078);
            return s;
        }

        public static RUIText.Style<RUIText> secondary() {
            RUIText.Style<RUIText> s = base();
            s.mTextSize = DimenValue.resId(2131167079);
            return s;
        }

        public static RUIText.Style<RUIText> aid1() {
            RUIText.Style<RUIText> s = base();
            s.mTextSize = DimenValue.resId(2131167065);
            return s;
        }

        public static RUIText.Style<RUIText> aid2() {
            RUIText.Style<RUIText> s = base();
            s.mTextSize = DimenValue.resId(2131167066);
            return s;
        }

        /**
         * Only centred gravity and a text colour are set here; badgeSmall and badgeLarge add the
         * height, minimum width, padding, background and text size.
         */
        public static RUIText.Style<RUIText> badge() {
            RUIText.Style<RUIText> s = base();
            s.mGravity = Gravity.CENTER;
            s.mTextColorResId = 2131101361;
            return s;
        }

        /**
         * Because it is built on badge(), it keeps centred text and the badge colour; the height
         * is fixed by a resource, while the width stays WRAP_CONTENT and is bounded below by
         * mMinWidth.
         */
        public static RUIText.Style<RUIText> badgeSmall() {
            RUIText.Style<RUIText> s = badge();
            s.mLayoutHeight = DimenValue.resId(2131167072);
            s.mMinWidth = DimenValue.resId(2131167074);
            s.mBackgroundResId = 2131234270;
            s.mLeftPadding = DimenValue.resId(2131167073);
            // cloneData gives the right padding its own DimenValue with the same resource ID, so
            // both sides resolve to the same size without sharing one object.
            s.mRightPadding = s.mLeftPadding.cloneData();
            s.mTextSize = DimenValue.resId(2131167075);
            return s;
        }

        /**
         * Same pattern as badgeSmall, with its own height, minimum width, padding, text size and
         * background resources.
         */
        public static RUIText.Style<RUIText> badgeLarge() {
            RUIText.Style<RUIText> s = badge();
            s.mLayoutHeight = DimenValue.resId(2131167068);
            s.mMinWidth = DimenValue.resId(2131167070);
            s.mBackgroundResId = 2131234269;
            s.mLeftPadding = DimenValue.resId(2131167069);
            s.mRightPadding = s.mLeftPadding.cloneData();
            s.mTextSize = DimenValue.resId(2131167071);
            return s;
        }

    }

    public static class Switch {
        public static RUISwitch.Style<RUISwitch> base() {
            RUISwitch.Style<RUISwitch> s = new RUISwitch.Style<>();
            s.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            s.mLayoutHeight = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            return s;
        }

        /**
         * The fixed width and height from resources replace base()'s WRAP_CONTENT. The button
         * border width, normalValue(0), has unit 0 (pixels), so it resolves to 0 px.
         */
        public static RUISwitch.Style<RUISwitch> normal() {
            RUISwitch.Style<RUISwitch> s = base();
            s.mLayoutWidth = DimenValue.resId(2131167060);
            s.mLayoutHeight = DimenValue.resId(2131167059);
            s.mEnableAnimation = true;
            s.mAnimationDuration = 300;
            s.mBorderWidth = DimenValue.resId(2131167058);
            s.mButtonBorderWidth = DimenValue.normalValue(0);

            s.mEnabledCheckedColorResId = 2131101347;
            s.mEnabledUncheckedColorResId = 2131101335;
            // The disabled colours copy the int ID of the enabled-unchecked colour at this point,
            // so changing mEnabledUncheckedColorResId later on the returned style does not change
            // the disabled ones.
            s.mDisabledCheckedColorResId = s.mEnabledUncheckedColorResId;
            s.mDisabledUncheckedColorResId = s.mEnabledUncheckedColorResId;

            s.mEnabledButtonColorResId = 2131101361;
            s.mDisabledButtonColorResId = 2131101335;

            s.mEnabledCheckedBorderColorResId = 2131101347;
            s.mEnabledUncheckedBorderColorResId = 2131101352;
            // Disabled border colours reuse the enabled-unchecked border ID in the same way, by
            // value.
            s.mDisabledCheckedBorderColorResId = s.mEnabledUncheckedBorderColorResId;
            s.mDisabledUncheckedBorderColorResId = s.mEnabledUncheckedBorderColorResId;
            return s;
        }
    }

    public static class ImageButton {
        /**
         * ImageButton, Image and EditText all start from a WRAP_CONTENT base; only EditText adds a
         * preset, normal, which sets the text and hint colours.
         */
        public static RUIImageButton.Style<RUIImageButton> base() {
            RUIImageButton.Style<RUIImageButton> s = new RUIImageButton.Style<>();
            s.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            s.mLayoutHeight = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            return s;
        }
    }

    public static class Image {
        public static RUIImage.Style<RUIImage> base() {
            RUIImage.Style<RUIImage> s = new RUIImage.Style<>();
            s.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            s.mLayoutHeight = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            return s;
        }
    }

    public static class EditText {
        public static RUIEditText.Style<RUIEditText> base() {
            RUIEditText.Style<RUIEditText> s = new RUIEditText.Style<>();
            s.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            s.mLayoutHeight = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            return s;
        }

        public static RUIEditText.Style<RUIEditText> normal() {
            RUIEditText.Style<RUIEditText> s = base();
            s.mTextColorResId = 2131101348;
            s.mHintTextColorResId = 2131101350;
            return s;
        }
    }

    public static class Button {
        /**
         * Every button preset goes through here. The button is limited to one line and truncated
         * at the end with an ellipsis, and its vertical padding and minimum sizes are explicit
         * zeros, so each resolves to 0 px.
         */
        public static RUIButton.Style<RUIButton> base() {
            RUIButton.Style<RUIButton> s = new RUIButton.Style<>();
            s.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            s.mLayoutHeight = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);

            s.mTopPadding = DimenValue.normalValue(0);
            s.mBottomPadding = DimenValue.normalValue(0);
            s.mMinWidth = DimenValue.normalValue(0);
            s.mMinHeight = DimenValue.normalValue(0);
            s.mMaxLines = 1;
            s.mEllipsize = TextUtils.TruncateAt.END;

            return s;
        }

        /**
         * Full width (MATCH_PARENT, which stays -1 as a layout value) with a fixed height from a
         * resource. The horizontal margins and the horizontal padding are each cloned from the
         * left side so they stay symmetric, and mMaxTextLength is 10.
         */
        public static RUIButton.Style<RUIButton> staticNormal() {
            RUIButton.Style<RUIButton> s = base();
            s.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.MATCH_PARENT);
            s.mLayoutHeight = DimenValue.resId(2131166958);
            s.mLayoutLeftMargin = DimenValue.resId(2131167000);
            s.mLayoutRightMargin = s.mLayoutLeftMargin.cloneData();
            s.mLeftPadding = DimenValue.resId(2131166959);
            s.mRightPadding = s.mLeftPadding.cloneData();
            s.mTextSize = DimenValue.resId(2131167078);
            s.mMaxTextLength = 10;
            return s;
        }

        /**
         * The compact variant: WRAP_CONTENT width with a minimum width, a smaller text size
         * resource, its own height, margin and padding resources, and mMaxTextLength 6.
         */
        public static RUIButton.Style<RUIButton> staticLittle() {
            RUIButton.Style<RUIButton> s = base();
            s.mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
            s.mLayoutHeight = DimenValue.resId(2131166960);
            s.mLayoutLeftMargin = DimenValue.resId(2131166962);
            s.mLayoutRightMargin = s.mLayoutLeftMargin.cloneData();
            s.mLeftPadding = DimenValue.resId(2131166961);
            s.mRightPadding = s.mLeftPadding.cloneData();
            s.mMinWidth = DimenValue.resId(2131166963);
            s.mTextSize = DimenValue.resId(2131167065);
            s.mMaxTextLength = 6;
            return s;
        }

        /**
         * The coloured presets change only the text colour and background on top of a sizing
         * preset. The main and ghost ones use staticNormal, and ghostLittleDark and
         * ghostLittleOrange reuse the ghost IDs on top of staticLittle.
         */
        public static RUIButton.Style<RUIButton> mainDark() {
            RUIButton.Style<RUIButton> s = staticNormal();
            s.mTextColorResId = 2131101361;
            s.mBackgroundResId = 2131234249;
            return s;
        }

        public static RUIButton.Style<RUIButton> mainOrange() {
            RUIButton.Style<RUIButton> s = staticNormal();
            s.mTextColorResId = 2131101361;
            s.mBackgroundResId = 2131234250;
            return s;
        }

        public static RUIButton.Style<RUIButton> ghostDark() {
            RUIButton.Style<RUIButton> s = staticNormal();
            s.mTextColorResId = 2131101364;
            s.mBackgroundResId = 2131234247;
            return s;
        }

        public static RUIButton.Style<RUIButton> ghostOrange() {
            RUIButton.Style<RUIButton> s = staticNormal();
            s.mTextColorResId = 2131101365;
            s.mBackgroundResId = 2131234248;
            return s;
        }

        public static RUIButton.Style<RUIButton> ghostLittleDark() {
            RUIButton.Style<RUIButton> s = staticLittle();
            s.mTextColorResId = 2131101364;
            s.mBackgroundResId = 2131234247;
            return s;
        }

        public static RUIButton.Style<RUIButton> ghostLittleOrange() {
            RUIButton.Style<RUIButton> s = staticLittle();
            s.mTextColorResId = 2131101365;
            s.mBackgroundResId = 2131234248;
            return s;
        }

    }
}
