/*
 * Links clickable header views to the CategoryItem popups they open. Clicking a bound view toggles
 * its category and dismisses every other category that is showing. Each category reports selection
 * back through onCategorySelected and onCategoryDeselected, which check or uncheck its view when
 * that view is a TitleCheckView. toastByView holds the messages shown when the category behind a
 * clicked view has a count of zero.
 */
package com.vellevan.laikeyi.appendplug.signin.categoryfilter;

import android.view.View;

import com.vellevan.laikeyi.util.ConfirmDialog2;
import com.vellevan.laikeyi.util.EmptyCheckUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CategoryManager implements View.OnClickListener, CategorySelectionListener {

    //分类选中后对应的view
    private Map<CategoryItem, View> viewByCategory = new HashMap();

    //点击分类对应的view
    private Map<View, CategoryItem> categoryByView = new HashMap();

    //点击分类对应的toast，当分类数量为0是toast不会被拦截下来
    private Map<View, String> toastByView = new HashMap();

    /**
     * Stores the pair in both maps and makes this manager the view's click listener and the
     * category's selection listener. Binding a view or category again replaces its entry in the
     * map keyed by it, but the old pairing stays in the reverse map.
     */
    public void bindButton(View view, CategoryItem row) {
        if(view == null || row == null) {
            throw new IllegalArgumentException("addBindBtnWithCate argument is null");
        }
        view.setOnClickListener(this);
        row.setSelectionListener((CategorySelectionListener)this);
        row.setManager(this);
        categoryByView.put(view, row);
        viewByCategory.put(row, view);
    }

    @Override
    public void onClick(View v) {
        // Visits every bound view, so one click both toggles the matching category and closes all
        // others. Views are matched by id, not by identity, so two bound views sharing an id would
        // both toggle.
        Iterator<View> iter = categoryByView.keySet().iterator();
        while (iter.hasNext()) {
            View key = iter.next();
            CategoryItem value = categoryByView.get(key);
            if (v.getId() == key.getId()) {
                if (value.isShowing()) {
                    value.dismiss();
                } else {
                    // An empty category is not opened. The click shows only the toast registered
                    // for this exact view object, if there is one, and the loop moves on to the
                    // next view.
                    if(value.getCount() == 0) {
                        if (toastByView.containsKey(v)) {
                            String toast = toastByView.get(v);
                            ConfirmDialog2.getInstance().showToast(v.getContext(), toast);
                        }
                        continue;
                    } else {
                        value.show();
                    }
                }
                // Skips the dismissal below, so the matched category keeps the state it just got.
                continue;
            }


            // Any other category is closed, so only the clicked one can stay open.
            if (value.isShowing()) {
                value.dismiss();
            }
        }
    }

    private void checkView(View v) {
        if (v instanceof TitleCheckView) {
            ((TitleCheckView)v).setChecked(true);
        }

    }

    private void uncheckView(View v) {
        if (v instanceof TitleCheckView) {
            ((TitleCheckView)v).setChecked(false);
        }
    }

    @Override
    public void onCategorySelected(CategoryItem category) {
        // An unbound category gives a null view, and checkView leaves it alone because instanceof
        // is false for null.
        View toView = viewByCategory.get(category);
        checkView(toView);
    }

    @Override
    public void onCategoryDeselected(CategoryItem category) {
        View toView = viewByCategory.get(category);
        uncheckView(toView);
    }

    /**
     * Returns null when the category is unbound or its view is not a TitleCheckView.
     */
    public TitleCheckView getCheckView(CategoryItem category) {
        View v = viewByCategory.get(category);
        if(v != null) {
            if(v instanceof TitleCheckView) {
                return (TitleCheckView)v;
            }
        }
        return null;
        
    }
    
    /**
     * Linear search over the bound categories, comparing getName() with cname using equals. It
     * returns the first match in HashMap iteration order, or null when nothing matches or nothing
     * is bound.
     */
    public CategoryItem findCategory(String cname) {
        Iterator iterator = viewByCategory.keySet().iterator();
        CategoryItem item;
        do {
            if(!iterator.hasNext()) {
                return null;
            }
            item = (CategoryItem)iterator.next();
        } while(item == null || !item.getName().equals(cname));
        
        return item;
    }

    /**
     * Rejects a null view or text that EmptyCheckUtils reports as empty. A second call for the
     * same view replaces its message.
     */
    public void addToast(View view, String toast) {
        if(view == null || EmptyCheckUtils.isEmpty(toast)) {
            throw new IllegalArgumentException("helper manager add toast view is null or content is null");
        }
        toastByView.put(view, toast);
    }

    public void removeToast(View view) {
        if(view == null) {
            throw new IllegalArgumentException("helper manager remove toast view is null");
        }
        toastByView.remove(view);
    }
}
