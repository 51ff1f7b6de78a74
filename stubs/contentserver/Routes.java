// Stand-in for the content service's endpoint table: each path the app calls that the content
// server serves, with the handler of its kind and the answer shape its parser reads. A path not
// named here is not served (error status).
package contentserver;

import static contentserver.Handlers.filters;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import contentserver.ContentServer.Answer;
import contentserver.ContentServer.Request;
import contentserver.Handlers.Handler;
import contentserver.Handlers.Op;
import contentserver.Handlers.Shape;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Routes {
    private final Map<String, Handler> routes = new HashMap<>();
    private final Handler files;
    private final Store store;

    Routes(Store store) {
        this.store = store;
        files = Handlers.files(store, "files/");
        Shape none = Shape.of("list", null, null);

        // start and config
        routes.put("gsula/sula/syncmrecall", Handlers.scenes(store));
        // the start config carries, as forbidInfo, the account's state that naapi/user/forbidinfo answers
        routes.put("bgk/config/initconfig", request -> {
            Object forbid = Handlers.userValue(store, request, "forbidinfo");
            return forbid == null ? Answer.error(ContentServer.NOT_HELD, "no forbidinfo")
                    : Answer.data(Handlers.wrap("forbidInfo", forbid));
        });
        routes.put("naapi/user/forbidinfo", Handlers.userObject(store, "forbidinfo"));
        routes.put("bgk/config/floatball", Handlers.object(store, "config", "floatball"));
        // the common pop windows of a channel (records/popwindows.json: the entries the app's
        // dialog manager dispatches by type) and the user's count of limited VIP views
        routes.put("naapi/user/GetChannelAndType", Handlers.list(store, "popwindows", Shape.of(null, null, null),
                filters("channel_key", "channel")));
        routes.put("naapi/wkpay/viewviplimit", Handlers.userObject(store, "viewviplimit"));
        // the sync services the request names (_services, comma separated), each at the top level
        // of the answer under its name, as its caller reads it: sync/<name>.json; none held: error
        routes.put("naapi/api/sync", request -> {
            JSONObject services = new JSONObject(true);
            String names = request.param("_services");
            for (String name : names == null ? new String[0] : names.split(",")) {
                JSONObject service = store.object("sync", name.trim());
                if (service != null) {
                    services.put(name.trim(), service);
                }
            }
            return services.isEmpty() ? Answer.error(ContentServer.NOT_HELD, "no sync service " + names)
                    : Answer.json(services);
        });
        routes.put("xpage/form/getform", request -> {
            JSONObject form = store.object("forms", request.param("id"));
            return form == null ? Answer.error(ContentServer.NOT_HELD, "no form " + request.param("id"))
                    : Answer.data(Handlers.wrap("form_data", form));
        });

        // home: recommendations by type, danmaku, task status
        routes.put("bgk/strec/recommendations", Handlers.list(store, "recommendations",
                Shape.of("docLists", null, null), filters("recommend_type", "recommendType")));
        routes.put("bgk/strec/getdanmaku", Handlers.listExcept(store, "danmaku", "boomeddanmaku", "id",
                Shape.of("danmakuLists", null, null)));
        routes.put("bgk/strec/boomdanmaku", Handlers.userList(store, "boomeddanmaku", "danmaku", "id", Op.ADD, none, "id"));

        // the recommendation page's tabs (config/recommendtabs.json), each tab's page on this server
        routes.put("bgk/strec/doclist", request -> {
            JSONObject tabs = store.object("config", "recommendtabs");
            if (tabs == null) {
                return Answer.error(ContentServer.NOT_HELD, "no recommendation tabs");
            }
            for (Object tab : tabs.getJSONArray("tabs")) {
                ((JSONObject) tab).put("url", request.base() + ((JSONObject) tab).getString("url"));
            }
            return Answer.data(tabs);
        });

        routes.put("bgk/task/status", UserRecords.taskStatus(store));
        // import from a computer: the phone's passcode, heartbeat and downloads, the computer's page
        new PcImport().addTo(routes);

        // the feed: a channel's list (records/feeds.json, items of the wenku templates' layouts), as the
        // feed list engine and the feed video page read it: data.itemlist.items. The list engine's form
        // field "data" ({"data": {"session_id", "tab_id", "refresh_state", "last_update_time", ...}})
        // pages it: each answer of the app's session on a channel, a refresh or a next page
        // (refresh_state "7"), holds the next 10 items that the session was not given yet; past the end
        // none (a request without a session, the video page's, has the first 10). Its flow settings
        // (data.flow, by FeedFlowInfo's names) are config/feedflow.json's: the sample's next page comes
        // from here (loadMoreMode 2), asked preloadOffset rows before the end; a refresh over a list the app
        // holds (it sends its last refresh time) has tabState "1": the app puts its older items below a time
        // line and pages them.
        Map<String, Integer> feedsGiven = new HashMap<>();
        routes.put("naapi/feed/list", request -> {
            int size = 10;
            String form = request.param("data");
            JSONObject body = form == null ? new JSONObject() : com.alibaba.fastjson.JSON.parseObject(form);
            JSONObject query = body.containsKey("data") ? body.getJSONObject("data") : body;
            String session = query.getString("session_id") == null ? null
                    : query.getString("session_id") + "/" + query.getString("tab_id");
            int first;
            synchronized (feedsGiven) {
                first = session == null || !feedsGiven.containsKey(session) ? 0 : feedsGiven.get(session);
                if (session != null) {
                    feedsGiven.put(session, first + size);
                }
            }
            JSONArray feeds = store.records("feeds");
            JSONObject itemList = new JSONObject(true);
            itemList.put("items", feeds.subList(Math.min(first, feeds.size()), Math.min(first + size, feeds.size())));
            JSONObject flow = new JSONObject(true);
            flow.put("tabState", !"7".equals(query.getString("refresh_state"))
                    && query.getLongValue("last_update_time") > 0 ? "1" : "0");
            JSONObject settings = store.object("config", "feedflow");
            if (settings != null) {
                flow.putAll(settings);
            }
            JSONObject data = new JSONObject(true);
            data.put("itemlist", itemList);
            data.put("flow", flow);
            return Answer.data(data);
        });

        // search hot words, the keyword results page
        routes.put("bgk/search/hotwords", Handlers.list(store, "hotwords", Shape.of("words", null, null), null));
        routes.put("st-san-home/st_search_result", SearchPage.results(store));
        routes.put("sugrec", SearchPage.suggestions(store));
        // the online search tabs' pages (query=...): the documents, courses, answers and books whose title holds
        // the query, each linked on the app's route to it (108 a document, 101 a course, 175 an answer, 188 a book)
        routes.put("st-san-home/search_list", SearchPage.titles(store, "docs", "documents",
                doc -> "bdwkst://student/operation?type=108&doc_id=" + doc.getString("docId")));
        routes.put("st-san-home/search_course", SearchPage.titles(store, "courses", "courses",
                course -> "bdwkst://student/operation?type=101&courseId=" + course.getString("courseHstrId")));
        routes.put("st-san-home/search_answer", SearchPage.titles(store, "answers", "answers",
                answer -> "bdwkst://student/operation?type=175&answerId=" + answer.getString("answer_id")
                        + "&content_type=" + answer.getString("content_type")));
        routes.put("st-san-home/search_novel", SearchPage.titles(store, "books", "books",
                book -> "bdwkst://student/operation?type=188&docId=" + book.getString("ebook_id")));

        // photo question search: recognition of a held picture, question details, the answer page; the picture import's recognition
        routes.put("bgk/bigque/photoconvertword", Photos.recognise(store, "image"));
        routes.put("naapi/bigque/uploadimage", Photos.recognise(store, "image1", "image2"));
        routes.put("naapi/bigque/getquedetail", Photos.details(store));
        routes.put("st-san-home/st_search_answer", Photos.answerPage(store));
        routes.put("naapi/api/imagerecognition", Photos.pictureText(store));
        // the scan pages' recognition, knowledge points, their cards and documents, the photo translation
        routes.put("naapi/knowledge/imagerecognition", Photos.pictureText(store));
        routes.put("naapi/knowledge/query", Photos.knowledgePoints(store, false));
        routes.put("naapi/api/wordsegment", Photos.knowledgePoints(store, true));
        routes.put("naapi/book/getbaikelemmacard", Photos.card(store));
        routes.put("naapi/doc/getdocsbyentuuid", Photos.pointDocs(store));
        routes.put("naapi/api/translateimage", Photos.pictureText(store));
        routes.put("naapi/api/translate", Photos.translations(store));
        routes.put("naapi/doc/getentitybyword", Photos.wordTranslation(store));

        // document info and its pages
        routes.put("bgk/multi/allinfo", Documents.allInfo(store));
        routes.put("naapi/doc/briefinfo", Documents.allInfo(store));
        routes.put("naapi/multi/basicinfo", Handlers.record(store, "docs", "docId", null, "docId"));
        routes.put("naapi/doc/newviewrecom", Documents.viewRecommendations(store));
        routes.put("browse/interface/nadownloadxreader", Documents.batches(store, "browse/interface/xreaderpages"));
        routes.put("browse/interface/xreaderpages", Documents.pageFile(store, true));
        routes.put("browse/interface/nadownloadpack", Documents.packs(store, "browse/interface/packfile"));
        routes.put("browse/interface/packfile", Documents.packFile(store));
        routes.put("bgk/doc/downloadretype", Documents.batches(store, "bgk/doc/retypepages"));
        routes.put("bgk/doc/retypepages", Documents.pageFile(store, false));
        routes.put("naapi/stlunwen/info", Documents.paperInfo(store));
        routes.put("browse/interface/nadownloadxreaderjson", Documents.batches(store, "bgk/doc/retypepages"));
        routes.put("naapi/doc/pptpage", Documents.pptPages(store));
        // the papers the user collected (the thesis reader's collect button: type 1 collects, 2 cancels)
        // and their list (pn from 1)
        Handler collectPaper = Handlers.userList(store, "papercollect", "papers", "lunwenId", Op.ADD, none, "lunwenId");
        Handler cancelPaper = Handlers.userList(store, "papercollect", "papers", "lunwenId", Op.REMOVE, none, "lunwenId");
        routes.put("naapi/stlunwen/collect", request ->
                ("1".equals(request.param("type")) ? collectPaper : cancelPaper).answer(request));
        routes.put("naapi/stlunwen/batchcancelcollect", Handlers.userList(store, "papercollect", "papers", "lunwenId",
                Op.REMOVE, none, "lunwenIds"));
        routes.put("naapi/stlunwen/mydownload", Handlers.userList(store, "papercollect", "papers", "lunwenId",
                Op.LIST, Shape.of("lists", null, "hasMore").paging("pn", "rn", 10, false, 1).alias("doc_id", "docId")));

        // document downloads: terms, the download (kept in the user's downloads), the file
        routes.put("bgk/doc/getdocdownloadcopywriter", Downloads.terms(store));
        routes.put("bgk/doc/bgkdownload", Downloads.download(store));
        routes.put("bgk/doc/sourcetext", Downloads.sourceText(store));

        // find answers: search with filters and paging, info, pages, hot list, collect
        Map<String, String> answerFilters = filters("grade", "*grade", "course", "*course", "version", "*version",
                "version_pr", "*version_pr", "study_stage", "study_stage", "isbn", "isbn", "content_type", "content_type");
        Shape answers = Shape.of("answers", "total", null);
        routes.put("bgk/answer/answersearch", bySection(Handlers.list(store, "answers", answers, answerFilters, "query")));
        routes.put("bgk/answer/getnewhotlist", bySection(Handlers.list(store, "answers", answers, answerFilters, "word", "query")));
        routes.put("bgk/answer/getrecanswer", bySection(Handlers.list(store, "answers", Shape.of("answerList", "total", null),
                answerFilters)));
        routes.put("bgk/answer/classv2", Handlers.object(store, "config", "answerclasses"));
        routes.put("bgk/answer/useranswerfeedback", UserRecords.create(store, "answerfeedback", "feedbackId", "f",
                filters("isbn", "isbn", "image", "image", "answername", "answername", "grade", "grade",
                        "version", "version", "course", "course")));
        // the no-answer help page: the versions of a help type (records/helpversions.json, type 1 an after-class
        // book, 2 an online class: id and name) and the user's help request, kept in their helprequests
        routes.put("naapi/stbigque/getfeedbackconf", Handlers.list(store, "helpversions", Shape.of(null, null, null),
                filters("type", "type")));
        routes.put("naapi/stbigque/feedback", UserRecords.create(store, "helprequests", "requestId", "h",
                filters("school", "school", "major", "major", "grade", "grade", "type", "type", "bookName", "bookName",
                        "bookVersion", "bookVersion", "onlineClassName", "onlineClassName", "platName", "platName")));
        routes.put("bgk/answer/getanswerinfo", Handlers.recordMarked(store, "answers", "answer_id", "answercollect",
                "favorite", "answer_id"));
        routes.put("bgk/answer/view", request -> {
            JSONObject answer = store.record("answers", "answer_id", request.param("answer_id"));
            if (answer == null || answer.getJSONArray("pictures") == null) {
                return Answer.error(ContentServer.NOT_HELD, "no answer pages " + request.param("answer_id"));
            }
            // pn is the first page (from 1), rn how many
            Shape pages = Shape.of("answer_urls", null, null);
            pages.offset = true;
            pages.firstPage = 1;
            java.util.List<JSONObject> urls = new java.util.ArrayList<>();
            for (Object picture : answer.getJSONArray("pictures")) {
                urls.add(Handlers.wrap("url", request.base() + "files/" + picture));
            }
            return Answer.data(pages.values("url").page(request, urls));
        });
        routes.put("bgk/answer/useranswercollect", Handlers.userList(store, "answercollect", "answers", "answer_id",
                Op.BY_ACTION, none, "answerId"));
        routes.put("bgk/answer/getanswercollectinfo", Handlers.userList(store, "answercollect", "answers", "answer_id",
                Op.LIST, answers, "answerId"));

        // book shop, book detail, catalogue
        routes.put("nabookpro/bookstore/bookchannel", Handlers.list(store, "bookchannels", Shape.of(null, null, null), null));
        routes.put("nabookpro/wknovel/wkcolumns", Handlers.record(store, "bookshop", "channel", null, "channel"));
        routes.put("nabookpro/wknovel/wkbookdetail", Handlers.record(store, "books", "ebook_id", "docInfo", "doc_id"));
        routes.put("nabookpro/interface/catalogs", Handlers.record(store, "books", "ebook_id", "docInfo", "doc_id"));
        routes.put("nabookpro/searchsug", SearchPage.bookSuggestions(store));
        // the book reader: a book's reading info and its chapter files
        routes.put("nabookpro/wknovel/wkbook", Books.info(store));
        routes.put("nabook/chapterviewpro", Books.chapter(store));
        // the shelf's update check: the held books of doc_ids ("|" separated) with their version
        routes.put("nabookpro/bookdesk/updatebooks", Books.shelfUpdates(store));

        // the feed items the user collected (the feed pages' collect: nid, type 1 a video) and cancelled (nids), and
        // the materials list of them (route type 192; pn from 0)
        routes.put("naapi/ststream/feedcollect", feedCollect(true));
        routes.put("naapi/ststream/feedcancelcollect", feedCollect(false));
        routes.put("naapi/ststream/feedmycollect", Handlers.userList(store, "feedcollect", "feeds", "nid", Op.LIST,
                Shape.of("list", "total", null)));

        // learn tab timelines and my collections (add/remove)
        Shape timeline = Shape.of("historyList", null, null).alias("contentId", "docId", "docType", "type");
        routes.put("bgk/timeline/collect", Handlers.userList(store, "collect", "docs", "docId", Op.LIST, timeline));
        routes.put("bgk/timeline/download", Handlers.userList(store, "download", "docs", "docId", Op.LIST, timeline));

        // my documents: downloads, collections, imports and uploads, link imports, bought lists (kept unpaid: empty
        // unless the user's state holds a purchase)
        routes.put("user/api/mydownload", MyDocuments.docList(store, "download"));
        routes.put("user/api/mycollection", MyDocuments.docList(store, "collect"));
        routes.put("user/api/myimport", MyDocuments.docList(store, "import"));
        routes.put("user/api/mycontribution", MyDocuments.docList(store, "contribution"));
        routes.put("doc/submit/naupload", MyDocuments.upload(store));
        routes.put("naapi/api/urltodoc", MyDocuments.linkImports(store));
        routes.put("user/naapi/boughtdoc", MyDocuments.bought(store, "boughtdocs", null));
        routes.put("user/naapi/boughtcourses", MyDocuments.bought(store, "boughtcourses", filters("mediatype", "mediatype")));
        routes.put("user/naapi/boughtdocpack", MyDocuments.bought(store, "boughtdocpacks", null));
        routes.put("user/api/batchadddocs", Handlers.userList(store, "collect", "docs", "docId", Op.ADD, none, "doc_ids"));
        routes.put("user/api/batchdeletedocs", Handlers.userList(store, "collect", "docs", "docId", Op.REMOVE, none, "doc_ids"));

        // document packs: a pack's detail (its info and documents) and the other packs beside it
        routes.put("browse/interface/getdocpackdetail", Handlers.record(store, "docpacks", "packId", null, "packId"));
        routes.put("rec/interface/getrecdocpack", request -> {
            JSONArray others = new JSONArray();
            for (Object pack : store.records("docpacks")) {
                if (!((JSONObject) pack).getString("packId").equals(request.param("packId"))) {
                    others.add(pack);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("docpackList", others);
            return Answer.data(data);
        });

        // reading history: the marks the app keeps of what the user read, each list in its parser's form
        routes.put("user/interface/jiaoyusession", Sessions.marks(store, "readhistory", "doc_ids", Sessions::documents));
        routes.put("user/interface/jiaoyudocpacksession", Sessions.marks(store, "packhistory", "doc_pack_ids",
                Sessions::docPacks));
        routes.put("user/interface/jiaoyuaudiosession", Sessions.marks(store, "audiohistory", "audio_ids", Sessions::audios));
        routes.put("user/interface/jiaoyucoursesession", Sessions.marks(store, "coursehistory", null, null));

        // user info
        routes.put("bgk/user/getinfo", UserRecords.userInfo(store));

        // courses
        // each video plays its media file on this server (files/<file>); the course's video (what its
        // share shows) is its first lesson under the course's title and picture (files/<picture>)
        routes.put("video/interface/nacourseinfo", request -> {
            JSONObject record = store.record("courses", "courseHstrId", request.param("courseId"));
            if (record == null) {
                return Answer.error(ContentServer.NOT_HELD, "no courses " + request.param("courseId"));
            }
            JSONObject course = new JSONObject(true);
            course.putAll(record);
            JSONArray videos = new JSONArray();
            for (Object item : record.getJSONArray("videoList")) {
                videos.add(withMedia(request, (JSONObject) item, "sourceUrl"));
            }
            course.put("videoList", videos);
            JSONObject video = new JSONObject(true);
            video.put("videoStrId", videos.isEmpty() ? null : videos.getJSONObject(0).getString("videoHstrId"));
            video.put("courseStrId", record.getString("courseHstrId"));
            video.put("title", record.getString("title"));
            video.put("thumbImg", record.getString("picture") == null ? null : request.base() + "files/" + record.getString("picture"));
            JSONObject data = Handlers.wrap("course", course);
            data.put("video", video);
            return Answer.data(data);
        });
        routes.put("video/interface/coursecollect", Handlers.userList(store, "coursecollect", "courses", "courseHstrId",
                Op.BY_ACTION, none, "courseHstrId"));
        routes.put("naapi/api/coursecollect", Handlers.userList(store, "coursecollect", "courses", "courseHstrId",
                Op.LIST, Shape.of("course_list", "total", null)));

        // audio
        routes.put("naapi/audio/info", Handlers.record(store, "audios", "courseId", null, "courseId"));
        Shape catalog = Shape.of("list", null, null);
        catalog.pagesKey = "totalPage";
        catalog.firstPage = 1;
        // each part plays its media file on this server (files/<file>)
        routes.put("naapi/audio/catalog", request -> {
            List<JSONObject> parts = new ArrayList<>();
            for (JSONObject part : Handlers.select(store.records("audioparts"), request, filters("courseId", "courseId"))) {
                parts.add(withMedia(request, part, "url"));
            }
            return Answer.data(catalog.page(request, parts));
        });
        // the other audios beside the one shown, each as one flat row: its course info and price
        routes.put("naapi/audio/rec", request -> {
            JSONArray others = new JSONArray();
            for (Object item : store.records("audios")) {
                JSONObject audio = (JSONObject) item;
                if (!audio.getString("courseId").equals(request.param("courseId"))) {
                    JSONObject row = new JSONObject(true);
                    row.putAll(audio.getJSONObject("courseInfo"));
                    row.putAll(audio.getJSONObject("payInfo"));
                    others.add(row);
                }
            }
            return Answer.data(others);
        });

        // pass notes: list, detail, replies, create/delete, upload token
        Shape notes = Shape.of("list", null, "hasMore");
        // listType 1: the notes the signed-in user wrote, 2: the notes the user replied to, each by the name its note
        // or reply carries (the user's own: from the session token); any other: every note
        Handler everyNote = UserRecords.listWithOwn(store, "notes", "notes", notes, null);
        routes.put("naapi/stnote/list", request -> {
            String type = request.param("listType");
            if (!"1".equals(type) && !"2".equals(type)) {
                return everyNote.answer(request);
            }
            String name = UserRecords.signedName(request);
            String user = request.user();
            JSONArray writtenReplies = UserRecords.written(store, user, "replies");
            JSONArray writtenNotes = UserRecords.written(store, user, "notes");
            List<String> replied = new ArrayList<>();
            for (JSONArray replies : new JSONArray[]{writtenReplies, store.records("replies")}) {
                for (Object reply : replies) {
                    if (name != null && name.equals(((JSONObject) reply).getString("uname"))) {
                        replied.add(((JSONObject) reply).getString("noteId"));
                    }
                }
            }
            List<JSONObject> listed = new ArrayList<>();
            for (JSONArray list : new JSONArray[]{writtenNotes, store.records("notes")}) {
                for (Object item : list) {
                    JSONObject note = (JSONObject) item;
                    if ("1".equals(type) ? name != null && name.equals(note.getString("uname")) : replied.contains(note.getString("noteId"))) {
                        // its reply count takes in the replies users wrote, as in every note's list
                        listed.add(UserRecords.withOwnReplies(store, user, note));
                    }
                }
            }
            return Answer.data(notes.page(request, listed));
        });
        routes.put("naapi/stnote/summary", UserRecords.recordWithOwn(store, "notes", "notes", "noteId", "noteId"));
        routes.put("naapi/stnote/info", UserRecords.recordWithOwn(store, "notes", "notes", "noteId", "noteId"));
        // a note carries the fields a held note has: no picture when it sends none, and open to replies
        routes.put("naapi/stnote/create", UserRecords.create(store, "notes", "noteId", "n",
                filters("content", "content", "pic", "pic", "picSize", "picSize", "uname", "uname"),
                com.alibaba.fastjson.JSON.parseObject("{\"pic\": \"\", \"picSize\": \"\", \"status\": 1}")));
        routes.put("naapi/stnote/delete", UserRecords.delete(store, "notes", "noteId", "noteId"));
        routes.put("naapi/stnote/replylist", UserRecords.listWithOwn(store, "replies", "replies", notes,
                filters("noteId", "noteId")));
        Handler addReply = toHeldNote(UserRecords.create(store, "replies", "replyId", "r",
                filters("noteId", "noteId", "content", "content", "picId", "pic")));
        routes.put("naapi/stnote/replyadd", request -> {
            // picId is getbostoken's key: the reply keeps the address at which files/ serves the upload
            String picId = request.param("picId");
            if (picId != null) {
                request.params.put("picId", request.base() + "files/notes/" + picId);
            }
            return addReply.answer(request);
        });
        routes.put("video/interface/getbostoken", request -> {
            String md5 = request.param("md5");
            String ext = request.param("ext");
            if (md5 == null || !md5.matches("[A-Za-z0-9]+") || ext == null || !ext.matches("[A-Za-z0-9]+")) {
                return Answer.error(ContentServer.NOT_HELD, "no file named");
            }
            // the picture is then PUT to <endpoint>/<bucket>/<key>, which files/ keeps
            JSONObject token = new JSONObject(true);
            token.put("ak", "");
            token.put("sk", "");
            token.put("sessionkey", "");
            token.put("endpoint", request.base() + "upload");
            token.put("bucket", "notes");
            token.put("key", md5 + "." + ext);
            return Answer.data(token);
        });
        routes.put("naapi/stnote/replydelete", UserRecords.delete(store, "replies", "replyId", "replyId"));

        // words: plans, word lists, study, collect
        routes.put("naapi/recitewd/planlist", UserRecords.plans(store, none, filters("planGroupId", "planGroupId")));
        routes.put("naapi/recitewd/myplanlist", UserRecords.myPlans(store));
        routes.put("naapi/recitewd/update", UserRecords.updatePlan(store));
        routes.put("naapi/recitewd/wordlist", Handlers.list(store, "words", notes, filters("planId", "planId")));
        routes.put("naapi/recitewd/studywordlist", UserRecords.studyWords(store));
        routes.put("naapi/recitewd/submit", UserRecords.studied(store));
        routes.put("naapi/recitewd/wordcollect", Handlers.userList(store, "wordcollect", "words", "word",
                Op.BY_ACTION, none, "word"));
        routes.put("naapi/recitewd/collectionlist", Handlers.userList(store, "wordcollect", "words", "word",
                Op.LIST, Shape.of("list", "total", "hasMore")));

        // news centre
        routes.put("bgk/api/getmsg", UserRecords.messages(store));
        routes.put("bgk/activity/pushinfo", Handlers.list(store, "pushes", Shape.of("messageList", "total", null), null));

        // task centre: center, sign, task done, award, award records
        routes.put("bgk/task/center", UserRecords.taskCenter(store));
        routes.put("bgk/task/sign", UserRecords.sign(store));
        routes.put("bgk/task/done", UserRecords.taskDone(store));
        routes.put("bgk/task/award", UserRecords.taskAward(store));
        routes.put("bgk/task/awardrecord", UserRecords.awardRecords(store));
        // reading and posting task reports, the book shop's reading check-in card
        routes.put("naapi/stsign/reporttask", TaskReports.report(store));
        routes.put("naapi/wknovel/taskstatus", TaskReports.bookCheckIn(store));

        // vouchers and trades: a trade is made and kept unpaid, nothing is ever paid
        routes.put("naapi/pay/getvoucher", Handlers.list(store, "vouchers", Shape.of("voucher_info", null, null),
                filters("goods_type", "goods_type")));
        routes.put("naapi/pay/MkTrade", Trades.make(store));
        routes.put("bgk/pay/MkTrade", Trades.make(store));

        // the packs that hold a document (doc_id), which the reader lists at the document's end: data
        // is an array of packs, each with its price and buyStatus 1 when the user's bought packs hold it
        routes.put("naapi/doc/getpackinfo", request -> {
            String docId = request.param("doc_id");
            String user = request.user();
            JSONArray packs = new JSONArray();
            for (Object item : store.records("docpacks")) {
                JSONObject pack = (JSONObject) item;
                if (pack.getJSONArray("docList").stream().noneMatch(doc -> ((JSONObject) doc).getString("docId").equals(docId))) {
                    continue;
                }
                JSONObject info = pack.getJSONObject("packageInfo");
                JSONObject row = new JSONObject(true);
                row.put("packId", pack.getString("packId"));
                row.put("title", pack.getString("title"));
                row.put("docCount", pack.getString("docCount"));
                row.put("viewCount", pack.getString("viewCount"));
                row.put("price", info.getString("price"));
                row.put("originalPrice", info.getString("originalPrice"));
                row.put("buyStatus", user != null && store.userList(user, "boughtdocpacks").stream()
                        .anyMatch(bought -> pack.getString("packId").equals(((JSONObject) bought).getString("packId"))) ? 1 : 0);
                packs.add(row);
            }
            return Answer.data(packs);
        });

        // the PDF plugin archive (PdfPluginManager asks <eduDownloadUrl>libfsdk.apk) that the build makes and signs
        // with the key the host takes as the app's (plugins/ on the test classpath); not built, not served
        routes.put("v1/na/android/download/libfsdk.apk", request -> {
            try (java.io.InputStream plugin = Routes.class.getResourceAsStream("/plugins/libfsdk.apk")) {
                return plugin == null ? Answer.missing() : Answer.file("application/vnd.android.package-archive", plugin.readAllBytes());
            }
        });
    }

    /** A copy of a record with the url of its media file on this server (files/<file>) under key. */
    private static JSONObject withMedia(Request request, JSONObject record, String key) {
        JSONObject row = new JSONObject(true);
        row.putAll(record);
        row.put(key, request.base() + "files/" + record.getString("file"));
        return row;
    }

    /**
     * A collect of the feed item nid (records/feeds.json, by its id) or a cancel of the items nids (comma separated):
     * the user's list feedcollect keeps each collected item, newest first, as the materials list reads it (nid, title,
     * site, image, url, newUrl, type); an item the folder or, for a cancel, the list doesn't hold answers NOT_HELD.
     * Done answers data.status 1, which the feed pages' callbacks read.
     */
    private Handler feedCollect(boolean add) {
        return request -> {
            String user = request.user();
            String ids = request.param(add ? "nid" : "nids");
            if (user == null || ids == null) {
                return Answer.error(ContentServer.NOT_HELD, "no user or id");
            }
            synchronized (store) {
                JSONArray list = store.userList(user, "feedcollect");
                for (String id : ids.split(",")) {
                    JSONObject feed = store.record("feeds", "id", id);
                    if (add && feed == null) {
                        return Answer.error(ContentServer.NOT_HELD, "no feeds " + id);
                    }
                    if (!list.removeIf(item -> id.equals(((JSONObject) item).getString("nid"))) && !add) {
                        return Answer.error(ContentServer.NOT_HELD, "no own feedcollect " + id);
                    }
                    if (add) {
                        JSONObject data = feed.getJSONObject("data");
                        JSONArray images = data.getJSONArray("images");
                        JSONObject row = new JSONObject(true);
                        row.put("nid", id);
                        row.put("title", data.getString("title"));
                        row.put("site", data.getString("site"));
                        row.put("image", images == null || images.isEmpty() ? null : images.getJSONObject(0).getString("url"));
                        row.put("url", data.getString("url"));
                        row.put("newUrl", data.getString("newUrl"));
                        row.put("type", request.intParam(0, "type"));
                        row.put("createTime", String.valueOf(System.currentTimeMillis() / 1000));
                        list.add(0, row);
                    }
                }
                store.save(user);
            }
            return Answer.data(Handlers.wrap("status", 1));
        };
    }

    /** A reply that goes to a note (noteId) the folder or the user's own notes hold; to another, an error status. */
    private Handler toHeldNote(Handler reply) {
        return request -> {
            String noteId = request.param("noteId");
            String user = request.user();
            boolean held = store.record("notes", "noteId", noteId) != null || noteId != null
                    && UserRecords.written(store, user, "notes").stream()
                    .anyMatch(note -> noteId.equals(((JSONObject) note).getString("noteId")));
            return held ? reply.answer(request) : Answer.error(ContentServer.NOT_HELD, "no note " + noteId);
        };
    }

    /**
     * The grade the app sends for a section when no grade is picked (15: the university section,
     * 16: no section) is no grade: it asks for the section's study stage (15) or for all (16).
     */
    private static Handler bySection(Handler list) {
        return request -> {
            String grade = request.params.get("grade");
            if ("15".equals(grade) || "16".equals(grade)) {
                request.params.put("grade", "0");
                if ("15".equals(grade)) {
                    request.params.putIfAbsent("study_stage", "university");
                }
            }
            return list.answer(request);
        };
    }

    Answer answer(Request request) throws IOException {
        if (request.path.startsWith("files/")) {
            return files.answer(request);
        }
        if (request.path.startsWith("upload/") && "PUT".equals(request.method)) {
            store.putFile(request.path.substring("upload/".length()), request.body);
            return Answer.file("text/plain", new byte[0]);
        }
        Handler handler = routes.get(request.path);
        return handler == null ? null : handler.answer(request);
    }
}
