package com.prisanex.cutekittenwallpaper.wallpaperhd;

/**
 * The ad settings: stored by Gson under the "include" preference and held in the Firebase
 * record's pichunter. japesh21 and japesh22 are the two interstitial slots that AdSlot parses.
 */
public class AppSettings {
    public long etiquette;
    public long interfaces;
    public long akash;
    public long dwaarakanath;
    public long yashwant;
    public String eventual;
    public String grafton;
    public String income;
    public String dragons;
    public String japesh11;
    public String japesh12;
    public String japesh21;
    public String japesh22;
    public String japesh31;
    public String japesh32;
    public String japesh41;
    public String japesh42;

    public AppSettings() {
    }
}
