/*
 * Keeps an editable in-memory list of storerooms for a StoreroomView and lets the user add,
 * retype, rename, annotate and delete entries by list position. All local edits are pushed to the
 * server in one save call. loadStorerooms fills the working list, records a field-by-field
 * snapshot per server id, and keeps a parallel list of names. saveStorerooms compares against that
 * snapshot to split new rooms (id 0) from modified ones, and sends them together with the ids
 * collected by deleteStoreroom. Network calls run on the io scheduler and deliver results on the
 * Android main thread. After a successful save all four collections are emptied and reloaded, so
 * the next edits start from the server's copy.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.bean.CommonObjBean;
import com.cynorix.cloundlibrary.manager.bean.SingleSelectionConditionBean;
import com.cynorix.cloundlibrary.manager.bean.StoreroomBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.inventory.view.StoreroomView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Manage storerooms, include add/delete/rename/synchronize to server.
 */
public class StoreroomPresenter extends BasePresenter<StoreroomView> implements Presenter {

    /**
     * Snapshot of each loaded room keyed by server id; saveStorerooms compares the working bean
     * against it with equals to decide whether the room changed.
     */
    private final Map<Long, StoreroomBean> storeroomMap = new ArrayMap<>();

    /**
     * Working list shown by the view; every position argument in this class indexes this list.
     */
    private final List<StoreroomBean> storerooms = new ArrayList<>();
    /**
     * Server ids of removed rooms that had already been saved, sent as the delete set on the next
     * save.
     */
    private final List<Long> deletedIds = new ArrayList<>();
    /**
     * Names kept alongside storerooms so isNameUnique can detect duplicates; rename, retype and
     * delete update it together with the list.
     */
    private final List<String> storeroomNames = new ArrayList<>();

    /**
     * 添加新的库.
     */
    public void addStoreroom() {
        // A new room starts as the general type (index 3) with number 1, and has no id, so saving
        // treats it as an addition.
        StoreroomBean storeroom = new StoreroomBean();
        storeroom.mType = new CommonObjBean(3, "通用库", "通用库");
        storeroom.mNumber = 1;
        // Raises the candidate by one and rescans the list whenever a room's number equals it. For
        // example, with existing numbers 1 and 2 the new room gets 3.
        for (int i = 0; i < storerooms.size(); i++) {
            if (storerooms.get(i).mNumber == storeroom.mNumber) {
                storeroom.mNumber += 1;
                // Setting i to -1 restarts the scan at index 0, because a room earlier in the list
                // may hold the new candidate; with numbers 2 then 1, candidate 1 matches at index
                // 1 and becomes 2, then the rescan matches index 0 and gives 3.
                i = -1;
            }
        }
        // The room is appended without a name, so saveStorerooms refuses to save until it is
        // renamed.
        this.storerooms.add(storeroom);
        view.showStoreroomList(storerooms);
    }

    /**
     * 设置库的类型.
     *
     * @param position index of storeroom.
     * @param value    storeroom type, {@code 1, 2, 3}.
     */
    public void setStoreroomType(int position, int value) {
        // The catch handles an out-of-range position; the view is redrawn whether or not the
        // change applied.
        try {
            CommonObjBean type = storerooms.get(position).mType;
            // A room whose type is null is left unchanged.
            if (type != null) {
                type.mIndex = value;
                if (value == 1) {
                    type.mDesc = "基藏库";
                } else if (value == 2) {
                    type.mDesc = "限制库";
                    // Candidate names start at suffix 1; the room being changed already has index
                    // 2 at this point, so its own current name also counts as taken.
                    String name = "限制库" + 1;
                    int number = 1;
                    // 检查是否有重复的名称, 库名称不能重复
                    for (int i = 0; i < storerooms.size(); i++) {
                        StoreroomBean bean = storerooms.get(i);
                        if (bean.mType.mIndex == 2
                                && name.equals(bean.mName)) {
                            number++;
                            name = "限制库" + number;
                            // Restarting the scan makes the suffix move past every matching name
                            // in any order; with rooms named with suffixes 1 and 2, the result
                            // uses suffix 3.
                            i = -1;
                        }
                    }
                    // The old name is swapped for the new one so the duplicate check sees the
                    // generated name.
                    storeroomNames.remove(storerooms.get(position).mName);
                    storerooms.get(position).mName = name;
                    storeroomNames.add(name);
                } else {
                    type.mDesc = "通用库";
                }
            }
            view.showStoreroomList(storerooms);
        } catch (Exception ignored) {
            view.showStoreroomList(storerooms);
        }
    }

