/*
 * A ListDialog whose load posts get_gift and hands the returned list to the adapter; each row
 * shows a bag's name, content and code on three lines.
 */
package com.fendatro.sdk.dialog;

import com.fendatro.sdk.model.GiftBagBean;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.utils.HttpUtils;

/**
 * Lists the game's gift bags from the aggregator's server with the signed-in user's codes.
 */
public class GiftBagDialog extends ListDialog<GiftBagBean.ListBean> {

    @Override
    protected String rowText(GiftBagBean.ListBean item) {
        return item.getName() + "\n" + item.getContent() + "\n" + item.getCode();
    }

    @Override
    protected void load() {
        HttpUtils.getInstance().postBASE_URL().addDo("get_gift").build().execute(new CallBackAdapter<GiftBagBean>(GiftBagBean.class) {
            @Override
            protected void onNext(GiftBagBean giftBagBean) {
                // Replaces any rows shown before; an empty list shows no rows.
                adapter.setDatas(giftBagBean.getList());
            }
        });
    }
}
