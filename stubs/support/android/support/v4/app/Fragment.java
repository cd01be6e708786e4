// Stand-in for the support library's android.support.v4.app.Fragment, which no registry serves:
// the platform's android.app.Fragment under the support name.
package android.support.v4.app;

/**
 * This is an android.app.Fragment, which the support library's Fragment is not.
 */
public class Fragment extends android.app.Fragment {
}
