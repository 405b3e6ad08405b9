// Stand-in for the maker's core SDK (not served by any registry): a user account.
package com.ixtano.hc.m;

public class UserModel {

    public static class BindEmailConfig {
        private String default_email = "";

        public String getDefault_email() {
            return default_email;
        }

        public void setDefault_email(String default_email) {
            this.default_email = default_email;
        }
    }

    private String openid = "";
    private String username = "";
    private String password = "";
    private String account_type = "";
    private String bind_account_type = "";
    private BindEmailConfig bind_email_config;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public String getBind_account_type() {
        return bind_account_type;
    }

    public void setBind_account_type(String bind_account_type) {
        this.bind_account_type = bind_account_type;
    }

    public BindEmailConfig getBind_email_config() {
        return bind_email_config;
    }

    public void setBind_email_config(BindEmailConfig bind_email_config) {
        this.bind_email_config = bind_email_config;
    }
}
