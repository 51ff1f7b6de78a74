/*
 * Holds no fields or logic; only a public no-argument constructor exists.
 */
package com.baidu.wenku.uniformcomponent.database.model;

public class DatabaseSupport {
    public DatabaseSupport() {
    }
}
