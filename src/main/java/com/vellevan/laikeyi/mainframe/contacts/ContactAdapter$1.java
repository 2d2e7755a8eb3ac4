/*
 * Click listener tied to a ContactAdapter that passes each clicked view on to the adapter's
 * itemListener through onItemClick.
 */
package com.vellevan.laikeyi.mainframe.contacts;

import android.view.View;

class ContactAdapter$1
  implements View.OnClickListener
{
  final ContactAdapter adapter;

  ContactAdapter$1(ContactAdapter paramContactAdapter)
  {
    this.adapter = paramContactAdapter;
  }

  @Override
  public void onClick(View paramView)
  {
    this.adapter.itemListener.onItemClick(paramView);
  }
}
