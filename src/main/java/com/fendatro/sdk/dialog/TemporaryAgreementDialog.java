/*
 * Built from a parcelable config in the arguments, it shows the config's privacy text and two
 * buttons, and each button dismisses first, then calls its listener method. hideLeft must be
 * called before the view is created, because initView reads the flag only there.
 */
package com.fendatro.sdk.dialog;

import android.view.View;
import android.widget.TextView;

import com.fendatro.sdk.model.Initialation;
import com.fendatro.sdk.utils.RUtils;

/**
 * Shows the privacy agreement from the "PermissionDataManager" argument with a left and a right
 * button; either closes it and tells the listener.
 */
public class TemporaryAgreementDialog extends BaseDialogFragment {
    private boolean hideLeft;
    private OnButtonClickListener listener;

    public interface OnButtonClickListener {
        void onLeftButtonClick();

        void onRightButtonClick();
    }

    public void hideLeft() {
        hideLeft = true;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_agreement";
    }

    @Override
    public void initView(View v) {
        // Requires arguments holding the config under "PermissionDataManager"; without them this
        // line throws.
        Initialation.InfoBean.PrivacyAgreementConfigBean config = getArguments().getParcelable("PermissionDataManager");
        TextView content = v.findViewById(RUtils.addRInfo(mContext, "id", "fendatro_agreement_tv"));
        content.setText(config.getPrivacy_agreement_content());
        View left = v.findViewById(RUtils.addRInfo(mContext, "id", "fendatro_agreement_left"));
        left.setVisibility(hideLeft ? View.GONE : View.VISIBLE);
        left.setOnClickListener(view -> {
            dismiss();
            // The listener is optional; with none set, a click only closes the dialog.
            if (listener != null) listener.onLeftButtonClick();
        });
        v.findViewById(RUtils.addRInfo(mContext, "id", "fendatro_agreement_right")).setOnClickListener(view -> {
            dismiss();
            if (listener != null) listener.onRightButtonClick();
        });
    }
}
