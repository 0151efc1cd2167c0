package com.lanrilia.gxqcdc.entity;

/**
 * Common answer of the server: code 0 for success, message, and for lists count and totalPage. Each entity class adds its own entity list.
 */
public class ServiceResult {
    private int code;
    private String message;
    private int count;
    private int totalPage;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
