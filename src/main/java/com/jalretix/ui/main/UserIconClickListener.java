/*
 * Opens the user center when the main page's user icon is clicked, casting MainFragment's host
 * activity to ConnectionHostActivity at click time.
 */
package com.jalretix.ui.main;

import android.view.View;

import com.hk.galraria.voip.ConnectionHostActivity;

class UserIconClickListener implements View.OnClickListener {
    final MainFragment owner;

    UserIconClickListener(MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((ConnectionHostActivity) owner.getActivity()).openUserCenter();
    }
}
