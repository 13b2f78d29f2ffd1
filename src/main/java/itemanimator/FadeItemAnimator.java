package itemanimator;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * SKELETON
 */
public class FadeItemAnimator extends DefaultItemAnimator {
}
