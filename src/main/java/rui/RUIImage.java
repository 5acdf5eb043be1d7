/*
 * An ImageView fed by props. updateProps applies the Style under PROP_STYLE, then shows the
 * ImageLoadData only when key 1000 is present. One static ImageLoadProvider, shared by all
 * instances, takes over loading completely when set. Otherwise the resource id is shown or the
 * image is cleared. ImageLoadData has value equality on its url and resource id.
 */
package rui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import rui.action.RUIActionListener;
import rui.prop.RUIProps;
import rui.provider.ImageLoadProvider;
import rui.style.RUIViewStyle;

/**
 * Image widget: prop 1000 is its ImageLoadData, loaded through the ImageLoadProvider that the app
 * sets, or shown from its resource id when none is set.
 */
public class RUIImage extends ImageView implements IRUIView {
    public static final int PROP_DATA_IMAGE = 1000;

    /**
     * Static, so one provider serves every RUIImage, and a later set replaces it for all of them.
     */
    private static ImageLoadProvider sImageLoadProvider;

    public RUIImage(Context context) {
        this(context, null);
    }

    public RUIImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setImageLoadProvider(ImageLoadProvider provider) {
        sImageLoadProvider = provider;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void updateProps(RUIProps props) {
        if (props == null) {
            return;
        }
        Object style = props.getData(PROP_STYLE);
        if (style != null) {
            ((RUIViewStyle) style).updateView(this);
        }
        if (!props.getAll().containsKey(PROP_DATA_IMAGE)) {
            return;
        }
        ImageLoadData data = (ImageLoadData) props.getData(PROP_DATA_IMAGE);
        // With a provider set, even null data is passed on; only the provider reads the url.
        if (sImageLoadProvider != null) {
            sImageLoadProvider.loadImage(this, data);
        } else if (data != null && data.mResId != 0) {
            setImageResource(data.mResId);
        } else {
            setImageDrawable(null);
        }
    }

    @Override
    public void setActionListener(RUIActionListener listener) {
    }

    public static class ImageLoadData {
        public String mUrl;
        public int mResId;

        public ImageLoadData(String url, int resId) {
            mUrl = url;
            mResId = resId;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ImageLoadData)) {
                return false;
            }
            ImageLoadData d = (ImageLoadData) o;
            return mResId == d.mResId && (mUrl == null ? d.mUrl == null : mUrl.equals(d.mUrl));
        }

        @Override
        public int hashCode() {
            // Matches equals: a null url counts as 0, so (null, 5) hashes to 5.
            return (mUrl == null ? 0 : mUrl.hashCode()) * 31 + mResId;
        }
    }

    public static class Style<T extends RUIImage> extends RUIViewStyle<T> {
    }
}
