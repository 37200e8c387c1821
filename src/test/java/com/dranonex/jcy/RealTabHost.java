package com.dranonex.jcy;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its TabSpec run their real code under Robolectric (the default shadows keep the
 * tabs to themselves and add no tab views, which MainActivity's FragmentTabHost reads). Set in
 * robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The real TabSpec, so that the indicator it is given is the one the tab shows. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
