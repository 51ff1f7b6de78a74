/*
 * Wraps the document-list network calls: most public methods build a request object, send it with
 * HttpRequestManager.getAsync, parse the JSON body with fastjson and report back through an
 * IBasicDataLoadListener. In most of them the callback's onSuccess checks
 * ResponseUtils.isSuccessJson, parses the entity and calls listener.onSuccess; otherwise it routes
 * to the same callback's onFailure, which calls listener.onFailed with an empty message.
 * getDocList chains the private requestUrl and requestPage, which parse on a TaskExecutor2 worker
 * thread, and then posts the final result to the UI thread. The class holds no mutable state; the
 * small helpers at the end show a dialog and check a file's size and extension.
 */
package com.baidu.student.onlinewenku.model.document;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.student.base.request.QueryPageRequest;
import com.baidu.student.base.request.DocIdsRequest;
import com.baidu.student.base.request.DocInfoRequest;
import com.baidu.student.base.request.QueryPageV2Request;
import com.baidu.student.base.request.PaperIdsRequest;
import com.baidu.student.base.request.PaperTypeRequest;
import com.baidu.student.base.request.PagedRequest;
import com.baidu.student.base.request.TypedPageRequest;
import com.baidu.student.base.request.PageParamsRequest;
import com.baidu.wenku.base.helper.ResponseUtils;
import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.importmodule.ai.link.model.LinkImportRequest;
import com.baidu.wenku.mydocument.base.model.WenkuEssayEntity;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformbusinesscomponent.model.CollectDataEntity;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

/**
 * Stateless: every method depends only on its arguments and the network response, so the shared
 * instance can be used from any caller.
 */
public class MyDocManager {
   /**
    * The constructor is public, so getInstance is not the only way to get a manager; separate
    * instances behave the same because there are no fields.
    */
   public MyDocManager() {
   }

   /**
    * The holder class is initialized by the JVM the first time this is called, so the instance is
    * created once and only when first needed.
    */
   public static MyDocManager getInstance() {
      return MyDocManager.SingletonHolder.get();
   }

   /**
    * offset and count are sent as strings through QueryPageRequest. When the response passes
    * isSuccessJson but the body is empty or listener is null, nothing is delivered but success is
    * still logged, so the caller gets no callback at all.
    */
   public void getCollectList(int offset, int count, final IBasicDataLoadListener<CollectDataEntity, String> listener) {
      QueryPageRequest provider = new QueryPageRequest(String.valueOf(offset), String.valueOf(count));
      HttpRequestManager.getInstance().getAsync(provider.buildRequestUrl(), provider.buildFullParamsMap(), new CodedCallback() {
         public void onSuccess(int code, String rawData) {
            try {
               if (ResponseUtils.isSuccessJson(code, rawData)) {
                  if (!TextUtils.isEmpty(rawData) && listener != null) {
                     CollectDataEntity e = (CollectDataEntity)JSON.parseObject(rawData, CollectDataEntity.class);
                     listener.onSuccess(e);
                  }

                  LogUtils2.d("MyDocManager", "onSuccess:收藏列表数据获取成功:" + rawData);
               } else {
                  // Calling this.onFailure goes through the override below, so the listener sees
                  // the failure with the HTTP code; the null message is dropped and the listener
                  // always receives an empty string.
                  this.onFailure(code, (String)null);
                  LogUtils2.d("MyDocManager", "onSuccess:收藏列表获取失败:" + rawData);
               }
            } catch (Exception e) {
               e.printStackTrace();
               // A fastjson parse error or a ClassCastException lands here and is reported as a
               // failure with the original HTTP code.
               this.onFailure(code, (String)null);
            }

         }

         public void onFailure(int code, String errMsg) {
            // Of the three list loaders, only this one also calls super.onFailure before notifying
            // the listener.
            super.onFailure(code, errMsg);
            if (listener != null) {
               listener.onFailed(code, "");
            }

         }
      });
   }

