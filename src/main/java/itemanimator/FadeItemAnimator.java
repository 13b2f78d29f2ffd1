package itemanimator;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Rows fade in when added and fade out when removed, in place: DefaultItemAnimator's own way,
 * named so the lock screen can tell it from the slide animator.
 */
public class FadeItemAnimator extends DefaultItemAnimator {
}
