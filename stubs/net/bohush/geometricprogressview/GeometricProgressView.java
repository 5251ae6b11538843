// Stand-in for the geometric progress view library, which is not served here: the platform's
// indeterminate ProgressBar, which shows it is busy while visible.
package net.bohush.geometricprogressview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class GeometricProgressView extends ProgressBar {
    public GeometricProgressView(Context context, AttributeSet attrs) {
        // The library's own layout attributes are read by nothing here.
        super(context, attrs);
        setIndeterminate(true);
    }
}
