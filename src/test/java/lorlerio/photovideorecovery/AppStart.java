/*
 * Launches the app's launcher activity under Robolectric and prints its application class, the
 * screen's class and title, each home button's content description and whether it is hidden, and
 * whether a RestoredPictures folder exists on external storage. Output goes to standard out, and
 * nothing is asserted.
 */
package lorlerio.photovideorecovery;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.provider.ContactsContract;
import android.view.View;

import com.android.providers.contacts.ContactsProvider;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start, not a test: runs the app in Robolectric as a user starts it, with the
 * contacts stand-in in place and the permissions granted, and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The provider is registered under the contacts authority before launch, so contact
        // queries the app makes resolve to it.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        MainActivityTest.grantPermissions();
        // The home class is read from the package's launch intent rather than named, and setup
        // drives the activity through create, start and resume as a real launch would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        System.out.println("application: " + app.getClass().getName());
        System.out.println("screen: " + home.getClass().getName() + " \"" + home.getTitle() + "\"");
        for (int id : new int[]{R.id.getPhoto, R.id.getVideo, R.id.getContact}) {
            View button = home.findViewById(id);
            System.out.println("button " + app.getResources().getResourceEntryName(id) + ": \""
                    + button.getContentDescription() + "\"" + (button.isShown() ? "" : " (hidden)"));
        }
        System.out.println("RestoredPictures made: "
                + new File(Environment.getExternalStorageDirectory(), "RestoredPictures").isDirectory());
    }
}
