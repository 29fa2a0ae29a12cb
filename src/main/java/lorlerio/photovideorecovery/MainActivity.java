/*
 * Entry screen that routes three buttons to photo recovery, video recovery and the
 * deleted-contacts screen. onCreate asks for any missing permission and ensures a RestoredPictures
 * folder at the external storage root. It also stores the screen size in static fields and wires
 * the buttons. Each button shows a loaded interstitial first and runs its action when the ad
 * closes, or runs it at once if no ad is loaded. In both cases the action checks permissions again
 * and requests them if any is missing. Back must be pressed twice within two seconds to leave.
 */
package lorlerio.photovideorecovery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import lorlerio.photovideorecovery.Contact.GetContact;

import java.io.File;
import java.util.ArrayList;

import unnamed.MediaScanTask;
import unnamed.MediaScanner;
import unnamed.PhotoRestoreTask;

public class MainActivity extends Activity {

    ImageView photoButton;
    ImageView videoButton;
    ImageView contactButton;
    /**
     * Screen size in pixels. It is written in onCreate and kept static so it can be read without
     * an instance.
     */
    public static int screenWidth;
    public static int screenHeight;
    PhotoRestoreTask photoRestoreTask;
    MediaScanTask videoRestoreTask;
    /**
     * Request code sent with every permission request made here.
     */
    int permissionRequestCode = 1;

    ArrayList<String> photoPaths;
    ArrayList<String> videoPaths;
    /**
     * Treated as a whole: hasPermissions needs every entry granted before any button action runs.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.GET_ACCOUNTS,
    };
    /**
     * True for two seconds after a first Back press; see onBackPressed.
     */
    boolean backPressedOnce = false;
    private InterstitialAd interstitialAd;
    boolean unusedFlag = false;

    /**
     * Starts loading the interstitial shared by all three buttons. onResume calls this again
     * whenever none is loaded.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Asks at launch only if some permission is missing. The buttons check again because the
        // user may deny this request.
        if (!hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.inst_placement));
        loadInterstitialAd();
        // The path is built from the external storage root. mkdir creates only this last folder
        // level, and the outcome is only logged.
        File restoredFolder = new File(Environment.getExternalStorageDirectory() + "/RestoredPictures");

        if (restoredFolder.exists()) {
            Log.println(Log.ASSERT, "true", "true");
        } else {
            boolean isCreated = restoredFolder.mkdir();
            if (isCreated) {
                Log.println(Log.ASSERT, "true", "true");
            } else{
                Log.println(Log.ASSERT, "true", "false");
            }
        }
        // Both dimensions come from the default display of the window service.
        screenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        screenHeight = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();

        photoButton = findViewById(R.id.getPhoto);
        videoButton = findViewById(R.id.getVideo);
        contactButton = findViewById(R.id.getContact);

        setClickListeners();
    }


    /**
     * Every listener follows the same shape: if an interstitial is loaded, the action is deferred
     * to onAdClosed. setAdListener replaces any earlier listener, so only the last clicked
     * button's action runs when the ad closes.
     */
    private void setClickListeners() {

        photoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            if (hasPermissions(MainActivity.this, permissions)) {
                                // Paths come from MediaScanner.collectPaths. They are passed to a
                                // new PhotoRestoreTask together with the activity and the
                                // application context.
                                photoPaths = MediaScanner.collectPaths(MainActivity.this);
                                Log.println(Log.ASSERT, "volums", photoPaths.size() + "");
                                if (photoPaths != null) {
                                    photoRestoreTask = new PhotoRestoreTask(photoPaths, MainActivity.this, getApplicationContext());
                                    photoRestoreTask.execute();
                                }
                            } else {
                                ActivityCompat.requestPermissions(MainActivity.this, permissions, permissionRequestCode);
                            }
                        }
                    });
                    interstitialAd.show();
                } else if (hasPermissions(MainActivity.this, permissions)) {
                    photoPaths = MediaScanner.collectPaths(MainActivity.this);
                    Log.println(Log.ASSERT, "volums", photoPaths.size() + "");
                    if (photoPaths != null) {
                        photoRestoreTask = new PhotoRestoreTask(photoPaths, MainActivity.this, getApplicationContext());
                        photoRestoreTask.execute();
                    }
                } else {
                    ActivityCompat.requestPermissions(MainActivity.this, permissions, permissionRequestCode);
                }
            }
        });


        videoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            if (hasPermissions(MainActivity.this, permissions)) {
                                // Video recovery collects paths with the same
                                // MediaScanner.collectPaths call used for photos; only the task
                                // type differs.
                                videoPaths = MediaScanner.collectPaths(MainActivity.this);
                                if (videoPaths != null) {
                                    videoRestoreTask = new MediaScanTask(videoPaths,
                                            MainActivity.this, getApplicationContext());
                                    videoRestoreTask.execute();
                                }
                            } else {
                                ActivityCompat.requestPermissions(MainActivity.this, permissions,
                                        permissionRequestCode);
                            }
                        }
                    });
                    interstitialAd.show();
                } else if (hasPermissions(MainActivity.this, permissions)) {
                    videoPaths = MediaScanner.collectPaths(MainActivity.this);
                    if (videoPaths != null) {
                        videoRestoreTask = new MediaScanTask(videoPaths,
                                MainActivity.this, getApplicationContext());
                        videoRestoreTask.execute();
                    }
                } else {
                    ActivityCompat.requestPermissions(MainActivity.this, permissions, permissionRequestCode);
                }
            }
        });

        contactButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            if (hasPermissions(MainActivity.this, permissions)) {
                                // Contacts need no collected paths, because GetContact loads them
                                // itself.
                                Intent intent = new Intent(MainActivity.this, GetContact.class);
                                startActivity(intent);
                            } else {
                                ActivityCompat.requestPermissions(MainActivity.this, permissions,
                                        permissionRequestCode);
                            }
                        }
                    });
                    interstitialAd.show();
                } else if (hasPermissions(MainActivity.this, permissions)) {
                    Intent intent = new Intent(MainActivity.this, GetContact.class);
                    startActivity(intent);
                } else {
                    ActivityCompat.requestPermissions(MainActivity.this, permissions, permissionRequestCode);
                }
            }
        });
    }


    @Override
    public void onBackPressed() {


        // The first press sets the flag and shows a hint; a second press within 2000 ms reaches
        // the default Back handling. For example, presses at 0 s and 1.5 s exit, while presses at
        // 0 s and 2.5 s show the hint twice.
        if (backPressedOnce == true) {
            super.onBackPressed();

        } else {
            backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // The Handler is tied to the main thread's looper, so the reset runs on the same
            // thread that reads the flag.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }

            }, 2000);

        }
    }


    /**
     * Returns false at the first permission that is not granted. A null context or null array
     * skips the check and yields true, and so does an empty array.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the interstitial on return whenever none is ready, so the buttons can show one
        // again.
        if (!interstitialAd.isLoaded()) {
            loadInterstitialAd();
        }

    }

}
