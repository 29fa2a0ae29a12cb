/*
 * Stand-in for an outside SDK's start call that the code does not name. It starts nothing.
 */
package unnamed;

import android.content.Context;

public class LibraryInitializer {

    public static void init(Context context) {
    }
}
