package rui.provider;

import android.widget.ImageView;

import rui.RUIImage;

/**
 * Implementations decide how and from where the image is fetched.
 */
public interface ImageLoadProvider {
    /**
     * 加载图片，设置到指定View
     * @param host     目标View
     * @param loadInfo 图片加载信息
     */
    void loadImage(ImageView host, RUIImage.ImageLoadData loadInfo);
}
