// Stand-in for the maker's "more apps" library screen: an empty Activity.
package com.pribezo.moreappslibrary.moreApps;

import android.app.Activity;

public class MoreApps extends Activity {
}
