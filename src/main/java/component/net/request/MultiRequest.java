/*
 * Builds a multipart/form-data POST in which every param becomes a plain form field and every
 * added file becomes a file part. For each Mapper, k is used as the part name, v is parsed as its
 * media type and m as the file path.
 */
package component.net.request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultiRequest extends BaseRequest<MultiRequest> {

    public List<Mapper<String,String,String>>files;

    @Override
    public MultiRequest addFile(Mapper<String, String, String> mapper) {

        // Files are kept in the order added, which is the order of their parts in the body.
        if (files==null){

            files = new ArrayList<>();
        }
        files.add(mapper);

        return this;
    }

    @Override
    public void buildRequest() {

        if (url==null){

         throw new RuntimeException("请求路径不能为空");
        }

        MultipartBody.Builder mbuilder = new MultipartBody.Builder();

        mbuilder.setType(MultipartBody.FORM);

        // Form fields are added before any file part.
        if (params!=null){

            for (Map.Entry<String,String> entry : params.entrySet()){

                mbuilder.addFormDataPart(entry.getKey(),entry.getValue());
            }
        }

        if (files!=null){

            for (Mapper<String,String,String> mapper : files){

                String k = mapper.k;

                String v = mapper.v;

                String m = mapper.m;

                File file = new File(m);

                // Paths are checked only when buildEvent runs, not in addFile; a missing path or a
                // directory throws and no request is built.
                if (!file.exists()){

                    throw new RuntimeException("文件路径错误");
                }

                if (!file.isFile()){

                    throw new RuntimeException("必须为具体文件");
                }

                mbuilder.addFormDataPart(k,file.getName(),RequestBody.create(MediaType.parse(v),file));

            }

        }

        // With neither params nor files, MultipartBody.Builder.build throws, since a multipart
        // body needs at least one part.
        builder.url(url).post(mbuilder.build());

    }
}
