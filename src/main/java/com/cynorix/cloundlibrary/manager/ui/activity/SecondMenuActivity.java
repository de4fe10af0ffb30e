/*
 * Shows one level of the library-management menu. The MenuBean passed in the "menu_type" extra
 * picks a group, and initData lists only the entries whose permission flag is set in the
 * LibraryInfo held by DataManager. Tapping an entry in onItemClick opens a feature screen, or for
 * the check-manage and reader-maintain groups reopens this same activity one level deeper through
 * start. Entries for reader accounts, deposits, borrowing and compensation first pass through a
 * camera-permission flow (optional explanation dialog, then checkCameraPermission) before the
 * reader login screen opens. The title bar's back button reaches onViewClicked through the
 * view-binding class.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import androidx.core.content.ContextCompat;

import butterknife.OnClick;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseListActivity;
import com.cynorix.cloundlibrary.manager.bean.LibraryInfo;
import com.cynorix.cloundlibrary.manager.bean.MenuBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.permissions.PermissionsDialogFragment;
import com.cynorix.cloundlibrary.manager.ui.adapter.MenuLisAdapter;
import com.cynorix.cloundlibrary.manager.ui.tempactivity.ChipBindActivity;
import com.cynorix.cloundlibrary.manager.ui.tempactivity.ChipUnbindActivity;
import com.cynorix.cloundlibrary.manager.ui.tempactivity.InventoryPlanActivity;
import com.cynorix.cloundlibrary.manager.util.ToastUtils;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class SecondMenuActivity extends BaseListActivity<MenuBean> {

    /**
     * The menu group this screen shows; it is read from the intent in initView and switched on in
     * initData.
     */
    private MenuBean menu;

    @Override
    public int getLayoutId() {
        return R.layout.activity_second_menu;
    }

    @Override
    public void initToolbar() {
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
    }

    @Override
    public void initView() {
        // The key must match the one that start writes. When the extra is missing, the activity is
        // finished.
        menu = (MenuBean) getIntent().getSerializableExtra("menu_type");
        if (menu == null) {
            finish();
        }
    }

    @Override
    public void initData() {
        // Item taps reach onItemClick because this activity is set as the adapter's listener at
        // the end of initData.
        initAdapter(MenuLisAdapter.class, false, false);
        // Pixel size of the space_margin dimension, passed together with the narrow divider colour
        // to the list's item decoration.
        int padding = getResources().getDimensionPixelSize(R.dimen.space_margin);
        recyclerView.setItemDecoration(
                ContextCompat.getColor(getApplicationContext(), R.color.common_divider_narrow),
                padding, 0, 0);
        // Every entry below is gated on a boolean in this object, so the list shows only what the
        // current permissions allow.
        LibraryInfo config = DataManager.getInstance().getLibraryInfo();

        List<MenuBean> data = new ArrayList<>();

        // Each case sets the title and adds entries in display order. A group with no granted
        // flags yields an empty list, and a type not listed here leaves both the title and the
        // list unchanged.
        switch (menu.getType()) {
            case MENU_READER:
                // 读者
                titleBar.setTitle("读者");

                // This entry and the two deposit entries below all lead, via onItemClick, to the
                // camera check and then the reader login screen.
                if (config.mReaderManagePermission) {
                    data.add(new MenuBean("读者账户", MenuBean.MenuType.READER_ACCOUNT));
                }
                // These three flags are the same ones the MENU_READER_MAINTAIN case tests, so
                // while they are unchanged the submenu this opens has at least one entry. Example:
                // with only mReaderBlackListPermission set, this adds 读者维护, and tapping it opens a
                // new screen that lists just 黑名单维护.
                if (config.mReaderMaintainPermission || config.mReaderBlackListPermission
                        || config.mReaderSpecialRolePermission) {
                    data.add(new MenuBean("读者维护", MenuBean.MenuType.MENU_READER_MAINTAIN));
                }
                if (config.mChargeDepositPermission) {
                    data.add(new MenuBean("收馆押金", MenuBean.MenuType.TAKE_DEPOSIT));
                }
                if (config.mRefundDepositPermission) {
                    data.add(new MenuBean("退馆押金", MenuBean.MenuType.REFUND_DEPOSIT));
                }
                break;
            case MENU_SETTING:
                // 设置
                titleBar.setTitle("设置");

                if (config.mStoreRoomSettingPermission) {
                    data.add(new MenuBean("库位设置", MenuBean.MenuType.STORE_ROOM_SETTING));
                }
                if (config.mCatalogueSettingPermission) {
                    data.add(new MenuBean("编目设置", MenuBean.MenuType.CATALOGUE_SETTING));
                }
                if (config.mOpenTimePermission) {
                    data.add(new MenuBean("开放设置", MenuBean.MenuType.OPEN_SETTING));
                }
                if (config.mPrintSettingPermission) {
                    data.add(new MenuBean("打印机设置", MenuBean.MenuType.PRINTER_SETTING));
                }
                break;
            case MENU_CHECK_MANAGE:
                // 盘点管理
                titleBar.setTitle("盘点管理");

                if (config.mCheckPlanPermission) {
                    data.add(new MenuBean("盘点规划", MenuBean.MenuType.CHECK_PLAN));
                }
                if (config.mCheckAccessionOrderPermission) {
                    data.add(new MenuBean("盘点录单", MenuBean.MenuType.CHECK_ACCESSION_ORDER));
                }
                if (config.mCheckDisposePermission) {
                    data.add(new MenuBean("盘点处理", MenuBean.MenuType.CHECK_DISPOSE));
                }
                break;
            case MENU_BOOK_MAINTAIN:
                // 典藏
                titleBar.setTitle("典藏");

                if (config.mBookMaintainPermission) {
                    data.add(new MenuBean("典藏维护", MenuBean.MenuType.BOOK_MAINTAIN));
                }
                if (config.mKickOutUsedPermission) {
                    data.add(new MenuBean("剔旧管理", MenuBean.MenuType.KICK_OUT_USED));
                }
                if (config.mDataDelPermission) {
                    data.add(new MenuBean("数据删除", MenuBean.MenuType.DATA_DEL));
                }
                // The same pairing as in the reader group: these three flags match the
                // MENU_CHECK_MANAGE case, and that nested group is what this entry opens.
                if (config.mCheckPlanPermission
                        || config.mCheckAccessionOrderPermission
                        || config.mCheckDisposePermission) {
                    data.add(new MenuBean("盘点管理", MenuBean.MenuType.MENU_CHECK_MANAGE));
                }
                break;
            case MENU_BORROW_RETURN:
                // 流通
                titleBar.setTitle("流通");

                // Borrow and compensate go through the camera check to reader login, while return
                // opens its own screen directly.
                if (config.mBorrowPermission) {
                    data.add(new MenuBean("借书管理", MenuBean.MenuType.BORROW_MANAGE));
                }
                if (config.mReturnPermission) {
                    data.add(new MenuBean("还书管理", MenuBean.MenuType.RETURN_MANAGE));
                }
                if (config.mCompensatePermission) {
                    data.add(new MenuBean("赔书管理", MenuBean.MenuType.COMPENSATE_MANAGE));
                }
                break;
            case MENU_LIB_CIRCULATE:
                // 馆际
                titleBar.setTitle("馆际");

                // Both circulation entries are routed by onItemClick to
                // StatisticsSelectionActivity along with the bean.
                if (config.mCirculateOutPermission) {
                    data.add(new MenuBean("馆际流出", MenuBean.MenuType.CIRCULATE_OUTFLOW));
                }
                if (config.mCirculateInPermission) {
                    data.add(new MenuBean("馆际流入", MenuBean.MenuType.CIRCULATE_INFLOW));
                }
                break;
            case MENU_ASSIST:
                // 辅助
                titleBar.setTitle("辅助");

                if (config.mReaderMsgPermission) {
                    data.add(new MenuBean("读者留言", MenuBean.MenuType.READER_MSG));
                }
                break;
            // Twelve report entries, each gated by its own flag. onItemClick sends all of them to
            // StatisticsSelectionActivity, so the bean's type is what tells that screen which
            // report was chosen.
            case MENU_STATISTICS:
                // 统计
                titleBar.setTitle("统计");

                if (config.mAccessionStatisticPermission) {
                    data.add(new MenuBean("入藏统计", MenuBean.MenuType.STATISTICS_ACCESSION));
                }
                if (config.mCountBookStatisticPermission) {
                    data.add(new MenuBean("藏书统计", MenuBean.MenuType.STATISTICS_BOOK));
                }
                if (config.mKickOutUsedStatisticPermission) {
                    data.add(new MenuBean("剔旧统计", MenuBean.MenuType.STATISTICS_KICK_OUT_USED));
                }
                if (config.mCheckLossStatisticPermission) {
                    data.add(new MenuBean("盘亏统计", MenuBean.MenuType.STATISTICS_CHECK_LOSS));
                }
                if (config.mBorrowBookStatisticPermission) {
                    data.add(new MenuBean("借书统计", MenuBean.MenuType.STATISTICS_BORROW));
                }
                if (config.mReturnBookStatisticPermission) {
                    data.add(new MenuBean("还书统计", MenuBean.MenuType.STATISTICS_RETURN));
                }
                if (config.mCompensateBookStatisticPermission) {
                    data.add(new MenuBean("赔书统计", MenuBean.MenuType.STATISTICS_COMPENSATE));
                }
                if (config.mLibCirculateStatisticPermission) {
                    data.add(new MenuBean("馆际流通统计", MenuBean.MenuType.STATISTICS_LIB_CIRCULATE));
                }
                if (config.mCurrentCirculateStatisticPermission) {
                    data.add(new MenuBean("当前流通统计", MenuBean.MenuType.STATISTICS_CURRENT_CIRCULATE));
                }
                if (config.mReaderStatisticPermission) {
                    data.add(new MenuBean("读者统计", MenuBean.MenuType.STATISTICS_READER));
                }
                if (config.mDepositStatisticPermission) {
                    data.add(new MenuBean("收款统计", MenuBean.MenuType.STATISTICS_DEPOSIT));
                }
                if (config.mPenaltyFreeStatisticPermission) {
                    data.add(new MenuBean("免单统计", MenuBean.MenuType.STATISTICS_PENALTY_FREE));
                }
                break;
            case MENU_READER_MAINTAIN:
                // 读者维护
                titleBar.setTitle("读者维护");

                if (config.mReaderMaintainPermission) {
                    data.add(new MenuBean("读者维护", MenuBean.MenuType.READER_MAINTAIN));
                }
                if (config.mReaderSpecialRolePermission) {
                    data.add(new MenuBean("白名单维护", MenuBean.MenuType.READER_MAINTAIN_SPECIAL_ROLE));
                }
                if (config.mReaderBlackListPermission) {
                    data.add(new MenuBean("黑名单维护", MenuBean.MenuType.READER_MAINTAIN_BLACK_LIST));
                }
                break;
            case MENU_CATALOGUE:
                // 编目
                titleBar.setTitle("编目");

                // Each of these three entries opens a separate screen without passing the bean.
                if (config.mAICataloguePermission) {
                    data.add(new MenuBean("智能编目", MenuBean.MenuType.AI_CATALOGUE));
                }
                if (config.mRFIDBindPermission) {
                    data.add(new MenuBean("标签绑定", MenuBean.MenuType.RFID_BINDING));
                }
                if (config.mRFIDUnbindPermission) {
                    data.add(new MenuBean("标签解绑", MenuBean.MenuType.RFID_UNBINDING));
                }
                break;
        }

        // Items are added before the listener is set, and onItemClick reads them back by their
        // position in the adapter.
        adapter.addAll(data);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        MenuBean model = adapter.getItem(position);
        switch (model.getType()) {
            // These group entries start a new instance of this activity with the tapped bean as
            // its menu. Pressing back on it finishes that instance and returns to this level.
            case MENU_CHECK_MANAGE:
            case MENU_READER_MAINTAIN:
                start(this, model);
                break;
            case AI_CATALOGUE:
                CatalogueAIActivity.start(this);
                break;
            case RFID_BINDING:
                ChipBindActivity.start(this);
                break;
            case RFID_UNBINDING:
                ChipUnbindActivity.start(this);
                break;
            case BOOK_MAINTAIN:
                BookMaintainSettingActivity.start(this);
                break;
            case KICK_OUT_USED:
            // Both types share one screen and pass the bean along, so that screen receives the
            // type and can tell the two apart.
            case DATA_DEL:
                KickOutUsedActivity.start(this, model);
                break;
            case CHECK_PLAN:
                InventoryPlanActivity.start(this);
                break;
            case CHECK_ACCESSION_ORDER:
                InventoryOrderListActivity.start(this);
                break;
            case CHECK_DISPOSE:
                InventoryProcessActivity.start(this);
                break;
            // These five types end at the reader login screen, which the dialog text says needs
            // the camera to scan a QR code or ID card.
            case READER_ACCOUNT://读者账户
            case TAKE_DEPOSIT://收馆押金
            case REFUND_DEPOSIT://退馆押金
            case BORROW_MANAGE://借书管理
            case COMPENSATE_MANAGE://赔书管理
                // When isGranted returns true the request starts at once. Otherwise an explanation
                // dialog comes first, and only its OK button goes on to the request; cancel just
                // closes it.
                if (XXPermissions.isGranted(this, Manifest.permission.CAMERA)) {
                    checkCameraPermission(model);
                } else {
                    final CustomDialog dialog =
                            new CustomDialog(this, R.layout.dialog_layout, R.style.DialogTheme,
                                    "相机权限使用说明：\n用于扫码二维码或者身份证");

                    // Because the dialog is not cancelable, back or an outside tap cannot dismiss
                    // it; the user has to press one of its buttons.
                    dialog.setCancelable(false);
                    dialog.setOkBtnTxt("好的");
                    dialog.hasNoCancel(false);
                    dialog.show();
                    dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
                        @Override
                        public void onClickCancel() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onClickOk() {
                            dialog.dismiss();
                            // OK only moves on to the permission request; the dialog itself grants
                            // nothing.
                            checkCameraPermission(model);
                        }
                    });
                }
                break;
            case STORE_ROOM_SETTING:
                StoreroomSettingActivity.start(this);
                break;
            case CATALOGUE_SETTING:
                CatalogueSettingActivity.start(this);
                break;
            case OPEN_SETTING:
                LibrarySetOpenTimeActivity.launch(this);
                break;
            case RETURN_MANAGE:
                ReturnBookManagementActivity.start(this);
                break;
            case PRINTER_SETTING:
                PrinterSettingActivity.start(this);
                break;
            // All of these types go to one selection screen along with the bean, which carries the
            // chosen list or report type.
            case READER_MAINTAIN:
            case READER_MAINTAIN_SPECIAL_ROLE:
            case READER_MAINTAIN_BLACK_LIST:
            case CIRCULATE_OUTFLOW:
            case CIRCULATE_INFLOW:
            case READER_MSG:
            case STATISTICS_ACCESSION:
            case STATISTICS_BOOK:
            case STATISTICS_KICK_OUT_USED:
            case STATISTICS_CHECK_LOSS:
            case STATISTICS_BORROW:
            case STATISTICS_RETURN:
            case STATISTICS_COMPENSATE:
            case STATISTICS_LIB_CIRCULATE:
            case STATISTICS_CURRENT_CIRCULATE:
            case STATISTICS_READER:
            case STATISTICS_DEPOSIT:
            case STATISTICS_PENALTY_FREE:
                StatisticsSelectionActivity.start(this, model);
                break;
            // Group types not handled above, such as MENU_READER or MENU_STATISTICS, fall through
            // here and do nothing.
            default:
                break;
        }
    }

    private void checkCameraPermission(MenuBean model) {
        // Before Android 6.0 there are no runtime permissions and camera access is granted at
        // install, so the login screen opens directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ReaderLoginActivity.start(this, model);
        } else {
            XXPermissions permissionRequest;
            permissionRequest = XXPermissions.with(this);
            permissionRequest.permission(Manifest.permission.CAMERA);
            // The request result arrives later through this callback. The login screen opens from
            // onGranted, not from this method.
            permissionRequest.request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // The login screen opens only when all requested permissions, here
                            // just CAMERA, are reported as granted.
                            if (all) {
                                ReaderLoginActivity.start(SecondMenuActivity.this, model);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // never is true when the user has chosen not to be asked again, so a
                            // repeated request would show no system prompt; the dialog fragment is
                            // shown instead. Any other denial only gets a toast saying the camera
                            // permission was not obtained.
                            if (never) {
                                showPermissionDialog(permissions);
                            } else {
                                ToastUtils.showToast("获取相机权限失败");
                            }
                        }
                    });
        }
    }

    /**
     * 显示权限弹窗
     */
    private void showPermissionDialog(List<String> permissions) {
        // Hands the denied permission list to the fragment and shows it under a fixed tag through
        // the support fragment manager.
        PermissionsDialogFragment.newInstance(permissions, 1).show(getSupportFragmentManager(), "PermissionsDialogFragment");
    }

    @OnClick(R.id.titlebar_left_btn)
    public void onViewClicked(View view) {
        // Only the title-bar left button is bound to this handler, through the view-binding class,
        // and it closes this level of the menu.
        switch (view.getId()) {
            case R.id.titlebar_left_btn:
                finish();
                break;
        }
    }

    /**
     * The entry point used by other screens and by onItemClick for nested groups. The extra key
     * must stay equal to the one initView reads, and the bean travels as a Serializable extra
     * because initView reads it with getSerializableExtra.
     */
    public static void start(Context context, MenuBean menu) {
        Intent intent = new Intent(context, SecondMenuActivity.class);
        intent.putExtra("menu_type", menu);
        context.startActivity(intent);
    }
}
