/*
 * Display callbacks for a reader list: the reader name, the type as an int, the count, an empty
 * state, and a loading show and hide pair.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;

public interface ReaderView extends Model {

    void showNoReader();

    void showReaderType(int type);

    void showReaderCount(int count);

    void showReaderName(String name);

    void showLoading();

    void hideLoading();
}
