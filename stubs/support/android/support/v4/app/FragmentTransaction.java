// Stand-in for the support library's android.support.v4.app.FragmentTransaction, which no registry
// serves: each call is handed on to the platform's transaction that FragmentManager began.
package android.support.v4.app;

public abstract class FragmentTransaction {
    android.app.FragmentTransaction transaction;

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        transaction.add(containerViewId, fragment, tag);
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        transaction.hide(fragment);
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        transaction.show(fragment);
        return this;
    }

    public int commit() {
        return transaction.commit();
    }
}
