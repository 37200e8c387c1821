/*
 * Speech template list reply; each entry has an id, a title and the template body, all strings.
 */
package com.dranonex.jcy.model;

import java.util.List;

/**
 * 话术模板列表（我的模板或系统预设）
 */
public class GetWordListBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String content;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
