// Stand-in for Audience Network's Ad: the common type of the ads handed to listeners.
package com.facebook.ads;

public interface Ad {
}
