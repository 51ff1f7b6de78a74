package com.baidu.searchbox.unitedscheme;

/**
 * The scheme callback handler under the name the mini-program dialogs and the game error records
 * use.
 */
public interface BindingVariables extends CallbackHandler {
}
