/*
 * Wraps a set of note-detail network calls, each pairing a request object with a parser that turns
 * the raw response text into an entity through fastjson. Every public method hands both to the
 * private execute method. That method sends an asynchronous GET through the shared
 * HttpRequestManager and routes the outcome to the caller's Callback2. A parsed entity goes to
 * onSuccess, a body that fails to parse is reported through onError using its "status" object, and
 * a transport failure goes to onFailure. The only state kept between calls is the page counter
 * used when loading replies.
 */
package com.baidu.student.passnote.main.detail.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.student.passnote.main.detail.model.action.NoteContentRequest;
import com.baidu.student.passnote.main.detail.model.action.NoteDetailRequest;
import com.baidu.student.passnote.main.detail.model.action.NotePageRequest;
import com.baidu.student.passnote.main.detail.model.action.NoteSummaryRequest;
import com.baidu.student.passnote.main.detail.model.action.ReplyDeleteRequest;
import com.baidu.student.passnote.main.detail.model.action.ReplyNotLikeRequest;
import com.baidu.student.passnote.main.detail.model.action.ReplyTypeRequest;
import com.baidu.student.passnote.main.detail.model.action.base.ActionRequest;
import com.baidu.student.passnote.main.detail.model.callback.Callback2;
import com.baidu.student.passnote.main.detail.model.callback.ResultParser;
import com.baidu.student.passnote.main.detail.model.entity.PassNoteDetailQuestionEntity;
import com.baidu.student.passnote.main.detail.model.entity.PassNoteDetailReplyEntity;
import com.baidu.student.passnote.main.detail.model.entity.PassNoteDetailSubmitEntity;
import com.baidu.student.passnote.main.detail.model.entity.StatusEntity;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;

/**
 * 类功能描述：笔记详情页数据请求处理类
 */

public class PassNoteDetailModel2 {
    /**
     * Next reply page number to request. fetchReplies resets it to 0 on a first load, and its
     * parser advances it after a response parses. Because the field is public, any outside write
     * changes which page the next call sends.
     */
    public int mPn;

