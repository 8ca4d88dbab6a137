/*
 * Holds one order as plain values: price, order id, product text, and the role and server it
 * belongs to. The game fills it through the setters and passes it to SDK.pay, which hands the same
 * object to the channel adapter. No setter checks its value, so unset strings stay null and unset
 * numbers stay 0.
 */
package com.fendatro;

/** An order the game asks SDK to pay. */
public class PayParams {
    private double price;
    private String orderID;
    private String productDesc;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String serverId;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