    /**
     * Any repeated entry, including two nulls, makes the set smaller than the array; for names A,
     * B, A the set has 2 elements against 3, so the result is false.
     */
    public boolean isNameUnique() {
        String[] names = this.storeroomNames.toArray(new String[0]);
        Set<String> nameSet = new HashSet<>(Arrays.asList(names));
        return nameSet.size() == names.length;
    }

    /**
     * 保存所有库的修改.
     */
    public void saveStorerooms() {
        List<StoreroomBean> addList = new ArrayList<>();
        List<StoreroomBean> modifyList = new ArrayList<>();
        for (StoreroomBean storeroom : storerooms) {
            // Validation stops at the first empty name before anything is sent, so one unnamed new
            // room blocks the whole save.
            if (TextUtils.isEmpty(storeroom.mName)) {
                view.showStoreroomMessage("库名不能为空！");
                return;
            }

            // 库主键为0则是添加的库
            if (storeroom.mId == 0) {
                addList.add(storeroom);
            } else {
                // Rooms with an id but no snapshot are skipped, and unchanged ones are left out,
                // so only real edits go to the server.
                StoreroomBean originBean = storeroomMap.get(storeroom.mId);
                if (originBean != null && !originBean.equals(storeroom)) {
                    modifyList.add(storeroom);
                }
            }
        }

        // Uniqueness is checked after the loop, so the empty-name message takes priority.
        if (!isNameUnique()) {
            view.showStoreroomMessage("库名不能重复！");
            return;
        }

        String hallCode = DataManager.getInstance().getUserInfo().mHallCode;
        String operaterId = DataManager.getInstance().getUserInfo().mOperaterId;
        // Long.parseLong throws for a null or non-numeric operator id, so only a parsed value of 0
        // reaches the check below.
        long userId = Long.parseLong(operaterId);
        // A missing hall code or a zero user id is handled as a logged-out session before any
        // request is made.
        if (hallCode == null || userId == 0) {
            view.onStoreroomRemoved(R.string.kicked_offline);
            return;
        }
        view.showStoreroomRefresh();
        Subscription subscription = DataManager.getInstance()
                .saveStoreroomList(hallCode, userId, addList, modifyList, deletedIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Results are dropped when the view is null.
                        if (view != null) {
                            view.showStoreroomNoChoice();
                            // Known server codes map to specific messages; 1005 and 1006 end the
                            // screen with a session message, while unknown codes and non-API
                            // errors both fall back to error_code_500.
                            if (e instanceof ApiException) {
                                switch (((ApiException) e).getCode()) {
                                    case 2001:
                                        view.showStoreroomMessage("已经存在该库类型！");
                                        break;
                                    case 2002:
                                        view.showStoreroomMessage("库号存在书籍！");
                                        break;
                                    case 1005:
                                        view.onStoreroomRemoved(R.string.kicked_offline);
                                        break;
                                    case 1006:
                                        view.onStoreroomRemoved(R.string.operate_timeout);
                                        break;
                                    case 2005:
                                        view.showStoreroomMessage("添加库位失败！");
                                        break;
                                    case 2003:
                                        view.showStoreroomMessage("修改库位失败！");
                                        break;
                                    case 2004:
                                        view.showStoreroomMessage("删除库位失败！");
                                        break;
                                    case 2007:
                                        view.showStoreroomMessage("库名不能重复！");
                                        break;
                                    default:
                                        view.onStoreroomSelected(R.string.error_code_500);
                                        break;
                                }
                                // Returning here keeps the generic error from also being shown.
                                return;
                            }
                            view.onStoreroomSelected(R.string.error_code_500);
                        }
                    }

                    @Override
                    public void onNext(Boolean result) {
                        if (view != null) {
                            view.showStoreroomNoChoice();
                            // A false result is reported like a server error and keeps all local
                            // edits.
                            if (result) {
                                view.showStoreroomMessage("保存成功！");
                                // 保存成功后清空已添加的库位等信息, 并重新获取添加后的库信息
                                storerooms.clear();
                                storeroomMap.clear();
                                deletedIds.clear();
                                storeroomNames.clear();
                                // Passing false skips hideStoreroomLoading on the reload.
                                loadStorerooms(false);
                            } else {
                                view.onStoreroomSelected(R.string.error_code_500);
                            }
                        }
                    }
                });
        // Registering the subscription lets the base presenter manage it alongside the others.
        addSubscription(subscription);
    }

    /**
     * 删除一个库.
     *
     * @param position index of storerooms.
     */
    public void deleteStoreroom(int position) {
        try {
            // The catch handles an out-of-range position by redrawing the unchanged list.
            StoreroomBean storeroom = storerooms.get(position);
            // 若库已存在书籍则不能删除
            if (storeroom.hasBook) {
                view.showStoreroomHasBookTip();
            } else {
                storerooms.remove(position);
                // remove(Object) drops only the first equal name, so when two rooms share a name
                // the other entry stays.
                storeroomNames.remove(storeroom.mName);
                // 若库已保存过(id大于0), 则保存其id到删除列表
                if (storeroom.mId > 0) {
                    deletedIds.add(storeroom.mId);
                }
                view.showStoreroomList(storerooms);
            }
        } catch (Exception ignored) {
            view.showStoreroomList(storerooms);
        }
    }

    /**
     * 从服务端获取已有的库方案.
     */
    public void loadStorerooms(boolean clear) {
        // The flag only controls hideStoreroomLoading; the lists are not emptied here, which is
        // why saveStorerooms clears them before its reload.
        if (clear) {
            view.hideStoreroomLoading();
        }
        String hallCode = DataManager.getInstance().getUserInfo().mHallCode;
        if (hallCode == null) {
            view.onStoreroomRemoved(R.string.kicked_offline);
            return;
        }
        Subscription subscription = DataManager.getInstance().getStoreroomList(hallCode, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<StoreroomBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            // Session errors 1005 and 1006 return before the inputs are cleared;
                            // every other error clears the view's inputs.
                            if (e instanceof ApiException) {
                                switch (((ApiException) e).getCode()) {
                                    case 1005:
                                        view.onStoreroomRemoved(R.string.kicked_offline);
                                        return;
                                    case 1006:
                                        view.onStoreroomRemoved(R.string.operate_timeout);
                                        return;
                                    default:
                                        break;
                                }
                            }
                            view.clearStoreroomInputs();
                        }
                    }

                    @Override
                    public void onNext(List<StoreroomBean> storeroomBeanList) {
                        if (view != null) {
                            if (storeroomBeanList != null) {
                                // The working list holds the server beans themselves, so the view
                                // edits these objects directly.
                                storerooms.addAll(storeroomBeanList);
                                // 保存一份原始数据, 用于保存时判断是否修改过
                                for (StoreroomBean bean : storeroomBeanList) {
                                    // Fields are copied into a fresh bean so later edits to the
                                    // working bean's name, number or remark leave the snapshot as
                                    // loaded.
                                    StoreroomBean newStoreroom = new StoreroomBean();
                                    newStoreroom.mId = bean.mId;
                                    newStoreroom.mName = bean.mName;
                                    newStoreroom.mCreateById = bean.mCreateById;
                                    newStoreroom.mUpdateById = bean.mUpdateById;
                                    newStoreroom.mNumber = bean.mNumber;
                                    newStoreroom.mLevel = bean.mLevel;
                                    newStoreroom.hasBook = bean.hasBook;
                                    newStoreroom.mRemark = bean.mRemark;
                                    newStoreroom.mType = bean.mType;
                                    storeroomMap.put(newStoreroom.mId, newStoreroom);
                                    // Names are recorded in server order, and duplicates arriving
                                    // from the server are kept, so they will fail isNameUnique
                                    // until one is renamed.
                                    storeroomNames.add(bean.mName);
                                }
                                view.showStoreroomList(storerooms);
                            } else {
                                view.clearStoreroomInputs();
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 加载库类型选项.
     */
    public void loadTypeOptions() {
        // The three option values match the indexes handled by setStoreroomType.
        List<SingleSelectionConditionBean> conditions = new ArrayList<>();
        SingleSelectionConditionBean type1 = new SingleSelectionConditionBean("index", "1", "基藏库");
        SingleSelectionConditionBean type2 = new SingleSelectionConditionBean("index", "2", "限制库");
        SingleSelectionConditionBean type3 = new SingleSelectionConditionBean("index", "3", "通用库");
        conditions.add(type1);
        conditions.add(type2);
        conditions.add(type3);
        view.showStoreroomChoices(conditions);
    }

    /**
     * 重命名某个库的名称.
     *
     * @param position index of storerooms.
     */
    public void renameStoreroom(int position, String name) {
        // A successful rename does not redraw the view; only a bad position does. Empty or null
        // names are accepted here and rejected later by saveStorerooms.
        try {
            StoreroomBean storeroom = storerooms.get(position);
            storeroomNames.remove(storeroom.mName);
            storeroom.mName = name;
            storeroomNames.add(name);
        } catch (Exception ignored) {
            view.showStoreroomList(storerooms);
        }
    }

    /**
     * 设置某个库的备注信息.
     *
     * @param position index of storeroom.
     */
    public void setStoreroomRemark(int position, String value) {
        try {
            // The remark takes no part in the name checks; like any field, it only matters when
            // saving compares against the snapshot.
            storerooms.get(position).mRemark = value;
        } catch (Exception ignored) {
            view.showStoreroomList(storerooms);
        }
    }

}
