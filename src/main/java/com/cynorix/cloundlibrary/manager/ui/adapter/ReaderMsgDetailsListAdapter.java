/*
 * Shows a comment thread. Position 0 is the head comment: it uses view_comment_head_item and shows
 * a reply count and an optional attached picture. Every later position is a reply that uses
 * view_comment_content_item. getViewType chooses the layout, and OnCreateViewHolder builds the
 * matching holder. Both holders enable or disable reply and delete actions from flags on the
 * CommentBean. Clicks go to ReaderCommentReplyListener with the comment id and the row's adapter
 * position.
 */
package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.bean.CommentBean;
import com.cynorix.cloundlibrary.manager.util.PhoneUtils;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.BaseViewHolder;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.RecyclerArrayAdapter;

public class ReaderMsgDetailsListAdapter extends RecyclerArrayAdapter<CommentBean> {

    /**
     * These are the view type values. getViewType returns the literals 0 and 1, so those literals
     * must stay equal to these constants.
     */
    private static final int COMMENT_HEAD = 0;
    private static final int COMMENT_CONTENT = 1;
    /**
     * May be null. Every click handler checks it before calling, so a null listener simply ignores
     * taps.
     */
    private final ReaderCommentReplyListener mReaderDiscussListener;

    /**
     * 评论操作回调接口
     */
    public interface ReaderCommentReplyListener {

        /**
         * 点击图片
         */
        void onImageClicked(String image, ImageView iv);

        /**
         * 回复评论
         */
        void replyReaderMsg(long id, String userId, int position);

        /**
         * 删除评论
         */
        void delReaderMsg(long id, int position);
    }

