/*
 * An empty model class whose only member is a no-argument constructor.
 */
package com.baidu.wenku.digitalfax.model;

public class FaxModel {
    public FaxModel() {
    }
}
