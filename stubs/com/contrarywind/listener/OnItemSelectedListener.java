// Stands in for com.contrarywind.listener.OnItemSelectedListener: told the index a wheel settles on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
