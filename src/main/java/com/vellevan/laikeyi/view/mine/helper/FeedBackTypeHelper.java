/*
 * Keeps a single-choice state over a list of feedback types: setCheckedIndex marks one position
 * and clears all others, and findChecked returns the first entry marked checked.
 */
package com.vellevan.laikeyi.view.mine.helper;

import com.vellevan.laikeyi.view.mine.bean.FeedBackTypeBean;

import java.util.List;

public class FeedBackTypeHelper {

    public static void setCheckedIndex(List<FeedBackTypeBean.Type> types, int checkedIndex) {
        if (types != null) {
            for (int i = 0; i < types.size(); i++) {
                // An index outside 0..size-1, such as -1, leaves every entry unchecked.
                if (i == checkedIndex) {
                    types.get(i).setChecked(true);
                } else {
                    types.get(i).setChecked(false);
                }
            }
        }
    }

    public static FeedBackTypeBean.Type findChecked(List<FeedBackTypeBean.Type> types) {
        if (types != null) {
            for (FeedBackTypeBean.Type type : types) {
                if (type.isChecked()) {
                    return type;
                }
            }
        }
        // A null list and a list with no checked entry both give null.
        return null;
    }
}
