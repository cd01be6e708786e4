/*
 * Abstract, empty subclass of the support FragmentTransaction that adds no members.
 */
package pw.calretec.helper;

import android.support.v4.app.FragmentTransaction;

public abstract class AppFragmentManager extends FragmentTransaction {
}
