// Stand-in for ExoPlayer's HTTP data source type; q.b_2 is an HTTP data source factory.
package com.google.android.exoplayer2.g;

public interface q {

    interface b_2 {
    }
}
