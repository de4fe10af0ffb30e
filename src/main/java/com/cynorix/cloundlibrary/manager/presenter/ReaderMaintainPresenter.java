/*
 * Drives a paged reader table for one of three maintenance menus and deletes the rows the user
 * ticks. loadPage turns the stored query condition and the user's hall code into request options,
 * and the menu type then picks one of three loaders. Each loader fetches on an IO thread, builds
 * header and row cells on the main thread and pushes them to the StatisticsView3. Every row is
 * kept in items, and cell 0 of each row carries the row's id, deletable flag and ticked state.
 * selectAll, setItemChoose and the three delete paths all read or write that cell, while
 * totalCount holds the server total and is lowered locally after each successful delete.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.bean.DeleteSpecialReaderListDto;
import com.cynorix.cloundlibrary.manager.bean.MenuBean;
import com.cynorix.cloundlibrary.manager.bean.SingleSelectionConditionBean;
import com.cynorix.cloundlibrary.manager.bean.StatisticsConditionBean;
import com.cynorix.cloundlibrary.manager.bean.StatisticsItem;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ReaderInfoVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ReaderListResponseVo;
import com.cynorix.cloundlibrary.manager.inventory.view.StatisticsView3;
import com.cynorix.cloundlibrary.manager.util.DateUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter bound to a StatisticsView3 through BasePresenter's view field; every network callback
 * below does nothing when view is null.
 */
public class ReaderMaintainPresenter extends BasePresenter<StatisticsView3> implements Presenter {
    /**
     * Menu entry fixed at construction; its type alone decides which list endpoint loadPage calls
     * and which delete endpoint deleteSelected calls.
     */
    private final MenuBean menu;
    /**
     * Rows gathered across pages in display order, one inner list per row. Cell 0 is the checkbox
     * cell holding mId, isDelEnable, isChoose and, for special roles, mLibraryReaderRoleId. It is
     * cleared only when page 1 returns at least one row; later pages append.
     */
    private final List<List<StatisticsItem>> items = new ArrayList<>();
    /**
     * Server-reported total from the latest non-empty page, lowered by the number of deleted rows
     * after each successful delete so the '共 N 人' label stays in step.
     */
    private int totalCount;

    public ReaderMaintainPresenter(MenuBean item) {
        this.menu = item;
    }

    /**
     * Counts only rows whose checkbox cell is deletable: ticked ones go to the first argument,
     * unticked ones to the second, and non-deletable rows are skipped even if ticked. Example:
     * four rows, three deletable, one of those ticked gives showTotals(1, 2). The local totalCount
     * shadows the field, which is left unchanged.
     */
    private void updateSelectionCount() {
        int chooseCount = 0;
        int totalCount = 0;
        for (List<StatisticsItem> row : items) {
            if (row.get(0).isDelEnable) {
                if (row.get(0).isChoose) {
                    chooseCount++;
                } else {
                    totalCount++;
                }
            }
        }

        view.showTotals(chooseCount, totalCount);
    }

    /**
     * Passes true to setEmptyVisible as soon as one deletable row is found, stopping the scan
     * there; an empty items list, or one with no deletable rows, passes false.
     */
    private void updateDeleteButton() {
        boolean delEnable = false;
        for (List<StatisticsItem> row : items) {
            if (row.get(0).isDelEnable) {
                delEnable = true;
                break;
            }
        }

        view.setEmptyVisible(delEnable);
    }

