/*
 * Builds an outflow list from scanned or typed barcodes and then sends it. initData requests the
 * hall code from BorrowPresenter, reads the OutflowManage from the Intent, and sets up the header
 * and list. Each scan is split into a hall code and a bar number and gated by canScan, so one
 * lookup runs at a time. It is checked for duplicates and then passed to
 * OutflowPresenter.queryBook. Results arrive through the view callbacks, which add or remove rows
 * and recount the totals. When outflow_delete_type is 6, the button is labelled 发送 and calls send;
 * a successful send finishes with result code 100.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;
import com.cynorix.cloundlibrary.manager.util.CommonUtils;
import com.cynorix.cloundlibrary.manager.logic.presenter.ErrorCallback;
import com.cynorix.cloundlibrary.manager.logic.presenter.OutflowPresenter;
import com.cynorix.cloundlibrary.manager.logic.presenter.BorrowPresenter;
import com.cynorix.cloundlibrary.manager.logic.bean.LibraryStatistics;
import com.cynorix.cloundlibrary.manager.logic.bean.OutflowManage;
import com.cynorix.cloundlibrary.manager.logic.view.BorrowView;
import com.cynorix.cloundlibrary.manager.logic.view.OutflowListView;
import com.cynorix.cloundlibrary.manager.ui.adapter.BookListAdapter;
import com.cynorix.cloundlibrary.manager.ui.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;
import com.cynorix.cloundlibrary.manager.ui.widget.scanner.ScannerView;
import com.cynorix.cloundlibrary.manager.ui.helper.DividerItemDecoration;

import java.util.List;

public class OutFlowAddNewActivity extends BaseActivity implements
		View.OnClickListener, BorrowView, OutflowListView, BookListAdapter.OutflowAdapterListener,
		ScannerView.CallbackScannerBarNumber, ScannerView.CallbackScannerListener {
	private LinearLayout scanBarCodeLayout;
	private RelativeLayout scanBarCodeListLayout;
	private RelativeLayout headerLayout;
	private Button deleteButton;
	private ViewStub viewStub;
	private LinearLayout errorLayout;
	private TextView errorTxt,userInfoText,libraryInfoText;
	private RecyclerView recyclerView;
	private ScannerView scannerView;
	private BookListAdapter adapter;

	/**
	 * Read by onNetworkError together with the list size to choose between the full error layout
	 * and a dialog.
	 */
	private boolean hasInitData = false;
	/**
	 * False from the moment a scan is accepted until a found book, a dialog OK, a network error or
	 * a failed bar-number fetch re-enables scanning; scans arriving meanwhile only restart the
	 * camera.
	 */
	private boolean canScan = true;
	/**
	 * lastBarNumber is stored by setLastBarNumber and returned by getLastBarNumber; hallCode holds
	 * the code delivered to onUserCodeReceived.
	 */
	private String lastBarNumber,hallCode;
	private OutflowManage outflowManage;
	/**
	 * Comes from the outflow_delete_type extra; only the value 6 shows the scan layout and lets
	 * the button send.
	 */
	private int deleteType;
	private OutflowPresenter outflowPresenter;
	private BorrowPresenter listPresenter;
	private CustomDialog dialog;

	private TextView libraryNumberText, codeNumberText, bookNameText, bookPriceText;
	private TextView priceText, numberText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_out_flow_delete);

		// Both presenters are created before initData, which calls listPresenter immediately.
		outflowPresenter = new OutflowPresenter(this);
		listPresenter = new BorrowPresenter(this);

		// initListeners must come after initData, because initData creates the adapter that
		// initListeners registers with.
		initViews();
		initData();
		initListeners();
	}

	public void initViews() {
		scanBarCodeLayout = (LinearLayout) findViewById(R.id.scans_ba_code_layout);
		scanBarCodeListLayout = (RelativeLayout) findViewById(R.id.scans_ba_code_list_layout);
		headerLayout = (RelativeLayout) findViewById(R.id.library_management_header);
		deleteButton = (Button) findViewById(R.id.buttonDelete);
		recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
		scannerView = (ScannerView) findViewById(R.id.mScannerView);

		libraryNumberText = (TextView) findViewById(R.id.library_number);
		codeNumberText = (TextView) findViewById(R.id.code_number);
		bookNameText = (TextView) findViewById(R.id.book_name);
		bookPriceText = (TextView) findViewById(R.id.book_price);
		priceText = (TextView) findViewById(R.id.textViewPrice);
		numberText = (TextView) findViewById(R.id.textViewNumber);
		userInfoText = (TextView) findViewById(R.id.flowHeaderLibraryUserInfo);
		libraryInfoText = (TextView) findViewById(R.id.flowHeaderLibraryNumber);

		// The list block and the header both start hidden; refreshTotals shows the list block once
		// it has rows.
		setScanListVisible(false);
		headerLayout.setVisibility(View.GONE);
	}

	public void initData() {
		// The hall code arrives later in onUserCodeReceived; the retry dialog repeats this same
		// call.
		listPresenter.requestUserCode(2, null);

		Intent intent = getIntent();
		// The extra may be absent, which leaves outflowManage null, the header texts unset and
		// getOutflowHallCode returning null.
		outflowManage = (OutflowManage) intent.getSerializableExtra("InflowManage");
		if (outflowManage != null) {
			hasInitData = false;
		}
		showOutflowInfo();
		deleteType = intent.getIntExtra("outflow_delete_type", 0);
		if (deleteType == 6) {
			setupDeleteMode();
		}
		libraryNumberText.setTextColor(grayColor);
		codeNumberText.setTextColor(grayColor);
		bookNameText.setTextColor(grayColor);
		bookPriceText.setTextColor(grayColor);

		bookNameText.setGravity(Gravity.CENTER);
		bookPriceText.setGravity(Gravity.CENTER);

		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		DividerItemDecoration mItemDecoration = new DividerItemDecoration(this, 1);
		recyclerView.addItemDecoration(mItemDecoration);

		adapter = new BookListAdapter();
		recyclerView.setAdapter(adapter);
		// Each row shows a delete control whose taps reach onItemDelete.
		adapter.setShowDelete(true);
	}

	public void initListeners() {
		deleteButton.setOnClickListener(this);

		scannerView.setOperationListener(this);
		scannerView.setScannerBarNumberListener(this);
		if (adapter != null) {
			adapter.setListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the send button in type-6 mode does anything; other clicks are ignored.
		if (v == deleteButton && deleteType == 6) {
			outflowPresenter.send();
		}
	}

	private void finishWithResult() {
		// Result code 100 with an empty Intent is set only on the send-success path.
		setResult(100, new Intent());
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissNoCancelDialog();
		if (scannerView != null) {
			scannerView.closeKeyBroad();
			scannerView = null;
		}
		if (outflowPresenter != null) {
			outflowPresenter = null;
		}
		if (listPresenter != null) {
			listPresenter = null;
		}
	}

	@Override
	public void onUserCodeReceived(String hallCode, ErrorCallback errorCallback) {
		// errorCallback is ignored; only the code is kept for getHallCode.
		this.hallCode = hallCode;
	}

	@Override
	public void setLastBarNumber(String barNumber) {
		lastBarNumber = barNumber;
	}

	@Override
	public void callbackBarNumberText(String showText) {
		// Expects at least four characters, the first four being the hall code: ABCD12345 gives
		// ABCD and 12345. Shorter text makes substring throw.
		String hall = showText.substring(0, 4);
		String iBarNumber = showText.substring(4);
		onBarCodeScanned(hall, iBarNumber);
	}

	@Override
	public void callbackShowText(String showText) {
		// Expects a hyphen between hall code and bar number: ABCD-12345 gives ABCD and 12345. Text
		// without a hyphen makes number[1] throw.
		String[] number = showText.split("-");
		onBarCodeScanned(number[0], number[1]);
	}
	
	private void onBarCodeScanned(String iHallCode, String iBarNumber) {
		// While a lookup is pending, new scans are dropped and only the camera is restarted.
		if (!canScan) {
			resumeScanner();
			return;
		}
		// Locked before validation so that a second scan cannot start a parallel query.
		canScan = false;
		if (CommonUtils.isValidBarNumber(iBarNumber)) {
			// A hall and bar pair that is already in the list gets a dialog, whose OK unlocks
			// scanning, instead of a second query.
			if (isDuplicate(iHallCode, iBarNumber)) {
				showDialog("重复录入！");
				return;
			}
			outflowPresenter.queryBook(iHallCode, iBarNumber);
		} else {
			resumeScanner();
		}
	}

	@Override
	public void onSendSuccess() {
		finishWithResult();
	}

	@Override
	public void onBookNotFound() {
		showDialog("没有找到此书！");
	}

	@Override
	public String getHallCode() {
		return hallCode;
	}

	@Override
	public String getOutflowHallCode() {
		return outflowManage != null ? outflowManage.hallCode : null;
	}

	@Override
	public String getLastBarNumber() {
		return lastBarNumber;
	}

	@Override
	public void onLoadError(String errorMsg) {
		if (!TextUtils.isEmpty(errorMsg)) {
			showDialog(errorMsg);
		}
	}

	@Override
	public void onBookFound(LibraryStatistics libraryStatistics) {
		if (libraryStatistics != null) {
			// New rows go to the top; refreshTotals then recounts and unlocks scanning, even when
			// the result was null.
			adapter.addItem(0, libraryStatistics, true);
		}
		refreshTotals();
	}

	@Override
	public void onGetBarNumberFailed(String msg) {
		canScan = true;
		resumeScanner();
		showRetryDialog("获取单号失败,是否重新请求");
	}

	@Override
	public void onNetworkError() {
		canScan = true;
		// With nothing loaded yet the list is swapped for the error layout; otherwise the list
		// stays and a dialog shows the message.
		if (!hasInitData && adapter.getData().size() == 0) {
			setErrorState(true, getString(R.string.network_fault));
			resumeScanner();
		} else {
			showDialog(getString(R.string.network_fault));
		}
	}

	private void setupDeleteMode() {
		initHeaderWithBack("流出管理新增");
		scanBarCodeLayout.setVisibility(View.VISIBLE);
		deleteButton.setVisibility(View.VISIBLE);
		deleteButton.setText("发送");
	}

	@Override
	public void onItemDelete(int position) {
		// The row is not removed here; the reply to deleteBook comes back through onItemRemoved
		// with the same position.
		LibraryStatistics statistics = adapter.getData().get(position);
		if (statistics != null) {
			String bookId = statistics.id;
			outflowPresenter.deleteBook(bookId, position);
		}
	}

	@Override
	public void onItemRemoved(int position) {
		if (adapter != null) {
			adapter.removeItem(position);
			refreshTotals();
		}
	}

	private boolean isDuplicate(String iHallCode, String iBarNumber) {
		boolean isDuplicate = false;
		int size = adapter.getData().size();
		if (adapter == null || adapter.getData().size() == 0) {
			return false;
		}
		List<LibraryStatistics> collectItems = adapter.getData();
		if (collectItems.size() == 0) {
			return false;
		}
		// Linear scan over the rows; rows missing either code are skipped, and a match needs both
		// hall code and bar number to be equal.
		for (int i = 0; i < size; i++) {
			String hallCode = collectItems.get(i).belongLibraryHallCode;
			String barNumber = collectItems.get(i).barNumber;
			if (hallCode == null || barNumber == null) {
				continue;
			}
			if (iHallCode.equals(hallCode) && iBarNumber.equals(barNumber)) {
				isDuplicate = true;
				break;
			}
		}
		return isDuplicate;
	}

	@Override
	public void onRequestStart() {
		showProgress();
	}

	@Override
	public void onRequestEnd() {
		dismissProgressDelayed();
	}

	private void showDialog(String errorMsg) {
		// Null or empty messages show nothing and leave canScan as it is.
		if (errorMsg == null || TextUtils.isEmpty(errorMsg)) {
			return;
		}
		// One dialog instance is reused with its text replaced; its OK button restarts the camera
		// and sets canScan, which is how scanning resumes after a duplicate or a missing book.
		if (dialog == null) {
			dialog = new CustomDialog(this, R.layout.dialog_layout, R.style.DialogTheme, errorMsg);
			dialog.setCancelable(false);
			dialog.hasNoCancel(false);
			dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
				@Override
				public void onClickOk() {
					resumeScanner();
					canScan = true;
					if (dialog != null) {
						dialog.dismiss();
					}
				}

				@Override
				public void onClickCancel() {
				}
			});
		}
		dialog.setText(errorMsg);
		dialog.show();
	}

	private void showRetryDialog(String errorInfo) {
		// A new dialog is made on each call: OK repeats the hall-code request, and cancel closes
		// the activity.
		final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout, R.style.DialogTheme, errorInfo);
		dialog.hasNoCancel(true);
		dialog.setCancelable(false);
		dialog.setButtonTextConfirmOrYes(false);
		dialog.show();
		dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
			@Override
			public void onClickOk() {
				if (listPresenter != null) {
					listPresenter.requestUserCode(2, null);
				}
				dialog.dismiss();
			}

			@Override
			public void onClickCancel() {
				dialog.dismiss();
				finish();
			}
		});
	}

	private void resumeScanner() {
		// Restarts the camera only when getShowModel() returns 1; otherwise nothing happens.
		if (scannerView != null && scannerView.getShowModel() == 1) {
			scannerView.reStartCamera();
		}
	}

	private void setScanListVisible(boolean isVisible) {
		scanBarCodeListLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	private void refreshTotals() {
		resumeScanner();
		canScan = true;
		// Sums the row prices: rows priced 12.5 and 30.0 give 数量 2 and 42.5 passed to
		// PriceFormatter; an empty list shows 0 and 0.0 and hides the list block.
		List<LibraryStatistics> collectItems = adapter.getData();
		int size = collectItems.size();
		if (size > 0) {
			double totalPrice = 0.0;
			for (LibraryStatistics collectItem : collectItems) {
				totalPrice = collectItem.price + totalPrice;
			}
			updateTotals(size, totalPrice);
			setScanListVisible(true);
		} else {
			updateTotals(0, 0.0);
			setScanListVisible(false);
		}
	}

	private void updateTotals(int totalNumber, double totalPrice) {
		numberText.setText(new StringBuffer().append("数量 ").append(totalNumber));
		priceText.setText(new StringBuffer().append("金额 ").append(PriceFormatter.formatPrice(totalPrice)));
	}

	private void setErrorState(boolean isError, String errorMessage) {
		// showErrorMessage runs first because it is where errorLayout is assigned after the stub
		// is inflated.
		showErrorMessage(errorMessage);
		recyclerView.setVisibility(isError ? View.GONE : View.VISIBLE);
		errorLayout.setVisibility(isError ? View.VISIBLE : View.GONE);
	}

	private void showErrorMessage(String errorMessage) {
		// errorTxt is null until the stub is inflated, so inflation and the errorLayout lookup
		// happen once; this layout gets no click handler.
		if (errorTxt == null) {
			viewStub = (ViewStub) findViewById(R.id.mViewStub);
			viewStub.inflate();
			errorLayout = (LinearLayout) findViewById(R.id.error_layout);
			errorTxt = (TextView) findViewById(R.id.error_txt);
		}
		errorTxt.setText(errorMessage);
	}

	private void showOutflowInfo() {
		if (outflowManage != null) {
			String hallName = outflowManage.hallCode;
			String name = outflowManage.name;
			String conperson = outflowManage.conperson;
			String phone = outflowManage.phone;
			// Null or empty fields become empty strings, so each line is two values joined by one
			// space, such as hallCode and name.
			hallName = TextUtils.isEmpty(hallName) ? "" : hallName;
			name = TextUtils.isEmpty(name) ? "" : name;
			conperson = TextUtils.isEmpty(conperson) ? "" : conperson;
			phone = TextUtils.isEmpty(phone) ? "" : phone;
			StringBuffer libraryInfoBuilder = new StringBuffer();
			libraryInfoBuilder.append(hallName).append(" ").append(name);
			libraryInfoText.setText(libraryInfoBuilder.toString());
			StringBuffer userInfoBuilder = new StringBuffer();
			userInfoBuilder.append(conperson).append(" ").append(phone);
			userInfoText.setText(userInfoBuilder.toString());
		}
	}
}
