/*
 * Binds deposit-history rows into a recycler list. Each LibraryDepositDetailBean fills a date, a
 * project-and-operator line and an amount, plus a status and a remark that are shown only when
 * present. The adapter only builds the holder, and setData is where each row receives its bean.
 */
package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.bean.LibraryDepositDetailBean;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.BaseViewHolder;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.RecyclerArrayAdapter;

public class LibraryDepositDetailAdapter extends RecyclerArrayAdapter<LibraryDepositDetailBean> {

    public LibraryDepositDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = new BaseViewHolder<LibraryDepositDetailBean>(parent, R.layout.view_library_deposit_detail_item) {
            @Override
            public void setData(LibraryDepositDetailBean bean) {
                // A null bean is skipped entirely, so no view in the row is changed.
                if (bean != null) {
                    // Null or empty text is written as "" rather than skipped, so a reused row
                    // always overwrites the previous row's date, project and amount.
                    holder.setText(R.id.deposit_detail_date_tv, TextUtils.isEmpty(bean.mDate) ? "" : bean.mDate)
                            .setText(R.id.deposit_detail_project_tv, TextUtils.isEmpty(bean.mProjectAndOperator) ? "" : bean.mProjectAndOperator)
                            .setText(R.id.deposit_detail_money_tv, TextUtils.isEmpty(bean.mMoney) ? "" : bean.mMoney);
                    // A missing status uses INVISIBLE, so the view keeps its space and the row
                    // layout stays aligned. Each branch sets both visibility and text, so a reused
                    // row is fully reset.
                    if (TextUtils.isEmpty(bean.mStatus)) {
                        holder.setVisible(R.id.deposit_detail_status_tv, View.INVISIBLE);
                    } else {
                        holder.setVisible(R.id.deposit_detail_status_tv, View.VISIBLE);
                        holder.setText(R.id.deposit_detail_status_tv, bean.mStatus);
                    }
                    // A missing remark uses GONE instead, so an empty remark collapses and takes
                    // no room in the row.
                    if (TextUtils.isEmpty(bean.mRemark)) {
                        holder.setVisible(R.id.deposit_detail_remark_tv, View.GONE);
                    } else {
                        holder.setVisible(R.id.deposit_detail_remark_tv, View.VISIBLE);
                        holder.setText(R.id.deposit_detail_remark_tv, bean.mRemark);
                    }
                }
            }
        };
        return viewHolder;
    }
}
