/*
 * Creates the regular typeface from the assets once and sets it on each TextView reached by
 * walking down the view tree from a root, recursing through every ViewGroup.
 */
package fonts;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives every TextView under a view the regular font.
 */
public final class FontApplier {

    public static void apply(View root, AssetManager assets) {
        apply(root, Typeface.createFromAsset(assets, "fonts/droid_sans_regular.ttf"));
    }

    private static void apply(View view, Typeface font) {
        // Buttons and other TextView subclasses match here too; a view that is neither a TextView
        // nor a ViewGroup is left unchanged.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(font);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i), font);
            }
        }
    }
}
