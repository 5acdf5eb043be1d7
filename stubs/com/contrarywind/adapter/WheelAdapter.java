// Stand-in for the wheel-view library's adapter (com.contrarywind:wheelview, not served by
// Maven Central): the items that a wheel shows.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