   /**
    * Same flow as getCollectList but built with QueryPageV2Request; the result is parsed into the
    * same CollectDataEntity type.
    */
   public void getDownloadList(int offset, int count, final IBasicDataLoadListener<CollectDataEntity, String> listener) {
      QueryPageV2Request provider = new QueryPageV2Request(String.valueOf(offset), String.valueOf(count));
      HttpRequestManager.getInstance().getAsync(provider.buildRequestUrl(), provider.buildFullParamsMap(), new CodedCallback() {
         public void onSuccess(int code, String rawData) {
            try {
               if (ResponseUtils.isSuccessJson(code, rawData)) {
                  if (!TextUtils.isEmpty(rawData) && listener != null) {
                     CollectDataEntity e = (CollectDataEntity)JSON.parseObject(rawData, CollectDataEntity.class);
                     listener.onSuccess(e);
                  }

                  LogUtils2.d("MyDocManager", "onSuccess:下载列表数据获取成功:" + rawData);
               } else {
                  this.onFailure(code, (String)null);
                  LogUtils2.d("MyDocManager", "onSuccess:下载列表获取失败:" + rawData);
               }
            } catch (Exception e) {
               e.printStackTrace();
               this.onFailure(code, (String)null);
            }

         }

         // Unlike getCollectList, this override does not call super.onFailure.
         public void onFailure(int code, String errMsg) {
            if (listener != null) {
               listener.onFailed(code, "");
            }

         }
      });
   }

   /**
    * Same flow as the other list loaders, built with PageParamsRequest from the offset and count
    * strings.
    */
   public void getUploadList(int offset, int count, final IBasicDataLoadListener<CollectDataEntity, String> listener) {
      PageParamsRequest provider = new PageParamsRequest(String.valueOf(offset), String.valueOf(count));
      HttpRequestManager.getInstance().getAsync(provider.buildRequestUrl(), provider.buildFullParamsMap(), new CodedCallback() {
         public void onSuccess(int code, String rawData) {
            try {
               if (ResponseUtils.isSuccessJson(code, rawData)) {
                  if (!TextUtils.isEmpty(rawData) && listener != null) {
                     CollectDataEntity e = (CollectDataEntity)JSON.parseObject(rawData, CollectDataEntity.class);
                     listener.onSuccess(e);
                  }

                  LogUtils2.d("MyDocManager", "onSuccess:上传列表数据获取成功:" + rawData);
               } else {
                  this.onFailure(code, (String)null);
                  LogUtils2.d("MyDocManager", "onSuccess:上传列表获取失败:" + rawData);
               }
            } catch (Exception e) {
               e.printStackTrace();
               this.onFailure(code, (String)null);
            }

         }

         public void onFailure(int code, String errMsg) {
            if (listener != null) {
               listener.onFailed(code, "");
            }

         }
      });
   }

   /**
    * Only type 0 also fetches the link-import list; every other type loads a single page. Both
    * listener callbacks are posted to the UI thread because requestPage and requestUrl call back
    * from a TaskExecutor2 worker thread.
    */
   public void getDocList(final int type, final int pageNum, final IBasicDataLoadListener<CollectDataEntity, String> listener) {
      if (type == 0) {
         // Load the link-import list first, then prepend the paged list to it
         this.requestUrl(new ParamsBaseListener() {
            public void onSuccess(int urlCode, Object urlObj) {
               // The cast holds because requestUrl only reports success with a CollectDataEntity.
               final CollectDataEntity urlEntity = (CollectDataEntity)urlObj;
               // The page request starts only after the link request finishes, so the two calls
               // run one after the other, not in parallel.
               MyDocManager.this.requestPage(type, pageNum, new ParamsBaseListener() {
                  public void onSuccess(int code, Object obj) {
                     final CollectDataEntity entity = (CollectDataEntity)obj;
                     // Link entries are appended after the page entries: a page of 3 documents
                     // plus 2 links gives a list of 5 with the documents first. If either list is
                     // null, the page entity is delivered unchanged.
                     if (entity.mData != null && entity.mData.mList != null && urlEntity.mData != null && urlEntity.mData.mList != null) {
                        entity.mData.mList.addAll(urlEntity.mData.mList);
                     }

                     if (listener != null) {
                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                           public void run() {
                              listener.onSuccess(entity);
                           }
                        });
                     }

                  }

                  public void onError(final int code, Object errMsg) {
                     if (listener != null) {
                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                           public void run() {
                              listener.onFailed(code, "");
                           }
                        });
                     }

                  }
               });
            }

