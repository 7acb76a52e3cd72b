package com.prisanex.cutekittenwallpaper.wallpaperhd;

/**
 * One interstitial slot's settings, parsed from
 * "network,adCode,showLimit,clickLimit,start,recurrence,maxLimit,recommends". A string without
 * all eight parts leaves the strings empty and the numbers 0, which keeps the slot off.
 */
public class yamha {
    public String sculptures = "";
    public String somebody = "";
    public long eliminates;
    public long mystery;
    public long inmate;
    public long nikhat;
    public long burkina;
    public long plantation;

    public yamha(String slot) {
        String[] parts = slot.split(",", -1);
        if (parts.length == 8) {
            sculptures = parts[0];
            somebody = parts[1];
            eliminates = Long.parseLong(parts[2]);
            mystery = Long.parseLong(parts[3]);
            inmate = Long.parseLong(parts[4]);
            nikhat = Long.parseLong(parts[5]);
            burkina = Long.parseLong(parts[6]);
            plantation = Long.parseLong(parts[7]);
        }
    }
}
