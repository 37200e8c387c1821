/*
 * Latest-version reply: code, msg, and data with the version string, release notes, package path
 * and forced-update flag.
 */
package com.dranonex.jcy.model;

/**
 * 最新版本：版本号、更新说明、安装包路径、是否强制更新（isimport 非 0）
 */
public class GetAppVersionBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String version;
        private String content;
        private String filepath;
        /**
         * An int, not a boolean: 0 means the update is optional and any other value forces it; a
         * value never filled in reads 0.
         */
        private int isimport;

        public String getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        public String getFilepath() {
            return filepath;
        }

        public int getIsimport() {
            return isimport;
        }
    }
}
