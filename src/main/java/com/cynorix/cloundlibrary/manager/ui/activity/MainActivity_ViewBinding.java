/*
 * Binds MainActivity's content frame, home tab button, tab group and unread-count text fields to
 * views found under the given root view, and clears them on unbind. The constructor looks up each
 * id with ButterKnife's required-view lookup, so a missing view or a view of the wrong class
 * throws right away. unbind() may run only once per binding.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // All four lookups happen in the constructor, so every field is set before the activity
        // uses it. The quoted name appears only in the exception message when an id is absent.
        target.mFragmentContent = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'mFragmentContent'", FrameLayout.class);
        target.mHomePageRb = Utils.findRequiredViewAsType(source, R.id.home_page_rb, "field 'mHomePageRb'", RadioButton.class);
        target.mMainTabGroup = Utils.findRequiredViewAsType(source, R.id.main_tab_group, "field 'mMainTabGroup'", RadioGroup.class);
        target.mUnreadMsgCountTv = Utils.findRequiredViewAsType(source, R.id.msg_count_tv, "field 'mUnreadMsgCountTv'", TextView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A null target means unbind already ran, so a second call fails loudly. It does not
        // silently null fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFragmentContent = null;
        target.mHomePageRb = null;
        target.mMainTabGroup = null;
        target.mUnreadMsgCountTv = null;
    }
}
