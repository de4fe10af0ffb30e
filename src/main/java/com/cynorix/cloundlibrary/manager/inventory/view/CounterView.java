/*
 * Declares two int callbacks, one for a changed counter and one for a reset value.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;

public interface CounterView extends Model {
    void onCounterChanged(int position);
    void onCounterReset(int mCounter);
}
