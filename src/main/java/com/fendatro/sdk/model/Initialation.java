package com.fendatro.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/** The aggregator server's answer to init: the game's config. */
public class Initialation {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private int activity_status;
        private String activity_type;
        private String activity_url;
        private String logo_name;
        private int status;
        private int sdk_show_type;
        private int is_show_account_cancel;
        private String account_cancel_url;
        private int msg_show;
        private int custom_show;
        private PrivacyAgreementConfigBean privacy_agreement_config;

        public int getActivity_status() {
            return activity_status;
        }

        public String getActivity_type() {
            return activity_type;
        }

        public String getActivity_url() {
            return activity_url;
        }

        public String getLogo_name() {
            return logo_name;
        }

        public int getStatus() {
            return status;
        }

        public int getSdk_show_type() {
            return sdk_show_type;
        }

        public int getIs_show_account_cancel() {
            return is_show_account_cancel;
        }

        public String getAccount_cancel_url() {
            return account_cancel_url;
        }

        public int getMsg_show() {
            return msg_show;
        }

        public int getCustom_show() {
            return custom_show;
        }

        public PrivacyAgreementConfigBean getPrivacy_agreement_config() {
            return privacy_agreement_config;
        }

        public static class PrivacyAgreementConfigBean implements Parcelable {
            private int privacy_agreement_status;

            public int getPrivacy_agreement_status() {
                return privacy_agreement_status;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(privacy_agreement_status);
            }

            public static final Creator<PrivacyAgreementConfigBean> CREATOR = new Creator<PrivacyAgreementConfigBean>() {
                @Override
                public PrivacyAgreementConfigBean createFromParcel(Parcel source) {
                    PrivacyAgreementConfigBean bean = new PrivacyAgreementConfigBean();
                    bean.privacy_agreement_status = source.readInt();
                    return bean;
                }

                @Override
                public PrivacyAgreementConfigBean[] newArray(int size) {
                    return new PrivacyAgreementConfigBean[size];
                }
            };
        }
    }
}