    @Override
    public int getViewType(int position) {
        // Only the first position is treated as the head, whatever its data. A list with a single
        // item shows the head alone.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    public ReaderMsgDetailsListAdapter(Context context, ReaderCommentReplyListener listener) {
        super(context);
        this.mReaderDiscussListener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than COMMENT_HEAD builds a reply holder.
        if (viewType == COMMENT_HEAD) {
            return new BaseViewHolder<CommentBean>(parent, R.layout.view_comment_head_item) {
                @Override
                public void setData(final CommentBean comment) {
                    // The head hides item_divider, while reply rows show it.
                    holder.setVisible(R.id.item_divider, View.GONE);
                    // The head formats the name through PhoneUtils.formatName. The reply count
                    // comes from the reply_number string resource, filled with mReplyCount.
                    holder.setText(R.id.discuss_reader_name_tv, PhoneUtils.formatName(comment.mCommentName))
                            .setText(R.id.discuss_reader_content_tv, comment.mContent)
                            .setText(R.id.discuss_reader_time_tv, comment.mPublishTime)
                            .setText(R.id.discuss_comment_reply_count_tv, mContext.getString(R.string.reply_number, comment.mReplyCount));
                    // The avatar falls back to ic_head_mr when mIsMan is true and to ic_head_miss
                    // otherwise. The same drawable is passed in both fallback slots.
                    holder.setRoundImageUrl(R.id.discuss_reader_head_iv, comment.mCommentImage
                            , comment.mIsMan ? R.mipmap.ic_head_mr : R.mipmap.ic_head_miss
                            , comment.mIsMan ? R.mipmap.ic_head_mr : R.mipmap.ic_head_miss, 5);
                    // When an image path is present, the picture is shown and loaded over a white
                    // background color. A tap hands the path and the ImageView to onImageClicked.
                    // Without a path, the view is GONE and its click listener is cleared.
                    if (!TextUtils.isEmpty(comment.mImagePath)) {
                        holder.setVisible(R.id.discuss_img_iv, View.VISIBLE);
                        holder.setImageUrl(R.id.discuss_img_iv, R.color.color_ffffff, comment.mImagePath);
                        holder.setOnClickListener(R.id.discuss_img_iv, new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mReaderDiscussListener != null) {
                                    mReaderDiscussListener.onImageClicked(comment.mImagePath, (ImageView) holder.getView(R.id.discuss_img_iv));
                                }
                            }
                        });
                    } else {
                        holder.setVisible(R.id.discuss_img_iv, View.GONE);
                        holder.setOnClickListener(R.id.discuss_img_iv, null);
                    }
                    // For the user's own comment, the reply view is only disabled. Otherwise it is
                    // enabled, and a tap calls replyReaderMsg with the id, the commenter name and
                    // the row position.
                    if (comment.mIsOwn) {
                        holder.getView(R.id.discuss_own_status_tv).setEnabled(false);
                    } else {
                        holder.getView(R.id.discuss_own_status_tv).setEnabled(true);
                        holder.setOnClickListener(R.id.discuss_own_status_tv, new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mReaderDiscussListener != null) {
                                    // getAdapterPosition() is read when the tap happens, not when
                                    // the row was bound. The position passed on is therefore the
                                    // row's position at click time.
                                    mReaderDiscussListener.replyReaderMsg(comment.mId,
                                            comment.mCommentName, getAdapterPosition());
                                }
                            }
                        });
                    }

                    // isDelEnable gates deletion in the same way. The view is either enabled with
                    // a delReaderMsg handler or disabled.
                    if (comment.isDelEnable) {
                        holder.getView(R.id.discuss_del_status_tv).setEnabled(true);
                        holder.setOnClickListener(R.id.discuss_del_status_tv, new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mReaderDiscussListener != null) {
                                    mReaderDiscussListener.delReaderMsg(comment.mId, getAdapterPosition());
                                }
                            }
                        });
                    } else {
                        holder.getView(R.id.discuss_del_status_tv).setEnabled(false);
                    }
                }
            };
        } else {
            // Reply rows have no picture and no reply count. Their reply and delete wiring matches
            // the head holder.
            return new BaseViewHolder<CommentBean>(parent, R.layout.view_comment_content_item) {
                @Override
                public void setData(final CommentBean comment) {
                    // The divider is made visible on reply rows, the opposite of the head row.
                    holder.setVisible(R.id.item_divider, View.VISIBLE);
                    // The name comes from PhoneUtils.formatReplyName. It receives whether this is
                    // an admin reply, the replier's name, whether the replied-to comment is an
                    // admin's, and the replied-to name.
                    holder.setText(R.id.discuss_reader_name_tv, PhoneUtils.formatReplyName(comment.isAdminReply
                            , comment.mCommentName, comment.isAdminReplied, comment.mRepliedName))
                            .setText(R.id.discuss_reader_content_tv, comment.mContent)
                            .setText(R.id.discuss_reader_time_tv, comment.mPublishTime);

                    holder.setRoundImageUrl(R.id.discuss_reader_head_iv, comment.mCommentImage
                            , comment.mIsMan ? R.mipmap.ic_head_mr : R.mipmap.ic_head_miss
                            , comment.mIsMan ? R.mipmap.ic_head_mr : R.mipmap.ic_head_miss, 5);

                    if (comment.mIsOwn) {
                        holder.getView(R.id.discuss_own_status_tv).setEnabled(false);
                    } else {
                        holder.getView(R.id.discuss_own_status_tv).setEnabled(true);
                        holder.setOnClickListener(R.id.discuss_own_status_tv, new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mReaderDiscussListener != null) {
                                    mReaderDiscussListener.replyReaderMsg(comment.mId,
                                            comment.mCommentName, getAdapterPosition());
                                }
                            }
                        });
                    }

                    if (comment.isDelEnable) {
                        holder.getView(R.id.discuss_del_status_tv).setEnabled(true);
                        holder.setOnClickListener(R.id.discuss_del_status_tv, new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mReaderDiscussListener != null) {
                                    mReaderDiscussListener.delReaderMsg(comment.mId, getAdapterPosition());
                                }
                            }
                        });
                    } else {
                        holder.getView(R.id.discuss_del_status_tv).setEnabled(false);
                    }
                }
            };
        }
    }
}
