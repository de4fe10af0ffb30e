/*
 * Drives LoginPresenter through Screen, a LoginView that records what it is shown, against the
 * server of ServerTestBase, then checks the recorded outcome and what reached DataManager's
 * LibraryInfo and AccountCache. Each test builds a Screen with fixed field values for the
 * presenter to read, calls login() and compares the outcome string that Screen last stored. The
 * session lives in the DataManager and AccountCache singletons, so assertions on them follow a
 * login in the same test.
 */
package com.cynorix.cloundlibrary.manager.logic.presenter;

import com.cynorix.cloundlibrary.manager.ServerTestBase;
import com.cynorix.cloundlibrary.manager.bean.LibraryInfo;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.logic.cache.AccountCache;
import com.cynorix.cloundlibrary.manager.logic.view.LoginView;
import com.cynorix.cloundlibrary.manager.storage.SpCache;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginPresenterTest extends ServerTestBase {

    /** Records what the presenter shows. */
    static class Screen implements LoginView {
        final String libraryNum, userName, password;
        String shown;
        boolean loading;

        Screen(String libraryNum, String userName, String password) {
            this.libraryNum = libraryNum;
            this.userName = userName;
            this.password = password;
        }

        public String getLibraryNum() { return libraryNum; }
        public String getUserName() { return userName; }
        public String getPassword() { return password; }
        public void showLoading() { loading = true; }
        public void hideLoading() { loading = false; }
        public void showNetworkError() { shown = "network"; }
        public void showLoginError(String msg) { shown = "error:" + msg; }
        public void showMessage(String msg) { shown = "message:" + msg; }
        public void openMainActivity(String name) { shown = "main:" + name; }
    }

    /**
     * The login reply comes back asynchronously and shown stays null until the presenter reports
     * an outcome, so the screen is returned only once shown has been set.
     */
    private Screen login(String libraryNum, String userName, String password) {
        final Screen screen = new Screen(libraryNum, userName, password);
        new LoginPresenter(screen).login();
        waitFor(() -> screen.shown != null);
        return screen;
    }

    @Test
    public void goodCredentialsFillTheSessionWithTheOperatorsFlags() {
        Screen screen = login("CL001", "desk", "654321");

        assertEquals("main:desk", screen.shown);
        // The loading indicator must be hidden again after the reply has been handled.
        assertFalse(screen.loading);
        LibraryInfo info = DataManager.getInstance().getLibraryInfo();
        assertEquals("CL001", info.mHallCode);
        assertEquals("2", info.mOperaterId);
        assertEquals("云图书馆总馆", info.mLibraryName);
        assertEquals(2, info.hallType);
        assertTrue(info.mBorrowPermission);
        assertFalse(info.mAICataloguePermission);
        assertEquals("CL001", AccountCache.getSavedLibraryNum());
        assertEquals("desk", AccountCache.getSavedUserName());
    }

    @Test
    public void refusedLoginsShowTheServersReason() {
        // Each refused login shows the server's message unchanged behind the "error:" prefix: here
        // for a wrong password, for library XX404 and for user former.
        assertEquals("error:密码错误", login("CL001", "admin", "wrong").shown);
        assertEquals("error:图书馆不存在", login("XX404", "admin", "123456").shown);
        assertEquals("error:账号已停用", login("CL001", "former", "123456").shown);
        // None of the refusals filled the session, so the hall code stays null.
        assertNull(DataManager.getInstance().getLibraryInfo().mHallCode);
    }

    @Test
    public void anEmptyFieldIsNotSent() {
        Screen screen = new Screen("CL001", "admin", "");
        // The empty password is caught before any request is made, so the message is already there
        // when login() returns and no waitFor is needed.
        new LoginPresenter(screen).login();

        assertEquals("message:请输入密码", screen.shown);
        assertFalse(screen.loading);
    }

    @Test
    public void anUnreachableServerIsANetworkError() throws Exception {
        // Port 0 makes the system pick a free port, and closing the socket at once leaves a local
        // address that refuses connections; it is stored under DataManager.KEY_BASE_URL for the
        // login that follows.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        String url = "http://127.0.0.1:" + closed.getLocalPort() + "/api/";
        closed.close();
        SpCache.getInstance().putString(DataManager.KEY_BASE_URL, url);

        assertEquals("network", login("CL001", "admin", "123456").shown);
    }

    @Test
    public void logoutKeepsTheSavedAccount() {
        login("CL001", "admin", "123456");
        // clearUserInfo empties the session's LibraryInfo, but the saved user name survives it.
        AccountCache.clearUserInfo();

        assertNull(DataManager.getInstance().getLibraryInfo().mHallCode);
        assertEquals("admin", AccountCache.getSavedUserName());
    }
}