    /**
     * Sends the request asynchronously and reports one of onSuccess, onError or onFailure on the
     * callback for each response. A parser must return null to signal failure, since any non-null
     * result is treated as success.
     */
    private <T> void execute(final ActionRequest request, final ResultParser<T> parser, final Callback2<T> callback) {
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), new CodedCallback() {
            @Override
            public void onSuccess(int code, String rawResponse) {
                T result = parser.parse(rawResponse);
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    try {
                        // This branch runs only after parsing failed, so the body may be
                        // malformed. A missing status object or a missing code makes one of these
                        // steps throw, since unboxing a null Integer throws, and the catch below
                        // covers that.
                        JSONObject statusObj = JSON.parseObject(rawResponse).getJSONObject("status");
                        int codeInner = statusObj.getInteger("code");
                        String msg = statusObj.getString("msg");
                        callback.onError(codeInner, msg);
                    } catch (Exception e) {
                        // Fallback when the body carries no readable status: code -1 with a fixed
                        // message.
                        callback.onError(-1, "请求返回错误");
                    }
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // The superclass handling runs before the caller is told of the transport failure.
                super.onFailure(code, errorMsg);
                callback.onFailure(code, errorMsg);
            }
        });
    }

    /**
     * Submits an answer to a note along with its correctness flag, and reports the server's reply
     * as a PassNoteDetailSubmitEntity.
     */
    public void submitAnswer(String noteId, int isCorrect, String answer, Callback2<PassNoteDetailSubmitEntity> callback) {
        NoteContentRequest request = new NoteContentRequest(noteId, isCorrect, answer);
        // The parser is declared raw, so its Object result reaches the callback without a type
        // check. It must therefore produce the type the callback expects.
        ResultParser parser = new ResultParser() {
            @Override
            public Object parse(String rawResponse) {
                return parseSubmit(rawResponse);
            }

            // Any Throwable from deserialization, not only an Exception, is swallowed here and
            // turned into null, which execute then reports through onError.
            PassNoteDetailSubmitEntity parseSubmit(String rawResponse) {

                try {
                    PassNoteDetailSubmitEntity entity = JSON.parseObject(rawResponse, PassNoteDetailSubmitEntity.class);
                    return entity;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return null;
            }

        };

        this.execute(request, parser, callback);
    }

    /**
     * Fetches the note's status with a NoteDetailRequest, and deserializes the whole response into
     * a StatusEntity.
     */
    public void fetchStatus(String noteId, Callback2<StatusEntity> callback) {
        NoteDetailRequest request = new NoteDetailRequest(noteId);
        ResultParser parser = new ResultParser() {
            @Override
            public Object parse(String rawResponse) {
                return parseStatus(rawResponse);
            }

            StatusEntity parseStatus(String rawResponse) {

                try {
                    StatusEntity entity = JSON.parseObject(rawResponse, StatusEntity.class);
                    return entity;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return null;
            }

        };

        this.execute(request, parser, callback);
    }

    /**
     * Uses the same StatusEntity parsing as fetchStatus but sends a ReplyDeleteRequest. Unlike the
     * submitAnswer parser, this one catches only Exception, so an Error thrown while parsing is
     * not turned into null and propagates out of onSuccess.
     */
    public void checkStatus(String noteId, Callback2<StatusEntity> callback) {
        ReplyDeleteRequest request = new ReplyDeleteRequest(noteId);
        ResultParser parser = new ResultParser() {
            @Override
            public Object parse(String rawResponse) {
                return parseStatus(rawResponse);
            }

            StatusEntity parseStatus(String rawResponse) {

                try {
                    StatusEntity entity = JSON.parseObject(rawResponse, StatusEntity.class);
                    return entity;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

        };

        this.execute(request, parser, callback);
    }

    /**
     * Sends a ReplyTypeRequest carrying the type value and reports the resulting StatusEntity,
     * parsed the same way as in checkStatus.
     */
    public void updateStatus(String noteId, int type, Callback2<StatusEntity> callback) {
        ReplyTypeRequest request = new ReplyTypeRequest(noteId, type);
        ResultParser parser = new ResultParser() {
            @Override
            public Object parse(String rawResponse) {
                return parseStatus(rawResponse);
            }

            StatusEntity parseStatus(String rawResponse) {

                try {
                    StatusEntity entity = JSON.parseObject(rawResponse, StatusEntity.class);
                    return entity;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

        };

        this.execute(request, parser, callback);
    }

    /**
     * Sends a ReplyNotLikeRequest with the uid and reports the resulting StatusEntity, parsed the
     * same way as in checkStatus.
     */
    public void removeStatus(String noteId, int uid, Callback2<StatusEntity> callback) {
        ReplyNotLikeRequest request = new ReplyNotLikeRequest(noteId, uid);
        ResultParser parser = new ResultParser() {
            @Override
            public Object parse(String rawResponse) {
                return parseStatus(rawResponse);
            }

            StatusEntity parseStatus(String rawResponse) {

                try {
                    StatusEntity entity = JSON.parseObject(rawResponse, StatusEntity.class);
                    return entity;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

        };

        this.execute(request, parser, callback);
    }

    /**
     * Fetches question data for the note through a NoteSummaryRequest and deserializes it into a
     * PassNoteDetailQuestionEntity.
     */
    public void fetchQuestion(String noteId, Callback2<PassNoteDetailQuestionEntity> callback) {
        NoteSummaryRequest request = new NoteSummaryRequest(noteId);
        ResultParser parser = new ResultParser() {
            @Override
            public Object parse(String rawResponse) {
                return parseQuestion(rawResponse);
            }

            PassNoteDetailQuestionEntity parseQuestion(String rawResponse) {

                try {
                    PassNoteDetailQuestionEntity entity = JSON.parseObject(rawResponse, PassNoteDetailQuestionEntity.class);
                    return entity;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

        };

        this.execute(request, parser, callback);
    }

    /**
     * Loads one page of replies. Passing first as true restarts from page 0, while false sends
     * whatever page number is stored.
     */
    public void fetchReplies(String noteId, boolean first, Callback2<PassNoteDetailReplyEntity> callback) {
        if (first) {
            mPn = 0;
        }
        // The page number is captured so the parser can tell whether paging moved while this
        // request was in flight. For example, if a first load resets mPn to 0 while a request for
        // page 3 is pending, that late response sees mPn 0 rather than 3 and leaves the counter
        // alone.
        final int pn = mPn;
        // The page number and page size are sent as strings, and the size is fixed at 10 replies.
        NotePageRequest request = new NotePageRequest(noteId, String.valueOf(pn), String.valueOf(10));
        ResultParser parser = new ResultParser() {
            @Override
            public Object parse(String rawResponse) {
                return parseReply(rawResponse);
            }

            PassNoteDetailReplyEntity parseReply(String rawResponse) {
                // The page counter advances only when the response parses and paging has not moved
                // since the request was built; otherwise the same page is requested again. For
                // example, a first call sends pn 0, and after its response the next call sends pn 1.
                try {
                    PassNoteDetailReplyEntity entity = JSON.parseObject(rawResponse, PassNoteDetailReplyEntity.class);
                    // Two calls made before either response arrives both send the same pn, say 1.
                    // The first response moves mPn to 2, and the second then sees 2 rather than 1,
                    // so the counter advances once rather than twice.
                    if (entity != null && mPn == pn) {
                        mPn = pn + 1;
                    }
                    return entity;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };

        this.execute(request, parser, callback);
    }

}
