// Stand-in for ExoPlayer's default data source factory: keeps the HTTP factory it wraps.
package com.google.android.exoplayer2.g;

import android.content.Context;

public final class m implements g.a_2 {

    /** The wrapped HTTP factory, which the player uses to open the address. */
    public final q.b_2 httpFactory;

    public m(Context context, t<? super g> listener, q.b_2 httpFactory) {
        this.httpFactory = httpFactory;
    }
}
