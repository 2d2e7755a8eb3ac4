/*
 * Shows the custom selection layout under a toolbar. The back button closes the screen, and the
 * search icon opens ContactsSearchActivity with a "source_des" extra of 2. The loader callbacks do
 * no work: onCreateLoader returns null and the other two are empty.
 */
package com.vellevan.laikeyi.appendplug.signin.newsignin;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.vellevan.laikeyi.BaseAppCompatLoadActivity;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.appendplug.contactsearch.ContactsSearchActivity;

public class CustomSelActivity extends BaseAppCompatLoadActivity implements View.OnClickListener {

    private static final String TAG = CustomSelActivity.class.toString();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signin_custom_sel);
        initToolbar();
    }

    /**
     * The toolbar becomes the support action bar. The search icon is made visible here and shares
     * this activity's click handler with the back button.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.action_tool_bar);
        setSupportActionBar(toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.tv_title);
        title.setText(R.string.custom_select);
        toolbar.findViewById(R.id.iv_back).setOnClickListener(this);
        toolbar.findViewById(R.id.iv_search).setVisibility(View.VISIBLE);
        toolbar.findViewById(R.id.iv_search).setOnClickListener(this);
        
    }

    /**
     * Styles the platform action bar with the actionbar_title custom view, black text and the same
     * title string that the toolbar uses.
     */
    private void initActionBar() {
        ActionBar bar = getActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(R.layout.actionbar_title);
        TextView title = (TextView) bar.getCustomView();
        title.setTextColor(Color.BLACK);
        title.setText(R.string.custom_select);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {

    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onClick(View v) {
        // The menu search view id and the toolbar search icon both open contact search with the
        // same "source_des" value of 2. Any other id is ignored.
        if(v.getId() == R.id.menu_search_view) {
            Intent intent = new Intent(this, ContactsSearchActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("source_des", 2);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if(v.getId() == R.id.iv_back) {
            finish();
        } else if(v.getId() == R.id.iv_search) {
            Intent intent = new Intent(this, ContactsSearchActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("source_des", 2);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

   
}
