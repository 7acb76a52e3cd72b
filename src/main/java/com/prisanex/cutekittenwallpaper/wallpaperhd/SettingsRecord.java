package com.prisanex.cutekittenwallpaper.wallpaperhd;

/**
 * The record kept at ledger + attributes in Firebase: the settings' level and the settings.
 */
public class SettingsRecord {
    public long achieved;
    public AppSettings pichunter;
}
