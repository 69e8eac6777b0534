/*
 * Holds the virtual_code string of a submitted order through a plain getter and setter.
 */
package cn.ee.zms.business.pointsmall.model;

public class SubmitOrderRes{

    private String virtual_code;

    public String getVirtual_code() {
        return virtual_code;
    }

    public void setVirtual_code(String virtual_code) {
        this.virtual_code = virtual_code;
    }
}
