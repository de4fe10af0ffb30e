/*
 * Drives one inventory batch's book table: it loads pages of books for the stored task and batch
 * ids, turns each book into a row of StatisticsItem cells, and pushes rows, totals and
 * checked/unchecked counts to the StatisticsView. The rows list and totalCount are the shared
 * state, and page loads, checkAll, setItemChecked and confirmChecked all read or change them. Page
 * 1 replaces rows and later pages append to them, so refresh(1) must run before later pages. A
 * successful barcode bind or confirm reloads page 1, which rebuilds the list from the server.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import android.text.TextUtils;
import android.view.Gravity;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.bean.StatisticsItem;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.inventory.view.StatisticsView;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.BookInfoResponseVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.InventoryOrderBookListResponseVo;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InventoryListPresenter extends BasePresenter<StatisticsView>
		implements Presenter
{
	/**
	 * 盘点任务Id
	 */
	private final long inventoryId;
	/**
	 * 盘点批次Id
	 */
	private final long orderId;
	/**
	 * 待盘点数据集合
	 */
	private final List<List<StatisticsItem>> rows = new ArrayList<>();
	/**
	 * 所有的数据行数
	 */
	private int totalCount;

	/**
	 * Both ids are fixed for the presenter's life and scope every request it sends: the page load,
	 * the barcode bind (batch id only) and the confirm.
	 */
	public InventoryListPresenter(long id, long orderId)
	{
		this.inventoryId = id;
		this.orderId = orderId;
	}

	/**
	 * 根据选择的的状态改变相应的文本变化
	 */
	private void updateCheckedCount()
	{
		int checked = 0;
		int unchecked = 0;
		// The first cell of each row holds the selection flag, so a row counts as checked only
		// through that cell; for example, 3 rows with 2 chosen give (2, 1), and an empty list
		// gives (0, 0).
		for (int i = 0; i < rows.size(); i++)
		{
			if (rows.get(i).get(0).isChoose)
			{
				checked += 1;
			} else
			{
				unchecked += 1;
			}
		}
		view.showCountPair(checked, unchecked);
	}

	/**
	 * 创建单行属性
	 *
	 * @param title   标题
	 * @param width   宽度
	 * @param gravity 对齐方式
	 * @return 属性Item
	 */
	private StatisticsItem createSingleLineCell(String title, int width, int gravity)
	{
		StatisticsItem colDesc = new StatisticsItem();
		colDesc.mContent = title;
		colDesc.mWidth = width;
		colDesc.mGravity = gravity;
		// One line for plain columns; createMultiLineCell differs only by allowing two lines,
		// which the barcode, title and publisher columns use.
		colDesc.mLines = 1;
		return colDesc;
	}

	/**
	 * 创建多行属性
	 *
	 * @param title   标题
	 * @param width   宽度
	 * @param gravity 对齐方式
	 * @return 属性Item
	 */
	private StatisticsItem createMultiLineCell(String title, int width, int gravity)
	{
		StatisticsItem colDesc = new StatisticsItem();
		colDesc.mContent = title;
		colDesc.mWidth = width;
		colDesc.mGravity = gravity;
		colDesc.mLines = 2;
		return colDesc;
	}

	/**
	 * 加载批次下的图书列表
	 *
	 * @param pageNo 页码
	 */
	private void loadBookList(final int pageNo)
	{
		// Asks for page pageNo with a page size of 20, runs the request on the io scheduler and
		// delivers results on the Android main thread so the view can be touched directly;
		// addSubscription registers it with the base presenter.
		addSubscription(DataManager.getInstance().getInventoryOrderBookList(inventoryId, orderId, pageNo, 20)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<InventoryOrderBookListResponseVo>()
				{
					@Override
					public void onCompleted()
					{

					}

					@Override
					public void onError(Throwable e)
					{
						// Callbacks arrive later, so every UI update is skipped when view is null.
						if (view != null)
						{
							view.showLoadMoreDone();
							if (e instanceof ApiException)
							{
								int code = ((ApiException) e).getCode();
								// Codes 1005 and 1006 show the kicked_offline and operate_timeout
								// strings; any other failure calls showRefreshing with true only
								// when page 1 failed.
								if (code == 1005)
								{
									view.showTotal(R.string.kicked_offline);
								} else if (code == 1006)
								{
									view.showTotal(R.string.operate_timeout);
								} else
								{
									view.showRefreshing(pageNo == 1);
								}
							} else
							{
								view.showRefreshing(pageNo == 1);
							}
						}
					}

					@Override
					public void onNext(InventoryOrderBookListResponseVo vo)
					{
						if (view != null)
						{
							view.showLoadMoreDone();

							// The header row is built on every response but shown only for page 1;
							// its 11 widths match the 11 data cells built below, so a column
							// change must touch both places.
							List<StatisticsItem> headers = new ArrayList<>();
							headers.add(createSingleLineCell("", 85, Gravity.CENTER));
							headers.add(createSingleLineCell("馆号", 85, Gravity.CENTER));
							headers.add(createSingleLineCell("条码号", 120, Gravity.CENTER));
							headers.add(createSingleLineCell("ISBN/ISSN", 145, Gravity.CENTER));
							headers.add(createSingleLineCell("题名", 155, Gravity.CENTER));
							headers.add(createSingleLineCell("出版社", 110, Gravity.CENTER));
							headers.add(createSingleLineCell("定价", 75, Gravity.CENTER));
							headers.add(createSingleLineCell("索书号", 95, Gravity.CENTER));
							headers.add(createSingleLineCell("库位", 110, Gravity.CENTER));
							headers.add(createSingleLineCell("排架号", 95, Gravity.CENTER));
							headers.add(createSingleLineCell("层架名", 110, Gravity.CENTER));
							if (pageNo == 1)//第一页加上属性头部
							{
								view.showItems(headers);
							}

							// The count and price totals come from the response's aggregation and
							// are refreshed on every page, not only the first.
							view.showPeriod(
									"共 " + vo.data.aggregation.totalCount + " 册",
									"码洋 " + PriceFormatter.format(vo.data.aggregation.totalPrice)
							);

							List<BookInfoResponseVo> books = vo.data.resultList;
							if (books != null && books.size() > 0)
							{
								List<List<StatisticsItem>> appendRows = new ArrayList<>();

								for (int i = 0; i < vo.data.resultList.size(); i++)
								{
									BookInfoResponseVo book = vo.data.resultList.get(i);
									List<StatisticsItem> colData = new ArrayList<>();

									// This empty selection cell carries the book id and is the
									// cell whose isChoose flag the count, select-all,
									// single-select and confirm code read.
									StatisticsItem cb = createSingleLineCell("", 85, Gravity.CENTER);
									cb.mId = book.id;//图书Id
									cb.isDelEnable = true;
									colData.add(cb);//selected

									//馆号
									colData.add(createSingleLineCell(
											TextUtils.isEmpty(book.belongLibraryHallCode) ? "--" : book.belongLibraryHallCode,
											85,
											Gravity.CENTER
									));
									//条码号
									String barNumber = "--";
									// With a region code, the barcode is split after that code's
									// length onto two lines: region "AB" and barcode "AB12345"
									// give "AB\n12345"; without one, the barcode is shown whole; a
									// missing barcode shows "--".
									if (TextUtils.isEmpty(book.regionCode))
									{
										if (!TextUtils.isEmpty(book.barNumber))
										{
											barNumber = book.barNumber;
										}
									} else
									{
										if (!TextUtils.isEmpty(book.barNumber))
										{
											barNumber = book.barNumber.substring(0, book.regionCode.length()) + "\n" + book.barNumber.substring(book.regionCode.length());
										}
									}
									// Barcode, title and publisher use two-line cells; title and
									// publisher are start-aligned when present and centred when
									// they fall back to "--".
									colData.add(createMultiLineCell(
											barNumber,
											120,
											Gravity.CENTER
									));
									//ISBN/ISSN
									colData.add(createSingleLineCell(
											TextUtils.isEmpty(book.isbn) ? "--" : book.isbn,
											145,
											Gravity.CENTER
									));
									//题名
									colData.add(createMultiLineCell(
											TextUtils.isEmpty(book.properTitle) ? "--" : book.properTitle,
											155,
											TextUtils.isEmpty(book.properTitle) ? Gravity.CENTER : (Gravity.START | Gravity.CENTER_VERTICAL)
									));
									//出版社
									colData.add(createMultiLineCell(
											TextUtils.isEmpty(book.press) ? "--" : book.press,
											110,
											TextUtils.isEmpty(book.press) ? Gravity.CENTER : (Gravity.START | Gravity.CENTER_VERTICAL)
									));
									//定价
									colData.add(createSingleLineCell(
											PriceFormatter.format(book.price),
											75,
											Gravity.END | Gravity.CENTER_VERTICAL
									));
									//索书号
									colData.add(createSingleLineCell(
											TextUtils.isEmpty(book.searchCode) ? "--" : book.searchCode,
											95,
											Gravity.CENTER
									));
									//库位
									colData.add(createSingleLineCell(
											TextUtils.isEmpty(book.descName) ? "--" : book.descName,
											110,
											Gravity.CENTER
									));
									//排架号
									colData.add(createSingleLineCell(
											TextUtils.isEmpty(book.frameCode) ? "--" : book.frameCode,
											95,
											Gravity.CENTER
									));
									//层架名
									colData.add(createSingleLineCell(
											TextUtils.isEmpty(book.shelfDesc) ? "--" : book.shelfDesc,
											110,
											Gravity.CENTER
									));

									appendRows.add(colData);
								}

								if (appendRows.size() > 0)
								{
									// Page 1 drops earlier rows, so pulling to refresh does not
									// duplicate books; for example, after pages 1 and 2 of 20 rows
									// each, rows holds 40, and a new page 1 resets it to 20.
									if (pageNo == 1)
									{
										rows.clear();
									}
									rows.addAll(appendRows);
									totalCount = vo.data.totalCount;

									// Only the new rows go to the view, with the reset flag set
									// for page 1 so the view replaces rather than appends;
									// totalCount is the server's total, not rows.size().
									view.showGroupedItems(appendRows, vo.data.totalCount, pageNo == 1);
									updateCheckedCount();
								} else
								{
									view.showNoData();
								}
							} else
							{
								// An empty first page still clears the stored rows and reports (0,
								// 0), so stale selections cannot be confirmed; an empty later page
								// leaves the rows as they are.
								if (pageNo == 1)
								{
									rows.clear();
									updateCheckedCount();
								}
								view.showNoData();
							}
						}
					}
				}));
	}

	public void bindBarcode(final String oriBarCode)
	{
		// The view's hideLoading is called before the bind request starts, as confirmChecked and
		// refresh also do for their requests.
		view.hideLoading();
		addSubscription(DataManager.getInstance().bindBarcode(orderId, oriBarCode)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Boolean>()
				{
					@Override
					public void onCompleted()
					{

					}

					@Override
					public void onError(Throwable e)
					{
						if (view != null)
						{
							view.showLoadMoreDone();
							// Server errors are mapped code by code to fixed texts or string
							// resources, and any unlisted code shows the server's own message; a
							// non-API failure shows error_code_500.
							if (e instanceof ApiException)
							{
								ApiException apiException = (ApiException) e;
								int code = apiException.getCode();
								if (code == 1005)
								{
									view.showTotal(R.string.kicked_offline);
								} else if (code == 1006)
								{
									view.showTotal(R.string.operate_timeout);
								} else if (code == 2220)
								{
									view.showDate("本书调拨种！");
								} else if (code == 2224)
								{
									view.showDate("本书已经流出！");
								} else if (code == 2218)
								{
									view.showTabIndex(R.string.have_been_sale);
								} else if (code == 2206)
								{
									view.showTabIndex(R.string.periodical_bound_volume);
								} else if (code == 2207)
								{
									view.showTabIndex(R.string.bar_code_error);
								} else if (code == 2208)
								{
									view.showTabIndex(R.string.book_already_borrowed);
								} else if (code == 2209)
								{
									view.showTabIndex(R.string.have_dish_deficient);
								} else if (code == 2210)
								{
									view.showTabIndex(R.string.has_been_out);
								} else if (code == 2211)
								{
									view.showTabIndex(R.string.have_lost);
								} else if (code == 2212)
								{
									view.showTabIndex(R.string.have_stuck_between_old);
								} else if (code == 4004)
								{
									view.showDate("盘点批次已完成！");
								} else if (code == 4005)
								{
									view.showDate("盘点批次已失效！");
								} else
								{
									view.showDate(apiException.getErrorMessage());
								}

							} else
							{
								view.showTabIndex(R.string.error_code_500);
							}
						}
					}

					@Override
					public void onNext(Boolean aBoolean)
					{
						if (view != null)
						{
							// On true, page 1 is reloaded so the table reflects the server after
							// the bind; a false result is reported like a failure with
							// error_code_500.
							if (aBoolean)
							{
								view.showRetry();
								loadBookList(1);
							} else
							{
								view.showLoadMoreDone();
								view.showTabIndex(R.string.error_code_500);
							}
						}
					}
				}));
	}

	public void confirmChecked()
	{
		// Without a hall code on the current user, showNoData is called and no confirm request is
		// sent.
		String hallCode = DataManager.getInstance().getCurrentUser().mHallCode;
		if (TextUtils.isEmpty(hallCode))
		{
			view.showNoData();
		} else
		{
			// Ids are taken only from rows already loaded, so books on pages not yet fetched are
			// never included; if nothing is chosen, an empty list is sent.
			List<Long> selected = new ArrayList<>();
			for (List<StatisticsItem> row : rows)
			{
				if (row.get(0).isChoose)
				{
					selected.add(row.get(0).mId);
				}
			}
			view.hideLoading();
			addSubscription(DataManager.getInstance().confirmCheckedBooks(inventoryId, orderId, hallCode, selected)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<Boolean>()
					{
						@Override
						public void onCompleted()
						{

						}

						@Override
						public void onError(Throwable e)
						{
							if (view != null)
							{
								view.showLoadMoreDone();
								if (e instanceof ApiException)
								{
									ApiException apiException = (ApiException) e;
									int code = apiException.getCode();
									if (code == 1005)
									{
										view.showTotal(R.string.kicked_offline);
									} else if (code == 1006)
									{
										view.showTotal(R.string.operate_timeout);
									} else if (code == 4004)
									{
										view.showDate("盘点批次已完成！");
									} else
									{
										view.showDate(apiException.getErrorMessage());
									}

								} else
								{
									view.showTabIndex(R.string.error_code_500);
								}
							}
						}

						@Override
						public void onNext(Boolean aBoolean)
						{
							if (view != null)
							{
								// After a successful confirm, page 1 is reloaded, which clears and
								// rebuilds rows and their selection flags from the new server
								// data.
								if (aBoolean)
								{
									loadBookList(1);
								} else
								{
									view.showLoadMoreDone();
									view.showTabIndex(R.string.error_code_500);
								}
							}
						}
					}));
		}
	}

	public void refresh(int pageNo)
	{
		// Page 1 calls shutRefreshing on the view and later pages call hideLoading, then both go
		// through the same loadBookList path.
		if (pageNo == 1)
		{
			view.shutRefreshing();
		} else
		{
			view.hideLoading();
		}

		loadBookList(pageNo);
	}

	public void loadInitial()
	{
		// Only passes the two ids to the view; no data is loaded here.
		view.showRange(inventoryId, orderId);
	}

	public void checkAll(boolean selected)
	{
		// Marks every loaded row, across all fetched pages, with the same flag.
		for (List<StatisticsItem> row : rows)
		{
			row.get(0).isChoose = selected;
		}
		// The whole accumulated list is sent again with the reset flag, so the view redraws every
		// row with its new selection state.
		view.showGroupedItems(rows, totalCount, true);
		updateCheckedCount();
	}

	public void setItemChecked(int groupPosition, boolean selected)
	{
		// groupPosition must be a valid index into rows, or get throws; unlike checkAll, nothing
		// is redrawn here, so only the counts update.
		rows.get(groupPosition).get(0).isChoose = selected;
		updateCheckedCount();
	}
}
