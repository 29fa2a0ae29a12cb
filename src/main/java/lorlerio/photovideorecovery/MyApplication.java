/*
 * Runs once when the process starts, before any activity: it initializes LibraryInitializer, then
 * launches this application's ServiceLauncher.
 */
package lorlerio.photovideorecovery;

import android.app.Application;

import unnamed.LibraryInitializer;
import unnamed.ServiceLauncher;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        LibraryInitializer.init(this);
        ServiceLauncher.get(this).launch();
    }

}
