/*
 * Holds the staff of one merchant: each ManagersBean has a member id, name, phone number and a
 * role string. The role decides whether an entry is listed as the administrator or as a clerk.
 */
package cn.ee.zms.model.local;

import java.util.List;

/**
 * 商家管理员与核销员（get_localCity_merchant_managers）
 */
public class ClerkBean {
    /**
     * Null when the response has no managers key; check before filtering by role.
     */
    private List<ManagersBean> managers;

    public List<ManagersBean> getManagers() {
        return managers;
    }

    public void setManagers(List<ManagersBean> managers) {
        this.managers = managers;
    }

    public static class ManagersBean {
        private String memId;
        private String name;
        private String cellphone;
        /**
         * Compare as "admin".equals(user_type), so a null role falls on the clerk side instead of
         * throwing. The underscore name matches the response key directly, so renaming the field
         * breaks the mapping.
         */
        private String user_type; //admin 为管理员，其它为核销员

        public String getMemId() {
            return memId;
        }

        public void setMemId(String memId) {
            this.memId = memId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCellphone() {
            return cellphone;
        }

        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }
    }
}
