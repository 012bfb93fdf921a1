package com.zentarix.www.quickfix.beans;

/**
 * Bean 维修工的厂家培训证书
 */
public class TrainsBean {
    private String img;//证书图片路径

    /**
     * 返回证书图片路径，{@link Profile#getTrainStr()}用'|'连接
     */
    @Override
    public String toString() {
        return img;
    }
}
