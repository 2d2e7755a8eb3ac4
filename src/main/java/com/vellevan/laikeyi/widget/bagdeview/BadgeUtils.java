/*
 * Shows a numeric badge with fixed styling on an anchor view, first removing an earlier badge
 * found among the anchor's siblings.
 */
package com.vellevan.laikeyi.widget.bagdeview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.vellevan.laikeyi.R;

public class BadgeUtils {

    public static void showBadge(Context context, View anchorView, int badgeNumber) {
        removeExistingBadge(anchorView);
        // Text size and horizontal/vertical offsets are in dp (12dp converted to px here), and the
        // background comes from a color resource.
        new QBadgeView(context).bindTarget(anchorView).setBadgeTextSize((float) ResourceUtils.dp2px(12), false).setBadgeGravity(Gravity.END | Gravity.TOP).setBadgePadding(4, true).setShowShadow(false).setBadgeTextColor(Color.WHITE).setGravityOffset(30, 3, true).setBadgeBackgroundColor(context.getResources().getColor(R.color.color_ff4444)).setBadgeNumber(badgeNumber);
    }

    private static void removeExistingBadge(View anchorView) {
        // Assumes the parent is a ViewGroup. Only the first QBadgeView sibling is removed, and the
        // loop stops right after removal, while the child indices have shifted.
        ViewGroup parentView = (ViewGroup) anchorView.getParent();
        if (parentView != null) {
            int count = parentView.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = parentView.getChildAt(i);
                if (child instanceof QBadgeView) {
                    parentView.removeView(child);
                    break;
                }
            }
        }

    }
}