            // A failed link request does not fail the whole load; it falls back to delivering the
            // plain page.
            public void onError(int urlCode, Object urlErrMsg) {
               MyDocManager.this.requestPage(type, pageNum, new ParamsBaseListener() {
                  public void onSuccess(int code, final Object obj) {
                     if (listener != null) {
                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                           public void run() {
                              listener.onSuccess((CollectDataEntity)obj);
                           }
                        });
                     }

                  }

                  public void onError(final int code, Object errMsg) {
                     if (listener != null) {
                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                           public void run() {
                              listener.onFailed(code, "");
                           }
                        });
                     }

                  }
               });
            }
         });
      } else {
         // Non-zero types skip the link request and forward the page result or error straight to
         // the UI thread.
         this.requestPage(type, pageNum, new ParamsBaseListener() {
            public void onSuccess(int code, final Object obj) {
               if (listener != null) {
                  TaskExecutor2.runTaskOnUiThread(new Runnable() {
                     public void run() {
                        listener.onSuccess((CollectDataEntity)obj);
                     }
                  });
               }

            }

            public void onError(final int code, Object errMsg) {
               if (listener != null) {
                  TaskExecutor2.runTaskOnUiThread(new Runnable() {
                     public void run() {
                        listener.onFailed(code, "");
                     }
                  });
               }

            }
         });
      }

   }

   /**
    * Parsing runs on a worker thread, so listener is called off the UI thread and must not be
    * null, since it is used without a check. A status.code of 0 counts as success; any other
    * status code is passed on as the error code.
    */
   private void requestPage(int type, int pageNum, final ParamsBaseListener listener) {
      PagedRequest provider = new PagedRequest(type, pageNum);
      HttpRequestManager.getInstance().getAsync(provider.buildRequestUrl(), provider.buildFullParamsMap(), new CodedCallback() {
         public void onSuccess(final int code, final String rawData) {
            TaskExecutor2.executeTask(new Runnable() {
               public void run() {
                  try {
                     JSONObject e = JSON.parseObject(rawData);
                     // getInteger returns a boxed Integer; a missing status object or code throws
                     // a NullPointerException here, which the catch below turns into an error
                     // carrying the HTTP code.
                     if (e.getJSONObject("status").getInteger("code") == 0) {
                        CollectDataEntity entity = (CollectDataEntity)JSON.parseObject(rawData, CollectDataEntity.class);
                        listener.onSuccess(0, entity);
                     } else {
                        // Inside the Runnable, the unqualified onFailure resolves to the enclosing
                        // CodedCallback's method, so the failure reaches listener.onError with an
                        // empty message.
                        onFailure(e.getJSONObject("status").getInteger("code"), "");
                     }
                  } catch (Exception e) {
                     onFailure(code, "");
                  }

               }
            });
         }

         public void onFailure(int code, String errMsg) {
            listener.onError(code, "");
         }
      });
   }

   /**
    * ids is sent as one string through DocInfoRequest; the response body is parsed into a
    * BasicErrorModel only when isSuccessJson accepts it.
    */
   public void batchDelete(String ids, final IBasicDataLoadListener<BasicErrorModel, String> listener) {
      DocInfoRequest provider = new DocInfoRequest(ids);
      HttpRequestManager.getInstance().getAsync(provider.buildRequestUrl(), provider.buildFullParamsMap(), new CodedCallback() {
         public void onSuccess(int code, String rawData) {
            try {
               LogUtils2.d("MyDocManager", "onSuccess:" + rawData);
               if (ResponseUtils.isSuccessJson(code, rawData)) {
                  if (!TextUtils.isEmpty(rawData) && listener != null) {
                     BasicErrorModel e = (BasicErrorModel)JSON.parseObject(rawData, BasicErrorModel.class);
                     listener.onSuccess(e);
                  }

                  LogUtils2.d("MyDocManager", "onSuccess:批量删除数据成功:" + rawData);
               } else {
                  this.onFailure(code, (String)null);
                  LogUtils2.d("MyDocManager", "onFail:批量删除数据失败:" + rawData);
               }
            } catch (Exception e) {
               e.printStackTrace();
               this.onFailure(code, (String)null);
               LogUtils2.d("MyDocManager", "onFail:批量删除数据失败:");
            }

         }

         public void onFailure(int code, String errMsg) {
            if (listener != null) {
               listener.onFailed(code, "");
            }

         }
      });
   }

   /**
    * Uses the link-import request with the "deleteUrl" action. Success is decided by the boolean
    * data.del_status in the body rather than by isSuccessJson, and listener.onSuccess receives
    * null instead of a parsed model.
    */
   public void deleteItem(String item, final IBasicDataLoadListener<BasicErrorModel, String> listener) {
      LinkImportRequest provider = new LinkImportRequest(item, "deleteUrl");
      HttpRequestManager.getInstance().getAsync(provider.buildRequestUrl(), provider.buildFullParamsMap(), new CodedCallback() {
         public void onSuccess(int code, String rawData) {
            try {
               JSONObject e = JSON.parseObject(rawData);
               // getBoolean returns a boxed Boolean; a missing data object or del_status throws,
               // and the catch reports it as a failure with the HTTP code.
               if (e.getJSONObject("data").getBoolean("del_status").booleanValue()) {
                  listener.onSuccess(null);
               } else {
                  this.onFailure(code, (String)null);
               }
            } catch (Exception e) {
               e.printStackTrace();
               this.onFailure(code, (String)null);
            }

         }

         public void onFailure(int code, String errMsg) {
            if (listener != null) {
               listener.onFailed(code, "");
            }

         }
      });
   }

   /**
    * doc is sent as a single string through DocIdsRequest; the success path matches batchDelete.
    */
   public void batchCollect(String doc, final IBasicDataLoadListener<BasicErrorModel, String> listener) {
      DocIdsRequest provider = new DocIdsRequest(doc);
      HttpRequestManager.getInstance().getAsync(provider.buildRequestUrl(), provider.buildFullParamsMap(), new CodedCallback() {
         public void onSuccess(int code, String rawData) {
            try {
               LogUtils2.d("MyDocManager", "onSuccess:" + rawData);
               if (ResponseUtils.isSuccessJson(code, rawData)) {
                  if (!TextUtils.isEmpty(rawData) && listener != null) {
                     BasicErrorModel e = (BasicErrorModel)JSON.parseObject(rawData, BasicErrorModel.class);
                     listener.onSuccess(e);
                  }

                  LogUtils2.d("MyDocManager", "onSuccess:批量收藏数据成功:" + rawData);
               } else {
                  // On a rejected response the listener gets the status code parsed from the body,
                  // not the HTTP code; only the exception path falls back to the HTTP code.
                  int code1 = ResponseUtils.parseStatusCode(rawData);
                  this.onFailure(code1, (String)null);
                  LogUtils2.d("MyDocManager", "onFail:批量收藏数据失败:" + rawData);
               }
            } catch (Exception e) {
               e.printStackTrace();
               this.onFailure(code, (String)null);
               LogUtils2.d("MyDocManager", "onFail:批量收藏数据失败:");
            }

         }

         // The try around onFailed keeps an exception thrown by the listener from propagating back
         // into the network callback.
         public void onFailure(int code, String errMsg) {
            if (listener != null) {
               try {
                  listener.onFailed(code, "");
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

         }
      });
   }

   /**
    * item and folderId go into PaperTypeRequest. Errors report the body's status code just as
    * batchCollect does, and there is no logging.
    */
   public void moveItem(String item, String folderId, final IBasicDataLoadListener<BasicErrorModel, String> listener) {
      PaperTypeRequest provider = new PaperTypeRequest(item, folderId);
      HttpRequestManager.getInstance().getAsync(provider.buildRequestUrl(), provider.buildFullParamsMap(), new CodedCallback() {
         public void onSuccess(int code, String rawData) {
            try {
               if (ResponseUtils.isSuccessJson(code, rawData)) {
                  if (!TextUtils.isEmpty(rawData) && listener != null) {
                     BasicErrorModel e = (BasicErrorModel)JSON.parseObject(rawData, BasicErrorModel.class);
                     listener.onSuccess(e);
                  }
               } else {
                  int code1 = ResponseUtils.parseStatusCode(rawData);
                  this.onFailure(code1, (String)null);
               }
            } catch (Exception e) {
               e.printStackTrace();
               this.onFailure(code, (String)null);
            }

         }

         public void onFailure(int code, String errMsg) {
            if (listener != null) {
               try {
                  listener.onFailed(code, "");
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

         }
      });
   }

   /**
    * item goes into PaperIdsRequest; success and failure handling match moveItem.
    */
   public void unlinkItem(String item, final IBasicDataLoadListener<BasicErrorModel, String> listener) {
      PaperIdsRequest provider = new PaperIdsRequest(item);
      HttpRequestManager.getInstance().getAsync(provider.buildRequestUrl(), provider.buildFullParamsMap(), new CodedCallback() {
         public void onSuccess(int code, String rawData) {
            try {
               if (ResponseUtils.isSuccessJson(code, rawData)) {
                  if (!TextUtils.isEmpty(rawData) && listener != null) {
                     BasicErrorModel e = (BasicErrorModel)JSON.parseObject(rawData, BasicErrorModel.class);
                     listener.onSuccess(e);
                  }
               } else {
                  int code1 = ResponseUtils.parseStatusCode(rawData);
                  this.onFailure(code1, (String)null);
               }
            } catch (Exception e) {
               e.printStackTrace();
               this.onFailure(code, (String)null);
            }

         }

         public void onFailure(int code, String errMsg) {
            if (listener != null) {
               try {
                  listener.onFailed(code, "");
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

         }
      });
   }

   /**
    * folderId, pageNum and pageSize are sent as strings through TypedPageRequest, and a successful
    * body is parsed into a WenkuEssayEntity instead of a CollectDataEntity.
    */
   public void getEssayList(int folderId, int pageNum, int pageSize, final IBasicDataLoadListener<WenkuEssayEntity, String> listener) {
      TypedPageRequest provider = new TypedPageRequest(String.valueOf(folderId), String.valueOf(pageNum), String.valueOf(pageSize));
      HttpRequestManager.getInstance().getAsync(provider.buildRequestUrl(), provider.buildFullParamsMap(), new CodedCallback() {
         public void onSuccess(int code, String rawData) {
            try {
               if (ResponseUtils.isSuccessJson(code, rawData)) {
                  if (!TextUtils.isEmpty(rawData) && listener != null) {
                     WenkuEssayEntity e = (WenkuEssayEntity)JSON.parseObject(rawData, WenkuEssayEntity.class);
                     listener.onSuccess(e);
                  }
               } else {
                  int code1 = ResponseUtils.parseStatusCode(rawData);
                  this.onFailure(code1, (String)null);
               }
            } catch (Exception e) {
               e.printStackTrace();
               this.onFailure(code, (String)null);
            }

         }

         public void onFailure(int code, String errMsg) {
            if (listener != null) {
               try {
                  listener.onFailed(code, "");
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

         }
      });
   }

   /**
    * title is shown as the dialog message with two button labels; only the positive click is wired
    * here, and it forwards to listener.
    */
   public void showOfflineDialog(Activity activity, String title, final View.OnClickListener listener) {
      MessageDialog messageDialog = new MessageDialog(activity);
      messageDialog.setMessageText(title, "稍后离线", "继续离线");
      messageDialog.setListener(new MessageDialog.PositiveClickListener() {
         public void onPositiveClick() {
            if (listener != null) {
               // The listener receives a null View, so it must not rely on its argument.
               listener.onClick(null);
            }

         }
      });
      messageDialog.show();
   }

   /**
    * Uses the link-import request with a null item and the "getUrl" action. Success requires
    * status.code 0 and a successful parse; every other outcome reports -1 with a null message on
    * the worker thread.
    */
   private void requestUrl(final ParamsBaseListener listener) {
      LinkImportRequest provider = new LinkImportRequest((String)null, "getUrl");
      HttpRequestManager.getInstance().getAsync(provider.buildRequestUrl(), provider.buildFullParamsMap(), new CodedCallback() {
         public void onSuccess(int code, final String rawData) {
            TaskExecutor2.executeTask(new Runnable() {
               public void run() {
                  // model stays null after a non-zero status or any parse exception, so the single
                  // null check below decides which callback runs.
                  CollectDataEntity model = null;

                  try {
                     JSONObject e = JSON.parseObject(rawData);
                     if (e.getJSONObject("status").getInteger("code") == 0) {
                        CollectDataEntity entity = (CollectDataEntity)JSON.parseObject(rawData, CollectDataEntity.class);
                        model = entity;
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  }

                  if (model != null) {
                     listener.onSuccess(0, model);
                  } else {
                     listener.onError(-1, (Object)null);
                  }

               }
            });
         }

         public void onFailure(int code, String errMsg) {
            // The network error code is discarded and -1 is reported instead; getDocList only uses
            // this error to fall back to the plain page.
            listener.onError(-1, (Object)null);
         }
      });
   }

   // 4194304 bytes = 4 MB
   public boolean isWithinSizeLimit(int imageSize) {
      // The limit is inclusive: exactly 4194304 passes and 4194305 fails; zero and negative sizes
      // also pass.
      return imageSize <= 4194304;
   }

   /**
    * The extension is the text after the last dot in mPath, for example "docs/report.pdf" gives
    * "pdf", which FileTypeUtils.isSupportedType then checks. A path with no dot passes the whole
    * path as the extension. wenkuBook itself must be non-null, because it is read outside the try.
    */
   public boolean isSupportedFormat(WenkuBook wenkuBook) {
      if (TextUtils.isEmpty(wenkuBook.mPath)) {
         return false;
      } else {
         try {
            // String.split drops trailing empty parts, so "file." yields ["file"] and "file" is
            // checked. A path of only dots yields an empty array, and the index -1 throws; the
            // catch turns that into false.
            String[] e = wenkuBook.mPath.split("\\.");
            return FileTypeUtils.isSupportedType(e[e.length - 1]);
         } catch (Exception e) {
            e.printStackTrace();
            return false;
         }
      }
   }

   /**
    * Holder idiom: INSTANCE is created when this nested class is first initialized, which happens
    * on the first getInstance call.
    */
   private static class SingletonHolder {
      public static final MyDocManager INSTANCE = new MyDocManager();

      public static MyDocManager get() {
         return INSTANCE;
      }
   }
}
