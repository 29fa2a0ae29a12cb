/*
 * Stand-in for an outside SDK's service start that the code does not name. It starts nothing.
 */
package unnamed;

import android.content.Context;

public class ServiceLauncher {

    public static ServiceLauncher get(Context context) {
        return new ServiceLauncher();
    }

    public void launch() {
    }
}
