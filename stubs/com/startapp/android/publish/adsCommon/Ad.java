// Stand-in for StartApp's Ad: the type of the ads handed to listeners.
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}
