/*
 * Shows a gallery of bundled wallpaper thumbnails with a large preview, and lets the user set,
 * share or save the selected wallpaper while deciding when ads are preloaded and shown. On
 * creation it decodes a bundled raw resource into string preferences, copies them into fields,
 * resets and seeds counters, and builds the gallery. A settings record is kept as JSON under
 * "include", with its version under "exclusive". It is created from the decoded defaults, or
 * replaced from a Firebase Realtime Database node whose version is compared first, and
 * applySettings then reads it to gate ads through the decrease helper. The thumbnail adapter,
 * tryDisplayAd and onResume reread the same JSON, and every method shares prefs and editor,
 * refetching prefs after each apply.
 */
package com.prisanex.cutekittenwallpaper.wallpaperhd;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class rumsfeld extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    private Gallery gallery;
    private ImageView previewView;
    /**
     * A gallery position is used as an index into both lists, so the thumbnail list and the
     * full-size wallpaper list must stay in the same order.
     */
    private ArrayList<Integer> thumbIds;
    private ArrayList<Integer> wallpaperIds;
    /**
     * The bitmap now shown in previewView; PreviewTask recycles it before installing a new one.
     */
    private Bitmap previewBitmap;
    /**
     * The latest decode task; it is cancelled when the selection changes or the activity is
     * destroyed.
     */
    private PreviewTask previewTask;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Counts onResume calls since onCreate; the first call, which follows creation, never shows an
     * ad.
     */
    long resumeCount;
    /**
     * Stays 0 until the adapter first calls tryDisplayAd, and selects which threshold from the
     * settings (akash or dwaarakanath) spaces the ad attempts.
     */
    long interstitialCount;
    long exclusive;
    long meridianValue;
    /**
     * Parsed from the "phpbb" preference; it is the baseline version that local and remote
     * settings records are compared against.
     */
    long count;
    /**
     * A value from 1 to quality, drawn once per creation and compared with settings.etiquette in
     * applySettings.
     */
    long randomNumber;
    /**
     * Number of getView calls since the last ad attempt made from the adapter.
     */
    int viewNow = 0;
    int quality;
    /**
     * Remembers which button asked for storage permission (1 = save, 2 = share), so that action
     * can be replayed once permission is granted.
     */
    int pendingAction;
    int permissionRequestCode;
    boolean suppressPreview;
    /**
     * Set when either database callback runs, whether it succeeds or fails.
     */
    boolean remoteLoaded;
    Long remoteValue;
    Long storedExclusive;
    SettingsRecord localConfig;
    SettingsRecord remoteRecord;
    AppSettings settings;
    AppSettings newSettings;
    DatabaseReference achievedRef;
    private FirebaseDatabase database;

    String empty;
    String akulValue;
    String shawValue;
    String applValue;
    String argentinaValue;
    String drilledValue;
    String lillianValue;
    String colorfulValue;
    String ormanValue;
    String filingValue;
    String samudraValue;
    String complexesValue;
    String headlightsValue;
    String sudanValue;
    String emphasizeValue;
    String ledgerValue;
    String autoValue;
    String blazerValue;
    String offsValue;
    String marcoValue;
    String wienValue;
    String planValue;
    String rushingValue;
    String recipeValue;
    String australiaValue;
    String abhyudayaValue;
    String humorValue;
    String invisibleValue;
    String pabloValue;
    String smellValue;
    String blancaKey;
    String diggsKey;
    String pussyValue;
    String resourceType;
    String johnsonValue;
    String wallpaperName;

    /**
     * Static setters through which PreviewTask writes the activity's preview state.
     */
    static void setPreviewBitmap(rumsfeld activity, Bitmap bitmap) {
        activity.previewBitmap = bitmap;
    }

    static void setPreviewTask(rumsfeld activity, PreviewTask previewTask) {
        activity.previewTask = previewTask;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Both counters restart for each new activity instance.
        resumeCount = 0l;
        interstitialCount = 0l;

        // All persistent state in this class lives in the private "figured" preferences file.
        prefs = getSharedPreferences("figured", MODE_PRIVATE);
        editor = prefs.edit();



        // This must run before the reads below, because it writes the keys they read; apply
        // updates the in-memory preferences at once, so those reads see the new values.
        loadEncodedPrefs();

        empty =  "";


        // A missing key yields the empty string, and later code compares against empty to detect
        // absence.
        akulValue = prefs.getString("akul",empty);

        shawValue = prefs.getString("shaw",empty);
        applValue = prefs.getString("appl",empty);
        argentinaValue = prefs.getString("argentina",empty);
        drilledValue = prefs.getString("drilled",empty);
        lillianValue = prefs.getString("lillian",empty);

        colorfulValue = prefs.getString("colorful",empty);
        ormanValue = prefs.getString("orman",empty);
        filingValue = prefs.getString("filing",empty);
        samudraValue = prefs.getString("samudra",empty);
        complexesValue = prefs.getString("complexes",empty);
        headlightsValue = prefs.getString("headlights",empty);
        sudanValue = prefs.getString("sudan",empty);
        emphasizeValue = prefs.getString("emphasize",empty);

        ledgerValue = prefs.getString("ledger",empty);
         autoValue = prefs.getString("auto",empty);
         blazerValue = prefs.getString("blazer",empty);
         offsValue = prefs.getString("offs",empty);
         marcoValue = prefs.getString("marco",empty);
         wienValue = prefs.getString("wien",empty);
         planValue = prefs.getString("plan",empty);
         rushingValue = prefs.getString("rushing",empty);
         recipeValue = prefs.getString("recipe",empty);
         australiaValue = prefs.getString("australia",empty);
         abhyudayaValue = prefs.getString("abhyudaya",empty);
        humorValue = prefs.getString("humor",empty);

        invisibleValue = prefs.getString("invisible",empty);
        pabloValue = prefs.getString("pablo",empty);
        smellValue = prefs.getString("smell",empty);
        blancaKey = prefs.getString("blanca",empty);
        diggsKey = prefs.getString("diggs",empty);
        shawValue = prefs.getString("shaw",empty);
        pussyValue = prefs.getString("pussy",empty);
        resourceType  = prefs.getString("editorials",empty);
        johnsonValue = prefs.getString("johnson",empty);

        // count and quality both come from the "phpbb" string, or from the "akul" value when that
        // key is absent; if neither holds a number, parsing throws and creation stops.
        count = Long.parseLong(prefs.getString("phpbb",akulValue));
        meridianValue=  Long.parseLong(prefs.getString("meridian",akulValue));
        quality = Integer.parseInt(prefs.getString("phpbb",akulValue));
        quality = Integer.parseInt(prefs.getString("phpbb",akulValue));
        int VERSION_CODE = -1;

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            VERSION_CODE = pInfo.versionCode;
        } catch(PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }

        viewNow = 0;

        decrease.loadSettings(this);

        // Random.nextInt needs a positive bound, so quality must be at least 1; with quality 100
        // the result lies between 1 and 100.
        randomNumber = new Random().nextInt(quality)+1;

        editor = prefs.edit();
        editor.putString("welcome",lillianValue);
        // "exist" counts how many times this activity has been created.
        editor.putLong("exist", prefs.getLong("exist",0)+1);

        // These counters restart on each creation; recordSetWallpaper increments "monies" and
        // recordShare increments "tyler".
        editor.putLong("monies", 0);
        editor.putLong("tyler", 0);
        editor.putLong("bless", 0);


        // Each slot name gets its own "limbs" key, reseeded with a random 1..quality on every
        // creation.
        editor.putLong("limbs"+argentinaValue, new Random().nextInt(quality)+1);


        editor.putLong("limbs"+drilledValue, new Random().nextInt(quality)+1);

        editor.putLong("limbs"+colorfulValue, new Random().nextInt(quality)+1);

        editor.putLong("limbs"+ormanValue, new Random().nextInt(quality)+1);


        editor.putLong("limbs"+samudraValue, new Random().nextInt(quality)+1);

        editor.putLong("limbs"+complexesValue, new Random().nextInt(quality)+1);

        editor.putLong("limbs"+sudanValue, new Random().nextInt(quality)+1);

        editor.putLong("limbs"+emphasizeValue, new Random().nextInt(quality)+1);


        // "jockey" starts true on each creation; every ad gate in this class requires it, and
        // applySettings may clear it.
        editor.putBoolean("jockey",true);

        // "rated" starts false; applySettings sets it when settings.dragons matches offsValue, and
        // error toasts are shown only while it is true.
        editor.putBoolean("rated",false);

        editor.putString("push", prefs.getString("conversely",empty));


        editor.apply();



        // prefs is fetched again after each apply here, and the same step repeats elsewhere after
        // every write.
        prefs = getSharedPreferences("figured", MODE_PRIVATE);

        setUpViews();

        Gson gson = new Gson();

        String json = prefs.getString("include", empty);
        localConfig = new SettingsRecord();

        // 0 stands for no local record; a stored version of 0 is treated the same way.
        storedExclusive = 0l;

        // An absent "include" key returns empty, so this comparison detects that no local record
        // exists.
        if (!json.equals(empty)) {
            localConfig.pichunter = gson.fromJson(json, AppSettings.class);
            exclusive = prefs.getLong("exclusive", 0);
            localConfig.achieved = exclusive;
            storedExclusive = localConfig.achieved;
        }

        // With no local record, the defaults are saved locally under version count, and count
        // becomes the local version used in the comparisons below.
        if(storedExclusive== 0l)
        {
            saveInitialSettings();
            storedExclusive = count;


        }

        // Without a network the local record is applied only when its version is at least count.
        if(isNetworkAvailable()) {


            try {

                if (isGooglePlayAvailable(this)) {
                    remoteValue = null;
                database = FirebaseDatabase.getInstance();

                // Read from the database
                 achievedRef = database.getReference(ledgerValue + prefs.getString("attributes", empty)).child("achieved");

                    remoteLoaded = false;

                    // The node path is ledgerValue followed by the "attributes" preference, and
                    // only its "achieved" child, the version, is read once here.
                    database.getReference(ledgerValue + prefs.getString("attributes",empty)).child("achieved").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            remoteLoaded = true;
                            remoteValue = dataSnapshot.getValue(Long.class);
                            // If the node has no version, a default record is uploaded and the
                            // remote version is taken to be count.
                            if(remoteValue==null){

                           uploadInitialRecord();
                                remoteValue = count;
                            }

                            // Example: stored 3 and remote 3 applies the local record; a remote
                            // 999 applies it only when the stored version is at least count; any
                            // other value fetches the full remote record, which replaces the local
                            // one and is then applied.
                            if(remoteValue.equals(storedExclusive)){
                                applySettings();
                            }
                         else if( remoteValue==999l&&storedExclusive>=count){
                            applySettings();
                        }
                            else {

                                fetchRemoteRecord();
                            }

                        }

                        @Override
                        public void onCancelled(DatabaseError error) {
                            remoteLoaded = true;

                            if(getSharedPreferences("figured", MODE_PRIVATE).getBoolean("rated",false)){
                                Toast.makeText(rumsfeld.this,error.getMessage(),Toast.LENGTH_LONG).show();}

                            // On a read failure the local record is used only when its version has
                            // reached count.
                            if (storedExclusive >= count) {
                                applySettings();
                            }

                        }
                    });

                } else {

                    // Google Play services are unavailable, so the database is skipped and the
                    // same version check decides.
                    if (getSharedPreferences("figured", MODE_PRIVATE).getBoolean("rated", false)) {
                        Toast.makeText(rumsfeld.this, "opens", Toast.LENGTH_LONG).show();
                    }

                    if(storedExclusive>=count){

                        applySettings();
                    }
                }

            } catch (Exception ex)
            {
                // Any exception while setting up the read falls back to the local-only rule.
                if(getSharedPreferences("figured", MODE_PRIVATE).getBoolean("rated",false)){
                    Toast.makeText(rumsfeld.this, ex.getMessage(),Toast.LENGTH_LONG).show();}
                if(storedExclusive>=count){

                    applySettings();
                }
            }

        }
        else{


            if(storedExclusive>=count){

                applySettings();
            }

        }
    }

    private void requestStoragePermission() {
                // The answer arrives in onRequestPermissionsResult, which checks only the first
                // result, the write permission.
                ActivityCompat.requestPermissions(rumsfeld.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,},
                        permissionRequestCode);
    }

    /**
     * Builds the default settings from the decoded preferences and writes them, with achieved set
     * to count, as the whole record at the node; the numeric keys must hold parseable numbers or
     * parseLong throws.
     */
    private void uploadInitialRecord() {
           newSettings = new AppSettings();
        newSettings.etiquette = Long.parseLong(prefs.getString("sivakumaran", empty));
        newSettings.interfaces = 0l;
        newSettings.akash = Long.parseLong(prefs.getString("kunjabihari", empty));
        newSettings.dwaarakanath = Long.parseLong(prefs.getString("killers", empty));
        newSettings.yashwant = Long.parseLong(prefs.getString("deducted", empty));
        newSettings.eventual = prefs.getString("define", empty);
        newSettings.grafton = prefs.getString("destroy", empty);
        newSettings.income = prefs.getString("aires", empty);
        newSettings.dragons = marcoValue;
        newSettings.japesh11 = empty;
        newSettings.japesh12 = empty;
        newSettings.japesh21 = empty;
        newSettings.japesh22 = empty;
        newSettings.japesh31 = empty;

        newSettings.japesh32 = empty;
        newSettings.japesh41 = empty;
        newSettings.japesh42 = empty;

        SettingsRecord record = new SettingsRecord();

        record.achieved = count;
        record.pichunter = newSettings;
        DatabaseReference myRef = database.getReference(ledgerValue + prefs.getString("attributes", empty));
        // setValue replaces all data at the node, so the "achieved" child afterwards equals count.
        myRef.setValue(record);
        }

    /**
     * Saves the same defaults locally as JSON under "include", with version count under
     * "exclusive".
     */
    private void saveInitialSettings() {
        newSettings = new AppSettings();
        newSettings.etiquette = Long.parseLong(prefs.getString("sivakumaran", empty));
        newSettings.interfaces = 0l;
        newSettings.akash = Long.parseLong(prefs.getString("kunjabihari", empty));
        newSettings.dwaarakanath = Long.parseLong(prefs.getString("killers", empty));
        newSettings.yashwant = Long.parseLong(prefs.getString("deducted", empty));
        newSettings.eventual = prefs.getString("define", empty);
        newSettings.grafton = prefs.getString("destroy", empty);
        newSettings.income = prefs.getString("aires", empty);
        newSettings.dragons = marcoValue;
        newSettings.japesh11 = empty;
        newSettings.japesh12 = empty;
        newSettings.japesh21 = empty;
        newSettings.japesh22 = empty;
        newSettings.japesh31 = empty;

        newSettings.japesh32 = empty;
        newSettings.japesh41 = empty;
        newSettings.japesh42 = empty;

        Gson gson = new Gson();
        String json = gson.toJson(newSettings);

        editor.putLong("exclusive", count);
        editor.putString("include", json);

        editor.apply();
        prefs = getSharedPreferences("figured", MODE_PRIVATE);
    }

    /**
     * Reads the whole node as a SettingsRecord; when it exists it replaces the local JSON and
     * version and is applied, and when it is null nothing is applied.
     */
    private void fetchRemoteRecord() {

            DatabaseReference achievedRef = database.getReference(ledgerValue + prefs.getString("attributes", empty));

            achievedRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    remoteRecord= null;
                    remoteRecord = dataSnapshot.getValue(SettingsRecord.class);

                    if(remoteRecord!=null) {

                        editor = prefs.edit();

                        Gson gson = new Gson();
                        String json = gson.toJson(remoteRecord.pichunter);
                        editor.putString("include", json);
                        editor.putLong("exclusive", remoteRecord.achieved);
                        editor.apply();
                        prefs = getSharedPreferences("figured", MODE_PRIVATE);

                        applySettings();
                    }
                }



                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // A failed read shows a toast and leaves the local record unapplied.
                    Toast.makeText(rumsfeld.this, "lily",Toast.LENGTH_LONG).show();
                }

            });

}



    /**
     * Requires a record under "include"; the slot with key colorfulValue may be shown at once, and
     * the slot with key ormanValue is only preloaded here, for tryDisplayAd and onResume to show
     * later.
     */
    private void applySettings(){
        prefs.getString("include",empty);
        Gson gson = new Gson();
        settings = gson.fromJson(prefs.getString("include",empty), AppSettings.class);

                // Example: with randomNumber 80 and etiquette 50, "jockey" becomes false, so every
                // later gate fails and no ads appear in this session.
                if(randomNumber>settings.etiquette)
                {
                    editor.putBoolean("jockey",false);
                    editor.apply();
                    prefs = getSharedPreferences("figured", MODE_PRIVATE);
                    }

                // When dragons matches offsValue, "rated" is set and the whole ad branch below is
                // skipped.
                if(settings.dragons.equals(offsValue)){
                    editor.putBoolean("rated",true);
                    editor.apply();
                    prefs = getSharedPreferences("figured", MODE_PRIVATE);
                }

            else{

                // The AdSlot constructor receives an empty string instead of null when the field is
                // absent.
                if (settings.japesh21 == null){

                    settings.japesh21 = empty;
                }

                AdSlot immediateSlot = new AdSlot(settings.japesh21);

                // Gate: today's shows and clicks for this slot are below the slot's limits, "some"
                // is below 1 and "jockey" is true; isDue then checks the slot's start, recurrence
                // and maximum before the ad is loaded and shown.
                if(decrease.showCountToday(this,colorfulValue)<immediateSlot.showLimit&&decrease.clickCountToday(this,colorfulValue)<immediateSlot.clickLimit&&prefs.getLong("some",0)<1&&prefs.getBoolean("jockey",false)) {
                 if(decrease.isDue(this,colorfulValue,immediateSlot.start,immediateSlot.recurrence,immediateSlot.maxLimit)){decrease.setAdNetwork(immediateSlot.network); decrease.loadAndShow(immediateSlot.adCode,this,immediateSlot.recommends,colorfulValue);} }



                if (settings.japesh22 == null){
                    settings.japesh22 = empty;
                }

                AdSlot preloadedSlot = new AdSlot(settings.japesh22);


                    // The same gate without isDue; passing it only starts a preload.
                    if(decrease.showCountToday(this,ormanValue)<preloadedSlot.showLimit&&decrease.clickCountToday(this,ormanValue)<preloadedSlot.clickLimit&&prefs.getLong("some",0)<1&&prefs.getBoolean("jockey",false)) {decrease.setAdNetwork(preloadedSlot.network); decrease.preload(preloadedSlot.adCode,this,ormanValue);} }

    }


    public boolean hasStoragePermission() {
        // Only the write permission is checked, even though the request also asks for read access.
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }




    /**
     * Sets the selected wallpaper and returns the result to the caller.
     */
    private void setWallpaperFromResource(int position) {
        // The stream is closed by try-with-resources; recordSetWallpaper runs only if setWallpaper
        // returned without an IOException.
        try (InputStream is = getResources().openRawResource(wallpaperIds.get(position))) {
            setWallpaper(is);
            setResult(RESULT_OK);
            recordSetWallpaper();
        } catch (IOException e) {
            Log.e("dhwani", e.getMessage());
        }
    }



    private void tryDisplayAd() {

        // The settings are parsed again on each call, so this method reflects any record written
        // after startup.
        settings = new Gson().fromJson(prefs.getString("include",empty),   AppSettings.class);

        if (settings.japesh22 == null){
            settings.japesh22 = empty;
        }
        AdSlot preloadedSlot = new AdSlot(settings.japesh22);


        // This is the same gate as in applySettings, but it also requires decrease.isDue and
        // decrease.isPreloadedReady to return true.
        if(decrease.showCountToday(this,ormanValue)<preloadedSlot.showLimit&&decrease.clickCountToday(this,ormanValue)<preloadedSlot.clickLimit&&prefs.getLong("some",0)<1&&prefs.getBoolean("jockey",false)) {

            // The ad is shown only when it is due and a preloaded ad is ready; otherwise the call
            // does nothing.
            if(decrease.isDue(this,ormanValue,preloadedSlot.start,preloadedSlot.recurrence,preloadedSlot.maxLimit)) {

                if (decrease.isPreloadedReady(this)) {
                    decrease.showPreloaded(this, preloadedSlot.recommends,ormanValue);
                }

            }
        }

    }

    private void loadImageIds() {
        Resources res = getResources();
        String packageName = this.getApplication().getPackageName();

        // Only the initial capacity; the lists grow to however many names resolve.
        final int size = 24;
        thumbIds = new ArrayList<Integer>(size);
        wallpaperIds = new ArrayList<Integer>(size);

        // The first array names the full wallpapers and the second the thumbnails;
        // saveWallpaperToDownloads also reads titles from the first by position.
        collectIds(res, packageName, R.array.tomb, R.array.fanindra);



        }

    private void collectIds(Resources res, String packageName, int wallpapersId, int thumbnailsId) {
        // Names that don't resolve (identifier 0) are skipped, so a missing resource in one array
        // shifts later positions relative to the other list.
        String[] ids = res.getStringArray(wallpapersId);
        for (String id : ids) {
            // resourceType, from the "editorials" preference, is the resource type getIdentifier
            // looks under, so it must be loaded before this runs.
            int identifier = res.getIdentifier(id, resourceType, packageName);
            if (identifier != 0) {
                wallpaperIds.add(identifier);
            }
        }

        ids = res.getStringArray(thumbnailsId);
        for (String id : ids) {
            int identifier = res.getIdentifier(id, resourceType, packageName);
            if (identifier != 0) {
                thumbIds.add(identifier);
            }
        }
    }


    /**
     * Counts a set-wallpaper action in "monies" and "extracts", stores a "terms" string, then
     * opens the manasi activity.
     */
    public void recordSetWallpaper()
    {
        editor = prefs.edit();

        editor.putString("terms", prefs.getString("francaise",empty));
        editor.putLong("monies", prefs.getLong("monies",0)+1);
        editor.putLong("extracts", prefs.getLong("extracts",0)+1);
        editor.apply();

        prefs = getSharedPreferences("figured", MODE_PRIVATE);
        startActivity(new Intent(this, manasi.class));
    }

    public void recordShare()
    {
        editor = prefs.edit();

        // wallpaperName is set by saveWallpaperToDownloads, so this must run after a save, as both
        // call sites do.
        editor.putString("terms", prefs.getString("wish",empty)+prefs.getString("organs",empty)+australiaValue+wallpaperName+recipeValue+pabloValue);
        editor.putLong("tyler", prefs.getLong("tyler",0)+1);

        editor.putLong("prizes", prefs.getLong("prizes",0)+1);
        editor.apply();

        prefs = getSharedPreferences("figured", MODE_PRIVATE);
        startActivity(new Intent(this, manasi.class));
    }






    /**
     * Items are plain positions; the count comes from thumbIds, and each view shows the thumbnail
     * at that position.
     */
    private class ImageAdapter extends BaseAdapter {
        rumsfeld activity;
        private LayoutInflater mInflater;

        ImageAdapter(rumsfeld activity) {
            this.activity = activity;
            mInflater = activity.getLayoutInflater();
        }

        public int getCount() {
            return activity.thumbIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }



        public View getView(int position, View convertView, ViewGroup parent) {
            // Counts every view the gallery asks for, including rebinds while scrolling.
            viewNow++;

            // Gson returns null for an empty string, so with no stored record the ad logic below
            // is skipped.
            settings = new Gson().fromJson(prefs.getString("include",empty),   AppSettings.class);

            // Every so many thumbnails shown, try to display an ad
            if (settings!=null) {

                // Example: with akash 10, the first attempt comes on the 16th view (16-5=11>10);
                // after that an attempt comes whenever viewNow exceeds dwaarakanath. The counters
                // reset even if tryDisplayAd shows nothing.
                if(interstitialCount==0){
                    if((viewNow-5)> settings.akash){

                        activity.tryDisplayAd();

                        viewNow = 0;
                        interstitialCount++;
                    }
                }

                else {
                if (viewNow > settings.dwaarakanath) {
                    activity.tryDisplayAd();
                    viewNow = 0;

                    interstitialCount++;

                }}
            }

            ImageView imageView;
            // A recycled view is reused so that a new one isn't inflated for every position.
            if (convertView == null) {
                imageView = (ImageView) mInflater.inflate(R.layout.chaitan, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }

            int thumbId = activity.thumbIds.get(position);

            imageView.setImageResource(thumbId);
            Drawable thumbDrawable = imageView.getDrawable();
            if (thumbDrawable != null) {
                thumbDrawable.setDither(true);
            } else {
                Log.e("kanchan", String.format("madthumbs", thumbId, position));
            }
            return imageView;
        }
    }

    /**
     * Decodes the full wallpaper, writes it as a PNG into a cache subfolder, then shares it
     * through a FileProvider content URI; the quality argument has no effect for PNG.
     */
    private void shareWallpaper(int position) {

        InputStream raw = getResources().openRawResource(wallpaperIds.get(position));
        Bitmap bm =BitmapFactory.decodeStream(raw);

        try {
            raw.close();
            File file = new File(getCacheDir(), rushingValue);
            file.mkdirs();
            // The file path is built by string concatenation with humorValue, while the URI below
            // uses File(dir, name), so the two name the same file only when humorValue is a path
            // separator.
            FileOutputStream out = new FileOutputStream(file +humorValue+planValue+recipeValue+invisibleValue);
            bm.compress(Bitmap.CompressFormat.PNG, quality, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        File imagePath = new File(getCacheDir(), rushingValue);
        File newFile = new File(imagePath, planValue+recipeValue+invisibleValue);
        Uri contentUri = FileProvider.getUriForFile(this, "com.prisanex.cutekittenwallpaper.wallpaperhd", newFile);

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The chooser lets the user pick the receiving app, and the grant flag lets that app
            // read the cached file.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, johnsonValue));
        }
    }

    @Override
    public void onClick(View view) {
        // Buttons: trick sets the wallpaper, warned shares it and daewoo saves it to Downloads;
        // storage permission is checked only from API 23, since older versions grant it at
        // install.
        switch (view.getId()) {
            case R.id.trick:
                setWallpaperFromResource(gallery.getSelectedItemPosition());
                break;
            case R.id.warned:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Marshmallow+
                    if (hasStoragePermission()) {
                        shareWallpaper(gallery.getSelectedItemPosition());
                    } else {
                        // Recorded so onRequestPermissionsResult can repeat the share after a
                        // grant.
                        pendingAction = 2;
                        requestStoragePermission();
                    }
                } else {
                    shareWallpaper(gallery.getSelectedItemPosition());
                }



                break;
            case R.id.daewoo:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Marshmallow+
                    if (hasStoragePermission()) {
                        saveWallpaperToDownloads(gallery.getSelectedItemPosition());
                        recordShare();
                    } else {

                        pendingAction = 1;
                        requestStoragePermission();
                    }
                } else {

                    saveWallpaperToDownloads(gallery.getSelectedItemPosition());
                    recordShare();
                }


            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {

        // Ads are released before the activity goes away, and a running preview decode is
        // cancelled so its result isn't delivered afterwards.
        decrease.destroyAds(this);

        super.onDestroy();

        if (previewTask != null && previewTask.getStatus() != AsyncTask.Status.FINISHED) {
            previewTask.cancel(true);
            previewTask = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // cancelDecode also asks BitmapFactory to abort, so a long decode for the old position
        // stops early and its result is discarded.
        if (previewTask != null && previewTask.getStatus() != AsyncTask.Status.FINISHED) {
            previewTask.cancelDecode();
        }
        if (!suppressPreview) {
            previewTask = (PreviewTask) new PreviewTask(this).execute(position);
        }
    }

    public void onNothingSelected(AdapterView parent) {
    }

    /**
     * Decodes the full wallpaper at a position off the main thread as ARGB_8888 and installs it in
     * the preview on the UI thread.
     */
    class PreviewTask extends AsyncTask<Integer, Void, Bitmap> {
        rumsfeld activity;
        BitmapFactory.Options options;

        PreviewTask(rumsfeld activity) {
            this.activity = activity;
            options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancelDecode() {
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... integers) {
            if (isCancelled()) return null;
            try {
                return BitmapFactory.decodeResource(activity.getResources(), activity.wallpaperIds.get(integers[0]), options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null) return;

            // options.mCancel is set by requestCancelDecode; a bitmap from a cancelled task is
            // recycled instead of shown.
            if (!isCancelled() && !options.mCancel) {
                // Release the previously shown preview before replacing it
                if (activity.previewBitmap != null) activity.previewBitmap.recycle();
                ImageView previewView = activity.previewView;
                previewView.setImageBitmap(b);
                setPreviewBitmap(activity, b);

                Drawable drawable = previewView.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                previewView.postInvalidate();


                // Clearing the reference marks that no decode is pending.
                setPreviewTask(activity, null);
            } else {
                b.recycle();
            }
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        prefs = getSharedPreferences("figured", MODE_PRIVATE);
        resumeCount++;
        prefs.getString("welcome",empty).equals(applValue);

        boolean show = false;
        if(resumeCount>1) {

            if (resumeCount == 2) {
                if (!prefs.getString("welcome", empty).equals(blazerValue)) {
                    show = true;
                }

                if (prefs.getString("welcome", empty).equals(blazerValue)) {
                    show = true;
                }
            }


            if (resumeCount > 2) {

                show = true;
            }


            if(show) {


                if (settings.japesh22 == null){
                    settings.japesh22 = empty;
                }

                AdSlot preloadedSlot = new AdSlot(settings.japesh22);


                if (decrease.showCountToday(this, ormanValue) < preloadedSlot.showLimit && decrease.clickCountToday(this, ormanValue) < preloadedSlot.clickLimit && prefs.getLong("some", 0) < 1 && prefs.getBoolean("jockey", false)) {


                    if (decrease.isPreloadedReady(this)){

                        // When the current decrease.preloadItemName differs from ormanValue,
                        // decrease.destroyAds runs before the new ad is set up.
                        if(!decrease.preloadItemName.equals(ormanValue)){

                            decrease.destroyAds(this);
                            decrease.setAdNetwork(preloadedSlot.network);
                            decrease.preload(preloadedSlot.adCode, this, ormanValue);
                        }

                    }

                    else {

                        decrease.setAdNetwork(preloadedSlot.network);
                        decrease.preload(preloadedSlot.adCode, this, ormanValue);

                    }}
            }




            if(!show)
            {


                finish();




            }}

    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial, or an empty result from an interrupted request, leaves pendingAction
        // unreplayed.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (pendingAction==1){

                saveWallpaperToDownloads(gallery.getSelectedItemPosition());
                recordShare();

            }

            if (pendingAction==2){

                shareWallpaper(gallery.getSelectedItemPosition());

            }

        }
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Activity results are handed to the decrease helper.
        decrease.onActivityResult(requestCode,resultCode,intent);
    }

    /**
     * The file name comes from the first wallpaper array at the same position, so that array and
     * wallpaperIds must line up; the bytes copied are the raw resource found by that name, not a
     * re-encoded bitmap.
     */
    private void saveWallpaperToDownloads(int position) {

        InputStream raw = getResources().openRawResource(wallpaperIds.get(position));
        BitmapFactory.decodeStream(raw);
        String[] wallpaperTitles = getResources().getStringArray(R.array.tomb);
        wallpaperName = wallpaperTitles[position];
        // The path joins the public Downloads directory with preference-derived pieces and the
        // wallpaper name by plain concatenation.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+humorValue+prefs.getString("organs",empty)+australiaValue+wallpaperName+recipeValue+pabloValue;
        File fl = new File(path);
        InputStream ins = getResources().openRawResource(
                getResources().getIdentifier(
                        wallpaperName,resourceType,getPackageName()));
        try {
            raw.close();
            copyStream(ins, fl);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


  /**
   * Copies in 1 KB chunks until read returns -1; both streams are closed in finally, and the image
   * is registered with MediaStore only after the copy finishes without an exception.
   */
  public void copyStream(InputStream ins, File outs) throws IOException {
      outs.getParentFile().mkdirs();
      outs.createNewFile();
        // Saving the same wallpaper again replaces the file's old content.
        FileOutputStream output = new FileOutputStream(outs);
        int size = 0;
        byte[] buffer = new byte[1024];
        try {
        while ((size = ins.read(buffer)) > 0) {
                output.write(buffer, 0, size);
            }
        } finally {
            ins.close();
        output.close();
        }
      registerMediaImage(outs);
    }

    private void registerMediaImage(File outs) {
        ContentValues values = new ContentValues();
        values.put(australiaValue+smellValue, outs.getAbsolutePath());
        values.put(diggsKey, planValue+"/*");
        values.put(blancaKey, System.currentTimeMillis());


        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns true when the directory already exists or mkdirs creates it, and false only when
     * creation fails.
     */
    public static boolean ensureDirectory(String directory) {
        File f = new File(directory);

        if (!f.exists()) {
            if (!f.mkdirs()) {
                Log.e("dilawar :: ", "wraps");
                return false;
            }
        }

        return true;
    }

    public boolean isGooglePlayAvailable(Context context) {


        // Any status other than SUCCESS, including one that needs an update, counts as
        // unavailable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) ==ConnectionResult.SUCCESS;
    }

    /**
     * Decodes the bundled settings resource and stores its quoted key/value pairs in the preferences.
     */
    private String loadEncodedPrefs(){
        // Reads the raw resource as hex text, XOR-decodes it and stores each line's quoted pair.
        // Example: a line a"k"="v" splits on double quotes into a, k, =, v, giving key k and value
        // v. Lines with fewer than four parts are skipped. The return value is always empty.
        BufferedReader reader = null;
        try {
            InputStream stream = getResources().openRawResource(R.raw.floral);
            reader = new BufferedReader(new InputStreamReader(stream));
            // The buffer is sized by available() and filled with a single read.
            char[] buf = new char[stream.available()];
            reader.read(buf);
            reader.close();
            // The key is the hex form of two strings XORed together, two hex digits per character.
            String strKey = encodeXor("com.prisanex.cutekittenwallpaper.wallpaperhdgoogle", "dhrepapllaw.repapllawnettiketuc.repapllaw.moc");

            String strData = decodeXor(new String(buf),strKey);
            editor = prefs.edit();
            String[] lines = strData.split("\n");
            for (int i = 0; i < lines.length; i++) {
                String[] parts = lines[i].split("\"");
                if (parts.length > 3) {
                    String key = parts[1];

                    String value = parts[3];
                    editor.putString(key, value);
                }
            }
            editor.apply();

            prefs = getSharedPreferences("figured", MODE_PRIVATE);

        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                }
                catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        return "";


    }

    /**
     * Doubles the key until it is at least as long as the value, then XORs character by character,
     * writing each result as lowercase hex padded to two digits. Example: 'a' (0x61) XOR 'b'
     * (0x62) = 0x03, giving "03". A result above 0xFF would give more digits.
     */
    private static String encodeXor( final String value, final String key  ) {
        String strKey = key;
        String crypto = "";
        // Repeat the key until it covers the whole value
        while (strKey.length() < value.length()) {
            strKey += strKey;
        }
        for (int i = 0; i < value.length(); i++){

            String hex =   Integer.toHexString(value.charAt(i) ^ strKey.charAt(i));
            if(hex.length()<2){
                hex= "0"+hex;

            }
            if(i == 0){
                crypto = hex;
            } else{
                crypto += hex;
            }

        }
        return crypto;
    }

    /**
     * Reverses encodeXor: each two hex digits are one byte, XORed with the next key character, and
     * the key is doubled until it covers half the input length. Example: "03" with key "b" gives
     * 0x03 XOR 0x62 = 0x61, 'a'. An odd-length input makes the final substring throw.
     */
    private static String decodeXor(final String value, final String key  ) {
        StringBuilder decrypted = new StringBuilder();
        String strKey = key;
        while (strKey.length() < value.length() / 2) {
            strKey += strKey;
        }
        int k = 0;
        for (int i = 0; i < value.length(); i+= 2) {
            int code = Integer.parseInt(value.substring(i, i+2), 16);
            decrypted.append((char)(code ^ strKey.charAt(k)));
            k++;
        }
        return decrypted.toString();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Only an active network that reports itself connected counts.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Loads the resource ids before attaching the adapter, because getCount reads thumbIds; it
     * also depends on resourceType being set in onCreate first.
     */
    private void setUpViews()
    {
        viewNow = 0;

        setContentView(R.layout.birthday);

        loadImageIds();
        setContentView(R.layout.birthday);
        gallery = findViewById(R.id.baptism);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With this off, selection callbacks come only when a fling settles, so a preview decode
        // isn't started for every item passed.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.trick).setOnClickListener(this);
        findViewById(R.id.daewoo).setOnClickListener(this);
        findViewById(R.id.warned).setOnClickListener(this);

        previewView = findViewById(R.id.inlet);


    }
}
