/*
 * A ListDialog whose load posts get_gg and shows each notice's title and content on two lines.
 */
package com.fendatro.sdk.dialog;

import com.fendatro.sdk.model.NoticeBean;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.utils.HttpUtils;

/**
 * Lists the notices the aggregator's server has for the signed-in user; fetching them marks them
 * read.
 */
public class MsgDialog extends ListDialog<NoticeBean.ListBean> {

    @Override
    protected String rowText(NoticeBean.ListBean item) {
        return item.getTitle() + "\n" + item.getContent();
    }

    @Override
    protected void load() {
        // The type param is always "1"; the server's reply replaces the adapter's whole list.
        HttpUtils.getInstance().postBASE_URL().addDo("get_gg").addParams("type", "1").build().execute(new CallBackAdapter<NoticeBean>(NoticeBean.class) {
            @Override
            protected void onNext(NoticeBean noticeBean) {
                adapter.setDatas(noticeBean.getList());
            }
        });
    }
}
