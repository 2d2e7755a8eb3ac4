/*
 * Shows the contacts of one category. The title comes from the "type" intent extra, and the
 * "typeId" extra is forwarded as an argument to a ContactsListFragment placed in layout_container,
 * which then loads that category. The title bar's right icon opens AddClientActivity.
 */
package com.vellevan.laikeyi.view.book.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;

public class ContactsResultActivity extends BaseMvpActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts_result;
    }

    @Override
    public void onPostInit() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initConfig() {
        config.titleText = getIntent().getStringExtra("type");
        config.fitStatusBar = true;
        config.rightIcon = R.mipmap.icon_add_person;
        config.showRightButton = true;
    }

    @Override
    protected void initView() {
        ContactsListFragment fragment = ContactsListFragment.newInstance();
        Bundle bundle = new Bundle();
        // If the intent lacks typeId, the bundle still holds the key with a null value. The
        // fragment's containsKey check then passes, and a null typeId is set.
        bundle.putString("typeId", getIntent().getStringExtra("typeId"));
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_container, fragment);
        transaction.commitAllowingStateLoss();

        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddClientActivity.class);
                startActivity(intent);
            }
        });
    }

}
