/*
 * Data holder for A/B code information: a version string, last_access, timeout and a list of
 * AbCodesBean entries, each with code, count, lr and status. It only stores and returns values,
 * with no checks and no defaults beyond Java's.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import java.util.List;

public class AbCodeBean extends BaseBean {

    private String version;
    private long last_access;
    private int timeout;
    /**
     * Null until it is set.
     */
    private List<AbCodesBean> ab_codes;

    /**
     * Returns the stored list itself, so changes made through it also change this bean.
     */
    public List<AbCodesBean> getAb_codes() {
        return ab_codes;
    }

    public long getLast_access() {
        return last_access;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getVersion() {
        return version;
    }

    public void setAb_codes(List<AbCodesBean> ab_codes) {
        this.ab_codes = ab_codes;
    }

    public void setLast_access(long last_access) {
        this.last_access = last_access;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * One entry of ab_codes; its int fields are 0 until they are set.
     */
    public static class AbCodesBean extends BaseBean {

        private int code;
        private int count;
        private int lr;
        private int status;

        public int getCode() {
            return code;
        }

        public int getCount() {
            return count;
        }

        public int getLr() {
            return lr;
        }

        public int getStatus() {
            return status;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setLr(int lr) {
            this.lr = lr;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
