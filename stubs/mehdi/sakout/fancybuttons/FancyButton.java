// Stand-in for Fancybuttons' FancyButton: a plain button whose icon is its left drawable.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FancyButton extends Button {

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconResource(int drawableResId) {
        setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0);
    }
}
