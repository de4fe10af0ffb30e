/*
 * Declares a help screen contract of three callbacks: loading, a list of HelpInfoBean with a hint
 * string, and an empty state.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;
import com.cynorix.cloundlibrary.manager.bean.HelpInfoBean;

import java.util.List;

public interface HelpView extends Model {
    void showHelpLoading();
    void showHelpList(List<HelpInfoBean> beans, String hint);
    void showHelpEmpty();
}
