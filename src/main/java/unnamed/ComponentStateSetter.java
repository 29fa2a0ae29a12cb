/*
 * Contract for listing component names and applying an integer state value to a named component,
 * with failure reported as ComponentException.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface ComponentStateSetter
{
    List<String> listComponents();
    void setComponentState(Context context,ComponentName componentName, int componentStateValue)throws ComponentException;
}
