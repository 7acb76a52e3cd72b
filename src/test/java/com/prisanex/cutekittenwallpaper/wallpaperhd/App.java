/*
 * Launches rumsfeld and lets its main-looper work finish, reads and writes the "figured"
 * preferences it keeps its state in, and reaches the Firebase record at ledger + attributes. Slot
 * tests launch once so the defaults are stored, then call launchWithSlots.
 */
package com.prisanex.cutekittenwallpaper.wallpaperhd;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers: launching rumsfeld as the start does, and reading what it stored. */
class App {
    static rumsfeld launch() {
        rumsfeld activity = Robolectric.buildActivity(rumsfeld.class).setup().get();
        // Work posted to the main looper, such as ad load results, runs here before the caller
        // asserts.
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("figured", Context.MODE_PRIVATE);
    }

    static String pref(String key) {
        return prefs().getString(key, "");
    }

    static AppSettings settings() {
        // Gson gives null for the empty string a missing "include" reads as, so this needs an
        // earlier launch.
        return new Gson().fromJson(pref("include"), AppSettings.class);
    }

    static void store(AppSettings settings) {
        // commit writes synchronously, so the next launch reads the new settings.
        prefs().edit().putString("include", new Gson().toJson(settings)).commit();
    }

    /** After a first launch has decoded floral: stores the two slots, then launches again. */
    static rumsfeld launchWithSlots(String immediate, String preloaded, long akash) {
        AppSettings settings = settings();
        settings.japesh21 = immediate;
        settings.japesh22 = preloaded;
        settings.akash = akash;
        store(settings);
        return launch();
    }

    static void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        // With this package installed, GoogleApiAvailability reports SUCCESS.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // Writing null at the reference for the empty path removes what the database holds before
        // the test launches.
        FirebaseDatabase.getInstance().getReference("").setValue(null);
    }

    static String recordPath() {
        return pref("ledger") + pref("attributes");
    }

    static SettingsRecord serverRecord() {
        // A one-element array lets the listener hand its value out; it stays null if no record
        // exists or the event does not arrive during the idle below.
        SettingsRecord[] record = new SettingsRecord[1];
        FirebaseDatabase.getInstance().getReference(recordPath()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                record[0] = snapshot.getValue(SettingsRecord.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return record[0];
    }
}
