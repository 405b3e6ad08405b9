// Stand-in for the maker's core SDK (not served by any registry): a game role.
package com.ixtano.hc.m;

public class RoleModel {

    private String role_id = "";
    private String role_name = "";
    private String server_id = "";

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }
}
