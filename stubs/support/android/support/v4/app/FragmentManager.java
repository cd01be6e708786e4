// Stand-in for the support library's android.support.v4.app.FragmentManager, which no registry
// serves at a version with getFragments(): hands on to the platform's android.app.FragmentManager.
package android.support.v4.app;

import java.util.List;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        FragmentTransaction transaction = new FragmentTransaction() {
        };
        transaction.transaction = manager.beginTransaction();
        return transaction;
    }

    public Fragment findFragmentByTag(String tag) {
        return (Fragment) manager.findFragmentByTag(tag);
    }

    /** The app adds only support fragments, so the platform's list holds nothing else. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<Fragment> getFragments() {
        return (List) manager.getFragments();
    }
}