    /**
     * Shared entry for first and later pages: pageNo 1 marks a fresh load that replaces items once
     * rows arrive, any other number appends. It returns early with showNoData, sending nothing,
     * when no query condition is stored or the user has no hall code.
     */
    public void loadPage(final int pageNo) {
        StatisticsConditionBean queryCondition = DataManager.getInstance().getStatisticsCondition();
        if (queryCondition == null) {
            view.showNoData();
            return;
        }
        String hallCode = DataManager.getInstance().getUserInfo().mHallCode;
        if (TextUtils.isEmpty(hallCode)) {
            view.showNoData();
            return;
        }

        // Later puts replace earlier ones, so a condition whose key matches a base key would
        // override that base value.
        ArrayMap<String, String> options = new ArrayMap<>();
        options.put("hallCode", hallCode);
        options.put("pageNo", String.valueOf(pageNo));
        // Page size is fixed at 20 rows per request.
        options.put("pageCount", String.valueOf(20));

        // Each condition type adds its own keys: single selection one pair, multi selection every
        // pair, single input one key, and double input or date selection a start and an end key.
        // Any other type sends only hallCode, pageNo and pageCount.
        if (queryCondition.getConditionType()
                == StatisticsConditionBean.ConditionType.SingleSelection) {
            List<SingleSelectionConditionBean> singleSelectionConditions =
                    queryCondition.getSelectConditionResult();
            // Only index 0 of the single-selection result is read, so any further entries are
            // ignored.
            options.put(singleSelectionConditions.get(0).getKey(),
                    singleSelectionConditions.get(0).getValue());
        } else if (queryCondition.getConditionType()
                == StatisticsConditionBean.ConditionType.MultiSelection) {
            List<SingleSelectionConditionBean> multiSelectionConditions =
                    queryCondition.getSelectConditionResult();
            // Pairs are added in list order; if two share a key, the later value is the one sent.
            for (SingleSelectionConditionBean singleSelectionBean : multiSelectionConditions) {
                options.put(singleSelectionBean.getKey(), singleSelectionBean.getValue());
            }
        } else if (queryCondition.getConditionType()
                == StatisticsConditionBean.ConditionType.SingleInput) {
            options.put(queryCondition.getSingleConditionKey(), queryCondition.getSingleValue());
        } else if (queryCondition.getConditionType()
                == StatisticsConditionBean.ConditionType.DoubleInput
                || queryCondition.getConditionType()
                == StatisticsConditionBean.ConditionType.DateSelection) {
            // Double input and date selection share this branch, each contributing a start
            // key/value and an end key/value.
            options.put(queryCondition.getStartConditionKey(), queryCondition.getStartValue());
            options.put(queryCondition.getEndConditionKey(), queryCondition.getEndValue());
        }

        // A menu type outside these three sends no request and leaves the view as it is.
        if (menu.getType() == MenuBean.MenuType.READER_MAINTAIN) {
            loadMaintainReaders(options, pageNo);
        } else if (menu.getType() == MenuBean.MenuType.READER_MAINTAIN_SPECIAL_ROLE) {
            loadSpecialRoleReaders(options, pageNo);
        } else if (menu.getType() == MenuBean.MenuType.READER_MAINTAIN_BLACK_LIST) {
            loadBlackList(options, pageNo);
        }
    }

    /**
     * Sets or clears the tick only on deletable rows, so non-deletable rows keep whatever state
     * they had; the list is redrawn before the counts are recomputed.
     */
    public void selectAll(boolean isChoose) {
        for (List<StatisticsItem> row : items) {
            if (row.get(0).isDelEnable) {
                row.get(0).isChoose = isChoose;
            }
        }

        view.refreshList();

        updateSelectionCount();
    }

    /**
     * position indexes items directly, so it must match the combined list of all loaded pages.
     * Unlike selectAll it sets the tick without checking isDelEnable, and it does not call
     * refreshList.
     */
    public void setItemChoose(int position, boolean isChoose) {
        List<StatisticsItem> row = items.get(position);
        row.get(0).isChoose = isChoose;

        updateSelectionCount();
    }

    /**
     * Routes to the delete call matching the menu type; all three collect ticked rows, send their
     * ids and drop those rows from items when the server returns true.
     */
    public void deleteSelected() {
        if (menu.getType() == MenuBean.MenuType.READER_MAINTAIN) {
            cancelReaders();
        } else if (menu.getType() == MenuBean.MenuType.READER_MAINTAIN_SPECIAL_ROLE) {
            removeSpecialRoles();
        } else if (menu.getType() == MenuBean.MenuType.READER_MAINTAIN_BLACK_LIST) {
            removeBlackList();
        }
    }

    /**
     * Single-line cell factory used for headers and most data cells; mLines is the only field that
     * differs from createMultiLineCell.
     */
    private StatisticsItem createCell(String content, int width, int gravity) {
        StatisticsItem cell = new StatisticsItem();
        cell.mContent = content;
        cell.mWidth = width;
        cell.mGravity = gravity;
        cell.mLines = 1;

        return cell;
    }

    /**
     * Two-line cell, used for the free-text remark and reason columns.
     */
    private StatisticsItem createMultiLineCell(String content, int width, int gravity) {
        StatisticsItem cell = new StatisticsItem();
        cell.mContent = content;
        cell.mWidth = width;
        cell.mGravity = gravity;
        cell.mLines = 2;

        return cell;
    }

