/*
 * Copies edits from the dialog's phone-number EditText into the view model. The binding below
 * installs one instance as phoneNumET's text-attribute listener, so onChange runs on each edit.
 * Nothing is written when there is no view model or it has no phoneNumber field.
 */
package com.baidu.student.taskcenter.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.baidu.student.taskcenter.viewmodel.ExchangeDialogViewModel;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

// Writes the text typed into phoneNumET back to the view model's phone number.
public class DialogExchangeBindingImpl$1 implements InverseBindingListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final DialogExchangeBindingImpl owner;

    public DialogExchangeBindingImpl$1(DialogExchangeBindingImpl dialogExchangeBindingImpl) {
        this.owner = dialogExchangeBindingImpl;
    }

    @Override // androidx.databinding.InverseBindingListener
    public void onChange() {
        ExchangeDialogViewModel exchangeDialogViewModel;
        ObservableField<String> phoneNumber;
        Interceptable interceptable = $ic;
        // A non-null result from $ic skips the write. Otherwise the text goes into the field the
        // binding observes in slot 1, so it comes back as a phoneNumber change and a rebind.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            String textString = TextViewBindingAdapter.getTextString(this.owner.phoneNumET);
            exchangeDialogViewModel = this.owner.mViewModel;
            if (!(exchangeDialogViewModel == null || (phoneNumber = exchangeDialogViewModel.getPhoneNumber()) == null)) {
                phoneNumber.set(textString);
            }
        }
    }
}
