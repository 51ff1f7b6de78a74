/*
 * Handles taps in the cell's contact list. When a number entry is tapped, it strips spaces and
 * hyphens from that entry and passes it, together with entry 0 of contactItems, to the cell's
 * contact-select listener.
 */
package com.baidu.wallet.lightapp.multipage;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class LangbridgeCell$24 implements AdapterView.OnItemClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LangbridgeCell this$0;

    public LangbridgeCell$24(LangbridgeCell cell) {
        Interceptable interceptable = $ic;
        // A Titan patch may take over the constructor body.
        if(interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = cell;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if((flag & 1) != 0) {
                int superInitFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = cell;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        Interceptable interceptable = $ic;
        // The int position and long id are boxed into the argument array passed to invokeCommon.
        if(interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{parent, itemView, position, id}) == null) {
            // Item 0 is the header entry; the rest are numbers to pick from.
            if(position > 0 && position < this.this$0.contactItems.size()) {
                // For example, "12 34-56" becomes "123456". Other characters, such as brackets or
                // a plus sign, are kept.
                String number = this.this$0.contactItems.get(position).replace(" ", "").replace("-", "");
                // The listener receives 0, a two-element array holding entry 0 and the cleaned
                // number, and an empty string. Position 0, or a position at or past the list size,
                // does nothing.
                this.this$0.contactSelectListener.onContactsSelectedLocal(0, new String[]{this.this$0.contactItems.get(0), number}, "");
            }

        }
    }
}
