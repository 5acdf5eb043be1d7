// Stand-in for the wheel-view library's selection listener (com.contrarywind:wheelview).
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
