/*
 * Binds ReaderMsgDetailActivity's views from a root view using Butter Knife helpers. It fills four
 * view fields on the activity. It also attaches debounced click listeners to four views, which all
 * call the activity's single onViewClicked(View); that method receives the clicked view so it can
 * tell the sources apart. The views that carry listeners are also kept here, so unbind can detach
 * them. unbind can succeed only once.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class ReaderMsgDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings have already been cleared.
   */
  private ReaderMsgDetailActivity target;

  /**
   * Kept apart from the activity's own field so unbind can still reach this view and remove its
   * listener after that field is nulled.
   */
  private View viewDiscussCommentContentTv;

  private View viewTitlebarLeftBtn;

  private View viewCommentPublishCoverView;

  private View viewCommentPublishSendBtn;

  public ReaderMsgDetailActivity_ViewBinding(final ReaderMsgDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mCommentPublishDefaultRl = Utils.findRequiredViewAsType(source, R.id.comment_publish_default_rl, "field 'mCommentPublishDefaultRl'", RelativeLayout.class);
    target.mCommentPublishLl = Utils.findRequiredViewAsType(source, R.id.comment_publish_ll, "field 'mCommentPublishLl'", LinearLayout.class);
    // One lookup serves as both field and click source; the description string only appears in the
    // error thrown when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.discuss_comment_content_tv, "field 'mDiscussCommentContentTv' and method 'onViewClicked'");
    // Throws if the view found under this id is not a TextView.
    target.mDiscussCommentContentTv = Utils.castView(view, R.id.discuss_comment_content_tv, "field 'mDiscussCommentContentTv'", TextView.class);
    viewDiscussCommentContentTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCommentPublishContentEt = Utils.findRequiredViewAsType(source, R.id.comment_publish_content_et, "field 'mCommentPublishContentEt'", EditText.class);
    // The back button has no field on the activity; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    viewTitlebarLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_publish_cover_view, "method 'onViewClicked'");
    viewCommentPublishCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_publish_send_btn, "method 'onViewClicked'");
    viewCommentPublishSendBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReaderMsgDetailActivity target = this.target;
    // A second unbind call fails here instead of dereferencing already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentPublishDefaultRl = null;
    target.mCommentPublishLl = null;
    target.mDiscussCommentContentTv = null;
    target.mCommentPublishContentEt = null;

    // Removing each listener drops the anonymous class that captured the activity, so the views no
    // longer reference it.
    viewDiscussCommentContentTv.setOnClickListener(null);
    viewDiscussCommentContentTv = null;
    viewTitlebarLeftBtn.setOnClickListener(null);
    viewTitlebarLeftBtn = null;
    viewCommentPublishCoverView.setOnClickListener(null);
    viewCommentPublishCoverView = null;
    viewCommentPublishSendBtn.setOnClickListener(null);
    viewCommentPublishSendBtn = null;
  }
}
