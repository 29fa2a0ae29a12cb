/*
 * Reports whether any installed broadcast receiver matches the given intent by querying
 * PackageManager with no flags; a null or empty result gives false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class ReceiverChecker
{

    public static boolean hasBroadcastReceiver(Context context, Intent intent)
    {
        PackageManager packageManager = context.getPackageManager();


        List<ResolveInfo> resolveInfos = packageManager.queryBroadcastReceivers(intent, 0);


        return resolveInfos != null && resolveInfos.size() > 0;
    }

}