    /**
     * Fetches ordinary readers and builds the widest table: checkbox, reader type, three
     * organisation columns that depend on hallType, then name, ID card, borrow card, phone, face
     * photo, created date, updated date and operator.
     */
    private void loadMaintainReaders(ArrayMap<String, String> options, final int pageNo) {
        // Page 1 calls onLoadFinished before the request and later pages call clearList; every
        // loader opens with the same split.
        if (pageNo == 1) {
            view.onLoadFinished();
        } else {
            view.clearList();
        }

        // The request runs on the IO scheduler and its callbacks run on the Android main thread,
        // where items and the view are updated; addSubscription registers it with BasePresenter.
        addSubscription(DataManager.getInstance().getReaderList(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReaderListResponseVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failed request the view gets showEmpty, and setLoading receives
                        // true only for page 1.
                        if (view != null) {
                            view.showEmpty();
                            view.setLoading(pageNo == 1);
                        }
                    }

                    @Override
                    public void onNext(ReaderListResponseVo response) {
                        if (view != null) {
                            // showEmpty is called for every response before its status is checked.
                            view.showEmpty();

                            // Only status 200 builds rows; other statuses go to the errorCode
                            // handling at the end.
                            if (response.status == 200) {
                                if (response.data != null) {
                                    List<List<StatisticsItem>> rows = new ArrayList<>();
                                    List<StatisticsItem> headers = new ArrayList<>();
                                    // Headers are added only while i is 0, so the header row
                                    // mirrors the columns built for the first reader; an empty
                                    // resultList leaves both rows and headers empty.
                                    for (int i = 0; i < response.data.resultList.size(); i++) {
                                        ReaderInfoVo readerVo = response.data.resultList.get(i);

                                        List<StatisticsItem> row = new ArrayList<>();
                                        if (i == 0) {
                                            headers.add(createCell("", 85, Gravity.CENTER));
                                        }
                                        StatisticsItem checkCell = createCell("", 85, Gravity.CENTER);
                                        // deleteAble 0 marks a row deletable; any other value
                                        // keeps it out of selectAll and the selection counts. mId
                                        // takes readerVo.id, the value cancelReaders later sends.
                                        checkCell.isDelEnable = readerVo.deleteAble == 0;
                                        checkCell.mId = readerVo.id;
                                        row.add(checkCell);

                                        if (i == 0) {
                                            headers.add(createCell("读者类型", 85, Gravity.CENTER));
                                        }
                                        // isServiceReader 1 selects the licensed-reader label; any
                                        // other value selects the registered-reader label.
                                        String readerType = readerVo.isServiceReader == 1
                                                ? "许可读者" : "注册读者";
                                        row.add(createCell(readerType, 85, Gravity.CENTER));

                                        // hallType 0 and 1 both add three organisation columns
                                        // from collegeName, specialtyName and gradeClassName,
                                        // differing only in header labels; any other hallType
                                        // omits all three. Empty names show the unassigned label
                                        // instead.
                                        if (DataManager.getInstance().getUserInfo().hallType == 0) {
                                            if (i == 0) {
                                                headers.add(createCell("校区", 110, Gravity.CENTER));
                                            }
                                            row.add(createCell(
                                                    TextUtils.isEmpty(readerVo.collegeName)
                                                            ? "未分区" : readerVo.collegeName,
                                                    110,
                                                    Gravity.CENTER)); // 校区

                                            if (i == 0) {
                                                headers.add(createCell("学部", 110, Gravity.CENTER));
                                            }
                                            row.add(createCell(
                                                    TextUtils.isEmpty(readerVo.specialtyName)
                                                            ? "未分区" : readerVo.specialtyName,
                                                    110,
                                                    Gravity.CENTER)); // 学部

                                            if (i == 0) {
                                                headers.add(createCell("班级", 110, Gravity.CENTER));
                                            }
                                            row.add(createCell(
                                                    TextUtils.isEmpty(readerVo.gradeClassName)
                                                            ? "未分区" : readerVo.gradeClassName,
                                                    110,
                                                    Gravity.CENTER)); // 班级
                                        } else if (DataManager.getInstance().getUserInfo().hallType == 1) {
                                            if (i == 0) {
                                                headers.add(createCell("院系", 110, Gravity.CENTER));
                                            }
                                            row.add(createCell(
                                                    TextUtils.isEmpty(readerVo.collegeName)
                                                            ? "未分区" : readerVo.collegeName,
                                                    110,
                                                    Gravity.CENTER));// 院系

                                            if (i == 0) {
                                                headers.add(createCell("专业", 110, Gravity.CENTER));
                                            }
                                            row.add(createCell(
                                                    TextUtils.isEmpty(readerVo.specialtyName)
                                                            ? "未分区" : readerVo.specialtyName,
                                                    110,
                                                    Gravity.CENTER)); // 专业

                                            if (i == 0) {
                                                headers.add(createCell("班级", 110, Gravity.CENTER));
                                            }
                                            row.add(createCell(
                                                    TextUtils.isEmpty(readerVo.gradeClassName)
                                                            ? "未分区" : readerVo.gradeClassName,
                                                    110,
                                                    Gravity.CENTER)); // 班级
                                        }

                                        // Empty text fields show '--' rather than a blank cell,
                                        // here and in every later column.
                                        if (i == 0) {
                                            headers.add(createCell("姓名", 85, Gravity.CENTER));
                                        }
                                        row.add(createCell(TextUtils.isEmpty(readerVo.cardName)
                                                ? "--" : readerVo.cardName, 85, Gravity.CENTER)); // 姓名

                                        if (i == 0) {
                                            headers.add(createCell("身份证号", 185, Gravity.CENTER));
                                        }
                                        row.add(createCell(TextUtils.isEmpty(readerVo.idCard) ? "--" : readerVo.idCard, 185, Gravity.CENTER)); // 身份证号

                                        if (i == 0) {
                                            headers.add(createCell("借阅证号", 185, Gravity.CENTER));
                                        }
                                        row.add(createCell(TextUtils.isEmpty(readerVo.borrowCard) ? "--" : readerVo.borrowCard, 185, Gravity.CENTER)); // 借阅证号

                                        if (i == 0) {
                                            headers.add(createCell("手机号", 125, Gravity.CENTER));
                                        }
                                        row.add(createCell(TextUtils.isEmpty(readerVo.phone) ? "--" : readerVo.phone, 125, Gravity.CENTER)); // 手机号

                                        if (i == 0) {
                                            headers.add(createCell("人脸照", 70, Gravity.CENTER));
                                        }
                                        // The face cell always carries the fixed content
                                        // 'head_img'; hasFaceImage is true only for value 1, and
                                        // mFaceImg is readerFaceImage appended to a fixed base
                                        // address.
                                        StatisticsItem faceCell = createCell("head_img", 70, Gravity.CENTER);
                                        faceCell.hasFaceImage = readerVo.hasFaceImage == 1;
                                        faceCell.mFaceImg = "https://img.library.example/" + readerVo.readerFaceImage;

                                        row.add(faceCell); // 人脸照

                                        if (i == 0) {
                                            headers.add(createCell("建档日期", 95, Gravity.CENTER));
                                        }
                                        row.add(createCell(TextUtils.isEmpty(readerVo.createTime) ? "--" : readerVo.createTime, 95, Gravity.CENTER)); // 建档日期

                                        if (i == 0) {
                                            headers.add(createCell("修改日期", 95, Gravity.CENTER));
                                        }
                                        row.add(createCell(TextUtils.isEmpty(readerVo.updateTime) ? "--" : readerVo.updateTime, 95, Gravity.CENTER)); // 修改日期

                                        if (i == 0) {
                                            headers.add(createCell("操作员", 100, Gravity.CENTER));
                                        }
                                        row.add(createCell(TextUtils.isEmpty(readerVo.userName) ? "--" : readerVo.userName, 100, Gravity.CENTER)); // 操作员

                                        rows.add(row);
                                    }

                                    // A page with no rows calls showNoData and leaves items,
                                    // totalCount and the header as they were.
                                    if (rows.size() > 0) {
                                        // Only page 1 clears items and sets the header and total
                                        // label, so a later page adds rows without resetting the
                                        // table.
                                        if (pageNo == 1) {
                                            items.clear();
                                            view.showStatistics(headers);
                                            view.showInfo("共 " + response.data.totalCount + " 人",
                                                    null);
                                        }

                                        items.addAll(rows);

                                        // The server total is taken on every non-empty page,
                                        // replacing any local decrements made by earlier deletes.
                                        totalCount = response.data.totalCount;
                                        // The third argument tells the view whether these rows
                                        // start a new list (page 1) or extend the current one.
                                        view.showGroupedStatistics(rows,
                                                response.data.totalCount,
                                                pageNo == 1);

                                        // Counts and the delete flag are recomputed over all
                                        // accumulated items, not just this page.
                                        updateSelectionCount();
                                        updateDeleteButton();
                                    } else {
                                        view.showNoData();
                                    }
                                } else {
                                    view.showNoData();
                                }
                            } else {
                                // For non-200 responses errorCode 1005 shows kicked_offline and
                                // 1006 shows operate_timeout; any other code, or a missing data
                                // body, only calls setLoading.
                                if (response.data != null) {
                                    if (response.data.errorCode == 1005) {
                                        view.showStringRes(R.string.kicked_offline);
                                    } else if (response.data.errorCode == 1006) {
                                        view.showStringRes(R.string.operate_timeout);
                                    } else {
                                        view.setLoading(pageNo == 1);
                                    }
                                } else {
                                    view.setLoading(pageNo == 1);
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Same flow as loadMaintainReaders against the special-reader endpoint, with columns for
     * privilege role, name, ID card, borrow card, phone, two-line remark, join date and operator,
     * and no hallType-dependent columns.
     */
    private void loadSpecialRoleReaders(ArrayMap<String, String> options, final int pageNo) {
        if (pageNo == 1) {
            view.onLoadFinished();
        } else {
            view.clearList();
        }

        addSubscription(DataManager.getInstance().getSpecialReaderList(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReaderListResponseVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showEmpty();
                            view.setLoading(pageNo == 1);
                        }
                    }

                    @Override
                    public void onNext(ReaderListResponseVo response) {
                        if (view != null) {
                            view.showEmpty();

                            if (response.status == 200) {
                                if (response.data != null) {
                                    List<List<StatisticsItem>> rows = new ArrayList<>();
                                    List<StatisticsItem> headers = new ArrayList<>();
                                    for (int i = 0; i < response.data.resultList.size(); i++) {
                                        ReaderInfoVo readerVo = response.data.resultList.get(i);

                                        List<StatisticsItem> row = new ArrayList<>();
                                        if (i == 0) {
                                            headers.add(createCell("", 85, Gravity.CENTER));
                                        }
                                        StatisticsItem checkCell = createCell("", 85, Gravity.CENTER);
                                        checkCell.isDelEnable = readerVo.deleteAble == 0;
                                        // Here mId comes from readerId rather than id, and the
                                        // role id is stored as well; removeSpecialRoles needs both
                                        // to build each DeleteSpecialReaderListDto.
                                        checkCell.mId = readerVo.readerId;
                                        checkCell.mLibraryReaderRoleId = readerVo.libraryReaderRoleId;
                                        row.add(checkCell);

                                        if (i == 0) {
                                            headers.add(createCell("读者类型", 85, Gravity.CENTER));
                                        }
                                        String readerType = readerVo.isServiceReader == 1 ? "许可读者" : "注册读者";
                                        row.add(createCell(readerType, 85, Gravity.CENTER));

                                        if (i == 0) {
                                            headers.add(createCell("特权类别", 110, Gravity.CENTER));
                                        }
                                        row.add(createCell(TextUtils.isEmpty(readerVo.roleName) ? "--" : readerVo.roleName, 110, Gravity.CENTER)); // 特权类别

                                        if (i == 0) {
                                            headers.add(createCell("姓名", 85, Gravity.CENTER));
                                        }
                                        // The name comes from readerName in this list, while the
                                        // other two lists use cardName.
                                        row.add(createCell(TextUtils.isEmpty(readerVo.readerName) ? "--" : readerVo.readerName, 85, Gravity.CENTER)); // 姓名

                                        if (i == 0) {
                                            headers.add(createCell("身份证号", 185, Gravity.CENTER));
                                        }
                                        row.add(createCell(TextUtils.isEmpty(readerVo.idCard) ? "--" : readerVo.idCard, 185, Gravity.CENTER)); // 身份证号

                                        if (i == 0) {
                                            headers.add(createCell("借阅证号", 185, Gravity.CENTER));
                                        }
                                        row.add(createCell(TextUtils.isEmpty(readerVo.borrowCard) ? "--" : readerVo.borrowCard, 185, Gravity.CENTER)); // 借阅证号

                                        if (i == 0) {
                                            headers.add(createCell("手机号", 125, Gravity.CENTER));
                                        }
                                        row.add(createCell(TextUtils.isEmpty(readerVo.phone) ? "--" : readerVo.phone, 125, Gravity.CENTER)); // 手机号

                                        if (i == 0) {
                                            headers.add(createCell("备注说明", 185, Gravity.CENTER));
                                        }
                                        // An empty remark shows a centred '--'; real text is
                                        // start-aligned and vertically centred in a two-line cell.
                                        row.add(createMultiLineCell(TextUtils.isEmpty(readerVo.remark) ? "--" : readerVo.remark, 185, TextUtils.isEmpty(readerVo.remark) ? Gravity.CENTER : (Gravity.START | Gravity.CENTER_VERTICAL))); // 备注说明

                                        if (i == 0) {
                                            headers.add(createCell("入白日期", 95, Gravity.CENTER));
                                        }
                                        // createTime is parsed as a long and formatted to a day by
                                        // DateUtils.formatDay; an empty createTime is passed as
                                        // 0L, and an empty formatted result falls back to '--'.
                                        String joinDate = DateUtils.formatDay(TextUtils.isEmpty(readerVo.createTime) ? 0L : Long.parseLong(readerVo.createTime));
                                        row.add(createCell(TextUtils.isEmpty(joinDate) ? "--" : joinDate, 95, Gravity.CENTER)); // 入白日期

                                        if (i == 0) {
                                            headers.add(createCell("操作员", 100, Gravity.CENTER));
                                        }
                                        // The operator comes from operatingName here; the other
                                        // two lists read userName.
                                        row.add(createCell(TextUtils.isEmpty(readerVo.operatingName) ? "--" : readerVo.operatingName, 100, Gravity.CENTER)); // 操作员

                                        rows.add(row);
                                    }

                                    // Merging into items follows the same page-1 rules as the
                                    // ordinary reader list.
                                    if (rows.size() > 0) {
                                        if (pageNo == 1) {
                                            items.clear();
                                            view.showStatistics(headers);
                                            view.showInfo("共 " + response.data.totalCount + " 人",
                                                    null);
                                        }

                                        items.addAll(rows);

                                        totalCount = response.data.totalCount;
                                        view.showGroupedStatistics(rows,
                                                response.data.totalCount,
                                                pageNo == 1);

                                        updateSelectionCount();
                                        updateDeleteButton();
                                    } else {
                                        view.showNoData();
                                    }
                                } else {
                                    view.showNoData();
                                }
                            } else {
                                // Error codes map to the same messages as in loadMaintainReaders.
                                if (response.data != null) {
                                    if (response.data.errorCode == 1005) {
                                        view.showStringRes(R.string.kicked_offline);
                                    } else if (response.data.errorCode == 1006) {
                                        view.showStringRes(R.string.operate_timeout);
                                    } else {
                                        view.setLoading(pageNo == 1);
                                    }
                                } else {
                                    view.setLoading(pageNo == 1);
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Blacklist variant with checkbox, name, ID card, borrow card, phone, entry time to the
     * second, two-line reason and operator; mId takes readerVo.id, which removeBlackList sends.
     */
    private void loadBlackList(ArrayMap<String, String> options, final int pageNo) {
        if (pageNo == 1) {
            view.onLoadFinished();
        } else {
            view.clearList();
        }

        addSubscription(DataManager.getInstance().getBlackList(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReaderListResponseVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showEmpty();
                            view.setLoading(pageNo == 1);
                        }
                    }

                    @Override
                    public void onNext(ReaderListResponseVo response) {
                        if (view != null) {
                            view.showEmpty();

                            if (response.status == 200) {
                                if (response.data != null) {
                                    List<List<StatisticsItem>> rows = new ArrayList<>();
                                    List<StatisticsItem> headers = new ArrayList<>();
                                    for (int i = 0; i < response.data.resultList.size(); i++) {
                                        ReaderInfoVo readerVo = response.data.resultList.get(i);

                                        List<StatisticsItem> row = new ArrayList<>();
                                        if (i == 0) {
                                            headers.add(createCell("", 85, Gravity.CENTER));
                                        }
                                        StatisticsItem checkCell = createCell("", 85, Gravity.CENTER);
                                        // Same rule as the other lists: only deleteAble 0 makes
                                        // the row deletable and tickable by selectAll.
                                        checkCell.isDelEnable = readerVo.deleteAble == 0;
                                        checkCell.mId = readerVo.id;
                                        row.add(checkCell);

                                        if (i == 0) {
                                            headers.add(createCell("姓名", 85, Gravity.CENTER));
                                        }
                                        row.add(createCell(TextUtils.isEmpty(readerVo.cardName) ? "--" : readerVo.cardName, 85, Gravity.CENTER)); // 姓名

                                        if (i == 0) {
                                            headers.add(createCell("身份证号", 185, Gravity.CENTER));
                                        }
                                        row.add(createCell(TextUtils.isEmpty(readerVo.idCard) ? "--" : readerVo.idCard, 185, Gravity.CENTER)); // 身份证号

                                        if (i == 0) {
                                            headers.add(createCell("借阅证号", 185, Gravity.CENTER));
                                        }
                                        row.add(createCell(TextUtils.isEmpty(readerVo.borrowCard) ? "--" : readerVo.borrowCard, 185, Gravity.CENTER)); // 借阅证号

                                        if (i == 0) {
                                            headers.add(createCell("手机号", 125, Gravity.CENTER));
                                        }
                                        row.add(createCell(TextUtils.isEmpty(readerVo.phone) ? "--" : readerVo.phone, 125, Gravity.CENTER)); // 手机号

                                        if (i == 0) {
                                            headers.add(createCell("入黑时间", 155, Gravity.CENTER));
                                        }
                                        // Entry time is createTime parsed as a long and formatted
                                        // by formatCompactDateTimeSecond; an empty createTime
                                        // becomes 0L.
                                        String blackTime = DateUtils.formatCompactDateTimeSecond(TextUtils.isEmpty(readerVo.createTime) ? 0L : Long.parseLong(readerVo.createTime));
                                        row.add(createCell(TextUtils.isEmpty(blackTime) ? "--" : blackTime, 155, Gravity.CENTER)); // 入黑时间

                                        if (i == 0) {
                                            headers.add(createCell("入黑原因", 185, Gravity.CENTER));
                                        }
                                        // The reason column reuses the remark field with the same
                                        // alignment rule as the special-role remark.
                                        row.add(createMultiLineCell(TextUtils.isEmpty(readerVo.remark) ? "--" : readerVo.remark, 185, TextUtils.isEmpty(readerVo.remark) ? Gravity.CENTER : (Gravity.START | Gravity.CENTER_VERTICAL))); // 入黑原因

                                        if (i == 0) {
                                            headers.add(createCell("操作员", 100, Gravity.CENTER));
                                        }
                                        row.add(createCell(TextUtils.isEmpty(readerVo.userName) ? "--" : readerVo.userName, 100, Gravity.CENTER)); // 操作员

                                        rows.add(row);
                                    }

                                    // Merging into items follows the same page-1 rules as the
                                    // other loaders.
                                    if (rows.size() > 0) {
                                        if (pageNo == 1) {
                                            items.clear();
                                            view.showStatistics(headers);
                                            view.showInfo("共 " + response.data.totalCount + " 人",
                                                    null);
                                        }

                                        items.addAll(rows);

                                        totalCount = response.data.totalCount;
                                        view.showGroupedStatistics(rows,
                                                response.data.totalCount,
                                                pageNo == 1);

                                        updateSelectionCount();
                                        updateDeleteButton();
                                    } else {
                                        view.showNoData();
                                    }
                                } else {
                                    view.showNoData();
                                }
                            } else {
                                // Same error-code handling as the other two loaders.
                                if (response.data != null) {
                                    if (response.data.errorCode == 1005) {
                                        view.showStringRes(R.string.kicked_offline);
                                    } else if (response.data.errorCode == 1006) {
                                        view.showStringRes(R.string.operate_timeout);
                                    } else {
                                        view.setLoading(pageNo == 1);
                                    }
                                } else {
                                    view.setLoading(pageNo == 1);
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Cancels the ticked ordinary readers: it collects each ticked row's mId and the row itself,
     * sends the ids with the hall code, and on a true result drops those rows from items. Without
     * a hall code it shows no data and sends nothing.
     */
    private void cancelReaders() {
        String hallCode = DataManager.getInstance().getUserInfo().mHallCode;
        if (TextUtils.isEmpty(hallCode)) {
            view.showNoData();
            return;
        }
        // If nothing is ticked, both lists stay empty and the empty id list is still sent.
        List<Long> readerIds = new ArrayList<>();
        final List<List<StatisticsItem>> selectedItems = new ArrayList<>();
        for (List<StatisticsItem> row : items) {
            // Only isChoose is checked here, not isDelEnable.
            if (row.get(0).isChoose) {
                readerIds.add(row.get(0).mId);
                selectedItems.add(row);
            }
        }

        // Captured before the request so the later total decrement uses the number sent; e.g.
        // three ticked rows with totalCount 45 show '共 42 人'.
        final int selectedCount = readerIds.size();

        // clearList is called before the request is sent.
        view.clearList();

        addSubscription(DataManager.getInstance().cancelReaders(hallCode, readerIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showEmpty();
                            // ApiException codes 1005 and 1006 map to the same messages as in the
                            // loaders; any other code or exception type shows network_fault.
                            if (e instanceof ApiException) {
                                int resultCode = ((ApiException) e).getCode();
                                if (resultCode == 1005) {
                                    view.showStringRes(R.string.kicked_offline);
                                } else if (resultCode == 1006) {
                                    view.showStringRes(R.string.operate_timeout);
                                } else {
                                    view.showErrorRes(R.string.network_fault);
                                }
                            } else {
                                view.showErrorRes(R.string.network_fault);
                            }
                        }
                    }

                    @Override
                    public void onNext(Boolean response) {
                        if (view != null) {
                            view.showEmpty();

                            // A false result keeps every row in items and shows network_fault.
                            if (response) {
                                // Rows are removed through the iterator because items is changed
                                // while it is walked; removing inside a for-each would throw
                                // ConcurrentModificationException.
                                for (Iterator<List<StatisticsItem>> iterator = items
                                        .iterator();
                                     iterator.hasNext(); ) {
                                    List<StatisticsItem> row = iterator.next();
                                    if (row.get(0).isChoose) {
                                        iterator.remove();
                                    }
                                }

                                // When rows remain, showGroups receives the removed rows captured
                                // before the request, the label drops by selectedCount and the
                                // counts refresh. When none remain, the view shows no data and
                                // totalCount is not lowered.
                                if (items.size() > 0) {
                                    view.showGroups(selectedItems);

                                    // The compound assignment lowers the field and yields the new
                                    // value for the label in one step.
                                    view.showInfo("共 " + (totalCount -= selectedCount) + " 人",
                                            null);

                                    updateSelectionCount();
                                } else {
                                    view.showNoData();
                                }

                                // The success message appears whether or not any rows remain.
                                view.showMessage("注销成功！");
                            } else {
                                view.showErrorRes(R.string.network_fault);
                            }
                        }
                    }
                }));
    }

    /**
     * Sends one DTO per ticked row, pairing mId (the readerId set by loadSpecialRoleReaders) with
     * mLibraryReaderRoleId. Unlike the other two delete paths, it sends no hall code and does not
     * look one up.
     */
    private void removeSpecialRoles() {
        List<DeleteSpecialReaderListDto> readers = new ArrayList<>();
        final List<List<StatisticsItem>> selectedItems = new ArrayList<>();
        for (List<StatisticsItem> row : items) {
            if (row.get(0).isChoose) {
                DeleteSpecialReaderListDto dto = new DeleteSpecialReaderListDto();
                dto.setReaderId(row.get(0).mId);
                dto.setLibraryReaderRoleId(row.get(0).mLibraryReaderRoleId);

                readers.add(dto);
                selectedItems.add(row);
            }
        }

        // Number of DTOs sent, used later to lower totalCount.
        final int selectedCount = readers.size();

        // As in cancelReaders, clearList runs before the request.
        view.clearList();

        addSubscription(DataManager.getInstance().deleteSpecialReaders(readers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showEmpty();
                            // Same error mapping as cancelReaders.
                            if (e instanceof ApiException) {
                                int resultCode = ((ApiException) e).getCode();
                                if (resultCode == 1005) {
                                    view.showStringRes(R.string.kicked_offline);
                                } else if (resultCode == 1006) {
                                    view.showStringRes(R.string.operate_timeout);
                                } else {
                                    view.showErrorRes(R.string.network_fault);
                                }
                            } else {
                                view.showErrorRes(R.string.network_fault);
                            }
                        }
                    }

                    @Override
                    public void onNext(Boolean response) {
                        if (view != null) {
                            view.showEmpty();

                            // Success handling matches cancelReaders apart from the message text.
                            if (response) {
                                for (Iterator<List<StatisticsItem>> iterator = items
                                        .iterator();
                                     iterator.hasNext(); ) {
                                    List<StatisticsItem> row = iterator.next();
                                    if (row.get(0).isChoose) {
                                        iterator.remove();
                                    }
                                }

                                // Same remaining-rows split as cancelReaders: the label is lowered
                                // only while rows remain.
                                if (items.size() > 0) {
                                    view.showGroups(selectedItems);

                                    view.showInfo("共 " + (totalCount -= selectedCount) + " 人",
                                            null);

                                    updateSelectionCount();
                                } else {
                                    view.showNoData();
                                }

                                view.showMessage("删除成功！");
                            } else {
                                view.showErrorRes(R.string.network_fault);
                            }
                        }
                    }
                }));
    }

    /**
     * Blacklist removal with the same shape as cancelReaders: the ticked mId values go with the
     * hall code to the blacklist delete call, and nothing is sent without a hall code.
     */
    private void removeBlackList() {
        String hallCode = DataManager.getInstance().getUserInfo().mHallCode;
        if (TextUtils.isEmpty(hallCode)) {
            view.showNoData();
            return;
        }

        List<Long> readerIds = new ArrayList<>();
        final List<List<StatisticsItem>> selectedItems = new ArrayList<>();
        for (List<StatisticsItem> row : items) {
            if (row.get(0).isChoose) {
                readerIds.add(row.get(0).mId);
                selectedItems.add(row);
            }
        }

        // Number of ids sent, used later to lower totalCount.
        final int selectedCount = readerIds.size();

        view.clearList();

        // Runs on the IO scheduler with callbacks on the main thread, like every other request
        // here.
        addSubscription(DataManager.getInstance().deleteBlackListReaders(hallCode, readerIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showEmpty();
                            // Same error mapping as the other two delete paths.
                            if (e instanceof ApiException) {
                                int resultCode = ((ApiException) e).getCode();
                                if (resultCode == 1005) {
                                    view.showStringRes(R.string.kicked_offline);
                                } else if (resultCode == 1006) {
                                    view.showStringRes(R.string.operate_timeout);
                                } else {
                                    view.showErrorRes(R.string.network_fault);
                                }
                            } else {
                                view.showErrorRes(R.string.network_fault);
                            }
                        }
                    }

                    @Override
                    public void onNext(Boolean response) {
                        if (view != null) {
                            view.showEmpty();

                            // On true, the ticked rows are removed from items through the iterator
                            // as in cancelReaders; on false, every row stays and network_fault is
                            // shown.
                            if (response) {
                                for (Iterator<List<StatisticsItem>> iterator = items
                                        .iterator();
                                     iterator.hasNext(); ) {
                                    List<StatisticsItem> row = iterator.next();
                                    if (row.get(0).isChoose) {
                                        iterator.remove();
                                    }
                                }

                                if (items.size() > 0) {
                                    view.showGroups(selectedItems);

                                    // Lowers the stored total by the number of ids sent, e.g. 10
                                    // with two removed becomes '共 8 人'.
                                    view.showInfo("共 " + (totalCount -= selectedCount) + " 人",
                                            null);

                                    updateSelectionCount();
                                } else {
                                    view.showNoData();
                                }

                                // The success message is shown after the table update, even when
                                // the list became empty.
                                view.showMessage("删除成功！");
                            } else {
                                view.showErrorRes(R.string.network_fault);
                            }
                        }
                    }
                }));
    }
}
