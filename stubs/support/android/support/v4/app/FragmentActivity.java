// Stand-in for the support library's android.support.v4.app.FragmentActivity, which no registry
// serves: the platform's Activity, its fragments handed on through the stand-in FragmentManager.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        // This makes a new wrapper on every call, where the support library returns one kept
        // manager.
        return new FragmentManager(getFragmentManager());
    }
}
