/*
 * Shows the SDK user's name; the switch button logs out through SDK, dismisses the dialog, then
 * tells the optional LogOutListern, in that order, so the listener runs after the session has
 * ended and the dialog is closed.
 */
package com.fendatro.sdk.dialog;

import android.view.View;
import android.widget.TextView;

import com.fendatro.SDK;
import com.fendatro.sdk.dialog.callback.LogOutListern;
import com.fendatro.sdk.utils.RUtils;

/**
 * The signed-in account: its name and a switch-account button that logs out and tells the
 * LogOutListern.
 */
public class AccountDialog extends BaseDialogFragment {
    private LogOutListern logOutListern;

    public void setLogOutListern(LogOutListern logOutListern) {
        this.logOutListern = logOutListern;
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_account";
    }

    @Override
    public void initView(View v) {
        TextView name = v.findViewById(RUtils.addRInfo(mContext, "id", "fendatro_account_name"));
        // The name is read once when the view is built and does not refresh while the dialog stays
        // open.
        name.setText(SDK.getInstance().getUser().getUsername());
        v.findViewById(RUtils.addRInfo(mContext, "id", "fendatro_account_switch")).setOnClickListener(view -> {
            SDK.getInstance().logout();
            dismiss();
            if (logOutListern != null) logOutListern.logOut();
        });
    }
}
