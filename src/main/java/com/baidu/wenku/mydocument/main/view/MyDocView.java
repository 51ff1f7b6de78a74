/*
 * Empty view interface held by MyDocNavigator; it declares no methods.
 */
package com.baidu.wenku.mydocument.main.view;

public interface MyDocView {


}
