/*
 * Holds the image and title views of a learning-document card and fills them from a
 * HomeLearnCardEntity in bindData. The same call installs a click listener that opens the document
 * by its id through the reader service, notifies the business manager and records an act. The
 * constructor and bindData run their own bodies only while the static $ic interceptor is null or
 * declines the call.
 */
package com.baidu.wenku.mt.main.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

public class LearnDocViewHolder extends RecyclerView.ViewHolder {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ImageView mIvDoc;
    public TextView mTvTitle;

    public LearnDocViewHolder(View view) {
        super(view);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Titan hotfix hook may take over the constructor body
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{view};
            interceptable.invokeUnInit(65536, context);
            if ((context.flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        // The lookups assume the row layout contains these ids; when the interceptor takes over
        // the constructor, both fields stay null.
        this.mIvDoc = (ImageView) view.findViewById(R.id.iv_learn_doc);
        this.mTvTitle = (TextView) view.findViewById(R.id.tv_learn_title);
    }

    public void bindData(final HomeLearnCardEntity homeLearnCardEntity, final Context context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048576, this, homeLearnCardEntity, context) == null) {
            // An empty title clears any text the view already holds, for example from an
            // earlier bind of this recycled holder.
            if (!TextUtils.isEmpty(homeLearnCardEntity.mTitle)) {
                this.mTvTitle.setText(homeLearnCardEntity.mTitle);
            } else {
                this.mTvTitle.setText("");
            }
            // The image is loaded through the shared Glide loader, which also receives the
            // ic_type_unknow drawable resource along with the URL.
            GlideImageLoader.getInstance().loadCachedImage(context, homeLearnCardEntity.mImgUrl, R.drawable.ic_type_unknow, this.mIvDoc);
            // The listener is replaced on every bind and captures this call's entity and context,
            // so a recycled holder opens the most recently bound document.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048576, this, view) == null) {
                        // Only mWkId is set on the book, so the reader service gets nothing else
                        // from the card; onDocOpened and the act follow in that order.
                        WenkuBook wenkuBook = new WenkuBook();
                        wenkuBook.mWkId = homeLearnCardEntity.mId;
                        BusinessServiceHub.getInstance().getReaderBookService().openBook(context, wenkuBook);
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().onDocOpened();
                        CtjManager.getInstance().addAct("50514");
                    }
                }
            });
        }
    }
}
