/*
 * Stand-in for the view-binding interface that the data-binding library's ViewDataBinding
 * implements; its artifact is not served here.
 */
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
