/*
 * Holds optional settings for a line alongside LineParams, which carries it through setExParam;
 * each value is a plain field with a getter and a setter.
 */
package com.didi.map.global.component.line.component;

/** Extra drawing settings of a line: the extension animation and the minor (border) colour. */
public class LineExParam {
    /**
     * All three fields start at zero or false until set; the duration and the flag are independent
     * fields.
     */
    private long lineExtensionAnimDuration;
    private boolean hasLineExtensionAnim;
    private int lineMinorColor;

    public long getLineExtensionAnimDuration() {
        return lineExtensionAnimDuration;
    }

    public void setLineExtensionAnimDuration(long duration) {
        this.lineExtensionAnimDuration = duration;
    }

    public boolean hasLineExtensionAnim() {
        return hasLineExtensionAnim;
    }

    public void setHasLineExtensionAnim(boolean hasLineExtensionAnim) {
        this.hasLineExtensionAnim = hasLineExtensionAnim;
    }

    public int getLineMinorColor() {
        return lineMinorColor;
    }

    public void setLineMinorColor(int lineMinorColor) {
        this.lineMinorColor = lineMinorColor;
    }
}
