package com.baidu.bdtask.framework.ui.dialog

/**
 * What a task dialog shows: its text colour and background, and the text, colour, background
 * and scheme of its back (positive) and cancel (negative) buttons. showType picks the dialog
 * form; taskInfoSingleKey names the task that the buttons report for.
 */
open class TaskDialogData(
    val taskInfoSingleKey: String,
    val showType: Int,
    val txtColor: String?,
    val bgUrl: String?,
    val backBtnTxtColor: String?,
    val backBtnTxt: String?,
    val backBtnBgUrl: String?,
    val backBtnSchema: String?,
    val cancelBtnTxt: String?,
    val cancelBtnBgUrl: String?,
    val cancelBtnTxtColor: String?,
    val cancelBtnSchema: String?,
    val closeBg: String
)
