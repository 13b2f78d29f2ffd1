package itemanimator;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * SKELETON
 */
public class SlideItemAnimator extends DefaultItemAnimator {
}
