/*
 * Dialog data that adds taskId and taskActId to the shared dialog fields; the other values go
 * unchanged to TaskDialogData in declaration order, and among the styling values only closeBg is
 * non-null.
 */
package com.baidu.bdtask.component.dialog

import com.baidu.bdtask.framework.ui.dialog.TaskDialogData

class TaskDialogViewData(
    val taskId: String,
    val taskActId: String,
    taskInfoSingleKey: String,
    showType: Int,
    txtColor: String?,
    bgUrl: String?,
    backBtnTxtColor: String?,
    backBtnTxt: String?,
    backBtnBgUrl: String?,
    backBtnSchema: String?,
    cancelBtnTxt: String?,
    cancelBtnBgUrl: String?,
    cancelBtnTxtColor: String?,
    cancelBtnSchema: String?,
    closeBg: String
) : TaskDialogData(
    taskInfoSingleKey,
    showType,
    txtColor,
    bgUrl,
    backBtnTxtColor,
    backBtnTxt,
    backBtnBgUrl,
    backBtnSchema,
    cancelBtnTxt,
    cancelBtnBgUrl,
    cancelBtnTxtColor,
    cancelBtnSchema,
    closeBg
)
