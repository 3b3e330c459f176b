// Stand-in for ExoPlayer's data source type; g.a_2 is a data source factory.
package com.google.android.exoplayer2.g;

public interface g {

    interface a_2 {
    }
}
