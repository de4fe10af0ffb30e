/*
 * Declares settings callbacks: saved, error and tip output, an int change notice, and a clear
 * action.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;

public interface SettingsView extends Model {
    void showSettingsSaved();
    void showSettingsError(String evt);
    void showSettingsTip(String token);
    void onSettingsChanged(int option);
    void clearSettings();
}
