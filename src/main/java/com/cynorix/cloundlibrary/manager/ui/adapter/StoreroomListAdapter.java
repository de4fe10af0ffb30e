/*
 * Backs an editable list of storerooms, where each StoreroomBean becomes a row with its number,
 * type, editable name and remark, a remove button and, on the last row only, an add button. The
 * adapter never changes the list itself. Typing is reported through ContentChangeListener and
 * button presses through OperateClickListener, each with the position captured at bind time, so
 * those positions stay correct only while rows are rebound after the list changes. Each EditText
 * keeps its current TextWatcher in its tag, so the next bind can detach it before writing new
 * text.
 */
package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.recycler.BaseListAdapter;
import com.cynorix.cloundlibrary.manager.base.recycler.BaseViewHolder2;
import com.cynorix.cloundlibrary.manager.bean.StoreroomBean;

import java.util.ArrayList;

/**
 * 新增或编辑、 仓储室
 */
public class StoreroomListAdapter extends BaseListAdapter<StoreroomBean> {

    private final OperateClickListener mOperateClickListener;
    private final ContentChangeListener mContentChangeListener;

    public StoreroomListAdapter(final Context context, final OperateClickListener operateClickListener,
                                ContentChangeListener contentChangeListener) {
        // The list starts empty; rows appear only once items are added to the base class's list,
        // which the last-row check below reads as mList.
        super(context, new ArrayList<StoreroomBean>(), R.layout.view_storeroom_list_item);
        mOperateClickListener = operateClickListener;
        mContentChangeListener = contentChangeListener;
    }

    @Override
    protected void onBindData(final BaseViewHolder2 holder, final int position, StoreroomBean bean) {
        //分割线
        if (position == 0) {
            // Only the first row shows the top divider.
            holder.setVisibility2(R.id.divider, View.VISIBLE);
        } else {
            holder.setVisibility2(R.id.divider, View.GONE);
        }
        // 编号
        holder.setStringText(R.id.storeroom_number_tv, String.valueOf(bean.mNumber));
        // 类型
        holder.setStringText(R.id.storeroom_type_tv, bean.mType.mDesc);
        // An entry whose mId is 0 shows the type selection button and an enabled type area; any
        // other id hides the button and disables the area.
        if (bean.mId == 0) {
            holder.setVisibility2(R.id.storeroom_type_selection_btn, View.VISIBLE);
            holder.getView(R.id.storeroom_type_rl).setEnabled(true);
        } else {
            holder.setVisibility2(R.id.storeroom_type_selection_btn, View.GONE);
            holder.getView(R.id.storeroom_type_rl).setEnabled(false);
        }
        // 名称
        if (holder.getView(R.id.storeroom_name_et).getTag() instanceof TextWatcher) {
            ((EditText) holder.getView(R.id.storeroom_name_et))
                    .removeTextChangedListener((TextWatcher) holder.getView(R.id.storeroom_name_et).getTag());
        }
        // The previous watcher is detached above before this text is written, so the new bean's
        // name is not reported through a watcher that still holds an earlier row's position.
        holder.setStringText(R.id.storeroom_name_et, bean.mName);
        // For type index 2 the name field is disabled and gets no new watcher; the tag still holds
        // the detached watcher, and the next bind simply removes it again.
        if (bean.mType.mIndex == 2) {
            holder.getView(R.id.storeroom_name_et).setEnabled(false);
        } else {
            holder.getView(R.id.storeroom_name_et).setEnabled(true);
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The name is read back from the field, and an empty name is not reported, so
                    // clearing the field sends no update.
                    String name = ((EditText) holder.getView(R.id.storeroom_name_et)).getText().toString();
                    if (!TextUtils.isEmpty(name)) {
                        mContentChangeListener.updateName(position, name);
                    }
                }
            };
            ((EditText) holder.getView(R.id.storeroom_name_et)).addTextChangedListener(textWatcher);
            // Storing the watcher in the tag is what lets the next bind of this view find and
            // remove it.
            holder.getView(R.id.storeroom_name_et).setTag(textWatcher);
        }
        // 备注
        if (holder.getView(R.id.remark_et).getTag() instanceof TextWatcher) {
            ((EditText) holder.getView(R.id.remark_et))
                    .removeTextChangedListener((TextWatcher) holder.getView(R.id.remark_et).getTag());
        }
        // The remark follows the same order as the name: the old remark watcher is removed above
        // before writing, then a new one for this position is attached and stored in the tag
        // below, and the remark has no disabled case.
        holder.setStringText(R.id.remark_et, bean.mRemark);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = ((EditText) holder.getView(R.id.remark_et)).getText().toString();
                // An empty remark is not reported either, so deleting the whole remark sends no
                // update.
                if (!TextUtils.isEmpty(name)) {
                    mContentChangeListener.updateRemark(position, name);
                }
            }
        };
        ((EditText) holder.getView(R.id.remark_et)).addTextChangedListener(textWatcher);
        holder.getView(R.id.remark_et).setTag(textWatcher);

        // 删除按钮
        holder.setImageRes(R.id.remove_btn, bean.hasBook ? R.mipmap.ash_subtract : R.mipmap.subtract);

        // The add button and the space divider appear only on the last row; with three items,
        // position 2 gives 2 + 1 == 3 and shows them.
        if (position + 1 == mList.size()) {
            holder.setVisibility2(R.id.add_btn, View.VISIBLE);
            holder.setVisibility2(R.id.space_divider, View.VISIBLE);
        } else {
            holder.setVisibility2(R.id.add_btn, View.GONE);
            holder.setVisibility2(R.id.space_divider, View.GONE);
        }

        // onChooseType receives the clicked type area as well as the position.
        holder.setOnClickListener2(R.id.storeroom_type_rl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOperateClickListener.onChooseType(position, v);
            }
        });
        holder.setOnClickListener2(R.id.add_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOperateClickListener.onAddStoreroom(position);
            }
        });

        // The remove click is wired whatever hasBook is, and hasBook only switches the button
        // image, so onDelStoreroom is also called for storerooms that have hasBook set.
        holder.setOnClickListener2(R.id.remove_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOperateClickListener.onDelStoreroom(position);
            }
        });
    }

    public interface OperateClickListener {
        void onAddStoreroom(int position);

        void onDelStoreroom(int position);

        void onChooseType(int position, View view);
    }

    public interface ContentChangeListener {
        void updateName(int position, String name);

        void updateRemark(int position, String remark);
    }
}
