/*
 * Declares message list callbacks: pages of MsgInfo with a count and a has-more flag, removal and
 * read marking by position, and an enable switch.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;
import com.cynorix.cloundlibrary.manager.bean.MsgInfo;

import java.util.List;

public interface MsgView extends Model {
    void showMessages(List<MsgInfo> beans, int num, boolean hasMore);

    void onMessageRemoved(int position);

    void showMessageEmpty();

    void markMessageRead(int position);

    /**
     * Unlike markMessageRead, this pairs the position with a flag.
     */
    void setMessageRead(int position, boolean isLogin);

    void setMessageEnabled(boolean isLoadingMore);
}
