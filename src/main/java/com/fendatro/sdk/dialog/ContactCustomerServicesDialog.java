/*
 * Posts a get_kf request as soon as the view is built and, when a CustomerServiceBean arrives,
 * fills one TextView with the QQ number, the phone and the working hours on separate lines.
 */
package com.fendatro.sdk.dialog;

import android.view.View;
import android.widget.TextView;

import com.fendatro.sdk.model.CustomerServiceBean;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;

/**
 * Shows the game's customer-service contacts from the aggregator's server.
 */
public class ContactCustomerServicesDialog extends BaseDialogFragment {

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_customer_service";
    }

    @Override
    public void initView(View v) {
        final TextView textView = v.findViewById(RUtils.addRInfo(mContext, "id", "fendatro_customer_service_tv"));
        HttpUtils.getInstance().postBASE_URL().addDo("get_kf").build().execute(new CallBackAdapter<CustomerServiceBean>(CustomerServiceBean.class) {
            @Override
            protected void onNext(CustomerServiceBean bean) {
                // A field missing from the reply prints as "null", since the parts are joined by
                // plain string concatenation.
                textView.setText("QQ: " + bean.getQq() + "\n电话: " + bean.getTel() + "\n" + bean.getWork_time());
            }
        });
    }
}
