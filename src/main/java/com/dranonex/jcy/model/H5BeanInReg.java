/*
 * A mutable holder for an action, an area selection and two lists of clicked items: one of plain
 * strings and one of agency entries. The nested AgencyClickListBean pairs an agency id with a
 * username. Every field starts as null.
 */
package com.dranonex.jcy.model;

import java.util.List;

/**
 * H5向本地发送数据bean类
 */

public class H5BeanInReg {
    private String action;
    private String areaClick;
    /**
     * The setters store the list reference as given, without copying it, so any change made
     * through the caller's list shows through the getter.
     */
    private List<String> proNameClickList;
    private List<AgencyClickListBean> agencyClickList;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAreaClick() {
        return areaClick;
    }

    public void setAreaClick(String areaClick) {
        this.areaClick = areaClick;
    }

    public List<String> getProNameClickList() {
        return proNameClickList;
    }

    public void setProNameClickList(List<String> proNameClickList) {
        this.proNameClickList = proNameClickList;
    }

    public List<AgencyClickListBean> getAgencyClickList() {
        return agencyClickList;
    }

    public void setAgencyClickList(List<AgencyClickListBean> agencyClickList) {
        this.agencyClickList = agencyClickList;
    }

    /**
     * Declared static, so entries can be created without an instance of the outer bean.
     */
    public static class AgencyClickListBean {
        private String agencyid;
        private String username;

        public String getAgencyid() {
            return agencyid;
        }

        public void setAgencyid(String agencyid) {
            this.agencyid = agencyid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
