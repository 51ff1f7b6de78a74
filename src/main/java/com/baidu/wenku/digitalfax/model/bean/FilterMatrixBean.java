/*
 * Pairs a float matrix array with description text and a checked flag; every field is public and
 * can be changed directly.
 */
package com.baidu.wenku.digitalfax.model.bean;

public class FilterMatrixBean {
    public float[] matrix;
    public String description;
    /**
     * Starts unchecked, and nothing in this class ever sets it.
     */
    public boolean itemChecked = false;

    public FilterMatrixBean(float[] array, String text) {
        this.matrix = array;
        this.description = text;
    }

    public float[] getMatrix() {
        return matrix;
    }

    public String getDescription() {
        return description;
    }
}
