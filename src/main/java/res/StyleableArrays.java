/*
 * Holds the attribute id array for a color state list item, indexed as its comment lists.
 */
package res;

import com.zenvinor.axomlyrics.R;

public final class StyleableArrays {

    /**
     * The attributes of a color state list item: 0 color, 1 and 3 alpha, 2 and 4 lStar.
     */
    public static final int[] colorStateListItem = {
            android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar, R.attr.alpha, R.attr.lStar};
}
