/*
 * Holds a View's layout size, margins, LinearLayout weight and gravity, padding and background, as
 * DimenValue objects and resource IDs. The constructor fills in WRAP_CONTENT size and zero margins
 * and padding. updateView turns each DimenValue into pixels through getDimenPixels and writes the
 * results to the view's current layout params, its padding and its background. A subclass can
 * override getDimenPixels to change how values are converted.
 */
package rui.style;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * RUI View 样式基类<br><br>
 * 特别注意：<br>
 * 1, mBackgroundResId 和 mBackgroundColorResId 只能传递一个，如果都传递的话，只有mBackgroundResId会生效。<br>
 */
public class RUIViewStyle<T extends View> {

    /**
     * Size and margin values may be layout values; a negative one such as WRAP_CONTENT (-2) is
     * written into LayoutParams as it is.
     */
    public DimenValue mLayoutWidth;          // 宽度
    public DimenValue mLayoutHeight;         // 高度
    public DimenValue mLayoutLeftMargin;     // 左边距
    public DimenValue mLayoutRightMargin;    // 右边距
    public DimenValue mLayoutTopMargin;      // 上边距
    public DimenValue mLayoutBottomMargin;   // 下边距

    /**
     * This is not set in the constructor, so it stays 0f by Java default; it is applied only when
     * the params are LinearLayout.LayoutParams.
     */
    public float mLayoutWeight;              // LinearLayout.LayoutParams 的weight
    public int mLayoutGravity;               // LinearLayout.LayoutParams 的gravity

    public DimenValue mLeftPadding;          // 左边内间距
    public DimenValue mRightPadding;         // 右边内间距
    public DimenValue mTopPadding;           // 上边内间距
    public DimenValue mBottomPadding;        // 下边内间距

    public int mBackgroundResId;             // 背景资源ID
    public int mBackgroundColorResId;        // 背景颜色资源ID

    /**
     * 设置默认样式参数。
     */
    public RUIViewStyle() {
        mLayoutWidth = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutHeight = DimenValue.layoutValue(ViewGroup.LayoutParams.WRAP_CONTENT);
        // normalValue(0) has unit 0, which is TypedValue.COMPLEX_UNIT_PX, so applyDimension
        // returns 0 pixels.
        mLayoutLeftMargin = DimenValue.normalValue(0);
        mLayoutRightMargin = DimenValue.normalValue(0);
        mLayoutTopMargin = DimenValue.normalValue(0);
        mLayoutBottomMargin = DimenValue.normalValue(0);
        mLayoutGravity = 0;

        mLeftPadding = DimenValue.normalValue(0);
        mRightPadding = DimenValue.normalValue(0);
        mTopPadding = DimenValue.normalValue(0);
        mBottomPadding = DimenValue.normalValue(0);

        mBackgroundResId = 0;
        mBackgroundColorResId = 0;
    }

    /**
     * 更新View
     * @param paramView 待更新View
     */
    public void updateView(final T paramView) {
        final Resources res = paramView.getResources();
        // If the view has no layout params yet, size, margins, gravity and weight are skipped
        // without error; padding and background are still applied.
        ViewGroup.LayoutParams layoutParams = paramView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = (int) getDimenPixels(mLayoutWidth, res);
            layoutParams.height = (int) getDimenPixels(mLayoutHeight, res);

            // Margins are written only when the params support them; plain ViewGroup.LayoutParams
            // ignore the four margin fields.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)layoutParams).leftMargin =
                        (int) getDimenPixels(mLayoutLeftMargin, res);
                ((ViewGroup.MarginLayoutParams)layoutParams).topMargin =
                        (int) getDimenPixels(mLayoutTopMargin, res);
                ((ViewGroup.MarginLayoutParams)layoutParams).rightMargin =
                        (int) getDimenPixels(mLayoutRightMargin, res);
                ((ViewGroup.MarginLayoutParams)layoutParams).bottomMargin =
                        (int) getDimenPixels(mLayoutBottomMargin, res);
            }
            // LinearLayout.LayoutParams also extends MarginLayoutParams, so for it both this block
            // and the margin block run.
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams)layoutParams).gravity = mLayoutGravity;
                ((LinearLayout.LayoutParams)layoutParams).weight = mLayoutWeight;
            }
            // The params object is changed in place rather than passed to setLayoutParams, so
            // without this call the new size would not be measured.
            paramView.requestLayout();
        }

        // All four sides are always overwritten, so the zero defaults clear any padding set
        // earlier.
        paramView.setPadding(
                (int) getDimenPixels(mLeftPadding, res),
                (int) getDimenPixels(mTopPadding, res),
                (int) getDimenPixels(mRightPadding, res),
                (int) getDimenPixels(mBottomPadding, res)
        );

        // 背景设置
        if (0 != mBackgroundResId) {
            // An image background takes precedence over a colour; if both IDs are 0, the view's
            // current background is removed.
            paramView.setBackgroundResource(mBackgroundResId);
        } else if (0 != mBackgroundColorResId) {
            paramView.setBackgroundColor(res.getColor(mBackgroundColorResId));
        } else {
            paramView.setBackgroundDrawable(null);
        }
    }

    /**
     * 获取长度，返回的是像素数值
     * @param value 值
     * @param resources 资源
     * @return 像素
     */
    protected float getDimenPixels(DimenValue value, Resources resources) {
        // Delegates to DimenValue, which returns 0 for a null value.
        return DimenValue.getDimenPixels(value, resources);
    }

}
