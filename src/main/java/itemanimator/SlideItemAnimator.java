package itemanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * Added rows slide in from above (one row height up) while they fade in; removals and moves are
 * DefaultItemAnimator's.
 */
public class SlideItemAnimator extends DefaultItemAnimator {
    private final HashMap<RecyclerView.ViewHolder, Animator> slides = new HashMap<>();

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        boolean pending = super.animateAdd(holder);
        holder.itemView.setTranslationY(-holder.itemView.getHeight());
        return pending;
    }

    /**
     * The fade has just started; the slide back into place runs beside it for the same time.
     */
    @Override
    public void onAddStarting(RecyclerView.ViewHolder item) {
        Animator slide = ObjectAnimator.ofFloat(item.itemView, View.TRANSLATION_Y, 0f);
        slide.setDuration(getAddDuration());
        slides.put(item, slide);
        slide.start();
    }

    /**
     * Also reached when the add is ended early, so the row never stays shifted.
     */
    @Override
    public void onAddFinished(RecyclerView.ViewHolder item) {
        Animator slide = slides.remove(item);
        if (slide != null)
            slide.cancel();
        item.itemView.setTranslationY(0);
    }
}
