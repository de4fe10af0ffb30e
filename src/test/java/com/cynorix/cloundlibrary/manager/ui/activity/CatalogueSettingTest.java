/*
 * Logs in as admin and opens the cataloguing-settings screen, ticks another option and saves. It
 * then builds a fresh screen to check that the saved choice is loaded back.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.widget.CheckBox;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

/** 编目设置: the library's cataloguing options are loaded and saved. */
public class CatalogueSettingTest extends ServerTestBase {

    @Test
    public void aChangedLabelDirectionIsSavedAndLoadedAgain() {
        loginAs("admin", "123456");
        CatalogueSettingActivity screen = Robolectric.buildActivity(CatalogueSettingActivity.class).setup().get();
        // The settings arrive after setup, so this wait must pass before reading one_one_cb means
        // anything.
        waitFor(() -> screen.<CheckBox>findViewById(R.id.four_three_cb).isChecked());
        assertTrue(screen.<CheckBox>findViewById(R.id.one_one_cb).isChecked());
        screen.findViewById(R.id.one_two_cb).performClick();
        screen.findViewById(R.id.confirm_btn).performClick();
        waitFor(() -> "保存成功！".equals(dialogMessage()));

        // A new screen reloads the settings, so the ticked one_two_cb proves the save took effect.
        CatalogueSettingActivity again = Robolectric.buildActivity(CatalogueSettingActivity.class).setup().get();
        waitFor(() -> again.<CheckBox>findViewById(R.id.one_two_cb).isChecked());
    }
}
